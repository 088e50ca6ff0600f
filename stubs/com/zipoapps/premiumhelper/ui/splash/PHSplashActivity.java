// Stand-in for the closed PremiumHelper SDK's splash screen: once shown, it goes on to the configured main activity.
package com.zipoapps.premiumhelper.ui.splash;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.zipoapps.premiumhelper.PremiumHelper;

public class PHSplashActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        startActivity(new Intent(this, PremiumHelper.getInstance().configuration.mainActivityClass));
        finish();
    }
}
