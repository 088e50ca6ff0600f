/*
 * Holds one of two callbacks, picked by constructor and told apart by kind. Kind 0 restyles a
 * StyledText's annotated text with styles from the link range chosen by InteractionState flag
 * bits. Kind 1 shows a short toast saying a permission was denied. invoke casts target, state and
 * its argument back to the types of the constructor used, so a mismatched argument throws
 * ClassCastException.
 */
package app.ui2

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.AnnotatedString
import com.pelvera.ledclock.R
import l2.t1_2
import permissions.SinglePermissionRequester
import util.PermissionHelper

class ActionLambda: (Any) -> Unit {

    val kind: Int
    val target: Any?
    val state: Any?

    constructor(
        k0: TextLayoutOwner,
        c: AnnotatedString.Range<*>,
        u: InteractionState
    ) {
        kind = 0
        target = c
        state = u
    }

    constructor(
        a: AppCompatActivity,
        permissionHelper: PermissionHelper
    ) {
        kind = 1
        target = a
        state = permissionHelper
    }

    override fun invoke(other: Any) {
        if (kind == 0) {
            val c = target as AnnotatedString.Range<*>
            val flags = (state as InteractionState).flags
            val y: StyledText = other as StyledText
            val link = c.item as l2.i_2
            // merge the base style with the styles selected by the state flags
            val baseStyle: t1_2? = link.a()?.a
            // Bits 1, 2 and 4 of flags.j() each pick one more style from link.a(), and a cleared
            // bit gives null. Each result is folded into the next with c, so flags 5 run
            // baseStyle.c(b), then that.c(null), then that.c(d).
            var flag1Style: t1_2? = if ((flags.j() and 1) != 0) link.a()?.b else null
            if (baseStyle != null) flag1Style = baseStyle.c(flag1Style)
            var flag2Style: t1_2? = if ((flags.j() and 2) != 0) link.a()?.c else null
            if (flag1Style != null) flag2Style = flag1Style.c(flag2Style)
            var flag4Style: t1_2? = null
            if ((flags.j() and 4) != 0) flag4Style = link.a()?.d
            val mergedStyle: t1_2? = if (flag2Style != null) flag2Style.c(flag4Style) else flag4Style
            val ref = kotlin.jvm.internal.z_2()
            val text: AnnotatedString = y.text
            val styler = StyleApplier(ref, c, mergedStyle)
            // rebuild the text with every annotation range passed through the styler
            val builder = AnnotatedString.Builder(text)
            val ranges = builder.d
            for (i in 0 until ranges.size) {
                // Each entry of the builder's d list is replaced by one built from the styler's
                // output, keeping its tag, start, end and item, before the rebuilt text is stored
                // in y.styled.
                val range = styler.invoke(ranges[i].a(Int.MIN_VALUE)) as AnnotatedString.Range<*>
                ranges[i] = AnnotatedString.Builder.a_2(range.tag, range.start, range.end, range.item)
            }
            y.styled = builder.toAnnotatedString()
        }
        else {
            val activity: AppCompatActivity = target as AppCompatActivity
            val p: PermissionHelper = state as PermissionHelper
            // The cast only checks the argument's type; the toast text comes from the helper's
            // permissionName.
            other as SinglePermissionRequester
            Toast.makeText(
                activity,
                String.format(activity.getString(R.string.permissions_denied), p.permissionName.value),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
