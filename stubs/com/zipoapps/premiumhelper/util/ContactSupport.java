// Stand-in for the closed PremiumHelper SDK's ContactSupport: opens the user's mail app addressed to the configured support e-mail.
package com.zipoapps.premiumhelper.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zipoapps.premiumhelper.PremiumHelper;

import keys.PremiumKeys;

public class ContactSupport {

    public static void sendEmail(Activity activity, String subject, String message) {
        Object email = PremiumHelper.getInstance().configuration.values.get(PremiumKeys.SUPPORT_EMAIL.key);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email == null ? "" : email)))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
