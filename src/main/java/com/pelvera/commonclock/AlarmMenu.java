package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;

/**
 * The alarm list: one row per stored alarm (AlarmMenuCursorAdapter) and a create button. What a
 * row click or the create button opens is left to the app's subclass.
 */
public class AlarmMenu extends ListActivity implements View.OnClickListener {
	AlarmDBAdapter dbAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarmmenu);
		findViewById(R.id.create_alarm).setOnClickListener(this);
		findViewById(R.id.create_alarm_text).setOnClickListener(this);
		dbAdapter = new AlarmDBAdapter(this);
		dbAdapter.open();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each return, so an alarm saved in the editor shows at once; changeCursor
		// closes the old cursor.
		if (getListAdapter() == null) {
			setListAdapter(new AlarmMenuCursorAdapter(this, dbAdapter.getAllAlarmItemsCursor()));
		} else {
			((AlarmMenuCursorAdapter) getListAdapter()).changeCursor(dbAdapter.getAllAlarmItemsCursor());
		}
	}

	@Override
	protected void onDestroy() {
		dbAdapter.close();
		super.onDestroy();
	}

	public void onClick(View v) {
	}
}
