/*
 * Turns stored colour preferences into colours. Preferences hold colour resource ids, and a stored
 * color16 is treated as the default colour. Day and night colours are resolved through the context
 * and scaled by a percentage strength through manipulateColor.
 */
package com.app.norronia.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.pelvera.ledclock.R;
import com.app.norronia.preference.PreferencesHelper;

public class ColourUtils {
    /**
     * Scales red, green and blue by factor, caps each at 255 and keeps alpha. For example, red 200
     * with factor 0.5 gives 100, and with factor 1.5 gives 300, which is capped to 255.
     */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    /**
     * Returns a colour resource id, not a resolved colour. Both a stored color16 and a missing key
     * give default_colour.
     */
    public static int getColour(PreferencesHelper preferencesHelper) {
        if (preferencesHelper.getInt("7_baseColour", getDefaultColour()) == R.color.color16) {
            return getDefaultColour();
        } else {
            return preferencesHelper.getInt("7_baseColour", getDefaultColour());
        }
    }

    public static int getDayColour(PreferencesHelper preferencesHelper, Context context) {
        int colour;
        if (preferencesHelper.getInt("daycolour", getDefaultColour()) == R.color.color16) {
            colour = ContextCompat.getColor(context, getDefaultColour());
        } else {
            int dayColour = preferencesHelper.getInt("daycolour", getDefaultColour());
            colour = ContextCompat.getColor(context, dayColour);
        }
        // Strength is a percentage. A stored 50 becomes factor 0.5 and halves each channel; the
        // default of 100 leaves the colour unchanged.
        float dayColourStrength = ((float) preferencesHelper.getInt("daycolourstrength", 100)) / 100f;
        return ColourUtils.manipulateColor(colour, dayColourStrength);
    }

    public static int getNightColour(PreferencesHelper preferencesHelper, Context context) {
        int colour;
        if (preferencesHelper.getInt("displaycolour", getDefaultColour()) == R.color.color16) {
            colour = ContextCompat.getColor(context, getDefaultColour());
        } else {
            int nightColour = preferencesHelper.getInt("displaycolour", getDefaultColour());
            colour = ContextCompat.getColor(context, nightColour);
        }
        // Scales by percentage in the same way as the day colour, but reads the night brightness
        // key.
        float nightColourStrength = ((float) preferencesHelper.getInt("7_nightDisplayBrightness", 100)) / 100f;
        return ColourUtils.manipulateColor(colour, nightColourStrength);
    }

    public static int getDefaultColour() {
        return R.color.default_colour;
    }
}
