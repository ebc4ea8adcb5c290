/* Stand-in for the Bukkit API, which no registry here serves. */
package org.bukkit;

public enum Material {
    STONE(1), WATER(8), STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11),
    BUCKET(325), WATER_BUCKET(326), LAVA_BUCKET(327);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
