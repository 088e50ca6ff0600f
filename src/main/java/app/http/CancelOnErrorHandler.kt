/*
 * Behaves as a one-argument callback chosen by kind: kind 0 turns a non-null throwable into a
 * CancellationException with its message and passes it to the payload's N; other kinds pass the
 * payload string to the argument's c.
 */
package app.http

import eq.q1_2
import java.util.concurrent.CancellationException
import qo.d1_2
import qo.v0_2

internal class CancelOnErrorHandler(
    @JvmField val payload: Any,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?) = when (kind) {
        // A null argument returns Unit without touching the payload.
        0 -> when (val cause = p1 as Throwable?) {
            null -> Unit
            else -> {
                (payload as q1_2).N(
                    CancellationException(cause.message)
                )
                Unit
            }
        }

        else -> {
            val name = payload as String
            (p1 as d1_2.a_2.a_3).c(name, v0_2.b)
            Unit
        }
    }
}
