/*
 * Runs one of three deferred calls, chosen by kind. Kind 0 reports decoder counters to the
 * player's analytics collector, and kind 1 calls k5_2.e on two objects. Every other kind reports
 * an exception through an audio a_2 object's holder.
 */
package app.tasks;

import com.applovin.impl.k3_2;
import com.applovin.impl.k5_2;

import f5.d0_2;

import l5.f_2;

import player.PlayerImpl;

public final class EventTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public EventTask(int kind, Object first, Object second) {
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
                final f_2 decoderCounters = (f_2) __second;
                // takes and releases the counters' lock before they are reported
                synchronized (decoderCounters) {}
                // The empty block still acquires the counters' monitor. The report below therefore
                // waits for any thread holding that lock, and writes made under the lock are
                // visible here.
                PlayerImpl.ListenerHolder holder = owner.holder;
                int ignored = d0_2.a_5;
                holder.this$0.analyticsCollector.a(decoderCounters);
                break;
            }
            case 1: {
                k5_2.e((k5_2) __first, (k3_2) __second);
                break;
            }
            default: {
                final androidx.media3.exoplayer.audio.a_2 owner = (androidx.media3.exoplayer.audio.a_2) __first;
                final Exception exc2 = (Exception) __second;
                PlayerImpl.ListenerHolder holder = owner.b;
                int ignored = d0_2.a_5;
                holder.this$0.analyticsCollector.H(exc2);
                break;
            }
        }
    }
}
