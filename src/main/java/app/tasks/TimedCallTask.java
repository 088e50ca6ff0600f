/*
 * When run, passes offset, length and tag, in that order, to the player's analytics collector M.
 */
package app.tasks;

import f5.d0_2;

import player.PlayerImpl;

public final class TimedCallTask implements Runnable {
    public final ListenerOwner owner;

    public final String tag;

    public final long length;

    public final long offset;

    /**
     * The arguments arrive as tag, offset, length. The fields are declared with length before
     * offset.
     */
    public TimedCallTask(ListenerOwner owner, String tag, long offset, long length) {
        this.owner = owner;
        this.tag = tag;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final void run() {
        PlayerImpl.ListenerHolder holder = owner.holder;
        int ignored = d0_2.a_5;
        holder.this$0.analyticsCollector.M(offset, length, tag);
    }
}
