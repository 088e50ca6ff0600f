/*
 * Holds standalone helpers with no shared state: clamping, snapping a bound onto a stepped
 * progression, lenient %s formatting, picking an effect object, pushing a sum taken over a view's
 * ancestors into a view state, and a coroutine yield that may run queued work inline.
 */
package app.util

import android.view.View
import app.util2.d0_2
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import wc.d_2
import wc.f_2
import wc.h_2
import y3.s0_2

/**
 * If minVal > maxVal, anything below minVal returns minVal, because that check runs first.
 */
internal inline fun Float.clamp(minVal: Float, maxVal: Float): Float =
    when {
        this < minVal -> minVal
        this > maxVal -> maxVal
        else -> this
    }

/**
 * Same ordering as Float.clamp: with min 5 and max 2, x = 3 returns 5.
 */
internal inline fun clampInt(
    x: Int,
    minVal: Int,
    maxVal: Int
): Int {
    return when {
        x < minVal -> minVal
        x > maxVal -> maxVal
        else -> x
    }
}

/**
 * Mode 1 gives d_2, and every other value, including 0 and negatives, gives h_2.
 */
internal inline fun createEffect(
    effectMode: Int
): d0_2 {
    return when (effectMode) {
        1 -> d_2()
        else -> h_2()
    }
}

/**
 * Returns the last value reached when counting from x toward y by step without passing y. Each "%
 * + step if negative" term is a non-negative modulo. If x is already at or past y in the step's
 * direction, y is returned as is.
 */
internal inline fun alignToStep(x: Int, y: Int, step: Int): Int {
    if (step > 0) {
        return if (x < y) {
            // For x=0, y=10, step=3: xOffset=1, currentOffset=0, offset=1, result 9. That is the
            // last value in 0, 3, 6, 9.
            val xOffset = y % step + if (y % step < 0) step else 0
            val currentOffset = x % step + if (x % step < 0) step else 0
            val offset = (xOffset - currentOffset) % step + if ((xOffset - currentOffset) % step < 0) step else 0
            y - offset
        } else y
    }
    if (step < 0) {
        // For x=10, y=0, step=-3: xOffset=1, currentOffset=0, offset=1, result 1. That is the last
        // value in 10, 7, 4, 1.
        return if (x > y) {
            val absoluteStep = -step
            val xOffset = x % absoluteStep + if (x % absoluteStep < 0) absoluteStep else 0
            val currentOffset = y % absoluteStep + if (y % absoluteStep < 0) absoluteStep else 0
            val offset = (xOffset - currentOffset) % absoluteStep + if ((xOffset - currentOffset) % absoluteStep < 0) absoluteStep else 0
            y + offset
        } else y
    }
    // Only a zero step reaches here, since both signed cases return.
    throw IllegalArgumentException("Step is zero.")
}

/**
 * Substitutes each `%s`in `template` with an argument. Unlike
 * [java.lang.String.format], this method ignores format specifiers in template
 * characters, and it soft-fails when the number of arguments mismatches the
 * format placeholders, all without throwing an exception. If the conversion
 * of an argument to a string throws an exception,
 * the string representation of the exception is substituted.
 */
internal fun formatTemplate(
    template: String,
    vararg args: Any?
): String {
    // Convert arguments to String using String.valueOf().
    @Suppress("UNCHECKED_CAST")
    val toStringFun = args as Array<Any?>
    // Each args slot is overwritten with its string form, and null becomes "null".
    for (j in toStringFun.indices) {
        toStringFun[j] = if (toStringFun[j] != null)
            try {
                toStringFun[j].toString()
            } catch (exception: Exception) {
                // The fallback text uses the class name plus '@' and the hex identity hash, so it
                // never calls toString again.
                val objectToString = toStringFun[j]!!
                    .javaClass.name +
                        '@' + Integer.toHexString(System.identityHashCode(toStringFun[j]))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(
                        Level.WARNING,
                        "Exception during lenientFormat for $objectToString",
                        exception
                    )
                "<$objectToString threw ${exception.javaClass.name}>"
            }
        else "null"
    }

    // Build the string.
    val builder = StringBuilder(template.length + 16 * toStringFun.size)
    var templateStart = 0
    var i = 0
    // Each pass uses one argument and the next %s. "a %s b %s" with (1) gives "a 1 b %s", so
    // leftover placeholders stay literal.
    while (i < toStringFun.size) {
        val placeholderStart: Int = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) break
        builder.append(template, templateStart, placeholderStart)
        builder.append(toStringFun[i++])
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)
    // if we run out of placeholders, append the extra args in square braces
    if (i < toStringFun.size) {
        builder.append(" [")
        builder.append(toStringFun[i++])
        while (i < toStringFun.size) {
            builder.append(", ")
            builder.append(toStringFun[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}

/**
 * Does nothing unless viewState.b.b?.a is true; a null b.b also skips.
 */
internal fun syncParentOffset(
    itemView: View,
    viewState: f_2
) {
    if (viewState.b.b
            ?.a == true) {
        // Sum the elevation of every parent view
        var offsetAmount = 0f
        // Starts at the parent, so itemView's own value is not counted. The walk stops at the
        // first ancestor that is not a View.
        var offsetCandidate = itemView.parent
        while (offsetCandidate is View) {
            offsetCandidate
                .let { s0_2.d_2.f(it) }
                .also { offsetAmount += it }
            offsetCandidate = (offsetCandidate as View)
                .parent
        }

        // n() runs only when the float sum differs exactly from the stored l, so an unchanged
        // total triggers no update.
        viewState.b
            .takeUnless {
                it.l == offsetAmount
            }?.let { offsetEnabled ->
                with(offsetEnabled) {
                    l = offsetAmount
                }
                viewState.n()
            }
    }
}

/**
 * Suspends so that other work waiting on the same dispatcher can run first.
 */
internal suspend inline fun awaitDispatched(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
    val context = uCont.context
    aq.l.d(context)
    // If the continuation is not a jq.f_2, the call returns Unit without suspending.
    val cont = a8.c_2.m(uCont) as? jq.f_2<*> ?: return@sc Unit
    val dispatcher = cont.e
    // The continuation's g and d are set before every hand-off below, so it resumes with Unit.
    if (jq.g_2.c(dispatcher, context)) {
        cont.g = Unit
        cont.d = 1
        dispatcher.p0(context, cont)
        return@sc COROUTINE_SUSPENDED
    }
    // The extra v2_2 element goes into the dispatch context. If its c flag is still false after p0
    // returns, the coroutine suspends.
    val yieldContext = eq.v2_2()
    cont.g = Unit
    cont.d = 1
    dispatcher.p0(context + yieldContext, cont)
    if (!yieldContext.c) return@sc COROUTINE_SUSPENDED
    val eventLoop = eq.n2_2.a()
    val queue = eventLoop.f
    // An absent or empty queue on the n2_2 event loop returns Unit without suspending.
    if (queue == null || queue.isEmpty()) return@sc Unit
    // When the loop's d counter is at least 2^32, the continuation goes to t0 and suspends instead
    // of running inline.
    if (eventLoop.d >= 4294967296L) {
        cont.g = Unit
        cont.d = 1
        eventLoop.t0(cont)
        return@sc COROUTINE_SUSPENDED
    }
    // The finally block runs s0(true) after u0(true) even when cont.run or the w0 drain throws.
    // The throwable is passed to cont.g.
    eventLoop.u0(true)
    try {
        cont.run()
        while (eventLoop.w0()) {
        }
    } catch (e: Throwable) {
        cont.g(e)
    } finally {
        eventLoop.s0(true)
    }
    Unit
}
