/*
 * Supplies a settings row that shows the preference_advert layout in place of the standard
 * preference view, inflating it fresh each time the framework asks for the row's view.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AdvertPreference extends Preference {

    public AdvertPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View row = null;
        try
        {
            LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false, so the inflater only reads the parent's layout parameters and
            // the preference framework adds the row itself.
            row = (RelativeLayout)mInflater.inflate(R.layout.preference_advert, parent, false);
        }
        catch (Exception ex) {

        }
        return row;
    }
}
