/*
 * Supplies the activity's EditText with id edit_text each time invoke is called.
 */
package app.support.ui;

import android.widget.EditText;

import com.zipoapps.premiumhelper.support.ContactSupportActivity;

import functions.NoArgFunction;

public final class EditTextProvider implements NoArgFunction {
    public final ContactSupportActivity activity;

    public EditTextProvider(ContactSupportActivity contactSupportActivity) {
        this.activity = contactSupportActivity;
    }

    @Override
    public final Object invoke() {
        int i = ContactSupportActivity.f;
        // The view is looked up anew on every call, and findViewById returns null when the current
        // layout has no view with that id.
        EditText editText = (EditText) this.activity.findViewById(com.pelvera.ledclock.R.id.edit_text);
        return editText;
    }
}
