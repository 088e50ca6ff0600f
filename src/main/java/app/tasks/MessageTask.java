/*
 * Kind 0 sends a string message to the analytics collector's b. Kind 1 passes a WebView and a
 * string to o8_2.e. Any other kind sends an exception to the collector's q through an audio a_2
 * object's holder.
 */
package app.tasks;

import android.webkit.WebView;

import com.applovin.impl.o8_2;

import f5.d0_2;

import java.io.Serializable;

import player.PlayerImpl;

public final class MessageTask implements Runnable {
    public final int kind;
    public final Object first;
    /**
     * Typed as Serializable so one field can hold either the String used by kinds 0 and 1 or the
     * Exception used by the default branch, since both types implement Serializable.
     */
    public final Serializable second;

    public MessageTask(Object first, Serializable second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        final int __kind = kind;
        final Object __first = first;
        final Serializable __second = second;
        switch (__kind) {
            case 0: {
                final ListenerOwner owner = (ListenerOwner) __first;
                final String message = (String) __second;
                PlayerImpl.ListenerHolder holder = owner.holder;
                int ignored = d0_2.a_5;
                holder.this$0.analyticsCollector.b(message);
                break;
            }
            case 1: {
                final android.webkit.WebView webView = (WebView) __first;
                final String str = (String) __second;
                o8_2.e(webView, str);
                break;
            }
            default: {
                final androidx.media3.exoplayer.audio.a_2 owner = (androidx.media3.exoplayer.audio.a_2) __first;
                final Exception exc = (Exception) __second;
                PlayerImpl.ListenerHolder holder = owner.b;
                int ignored = d0_2.a_5;
                holder.this$0.analyticsCollector.q(exc);
                break;
            }
        }
    }
}
