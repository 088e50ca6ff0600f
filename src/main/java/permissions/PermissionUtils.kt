/*
 * Reports whether a permission is held. WRITE_EXTERNAL_STORAGE counts as granted on API levels
 * above Q, and on Q when the app is not using legacy external storage. Every other case is decided
 * by ContextCompat.checkSelfPermission.
 */
package permissions

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import timber.log.Timber

object PermissionUtils {

    @JvmStatic
    @SuppressLint("NewApi")
    fun hasPermission(context: Context, permission: String): Boolean {
        if (WRITE_EXTERNAL_STORAGE == permission) {
            when {
                Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                    Timber.w("Do not request WRITE_EXTERNAL_STORAGE on Android ${Build.VERSION.SDK_INT}")
                    return true
                }
                // On Q with legacy storage, and on any level below Q, neither branch matches and
                // the normal check below decides.
                Build.VERSION.SDK_INT == Build.VERSION_CODES.Q &&
                        !Environment.isExternalStorageLegacy() -> {
                    return true
                }
            }
        }
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }
}
