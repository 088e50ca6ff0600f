/*
 * Turns a debounced click on the second answer button into answer2Clicked, which counts as correct
 * only when correctAnswerIndex is 2.
 */
package com.app.norronia.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MathProblemAnswer2Listener extends DebouncingOnClickListener {
	public final MathProblemDialogFragment fragment;

	public MathProblemAnswer2Listener(MathProblemDialogFragment target) {
		fragment = target;
	}

	@Override public final void doClick(View view) {
		fragment.answer2Clicked();
	}
}
