/*
 * Defers one analytics report as a Runnable. Kind 0 takes the listener holder from a
 * ListenerOwner, and any other kind takes it from field b of an audio a_2 object. Both then
 * forward the second argument to the player's analytics collector.
 */
package app.tasks;

import androidx.media3.exoplayer.audio.AudioSink;

import f5.d0_2;

import l5.f_2;

import player.PlayerImpl;

public final class ConfigTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ConfigTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        final int __kind = kind;
        final Object __first = first;
        final Object __second = second;
        // Every kind except 0 goes to the default branch, so first must then be an audio a_2.
        switch (__kind) {
            case 0: {
                final ListenerOwner owner = (ListenerOwner) __first;
                final f_2 decoderCounters = (f_2) __second;
                PlayerImpl.ListenerHolder holder = owner.holder;
                int ignored = d0_2.a_5;
                holder.this$0.analyticsCollector.L(decoderCounters);
                break;
            }
            default: {
                final androidx.media3.exoplayer.audio.a_2 owner = (androidx.media3.exoplayer.audio.a_2) __first;
                final AudioSink.a_2 audioSinkConfig = (AudioSink.a_2) __second;
                PlayerImpl.ListenerHolder holder = owner.b;
                int ignored = d0_2.a_5;
                holder.this$0.analyticsCollector.d(audioSinkConfig);
                break;
            }
        }
    }
}
