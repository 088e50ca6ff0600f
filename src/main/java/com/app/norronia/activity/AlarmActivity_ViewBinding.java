/*
 * Binds the alarm screen's toolbar and fragment container to the activity's fields when
 * constructed, and unbind clears those fields and the target. The quoted strings name the field in
 * the error ButterKnife raises when a view is missing or has the wrong type.
 */
package com.app.norronia.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class AlarmActivity_ViewBinding implements Unbinder {
    public AlarmActivity target;

    public AlarmActivity_ViewBinding(AlarmActivity target, View view) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fragmentContainer = Utils.castView(Utils.findRequiredView(view, R.id.fragment_container, "field 'fragmentContainer'"), R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override 
    public final void unbind() {
        AlarmActivity alarmActivity = this.target;
        if (alarmActivity != null) {
            this.target = null;
            alarmActivity.toolbar = null;
            alarmActivity.fragmentContainer = null;
            return;
        }
        // A second unbind finds the target already null and throws.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
