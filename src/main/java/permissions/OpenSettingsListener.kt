/*
 * Dialog click listener that opens this app's details page in the system settings and then
 * notifies PremiumHelper. Any exception from building or starting the intent is swallowed by
 * runCatching. In that case onSettingsOpened is not called.
 */
package permissions

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.zipoapps.premiumhelper.PremiumHelper

class OpenSettingsListener(private val context: Context) : DialogInterface.OnClickListener {

    @SuppressLint("QueryPermissionsNeeded")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        PremiumHelper.getInstance().configuration

        runCatching {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:" + context.packageName)
            }
            context.startActivity(intent)
            PremiumHelper.getInstance().onSettingsOpened()
        }
    }
}
