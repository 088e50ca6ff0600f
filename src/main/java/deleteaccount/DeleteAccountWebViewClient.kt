/*
 * Watches page loads in the delete-account WebView and, once the submission confirmation page
 * finishes, sets the activity result and posts a delayed runnable.
 */
package deleteaccount

import android.webkit.WebView
import android.webkit.WebViewClient
import com.zipoapps.premiumhelper.ui.settings.delete_account.PhDeleteAccountActivity
import util.ActivityRunnable

class DeleteAccountWebViewClient(
    private val activity: PhDeleteAccountActivity
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // The form service redirects here once the request has been submitted
        if (url.toString().contains("submitted.formspark.io")) {
            activity.setResult(1347566)
            activity.e_4.postDelayed(ActivityRunnable(activity, 1), 800)
        }
    }
}
