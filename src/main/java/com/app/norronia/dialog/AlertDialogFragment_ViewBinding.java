package com.app.norronia.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class AlertDialogFragment_ViewBinding implements Unbinder {
    public AlertDialogFragment target;

    /**
     * Binds {@link AlertDialogFragment#holder},
     * {@link AlertDialogFragment#labelTextView},
     * {@link AlertDialogFragment#dismissButton} and
     * {@link AlertDialogFragment#snoozeButton} of the target
     * and the click handler of the snooze button.
     * @param target the target alert dialog fragment containing holder, label text
     *               view, dismiss button, and snooze button
     * @param source the source view of Butterknife
     */
    public AlertDialogFragment_ViewBinding(AlertDialogFragment target, View source) {
        this.target = target;

        target.holder = Utils.findRequiredViewAsType(source, R.id.holder,
                "field 'holder'", RelativeLayout.class);
        target.labelTextView = Utils.castView(Utils.findRequiredView(source, R.id.labelTextView, "field 'labelTextView'"),
                R.id.labelTextView, "field 'labelTextView'",
                TextView.class);
        target.dismissButton = Utils.castView(Utils.findRequiredView(source, R.id.dismissButton, "field 'dismissButton'"),
                R.id.dismissButton, "field 'dismissButton'",
                Button.class);
        View view;
        view = Utils.findRequiredView(source, R.id.snoozeButton, "field 'snoozeButton' and method 'snooze'");
        target.snoozeButton = Utils.castView(view, R.id.snoozeButton,
                "field 'snoozeButton'", Button.class);
        // Only the snooze view is kept, because only it holds a listener that unbind must clear.
        this.snoozeView = view;
        view.setOnClickListener(new SnoozeClickListener(target));
    }

    @Override
    public final void unbind() {
        AlertDialogFragment target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.holder = null;
        target.labelTextView = null;
        target.dismissButton = null;
        target.snoozeButton = null;

        // Removing the listener removes the view's reference to the fragment through it.
        snoozeView.setOnClickListener(null);
        snoozeView = null;
    }

    public View snoozeView;
}
