/*
 * Serves two roles. As a preference click listener it opens an access-code dialog over the host
 * activity, and as mf1 its invoke passes the stored object and a value to wn0.a. On a click, if
 * Bypass.isEnabled() it logs an analytics event and builds a themed dialog with a text input, a
 * text watcher and a show listener. Otherwise it launches BypassAction through Launcher. The
 * single field is cast differently by each role, so each instance must hold the type its caller
 * will use.
 */
package app.ui;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.p_2;
import androidx.lifecycle.u_2;
import androidx.preference.Preference;

import actions.BypassAction;

import com.pelvera.ledclock.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import coroutines.Launcher;
import coroutines.MainDispatchers;

import dialogs.DialogBuilder;

import premium.Analytics;
import premium.Bypass;
import premium.BypassShowListener;
import premium.BypassTextWatcher;

import yads.me2;
import yads.mf1;
import yads.ts1;
import yads.wn0;

public final class BypassDialogListener implements Preference.OnPreferenceClickListener, mf1 {
    /**
     * Untyped so it can hold a settings fragment, a ts1, or the SubtitleDecoderBase that its
     * output buffers return to. Each user casts it to the type it expects.
     */
    public final Object fragment;

    public BypassDialogListener(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        FragmentActivity __localFragment = ((com.zipoapps.premiumhelper.ui.settings.a_2) fragment).requireActivity();
        boolean isAppCompat = __localFragment instanceof AppCompatActivity;
        // A host that is not an AppCompatActivity gives null, and the click is then consumed with
        // nothing shown.
        AppCompatActivity activity = isAppCompat ? (AppCompatActivity) __localFragment : null;
        if (activity != null) {
            com.zipoapps.premiumhelper.b_2.O.getClass();
            com.zipoapps.premiumhelper.b_2.a_2.a().L.getClass();
            if (Bypass.isEnabled()) {
                if (Bypass.isEnabled()) {
                    Analytics analytics = Bypass.analytics;
                    if (analytics != null) {
                        Analytics.logEvent(analytics, "Bypass_dialog_shown", null, 6);
                    }
                    // The theme wrapper is also the context for inflation and for the builder, so
                    // both the layout and the dialog take the access-code style.
                    var ctx = new ContextThemeWrapper(activity, R.style.PhAccessCodeDialogTheme);
                    View dialogView = LayoutInflater.from(ctx).inflate(R.layout.ph_review_bypass_dialog, null);
                    TextInputLayout inputLayout = dialogView.findViewById(R.id.ph_bypass_input_layout);
                    TextInputEditText input = dialogView.findViewById(R.id.ph_bypass_input);
                    input.addTextChangedListener(new BypassTextWatcher(inputLayout, 0));
                    var builder = new DialogBuilder(ctx);
                    AlertController.b_2 params = builder.params;
                    // The title and custom view are written into the alert params before create(),
                    // which builds the dialog from them.
                    params.d = params.a.getText(R.string.ph_review_bypass_dialog_title);
                    params.o = dialogView;
                    builder.setPositiveButton();
                    builder.setNegativeButton();
                    final var dialog = builder.create();
                    // The show listener is attached before show() so that it runs when the dialog
                    // appears, with access to the activity and both input views.
                    dialog.setOnShowListener(new BypassShowListener(dialog, activity, input, inputLayout));
                    dialog.show();
                }
            } else {
                p_2 scope = u_2.c(activity);
                mq.c_2 dispatcher = MainDispatchers.dispatcher;
                Launcher.launch(scope, mq.b_2.d, null, new BypassAction(activity, null), 2);
            }
        }
        // Returns true on every path, so the click counts as handled even when nothing was shown.
        return true;
    }

    @Override
    public void invoke(Object value) {
        wn0.a((ts1) this.fragment, (me2) value);
    }
}
