/*
 * Configuration screen for a newly placed widget: it shows the widget preference screen and, when
 * save is pressed, draws the widget once through AlarmWidgetProvider and returns its id with
 * RESULT_OK so the host keeps it.
 */
package com.app.norronia.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.pelvera.ledclock.R;

public class WidgetConfigure extends PreferenceActivity {

	int mAppWidgetId;
	Button saveButton;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		// Set before anything else so that leaving by back or finish reports a canceled result and
		// the host drops the new widget.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.widget_preferences);
		addPreferencesFromResource(R.xml.preferences_widget);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

		saveButton = (Button)findViewById(R.id.widgetSave);
		saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SendChanges();
			}
		});


		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Without extras, mAppWidgetId keeps the field default 0, which equals
		// INVALID_APPWIDGET_ID, so the check below still finishes.
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// If they gave us an intent without the widget id, just bail.
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
	}

	/**
	 * Draws through updateAppWidget, which relies on the provider's static context and formatters
	 * having been set earlier in this process.
	 */
	private void SendChanges()
	{
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		AlarmWidgetProvider.updateAppWidget(appWidgetManager, mAppWidgetId);
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}
}
