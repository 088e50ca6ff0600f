// Stand-in for the closed PremiumHelper SDK's warm splash screen; the app only names it as a fallback class.
package com.zipoapps.premiumhelper.ui.splash;

import androidx.appcompat.app.AppCompatActivity;

public class WarmSplashActivity extends AppCompatActivity {
}
