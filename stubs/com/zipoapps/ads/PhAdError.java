// Stand-in for the closed PremiumHelper SDK's ad error: why an ad was not shown.
package com.zipoapps.ads;

public class PhAdError {

    private final int code;
    private final String message;

    public PhAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
