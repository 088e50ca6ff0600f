/*
 * ButterKnife binding for the widget configuration screen. The constructor finds both buttons,
 * stores them in the activity's fields and attaches debouncing listeners that call save or cancel.
 * unbind clears the fields, detaches the listeners, drops its own view references, and throws if
 * called again.
 */
package com.app.norronia.activity;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.pelvera.ledclock.R;

public class AlarmWidgetConfigActivity_ViewBinding implements Unbinder {
    public AlarmWidgetConfigActivity target;

    public View saveButtonView;
    public View cancelButtonView;

    public AlarmWidgetConfigActivity_ViewBinding(AlarmWidgetConfigActivity target, View view) {
        this.target = target;
        View saveView = Utils.findRequiredView(view, R.id.saveButton, "field 'saveButton' and method 'save'");
        target.saveButton = Utils.castView(saveView, R.id.saveButton, "field 'saveButton'", Button.class);
        // Kept apart from target.saveButton so that unbind can still reach the view after clearing
        // the activity's field.
        this.saveButtonView = saveView;
        saveView.setOnClickListener(new SaveClickListener(target));
        View cancelView = Utils.findRequiredView(view, R.id.cancelButton, "field 'cancelButton' and method 'cancel'");
        target.cancelButton = Utils.castView(cancelView, R.id.cancelButton, "field 'cancelButton'", Button.class);
        this.cancelButtonView = cancelView;
        cancelView.setOnClickListener(new CancelClickListener(target));
    }

    @Override
    public final void unbind() {
        AlarmWidgetConfigActivity alarmWidgetConfigActivity = this.target;
        if (alarmWidgetConfigActivity != null) {
            this.target = null;
            alarmWidgetConfigActivity.saveButton = null;
            alarmWidgetConfigActivity.cancelButton = null;
            // The listeners hold the activity, so detaching them drops the views' references to
            // it.
            this.saveButtonView.setOnClickListener(null);
            this.saveButtonView = null;
            this.cancelButtonView.setOnClickListener(null);
            this.cancelButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
