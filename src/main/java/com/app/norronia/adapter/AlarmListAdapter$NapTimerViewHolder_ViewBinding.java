/*
 * Binds a NapTimerViewHolder's timeTextView from its row view and clears it again in unbind.
 * Unbind throws if the binding was already cleared.
 */
package com.app.norronia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class AlarmListAdapter$NapTimerViewHolder_ViewBinding implements Unbinder
{
    public AlarmListAdapter.NapTimerViewHolder target;

    public AlarmListAdapter$NapTimerViewHolder_ViewBinding(AlarmListAdapter.NapTimerViewHolder target, View source)
    {
        this.target = target;

        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    }

    @Override
    public final void unbind()
    {
        AlarmListAdapter.NapTimerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the field makes any later unbind call fail at the check
        // above.
        this.target = null;

        target.timeTextView = null;
    }
}
