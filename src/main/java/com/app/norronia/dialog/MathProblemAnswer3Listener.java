package com.app.norronia.dialog;

import android.view.View;

/**
 * Sends clicks on answer3 to answer3Clicked of the bound fragment.
 */
public final class MathProblemAnswer3Listener extends g9.b_2 {
	public final MathProblemDialogFragment fragment;

	public MathProblemAnswer3Listener(MathProblemDialogFragment target) {
		fragment = target;
	}

	@Override public final void a(View view) {
		fragment.answer3Clicked();
	}
}
