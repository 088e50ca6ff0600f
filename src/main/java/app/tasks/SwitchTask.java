/*
 * Holds two unrelated deferred actions. Kind 0 wraps a tracks object in a TracksEvent and sends it
 * as event 25. Any other kind registers a BackInvoker on a BackInvokerOwner.
 */
package app.tasks;

import c5.h0_2;

import f5.d0_2;

import navigation.BackInvoker;
import navigation.BackInvokerOwner;

import player.PlayerImpl;
import player.TracksEvent;

public final class SwitchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        final int __kind = kind;
        final Object __first = first;
        final Object __second = second;
        switch (__kind) {
            case 0: {
                final ListenerOwner owner = (ListenerOwner) __first;
                final h0_2 tracks = (h0_2) __second;
                PlayerImpl.ListenerHolder holder = owner.holder;
                int ignored = d0_2.a_5;
                // This event goes straight to the player's listenerSet instead of through the
                // analytics collector.
                holder.this$0.listenerSet.sendEvent(25, new TracksEvent(tracks));
                break;
            }
            default: {
                final BackInvokerOwner owner = (BackInvokerOwner) __first;
                owner.addObserverForBackInvoker((BackInvoker) __second);
                break;
            }
        }
    }
}
