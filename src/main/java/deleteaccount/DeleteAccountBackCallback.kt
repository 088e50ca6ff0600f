/*
 * Sends back presses through the delete-account WebView's history and falls back to normal back
 * navigation once there is no earlier page.
 */
package deleteaccount

import androidx.activity.OnBackPressedCallback
import com.zipoapps.premiumhelper.ui.settings.delete_account.PhDeleteAccountActivity

class DeleteAccountBackCallback(
    private val activity: PhDeleteAccountActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack()
        } else {
            // Disabling first stops the dispatcher from calling this callback again, so the press
            // goes on to the next handler.
            isEnabled = false
            activity.getOnBackPressedDispatcher().onBackPressed()
        }
    }
}
