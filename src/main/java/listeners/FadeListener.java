package listeners;

import android.animation.AnimatorListenerAdapter;

/**
 * End listener of AlarmListFragment's fade out; the faded views keep their alpha.
 */
public final class FadeListener extends AnimatorListenerAdapter {
}
