/*
 * Shows a temperature text passed in the launching intent and finishes when the dismiss button is
 * clicked.
 */
package com.app.norronia.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import com.app.norronia.activity.base.BaseActivity;
import com.app.norronia.utils.ActivityInjector;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvera.ledclock.R;

public class WeatherActivity extends BaseActivity {

    @BindView(R.id.dismissButton)
    Button dismissButton;
    @BindView(R.id.weatherTextView)
    TextView weatherTextView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ActivityInjector.inject(this);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing temp extra falls back to the given default, while a launch with no extras
            // at all leaves the text view unchanged.
            weatherTextView.setText(bundle.getString("temp", ""));
        }
    }

    @OnClick(R.id.dismissButton)
    public void dismissActivity() {
        finish();
    }
}
