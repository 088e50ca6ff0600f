/*
 * Navigation requests from the premium screen: close it, or open an activity class.
 */
package app.premium

import android.app.Activity

sealed interface PremiumScreenAction {
    data object CloseScreen : PremiumScreenAction

    data class OpenNewScreen(
        val activityClass: Class<out Activity>
    ) : PremiumScreenAction
}
