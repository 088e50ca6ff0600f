/*
 * Butter Knife binder for AlarmView: ButterKnife.bind creates it, it looks up each annotated view
 * by id in the inflated layout and assigns it into the view's fields, and unbind clears them
 * again.
 */
package com.app.norronia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelvera.ledclock.R;

import butterknife.internal.Utils;

public class AlarmView_ViewBinding implements Unbinder
{
    public AlarmView target;

    public AlarmView_ViewBinding(AlarmView alarmview, View view)
    {
        target = alarmview;
        // findRequiredView throws if the id is absent from the inflated layout, and castView
        // throws if the view found is not of the field's type.
        alarmview.nextAlarmTimeTextView = Utils.findRequiredViewAsType(view, R.id.nextAlarmTimeTextView, "field 'nextAlarmTimeTextView'", TextView.class);
        alarmview.timeTillNextAlarmTextView = Utils.castView(Utils.findRequiredView(view, R.id.timeTillNextAlarmTextView, "field 'timeTillNextAlarmTextView'"), R.id.timeTillNextAlarmTextView, "field 'timeTillNextAlarmTextView'", TextView.class);
        alarmview.progressBar = Utils.castView(Utils.findRequiredView(view, R.id.circular_progress_bar, "field 'progressBar'"), R.id.circular_progress_bar, "field 'progressBar'", ProgressBar.class);
        alarmview.bellView = Utils.castView(Utils.findRequiredView(view, R.id.bellView, "field 'bellView'"), R.id.bellView, "field 'bellView'", ImageView.class);
    }

    @Override
    public final void unbind() {
        // The target is nulled first, so a second unbind call throws instead of clearing the
        // fields twice.
        AlarmView alarmview = target;
        if(alarmview == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            alarmview.nextAlarmTimeTextView = null;
            alarmview.timeTillNextAlarmTextView = null;
            alarmview.progressBar = null;
            alarmview.bellView = null;
            return;
        }
    }

}
