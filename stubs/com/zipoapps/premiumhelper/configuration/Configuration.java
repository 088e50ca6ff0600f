// Stand-in for the closed PremiumHelper SDK's Configuration: only the rate dialog types that PhUtils names.
package com.zipoapps.premiumhelper.configuration;

public class Configuration {

    public enum RateDialogType {
        STARS
    }
}
