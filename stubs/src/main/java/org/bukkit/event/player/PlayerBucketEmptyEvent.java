/* Stand-in for the Bukkit API, which no registry here serves. */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerBucketEmptyEvent extends Event {
    private final Player player;
    private final Block blockClicked;

    public PlayerBucketEmptyEvent(Player player, Block blockClicked) {
        super(Type.PLAYER_BUCKET_EMPTY);
        this.player = player;
        this.blockClicked = blockClicked;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlockClicked() {
        return blockClicked;
    }
}
