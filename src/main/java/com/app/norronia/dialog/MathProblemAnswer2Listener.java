package com.app.norronia.dialog;

import android.view.View;

/**
 * Sends clicks on answer2 to answer2Clicked of the bound fragment.
 */
public final class MathProblemAnswer2Listener extends g9.b_2 {
	public final MathProblemDialogFragment fragment;

	public MathProblemAnswer2Listener(MathProblemDialogFragment target) {
		fragment = target;
	}

	@Override public final void a(View view) {
		fragment.answer2Clicked();
	}
}
