// Stand-in for androidx.fragment's DialogFragment (AAR-only): an android.app.DialogFragment that is shown through the support FragmentManager.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.platform, tag);
    }
}
