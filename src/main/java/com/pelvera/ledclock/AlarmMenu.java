/*
 * Opens AlarmSettingsView with an "_id" extra. The id is the clicked row's id narrowed to int, or
 * -1 when either create-alarm view is clicked.
 */
package com.pelvera.ledclock;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

public class AlarmMenu extends com.pelvera.commonclock.AlarmMenu {

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent editIntent = new Intent(this, AlarmSettingsView.class);
		
			editIntent.putExtra("_id", (int) id);
			startActivity(editIntent);
		
	}
	
	public void onClick(View arg0) {
		// The create button and its text label both start a new alarm; clicks on any other view
		// are ignored.
		if(arg0.getId() == R.id.create_alarm || arg0.getId() == R.id.create_alarm_text) {
			Intent editIntent = new Intent(this, AlarmSettingsView.class);
			// -1 opens the editor for a new alarm
			editIntent.putExtra("_id", -1);
			startActivity(editIntent);
		}

	}
}
