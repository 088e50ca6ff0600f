// Stand-in for androidx.fragment's FragmentManager (AAR-only): hands on to the activity's android.app.FragmentManager.
package androidx.fragment.app;

public class FragmentManager {

    final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public android.app.Fragment findFragmentById(int id) {
        return platform.findFragmentById(id);
    }

    public android.app.Fragment findFragmentByTag(String tag) {
        return platform.findFragmentByTag(tag);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(platform.beginTransaction());
    }
}
