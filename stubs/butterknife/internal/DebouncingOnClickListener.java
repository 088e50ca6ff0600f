// Stand-in for ButterKnife's butterknife.internal.DebouncingOnClickListener (butterknife-runtime, AAR-only): a click listener that ignores further clicks until the main Looper has run once after a click, calling doClick(View).
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // While this is queued on the main Looper, clicks are ignored.
    private static final Runnable ENABLE_AGAIN = () -> {
    };

    @Override
    public final void onClick(View v) {
        if (!MAIN.hasCallbacks(ENABLE_AGAIN)) {
            MAIN.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
