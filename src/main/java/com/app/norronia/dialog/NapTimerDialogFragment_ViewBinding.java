/*
 * Connects NapTimerDialogFragment to its layout: the constructor fills its cancel and start
 * buttons and its hours and minutes EditText fields, and gives the two buttons debounced listeners
 * that call cancelPressed and startPressed. unbind nulls those fields, detaches both listeners and
 * refuses to run twice.
 */
package com.app.norronia.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class NapTimerDialogFragment_ViewBinding implements Unbinder {
    public NapTimerDialogFragment target;

    /**
     * Kept so unbind can detach the click listeners; non-null only while bound.
     */
    public View cancelView;
    public View startView;

    /**
     * Each {@link Button} of the screen gets its own
     * {@link android.view.View.OnClickListener}
     *
     * @param target {@link NapTimerDialogFragment}
     * @param source the {@link View} from {@link NapTimerDialogFragment}
     * @see NapTimerDialogFragment#cancelPressed
     * @see NapTimerDialogFragment#startPressed
     */
    public NapTimerDialogFragment_ViewBinding(NapTimerDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cancelButton,
                "field 'cancelButton' and method 'cancelPressed'");
        // findRequiredView throws when the layout lacks the id, so each of these views must be
        // present in the inflated layout.
        target.cancelButton = Utils.castView(view, R.id.cancelButton,
                "field 'cancelButton'",
                Button.class);
        this.cancelView = view;
        view.setOnClickListener(new CancelClickListener(target));
        view = Utils.findRequiredView(source,
                R.id.startButton, "field 'startButton' and method 'startPressed'");
        target.startButton = Utils.castView(view,
                R.id.startButton, "field 'startButton'", Button.class);
        this.startView = view;
        view.setOnClickListener(new StartClickListener(target));
        // The hours and minutes fields get no listeners, so unbind only has to null them.
        target.hoursTextView = Utils.castView(Utils.findRequiredView(source,
                R.id.hoursTextView, "field 'hoursTextView'"),
				R.id.hoursTextView, "field 'hoursTextView'",
                EditText.class);
        target.minutesTextView = Utils.castView(Utils.findRequiredView(source,
                R.id.minutesTextView, "field 'minutesTextView'"),
                R.id.minutesTextView, "field 'minutesTextView'",
                EditText.class);
    }

    @Override
    public final void unbind() {
        NapTimerDialogFragment target = this.target;
        // A cleared target means unbind already ran; throwing here stops a second pass from
        // reaching the nulled cancelView and startView.
        if (target == null) throw
                new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.cancelButton = null;
        target.startButton = null;
        target.hoursTextView = null;
        target.minutesTextView = null;

        // Dropping the listeners releases their references to the fragment.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.startView.setOnClickListener(null);
        this.startView = null;
    }
}
