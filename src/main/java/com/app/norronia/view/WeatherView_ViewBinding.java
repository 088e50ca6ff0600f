/*
 * Butter Knife binder for WeatherView: its constructor looks up the three annotated views by id
 * under the given root and assigns them to the view's fields, and unbind clears them again.
 */
package com.app.norronia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelvera.ledclock.R;

import butterknife.internal.Utils;

public class WeatherView_ViewBinding implements Unbinder
{
    public WeatherView target;

    public WeatherView_ViewBinding(WeatherView weatherview, View view) {
        target = weatherview;
        // A missing id throws, and castView throws if a found view is not the declared TextView or
        // ImageView type.
        weatherview.temperatureTextView = Utils.findRequiredViewAsType(view, R.id.temperatureTextView, "field 'temperatureTextView'", TextView.class);
        weatherview.weatherIconTextView = Utils.castView(Utils.findRequiredView(view, R.id.weatherIconTextView, "field 'weatherIconTextView'"), R.id.weatherIconTextView, "field 'weatherIconTextView'", TextView.class);
        weatherview.iceAlert = Utils.castView(Utils.findRequiredView(view, R.id.iceAlert, "field 'iceAlert'"), R.id.iceAlert, "field 'iceAlert'", ImageView.class);
    }

    @Override
    public final void unbind() {
        WeatherView weatherview = target;
        // Only the first unbind succeeds; the target is nulled, so a repeat call throws
        // IllegalStateException.
        if(weatherview == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            weatherview.temperatureTextView = null;
            weatherview.weatherIconTextView = null;
            weatherview.iceAlert = null;
            return;
        }
    }

}
