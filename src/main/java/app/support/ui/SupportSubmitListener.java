/*
 * Click handler that passes the stored address and subject, together with the current text read
 * from the activity, to a SupportHelper and then closes the activity.
 */
package app.support.ui;

import android.view.View;

import com.zipoapps.premiumhelper.support.ContactSupportActivity;

public final class SupportSubmitListener implements View.OnClickListener {
    public final String address;
    public final ContactSupportActivity activity;
    public final String subject;

    public SupportSubmitListener(ContactSupportActivity activity, String address, String subject) {
        this.activity = activity;
        this.address = address;
        this.subject = subject;
    }

    @Override
    public final void onClick(View view) {
        int i = ContactSupportActivity.f;
        ContactSupportActivity activity = this.activity;
        com.zipoapps.premiumhelper.b_2.O.getClass();
        SupportHelper supportHelper = com.zipoapps.premiumhelper.b_2.a_2.a().G;
        String message = activity.q().getText().toString();
        // The message is read at click time, so the request includes any text entered up to the
        // tap.
        supportHelper.contactSupport(activity, this.address, this.subject, message);
        // The activity finishes as soon as contactSupport returns.
        activity.finish();
    }
}
