// Stand-in for androidx.fragment's FragmentTransaction (AAR-only): hands on to an android.app.FragmentTransaction.
package androidx.fragment.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction platform;

    FragmentTransaction(android.app.FragmentTransaction platform) {
        this.platform = platform;
    }

    public FragmentTransaction add(android.app.Fragment fragment, String tag) {
        platform.add(fragment, tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, android.app.Fragment fragment) {
        platform.add(containerViewId, fragment);
        return this;
    }

    public int commit() {
        return platform.commit();
    }
}
