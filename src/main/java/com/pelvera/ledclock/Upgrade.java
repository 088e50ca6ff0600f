package com.pelvera.ledclock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The upgrade screen: buys the premium key (meta-data UPGRADE_ID) through in-app billing. The pro
 * flag is then taken from Play's inventory by CheckUpgrade, so only a purchase Play reports
 * turns it on.
 */
public class Upgrade extends Activity {
	static final int PURCHASE_REQUEST = 10001;
	IabHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new IabHelper(this, ApplicationBase.GetMetaDataString("GOOGLE_PLAY_LICENSE"));
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					ApplicationBase.LogThis("Problem setting up In-app Billing: " + result);
					Toast.makeText(Upgrade.this, R.string.upgrade_unavailable, Toast.LENGTH_LONG).show();
					finish();
					return;
				}
				mHelper.launchPurchaseFlow(Upgrade.this, ApplicationBase.GetMetaDataString("UPGRADE_ID"), PURCHASE_REQUEST,
						new IabHelper.OnIabPurchaseFinishedListener() {
					public void onIabPurchaseFinished(IabResult result, Purchase info) {
						if (result.isSuccess()) {
							CheckUpgrade.app_launched(Upgrade.this);
						}
						finish();
					}
				});
			}
		});
	}
}
