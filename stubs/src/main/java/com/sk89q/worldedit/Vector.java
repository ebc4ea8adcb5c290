/* Replaces WorldGuard/WorldEdit, which no registry here serves. */
package com.sk89q.worldedit;

public class Vector {
    private final double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The block that holds the point: each coordinate floored. */
    public static Vector toBlockPoint(double x, double y, double z) {
        return new Vector(Math.floor(x), Math.floor(y), Math.floor(z));
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
