/*
 * When run, forwards the index and delay fixed at construction to the analytics collector's E,
 * reaching the player through the owner's holder.
 */
package app.tasks;

import f5.d0_2;

import player.PlayerImpl;

public final class SeekTask implements Runnable {
    public final ListenerOwner owner;

    public final int index;

    public final long delay;

    public SeekTask(int index, long delay, ListenerOwner owner) {
        this.owner = owner;
        this.index = index;
        this.delay = delay;
    }

    @Override
    public final void run() {
        PlayerImpl.ListenerHolder holder = owner.holder;
        int ignored = d0_2.a_5;
        holder.this$0.analyticsCollector.E(index, delay);
    }
}
