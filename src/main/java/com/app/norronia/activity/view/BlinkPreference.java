/*
 * A switch preference that binds like the stock one but remembers the row view it was last bound
 * to, giving outside code direct access to the list row that shows this switch.
 */
package com.app.norronia.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

public class BlinkPreference extends SwitchPreference {
    /**
     * Null until the first bind; afterwards the itemView of the most recent holder, which the list
     * may reuse for another row after scrolling.
     */
    public View rowView;

    public BlinkPreference(Context context) {
        super(context);
    }

    public BlinkPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlinkPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BlinkPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs the normal bind first so the switch state is shown, then records the row view; final so
     * subclasses keep the capture.
     */
    @Override public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        rowView = holder.itemView;
    }
}
