/*
 * Dispatches snooze broadcasts to one of three listener callbacks, chosen by an integer update
 * type. For start and update it also passes along a preformatted minutes string.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntDef;

public class SnoozeUpdateReceiver extends BroadcastReceiver
{
    public interface SnoozeUpdateListener
    {
        void onSnoozeStarted(String minutes);
        void onSnoozeUpdate(String minutes);
        void onSnoozeCancel();
    }

    /**
     * Limits annotated ints to START, UPDATE and CANCEL, so lint can flag any other value.
     */
    @IntDef({START, UPDATE, CANCEL})
    public @interface UPDATE_TYPE {}

    public static final String ACTION = "com.app.norronia.receiver.SnoozeUpdateReceiver.ACTION";

    public static final int START = 0;
    public static final int UPDATE = 1;
    public static final int CANCEL = 2;
    public static final String KEY_UPDATE_TYPE = "updateType";
    public static final String KEY_FORMATTED_TIME = "formattedTime";

    private SnoozeUpdateListener listener;

    public SnoozeUpdateReceiver(SnoozeUpdateListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String minutes = intent.getStringExtra(KEY_FORMATTED_TIME);
        // A broadcast without the type extra is handled as UPDATE. A value outside 0 to 2 falls
        // through to default and is ignored.
        @UPDATE_TYPE int updateType = intent.getIntExtra(KEY_UPDATE_TYPE, UPDATE);

        switch (updateType) {
            case START:
                listener.onSnoozeStarted(minutes);
                break;
            case UPDATE:
                listener.onSnoozeUpdate(minutes);
                break;
            case CANCEL:
                // Cancel does not use the minutes string, which may be null.
                listener.onSnoozeCancel();
                break;
            default:
                break;
        }


    }

}
