/*
 * Reports a token and a time to the player's analytics collector. Only if the token is the
 * player's current surface does it also send event 26 to the player's listeners.
 */
package app.tasks;

import f5.d0_2;

import player.PlayerImpl;

public final class ReplaceTask implements Runnable {
    public final ListenerOwner owner;

    public final Object token;

    public final long timeUs;

    public ReplaceTask(ListenerOwner owner, Object token, long timeUs) {
        this.owner = owner;
        this.token = token;
        this.timeUs = timeUs;
    }

    @Override
    public final void run() {
        PlayerImpl.ListenerHolder holder = owner.holder;
        int ignored = d0_2.a_5;
        PlayerImpl player = holder.this$0;
        player.analyticsCollector.t(timeUs, token);
        // This is a reference comparison, so an equal but different object does not trigger the
        // event.
        if (player.surface == token) {
            player.listenerSet.sendEvent(26, new com.android.billingclient.api.c_2(4));
        }
    }
}
