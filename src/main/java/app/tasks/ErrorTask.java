/*
 * Kind 0 forwards an audio sink exception through a ListenerOwner's holder to the collector's s.
 * Any other kind forwards decoder counters through an audio a_2 object's holder to the collector's
 * c.
 */
package app.tasks;

import f5.d0_2;

import l5.f_2;

import player.PlayerImpl;

public final class ErrorTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ErrorTask(int kind, Object first, Object second) {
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
                // If a non-Exception was stored for kind 0, this cast throws ClassCastException
                // when the task runs.
                final Exception audioSinkError = (Exception) __second;
                PlayerImpl.ListenerHolder holder = owner.holder;
                int ignored = d0_2.a_5;
                holder.this$0.analyticsCollector.s(audioSinkError);
                break;
            }
            default: {
                final androidx.media3.exoplayer.audio.a_2 owner = (androidx.media3.exoplayer.audio.a_2) __first;
                final f_2 decoderCounters = (f_2) __second;
                PlayerImpl.ListenerHolder holder = owner.b;
                int ignored = d0_2.a_5;
                holder.this$0.analyticsCollector.c(decoderCounters);
                break;
            }
        }
    }
}
