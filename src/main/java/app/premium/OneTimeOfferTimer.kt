/*
 * A one-second CountDownTimer whose type picks what it drives. Type 0 shows the premium view
 * model's offer countdown as HH:MM:SS text, and when time runs out it clears the view model's
 * timer and finishes onboarding. Type 1 runs a fixed four-second countdown that reports whole
 * seconds left and completion to a TimerCallback.
 */
package app.premium

import android.os.CountDownTimer
import app.timer.TimerCallback
import java.util.Locale
import java.util.concurrent.TimeUnit

class OneTimeOfferTimer private constructor(
    millisInFuture: Long,
    private val type: Int,
    private val target: Any
) : CountDownTimer(millisInFuture, 1000L) {

    constructor(millisInFuture: Long, viewModel: PremiumViewModel) : this(millisInFuture, 0, viewModel)

    constructor(callback: TimerCallback) : this(4000L, 1, callback)

    override fun onFinish() {
        when (type) {
            0 -> {
                val viewModel = target as PremiumViewModel
                viewModel.offerTimer = null
                viewModel.screenState.finishOnboarding(false)
            }

            else -> (target as TimerCallback).onCountdownFinished()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (type) {
            0 -> {
                // Hours wrap modulo 24, so 90,061,000 ms (25h 1m 1s) would show as 01:01:01.
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60

                val formatted = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)

                (target as PremiumViewModel).timerText.value = formatted
            }

            else -> (target as TimerCallback).onCountdownTick((millisUntilFinished / 1000L).toString())
        }
    }
}
