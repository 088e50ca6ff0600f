/*
 * Shared base for permission requesters bound to one activity. It adds itself as a lifecycle
 * observer on construction, and when the activity is destroyed it unregisters the subclass's
 * launcher and stops observing. It also builds and shows two alert dialogs. The rationale dialog
 * offers an open-settings button and a cancel button. The settings dialog has a single positive
 * button whose listener receives this requester.
 */
package permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class BasePermissionRequester(val activity: AppCompatActivity) : DefaultLifecycleObserver {
    abstract val launcher: ActivityResultLauncher<*>

    /**
     * Subclasses set this when they hand control to a rationale handler, and the result callbacks
     * clear it after every result. The callbacks pass its negation to onDenied.
     */
    var pending = false
    abstract fun requestPermissions()

    init {
        // addObserver replays lifecycle events up to the current state at once, before subclass
        // fields are assigned. The no-op overrides below keep that replay from touching the
        // launcher.
        activity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) = Unit

    override fun onStart(owner: LifecycleOwner) = Unit

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) {
        launcher.unregister()
        owner.lifecycle.removeObserver(this)
    }

    fun showRationaleDialog(
        title: String,
        message: String,
        openSettingsText: String,
        cancelText: String
    ) {
        createRationaleDialog(title, message, openSettingsText, cancelText).show()
    }

    fun showSettingsDialog(title: String, message: String, openSettingsText: String) {
        createSettingsDialog(title, message, openSettingsText).show()
    }

    private fun createRationaleDialog(
        title: String,
        message: String,
        openSettingsText: String,
        cancelText: String
    ): AlertDialog = AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(
            openSettingsText,
            OpenSettingsListener(activity)
        )
        .setNegativeButton(
            cancelText,
            CancelDialogListener()
        ).create()

    private fun createSettingsDialog(title: String, message: String, openSettingsText: String) =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                openSettingsText,
                SettingsClickListener(this)
            ).create()
}
