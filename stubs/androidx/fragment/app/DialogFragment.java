// Stand-in for androidx.fragment's DialogFragment (AAR-only): an android.app.DialogFragment that is shown through the support FragmentManager.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.platform, tag);
    }

    // As in androidx, the fragment owns its dialog's cancel and dismiss listeners: ones set in
    // onCreateDialog are replaced by the fragment's own (the platform would throw instead).
    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
        }
        super.onActivityCreated(savedInstanceState);
    }
}
