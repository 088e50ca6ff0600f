// Stand-in for the closed PremiumHelper SDK's RateHelper: only the rate modes that the app's configuration names.
package com.zipoapps.premiumhelper.ui.rate;

public class RateHelper {

    public enum RateMode {
        VALIDATE_INTENT
    }
}
