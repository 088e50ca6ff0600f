/*
 * Runs the in-app billing check at launch. It sets up the billing helper with the licence key from
 * meta-data, queries the inventory for the premium SKU, and reconciles the answer with the stored
 * pro flag and the last saved price. The work happens in two nested asynchronous callbacks, so
 * app_launched returns before any result arrives. SKU_PREMIUM is a static shared with those
 * callbacks and is set before setup starts. A change in ownership shows a granted or revoked
 * dialog and rewrites the pro flag. For users who are not pro, the store price is saved, and a
 * lower price than the saved one brings up a dialog that offers the upgrade screen.
 */
package com.pelvera.ledclock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CheckUpgrade {
  static String SKU_PREMIUM;
  
  /**
   * Strips only the currency symbol of the device's default locale, so a price in another currency
   * keeps its symbol and a later parseDouble throws. For example, under a dollar locale "$1.99"
   * becomes "1.99".
   */
  public static String removeCurrency(String value) throws Exception {
    try {
      NumberFormat formatter = NumberFormat.getCurrencyInstance();
      String currencySymbol = formatter.getCurrency().getSymbol();
      return value.replace(currencySymbol, "");
    } catch (Exception ex) {
      throw ex;
    }
  }
  
  public static void app_launched(final Context mContext) {
    // get SKU Code
    SKU_PREMIUM = ApplicationBase.GetMetaDataString("UPGRADE_ID");
    // read the public key from the app meta-data
    String base64EncodedPublicKey = ApplicationBase.GetMetaDataString("GOOGLE_PLAY_LICENSE");
    
    final IabHelper mHelper = new IabHelper(mContext, base64EncodedPublicKey);
    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
      public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
          // Oh noes, there was a problem.
          ApplicationBase.LogThis("Problem setting up In-app Billing: " + result);
        } else {
          // Hooray, IAB is fully set up!
          ApplicationBase.LogThis("In App Billing Successfully Set Up");
          // The SKU goes in as an extra item so that the inventory carries its details, which
          // GetPrice reads below.
          List<String> additionalSkuList = new ArrayList<String>();
          additionalSkuList.add(SKU_PREMIUM);
          mHelper.queryInventoryAsync(true, additionalSkuList,
            new IabHelper.QueryInventoryFinishedListener() {
              public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if (result.isFailure()) {
                  // handle error
                  ApplicationBase.LogThis("Inventory Failure: Result:" + result);
                } else {
                  Boolean isPremium = inventory.hasPurchase(SKU_PREMIUM);
                  ApplicationBase.LogThis("Inventory Complete. User Upgraded? " + isPremium);
                  SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(mContext);
                  // Both checks read the pro flag stored before this run, through getIsPro, so the
                  // test flags still apply. They must come before that flag is rewritten below, or
                  // a change in ownership could not be detected.
                  if ((isPremium != true) && (ApplicationBase.getIsPro() == true)) {
                    ApplicationBase.LogThis("User was once pro, now is not.");
                    // Notify of revocation of features
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.upgrade_features_revoked_title);
                    builder.setMessage(R.string.upgrade_features_revoked_message);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                  }
                  if ((isPremium == true) && (ApplicationBase.getIsPro() != true)) {
                    ApplicationBase.LogThis("User was not pro, now is.");
                    // Notify of granted features
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.upgrade_features_granted_title);
                    builder.setMessage(R.string.upgrade_features_granted_message);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                  }
                  SharedPreferences.Editor prefsEditor = prefs.edit();
                  // Stores the live purchase state; from here getIsPro returns it unless a test
                  // meta-data flag overrides it.
                  prefsEditor.putBoolean(mContext.getString(R.string.prefkey_isPro), isPremium);
                  prefsEditor.commit();
                  
                  try {
                    ApplicationBase.LogThis(inventory.GetPrice(SKU_PREMIUM));
                  } catch (Exception ex) {
                    ApplicationBase.LogThis("Error getting price: " + ex);
                  }
                  
                  try {
                    ApplicationBase.LogThis(removeCurrency(inventory.GetPrice(SKU_PREMIUM)));
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                  
                  // check price, stop if already pro
                  if (isPremium && ApplicationBase.getIsPro()) {
                    // Owned and already flagged pro means no price tracking is needed.
                    return;
                  }
                  // An empty price stops here and leaves the saved price unchanged.
                  if (inventory.GetPrice(SKU_PREMIUM).matches("")) {
                    ApplicationBase.LogThis("No Upgrade Price Available");
                    return;
                  }
                  
                  ApplicationBase.LogThis("Price available from IABHelper: "
                    + inventory.GetPrice(SKU_PREMIUM));
                  
                  // The first known price is saved without any dialog; later runs compare against
                  // it.
                  if (ApplicationBase.getUpgradePrice().matches("")) {
                    ApplicationBase.setUpgradePrice(inventory.GetPrice(SKU_PREMIUM));
                    ApplicationBase.LogThis("No price currently held. Saving.");
                  } else {
                    if (ApplicationBase.getUpgradePrice().equals(
                      inventory.GetPrice(SKU_PREMIUM))) {
                      // Price hasn't changed, do nothing
                      ApplicationBase.LogThis("Price has not changed, doing nothing.");
                    } else {
                      // Price has changed, check it!
                      try {
                        // Compares the prices as numbers after stripping the symbol. For example,
                        // a saved "$2.99" and a new "$1.99" give 1.99 < 2.99, so the alert shows;
                        // a rise to "$3.99" shows nothing and is only saved below.
                        if (Double.parseDouble(removeCurrency(inventory
                          .GetPrice(SKU_PREMIUM))) < Double
                          .parseDouble(removeCurrency(ApplicationBase.getUpgradePrice()))) {
                          // only alert if the price has DROPPED
                          ApplicationBase.LogThis("Price has changed from "
                            + ApplicationBase.getUpgradePrice() + " to "
                            + inventory.GetPrice(SKU_PREMIUM) + ". Show alert.");
                          AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                          builder.setTitle(R.string.upgrade_pricealert_title);
                          builder.setMessage(mContext.getString(
                            R.string.upgrade_pricealert_message,
                            inventory.GetPrice(SKU_PREMIUM),
                            ApplicationBase.getUpgradePrice()));
                          builder.setPositiveButton(R.string.upgrade_pricealert_okbutton,
                            new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {
                                Intent preferences = new Intent(ApplicationBase.getContext(),
                                  Upgrade.class);
                                mContext.startActivity(preferences);
                              }
                            });
                          builder.setNegativeButton(android.R.string.cancel, null);
                          builder.show();
                        }
                      } catch (Exception ex) {
                        ApplicationBase.LogThis("Exception parsing price: " + ex);
                      }
                      // Runs whether the price fell, rose or failed to parse, so each change is
                      // compared against the value seen most recently.
                      ApplicationBase.setUpgradePrice(inventory.GetPrice(SKU_PREMIUM));
                    }
                  }
                }
              }
            });
        }
      }
    });
  }
}
