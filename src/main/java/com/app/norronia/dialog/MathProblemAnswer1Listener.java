package com.app.norronia.dialog;

import android.view.View;

/**
 * Sends clicks on answer1 to answer1Clicked of the bound fragment.
 */
public final class MathProblemAnswer1Listener extends g9.b_2 {
	public final MathProblemDialogFragment fragment;

	public MathProblemAnswer1Listener(MathProblemDialogFragment target) {
		fragment = target;
	}

	@Override public final void a(View view) {
		fragment.answer1Clicked();
	}
}
