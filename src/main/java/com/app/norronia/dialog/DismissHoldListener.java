package com.app.norronia.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.pelvera.ledclock.R;

/**
 * Starts the hold-to-dismiss timer on press and cancels it on release.
 **/
public final class DismissHoldListener implements View.OnTouchListener {
	public final AlertDialogFragment fragment;

	public DismissHoldListener(AlertDialogFragment target) {
		fragment = target;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL change the button text or the timer.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.dismissButton.setText(Integer.toString(4));
			fragment.holdTimer.start();
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP
				|| motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
			fragment.dismissButton.setText(R.string.alarm_holddismiss);
			fragment.holdTimer.cancel();
		}
		// Returning false leaves the event unconsumed, so the button still handles it itself.
		return false;
	}
}
