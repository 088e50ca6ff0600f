/*
 * A preference category that remembers the row view it was last bound to, so code that holds the
 * preference can reach its on-screen row directly.
 */
package com.app.norronia.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

public class BlinkCategory extends PreferenceCategory {
    /**
     * Null until the first bind; afterwards the itemView of the most recent holder, which the list
     * may reuse for another row once this one scrolls away.
     */
    public View rowView;

    public BlinkCategory(Context context) {
        super(context);
    }

    public BlinkCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlinkCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BlinkCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs the normal bind first, then records the holder's row view; final so a subclass cannot
     * skip the capture.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        rowView = holder.itemView;
    }
}
