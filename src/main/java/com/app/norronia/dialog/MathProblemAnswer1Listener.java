/*
 * Turns a debounced click on the first answer button into answer1Clicked, which counts as correct
 * only when correctAnswerIndex is 1.
 */
package com.app.norronia.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MathProblemAnswer1Listener extends DebouncingOnClickListener {
	public final MathProblemDialogFragment fragment;

	public MathProblemAnswer1Listener(MathProblemDialogFragment target) {
		fragment = target;
	}

	@Override public final void doClick(View view) {
		fragment.answer1Clicked();
	}
}
