/* Stand-in for the Bukkit API, which no registry here serves. */
package org.bukkit.event;

public abstract class Event {
    public enum Type { BLOCK_PLACE, BLOCK_FROMTO, PLAYER_BUCKET_EMPTY }

    /** Listeners are called in this order. */
    public enum Priority { Normal, High }

    private final Type type;
    private boolean cancelled;

    protected Event(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
