/* Stand-in for the Bukkit API, which no registry here serves. */
package org.bukkit.event.block;

import org.bukkit.event.Listener;

public class BlockListener implements Listener {
    public void onBlockPlace(BlockPlaceEvent event) {
    }

    public void onBlockFromTo(BlockFromToEvent event) {
    }
}
