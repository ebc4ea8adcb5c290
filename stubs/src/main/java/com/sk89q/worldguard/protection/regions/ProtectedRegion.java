/* Replaces WorldGuard/WorldEdit, which no registry here serves. */
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.Vector;

/** A cuboid region between two corners, both included. */
public class ProtectedRegion {
    private final String id;
    private final Vector corner1, corner2;

    public ProtectedRegion(String id, Vector corner1, Vector corner2) {
        this.id = id;
        this.corner1 = corner1;
        this.corner2 = corner2;
    }

    public String getId() {
        return id;
    }

    /**
     * Unlike WorldGuard cuboids, x 10.5 lies outside a region ending at 10.
     */
    public boolean contains(Vector pt) {
        return between(pt.getX(), corner1.getX(), corner2.getX()) && between(pt.getY(), corner1.getY(), corner2.getY())
            && between(pt.getZ(), corner1.getZ(), corner2.getZ());
    }

    private static boolean between(double value, double a, double b) {
        return Math.min(a, b) <= value && value <= Math.max(a, b);
    }
}
