/*
 * Runs when an animation ends. It hides the long-repeat section, then fades the daily-repeat
 * section in over 325 ms, swapping one section for the other.
 */
package com.app.norronia.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class DailyRepeatAnimatorListener extends AnimatorListenerAdapter {
    public final AlarmDetailsFragment fragment;

    public DailyRepeatAnimatorListener(AlarmDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AlarmDetailsFragment frag = this.fragment;
        frag.longRepeatSection.setVisibility(View.GONE);
        // Alpha drops to 0 before the view becomes visible, so it does not show at full opacity
        // before the fade starts.
        frag.dailyRepeatSection.setAlpha(0f);
        frag.dailyRepeatSection.setVisibility(View.VISIBLE);

        // The view's animator keeps its listener between animations, so clearing it stops any
        // earlier listener from firing when this fade ends.
        frag.dailyRepeatSection.animate()
                .alpha(1f)
                .setDuration(325L)
                .setListener(null);
    }
}
