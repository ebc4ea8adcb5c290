/* Replaces WorldGuard/WorldEdit, which no registry here serves. */
package com.sk89q.worldguard.protection.managers;

import java.util.LinkedHashMap;
import java.util.Map;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

    public void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
    }

    /**
     * Ids match case-sensitively here; WorldGuard ignores case.
     */
    public ProtectedRegion getRegion(String id) {
        return regions.get(id);
    }

    public ApplicableRegionSet getApplicableRegions(Vector pt) {
        ApplicableRegionSet found = new ApplicableRegionSet();
        for (ProtectedRegion region : regions.values()) {
            if (region.contains(pt))
                found.add(region);
        }
        return found;
    }
}
