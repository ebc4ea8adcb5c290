/* Stand-in for the Bukkit API, which no registry here serves. */
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
    public void onPlayerBucketEmpty(PlayerBucketEmptyEvent event) {
    }
}
