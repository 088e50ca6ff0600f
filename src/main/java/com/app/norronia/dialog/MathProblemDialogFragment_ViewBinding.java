/*
 * Connects MathProblemDialogFragment to its inflated layout: the constructor looks up each
 * required view by id, casts it into the fragment's fields and gives the three answer buttons
 * their own debounced listeners. unbind reverses this by nulling the fragment's view fields and
 * detaching the listeners, so it can run only after construction and only once.
 */
package com.app.norronia.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

public class MathProblemDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks a binding that has already been cleared.
     */
    public MathProblemDialogFragment target;

    /**
     * Binds the views of the layout; the following Views are each paired with their click listener
     * <br></br>
     * <ul>
     * <li>{@link com.app.norronia.dialog.MathProblemDialogFragment#answer1}.
     * {@link com.app.norronia.dialog.MathProblemDialogFragment#answer1Clicked()}</li>
     * <li>{@link com.app.norronia.dialog.MathProblemDialogFragment#answer2}.
     * {@link com.app.norronia.dialog.MathProblemDialogFragment#answer2Clicked()}</li>
     * <li>{@link com.app.norronia.dialog.MathProblemDialogFragment#answer3}.
     * {@link com.app.norronia.dialog.MathProblemDialogFragment#answer3Clicked()}</li>
     * </ul>
     *
     * @param target the target math dialog fragment
     * @param source the source view
     */
    public MathProblemDialogFragment_ViewBinding(MathProblemDialogFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from the layout, so every view bound here
        // must exist in the inflated view.
        target.mathProblemTextView = Utils.findRequiredViewAsType(source, R.id.mathProblemTextView,
                "field 'mathProblemTextView'", TextView.class);
        target.countdownTextView = Utils.castView(Utils.findRequiredView(source, R.id.countdownTextView, "field 'countdownTextView'"),
                R.id.countdownTextView, "field 'countdownTextView'",
                TextView.class);
        View view;
        // The found view is kept both as the typed field and as answer1View, so unbind can still
        // remove its listener after the fragment's field is nulled.
        view = Utils.findRequiredView(source, R.id.answer1, "field 'answer1' and method 'answer1Clicked'");
        target.answer1 = Utils.castView(
                view, R.id.answer1, "field 'answer1'", Button.class);
        this.answer1View = view;
        // The listener keeps a reference to the fragment and stays on the view until unbind clears
        // it.
        view.setOnClickListener(new MathProblemAnswer1Listener(target));
        view = Utils.findRequiredView(source, R.id.answer2, "field 'answer2' and method 'answer2Clicked'");
        target.answer2 = Utils.castView(view, R.id.answer2,
                "field 'answer2'", Button.class);
        this.answer2View = view;
        view.setOnClickListener(new
                MathProblemAnswer2Listener(target));
        view = Utils.findRequiredView(source, R.id.answer3, "field 'answer3' and method 'answer3Clicked'");
        target.answer3 = Utils.castView(view, R.id.answer3,
                "field 'answer3'", Button.class);
        this.answer3View = view;
        view.setOnClickListener(new
                MathProblemAnswer3Listener(target));
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'"),
                R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.holder = Utils.castView(Utils.findRequiredView(source, R.id.holder, "field 'holder'"),
				R.id.holder, "field 'holder'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        MathProblemDialogFragment target = this.target;
        // Checking and clearing target first makes a second unbind throw before any field or
        // listener is touched.
        if (target == null) throw
                new IllegalStateException("Bindings already cleared.");;
        this.target = null;

        target.mathProblemTextView = null;
        target.countdownTextView = null;
        target.answer1 = null;
        target.answer2 = null;
        target.answer3 = null;
        target.progressBar = null;
        target.holder = null;

        // Removing the listeners drops the views' references to the fragment held by the answer
        // listeners.
        answer1View.setOnClickListener(null);
        answer1View = null;
        answer2View.setOnClickListener(null);
        answer2View = null;
        answer3View.setOnClickListener(null);
        answer3View = null;
    }

    /**
     * Set only by the constructor and cleared by unbind, which needs them non-null.
     */
    public
    View answer1View; public
    View answer2View; public
    View answer3View;
}
