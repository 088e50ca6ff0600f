/*
 * Extends the platform TextClock so that, when built through the three-argument constructor, it
 * sets a font and text size that match the saved theme. The theme index comes from
 * PreferencesHelper, and each known index maps to a typeface name and a dimension resource.
 */
package com.app.norronia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.pelvera.ledclock.R;
import com.app.norronia.preference.PreferencesHelper;
import com.app.norronia.utils.Typefaces;

public class TextClock extends android.widget.TextClock {

    public TextClock(Context context) {
        super(context);
    }

    public TextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TextClock(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init(Context context) {
        PreferencesHelper mPrefs = new PreferencesHelper(context);
        // Defaults to 0 when no theme has been saved, so the montserrat font and the clean size
        // apply.
        int themeIndex = mPrefs.getInt("theme", 0);
        // Any index other than 0 or 1 matches no case and leaves the inherited typeface and size
        // unchanged.
        switch (themeIndex) {
            case 0:
                setTypeface(Typefaces.get(context, "montserrat"));
                // getDimension already returns pixels for the current display, so the size is set
                // in COMPLEX_UNIT_PX to avoid scaling it a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.alarmlist_clean_font_size));
                break;
            case 1:
                setTypeface(Typefaces.get(context, "retro"));
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.alarmlist_retro_font_size));
                break;
        }
    }

}
