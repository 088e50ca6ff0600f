/*
 * Handles a button press in the title dialog. It copies the dialog's text into the fragment's
 * label, the visible label field and the alarm held by the fragment's activity, then logs the
 * change. It then hides the soft keyboard and closes the dialog.
 */
package com.app.norronia.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.norronia.NorroNiaApplication;

public final class TitleDialogClickListener implements DialogInterface.OnClickListener {
    public final InputMethodManager inputMethodManager;
    public final AlarmDetailsFragment fragment;
    public final EditText labelInput;
    public final View anchorView;

    public TitleDialogClickListener(AlarmDetailsFragment fragment,
                                    EditText labelInput,
                                    InputMethodManager imm,
                                    View anchorView) {
        this.fragment = fragment;
        this.labelInput = labelInput;
        inputMethodManager = imm;
        this.anchorView = anchorView;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not read, so whichever dialog button this listener is attached to
        // saves the text.
        String title = labelInput.getText().toString();
        AlarmDetailsFragment frag = this.fragment;
        // One string goes to the fragment state, the on-screen field and the activity's alarm, so
        // all three hold the same label afterwards.
        frag.label = title;
        frag.labelEditText.setText(title);
        NorroNiaApplication.log("Setting title to " + frag.label);
        frag.alarmActivity.alarm.label = frag.label;
        // The keyboard is hidden for the anchor view's window; flag 0 requests no special hide
        // behaviour.
        inputMethodManager.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
        dialogInterface.dismiss();
    }
}
