/* Stand-in for the Bukkit API, which no registry here serves. */
package org.bukkit;

public enum ChatColor {
    /**
     * Only four colours exist here; Bukkit's ChatColor has all sixteen colours.
     */
    DARK_RED('4'), BLUE('9'), RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
