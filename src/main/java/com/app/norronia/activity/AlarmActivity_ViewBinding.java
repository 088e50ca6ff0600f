package com.app.norronia.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.pelvera.ledclock.R;

public class AlarmActivity_ViewBinding implements Unbinder {
    public AlarmActivity target;

    /**
     * Binds the toolbar and fragment container from the given root view into the target's fields.
     */
    public AlarmActivity_ViewBinding(AlarmActivity target, View view) {
        this.target = target;
        target.toolbar = ViewFinder.findViewAs(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fragmentContainer = ViewFinder.cast(ViewFinder.findView(view, "field 'fragmentContainer'", R.id.fragment_container), R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override 
    public final void unbind() {
        // Clears the target's view fields so the activity is no longer held. A second call throws.
        AlarmActivity alarmActivity = this.target;
        if (alarmActivity != null) {
            this.target = null;
            alarmActivity.toolbar = null;
            alarmActivity.fragmentContainer = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
