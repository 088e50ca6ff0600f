/*
 * A ConstraintLayout holding a temperature label, a weather icon drawn as text and an ice alert
 * image, whose fields WeatherView_ViewBinding assigns.
 */
package com.app.norronia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.pelvera.ledclock.R;

public class WeatherView extends ConstraintLayout {

    @BindView(R.id.temperatureTextView)
    TextView temperatureTextView;

    @BindView(R.id.weatherIconTextView)
    TextView weatherIconTextView;

    @BindView(R.id.iceAlert)
    ImageView iceAlert;

    protected WeatherView() {
        super(null, null);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        weatherIconTextView.setTypeface(null);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        throw null;
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space in the layout while it is hidden.
     */
    public void setIconVisible(boolean visible) {
        weatherIconTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
