/*
 * Turns a debounced click on the third answer button into answer3Clicked, which counts as correct
 * only when correctAnswerIndex is 3.
 */
package com.app.norronia.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MathProblemAnswer3Listener extends DebouncingOnClickListener {
	public final MathProblemDialogFragment fragment;

	public MathProblemAnswer3Listener(MathProblemDialogFragment target) {
		fragment = target;
	}

	@Override public final void doClick(View view) {
		fragment.answer3Clicked();
	}
}
