/*
 * Configuration screen for a home-screen widget. It reads the widget id from the launching intent
 * and returns that id in every result. onCreate sets RESULT_OK in advance, cancel replaces it with
 * RESULT_CANCELED, and save first asks ClockWidgetService to update that widget before finishing.
 */
package com.app.norronia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.activity.EdgeToEdge;

import com.app.norronia.activity.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvera.ledclock.R;

import com.app.norronia.service.ClockWidgetService;
import com.app.norronia.utils.ActivityInjector;

public class AlarmWidgetConfigActivity extends BaseActivity {

    @BindView(R.id.cancelButton)
    Button cancelButton;

    @BindView(R.id.saveButton)
    Button saveButton;
    public int appWidgetId;

    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_alarm_widget_config);
        ActivityInjector.inject(this);
        // Binding has to follow setContentView so that the buttons it looks up already exist.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Stays 0 when the intent has no extras or lacks the key.
            this.appWidgetId = extras.getInt("appWidgetId", 0);
        }
        Intent intent = new Intent();
        intent.putExtra("appWidgetId", this.appWidgetId);
        // -1 is RESULT_OK, so the result is already positive before either button is pressed.
        setResult(-1, intent);
    }

    @OnClick(R.id.cancelButton)
    public void cancel() {
        Intent intent = new Intent();
        intent.putExtra("appWidgetId", this.appWidgetId);
        // 0 is RESULT_CANCELED.
        setResult(0, intent);
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (iArr.length > 0) {
            int i2 = iArr[0];
        }
    }

    @OnClick(R.id.saveButton)
    public void save() {
        Intent intent = new Intent(getApplicationContext(), ClockWidgetService.class);
        // The service receives the id wrapped in a one-element array under "widgetIds".
        intent.putExtra("widgetIds", new int[]{this.appWidgetId});
        startService(intent);
        Intent intent2 = new Intent();
        intent2.putExtra("appWidgetId", this.appWidgetId);
        setResult(-1, intent2);
        finish();
    }
}
