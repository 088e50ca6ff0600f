/*
 * Checks at app launch whether the user owns the premium in-app product and copies that result
 * into the isPro preference. IabHelper setup runs asynchronously; the inventory is queried only
 * after setup succeeds, and only a successful query changes the preference. When the stored flag
 * and the purchase disagree, a dialog tells the user features were granted or revoked before the
 * new value is saved.
 */
package com.pelvera.commonclock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CheckUpgrade {

    // SKU of the premium upgrade
    static String SKU_PREMIUM;

    /**
     * mContext is final because the anonymous callbacks capture it; it is also used to build
     * AlertDialogs, which need a context that can show windows.
     */
    public static void app_launched(final Context mContext) {

        SKU_PREMIUM = mContext.getString(R.string.prokey);
        String base64EncodedPublicKey = mContext.getString(R.string.googleplaylicense);

        final IabHelper mHelper = new IabHelper(mContext, base64EncodedPublicKey);

        // Start setup.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // On setup failure the result is only logged and the stored pro flag is left
                // unchanged.
                if (!result.isSuccess()) {ApplicationBase.LogThis("Problem setting up In-app Billing: " + result);} else {
                    ApplicationBase.LogThis("In App Billing Successfully Set Up");
                    mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            if (result.isFailure()) {
                                ApplicationBase.LogThis("Inventory Failure: Result:" + result);
                            } else {
                                boolean mIsPremium = inventory.hasPurchase(SKU_PREMIUM);
                                ApplicationBase.LogThis("Inventory Complete: Premium:" + Boolean.toString(mIsPremium));

                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                                SharedPreferences.Editor prefsEditor = prefs.edit();
                                // The purchase is compared with the stored flag, which falls back
                                // to the isProDefault resource: stored true without a purchase
                                // shows the revoked dialog, stored false with a purchase shows the
                                // granted dialog, and matching values show nothing.
                                if(!mIsPremium){
                                    if (prefs.getBoolean(mContext.getString(R.string.prefkey_isPro), mContext.getResources().getBoolean(R.bool.isProDefault))){
                                        ApplicationBase.LogThis("User was once pro, now is not.");

                                        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                                        alert.setTitle(R.string.upgrade_features_revoked_title);
                                        alert.setMessage(R.string.upgrade_features_revoked_message);
                                        alert.setPositiveButton(android.R.string.ok, null);
                                        alert.show();
                                    }
                                }
                                 if(mIsPremium){
                                     if(!prefs.getBoolean(mContext.getString(R.string.prefkey_isPro), mContext.getResources().getBoolean(R.bool.isProDefault))){
                                         ApplicationBase.LogThis("User was not pro, now is.");

                                         AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                                         alert.setTitle(R.string.upgrade_features_granted_title);
                                         alert.setMessage(R.string.upgrade_features_granted_message);
                                         alert.setPositiveButton(android.R.string.ok, null);
                                         alert.show();
                                     }
                                }

                                // After a successful query the purchase result always overwrites
                                // the flag, so a stored true with no purchase becomes false.
                                prefsEditor.putBoolean(mContext.getString(R.string.prefkey_isPro), mIsPremium);
                                prefsEditor.commit();
                            }
                        }
                    });
                }
            }
        });

    }
}
