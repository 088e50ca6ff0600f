/*
 * Dispatches on kind. Kind 0 disposes the payload, and kind 1 passes the payload string and v0_2.b
 * to the argument's a. Any other kind reads a (name, receiver) string pair and builds a warning
 * that the List member is redundant, with receiver as the replacement. The result of j1_2.l is
 * then mapped to a value.
 */
package app.http

import androidx.datastore.preferences.protobuf.j1_2
import eq.y0_2
import qo.d1_2
import qo.v0_2
import xn.q_2
import zn.g_2
import zn.h_2
import zn.i_2

/**
 * Runs one of several captured actions, chosen by [kind].
 */
internal class SwitchLambda(
    @JvmField val payload: Any,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?) = when (kind) {
        0 -> {
            (payload as y0_2).dispose()
            Unit
        }

        1 -> {
            val name = payload as String
            (p1 as d1_2.a_2.a_3).a(name, v0_2.b)
            Unit
        }

        else -> {
            val lookup = payload as q_2
            val pair = p1 as Pair<*, *>
            val name = pair.first as String
            val receiver = pair.second as String
            // For the pair ("x", "y"), the message names 'x()' as redundant and suggests 'y()',
            // and "y()" is passed as the replacement text.
            when (val list = j1_2.l(
                g_2.a(
                    lookup.a.e,
                    "'$name()' member of List is redundant " +
                            "in Kotlin and might be removed soon. " +
                            "Please use '$receiver()' stdlib extension instead",
                    "$receiver()",
                    "HIDDEN"
                )
            )) {
                // when compares with equals, so any empty list matches here whatever its element
                // type, and yields h_2.a_2.a. A non-empty list is wrapped in i_2.
                emptyList<Unit>() -> h_2.a_2.a
                else -> i_2(list)
            }
        }
    }
}
