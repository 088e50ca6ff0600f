/*
 * When run, forwards mode and position to the analytics collector's y, reached through the owner's
 * listener holder.
 */
package app.tasks;

import f5.d0_2;

import player.PlayerImpl;

public final class VolumeTask implements Runnable {
    public final ListenerOwner owner;

    public final long position;

    public final int mode;

    /**
     * The owner comes last here, while y receives mode first and position second.
     */
    public VolumeTask(int mode, long position, ListenerOwner owner) {
        this.owner = owner;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void run() {
        PlayerImpl.ListenerHolder holder = owner.holder;
        int ignored = d0_2.a_5;
        holder.this$0.analyticsCollector.y(mode, position);
    }
}
