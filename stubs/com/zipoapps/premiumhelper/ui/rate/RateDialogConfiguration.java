// Stand-in for the closed PremiumHelper SDK's rate dialog configuration: holds what PhUtils hands in; the stand-in shows no rate dialog.
package com.zipoapps.premiumhelper.ui.rate;

import com.zipoapps.premiumhelper.configuration.Configuration;

public class RateDialogConfiguration {

    public static class RateBarDialogStyle {

        public static class Builder {
            private int buttonColor;

            public Builder buttonColor(int colorRes) {
                buttonColor = colorRes;
                return this;
            }

            public RateBarDialogStyle build() {
                return new RateBarDialogStyle(buttonColor);
            }
        }

        public final int buttonColor;

        private RateBarDialogStyle(int buttonColor) {
            this.buttonColor = buttonColor;
        }
    }

    public static class Builder {
        private Configuration.RateDialogType type;
        private RateHelper.RateMode mode;
        private RateBarDialogStyle style;
        private int sessionStart;
        private String supportEmail;
        private String supportEmailVip;

        public Builder dialogType(Configuration.RateDialogType type) {
            this.type = type;
            return this;
        }

        public Builder dialogMode(RateHelper.RateMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder dialogStyle(RateBarDialogStyle style) {
            this.style = style;
            return this;
        }

        public Builder rateSessionStart(int session) {
            sessionStart = session;
            return this;
        }

        public Builder supportEmail(String email) {
            supportEmail = email;
            return this;
        }

        public Builder supportEmailVip(String email) {
            supportEmailVip = email;
            return this;
        }

        public RateDialogConfiguration build() {
            return new RateDialogConfiguration(type, mode, style, sessionStart, supportEmail, supportEmailVip);
        }
    }

    public final Configuration.RateDialogType type;
    public final RateHelper.RateMode mode;
    public final RateBarDialogStyle style;
    public final int sessionStart;
    public final String supportEmail;
    public final String supportEmailVip;

    private RateDialogConfiguration(Configuration.RateDialogType type, RateHelper.RateMode mode,
                                    RateBarDialogStyle style, int sessionStart, String supportEmail,
                                    String supportEmailVip) {
        this.type = type;
        this.mode = mode;
        this.style = style;
        this.sessionStart = sessionStart;
        this.supportEmail = supportEmail;
        this.supportEmailVip = supportEmailVip;
    }
}
