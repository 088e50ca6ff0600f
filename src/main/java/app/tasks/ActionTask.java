/*
 * Packs an int selector and three untyped arguments into one Runnable, so a single class can carry
 * several different deferred calls. run() casts the arguments back according to kind: kind 0 sends
 * load-event data to the player's analytics collector, kind 1 passes a WebView, a string and a
 * payload to o8_2.b, and every other kind reports a Throwable to an error callback.
 */
package app.tasks;

import android.webkit.WebView;

import com.applovin.impl.o8_2;
import com.applovin.impl.s4_2;

import c5.p_2;

import callbacks.ErrorCallback;
import callbacks.ErrorCallbackImpl;

import f5.d0_2;

import l5.g_2;

import player.PlayerImpl;

public final class ActionTask implements Runnable {
    /**
     * Picks the branch in run(). Any value other than 0 or 1 reaches the error branch, so the
     * stored objects must match that branch's casts or run() throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        final int __kind = kind;
        final Object __first = first;
        final Object __second = second;
        final Object __third = third;
        switch (__kind) {
            case 0: {
                final ListenerOwner owner = (ListenerOwner) __first;
                final p_2 loadEventInfo = (p_2) __second;
                final g_2 mediaLoadData = (g_2) __third;
                // The player is reached through the holder's enclosing-instance reference, so the
                // report goes to the collector of the player that owns this holder.
                PlayerImpl.ListenerHolder holder = owner.holder;
                int ignored = d0_2.a_5;
                holder.this$0.analyticsCollector.K(loadEventInfo, mediaLoadData);
                break;
            }
            case 1: {
                final android.webkit.WebView webView2 = (WebView) __first;
                final String str = (String) __second;
                final s4_2 payload = (s4_2) __third;
                o8_2.b(webView2, str, payload);
                break;
            }
            default: {
                final ErrorCallbackImpl errorCallbackImpl = (ErrorCallbackImpl) __first;
                final ErrorCallback errorCallback = (ErrorCallback) __second;
                final Throwable th = (Throwable) __third;
                // The callback gets the impl's enclosing instance, not the impl itself.
                errorCallback.onError(errorCallbackImpl.this$0, th);
                break;
            }
        }
    }
}
