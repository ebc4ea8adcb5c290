/* Replaces WorldGuard/WorldEdit, which no registry here serves. */
package com.sk89q.worldguard.protection;

import java.util.ArrayList;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/** The regions that hold a point, in the order they were defined. */
public class ApplicableRegionSet extends ArrayList<ProtectedRegion> {
}
