/*
 * Holds a View weakly, so the view can still be garbage-collected.
 */
package selnovo;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewWeakReference extends WeakReference<View> {
    public ViewWeakReference(View view) {
        super(view);
    }
}
