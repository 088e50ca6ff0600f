// Stand-in for KeyboardVisibilityEvent's listener interface (net.yslibrary.keyboardvisibilityevent, AAR-only): told when the soft keyboard opens or closes.
package net.yslibrary.android.keyboardvisibilityevent;

public interface KeyboardVisibilityEventListener {

    void onVisibilityChanged(boolean isOpen);
}
