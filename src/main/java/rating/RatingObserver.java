package rating;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.norronia.fragment.AlarmListFragment;
import com.pelvera.ledclock.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Shows the rating card when the check says so. A rating is stored for this app version; four or
 * five stars then offer the store page, fewer offer a mail to support.
 */
public final class RatingObserver implements SingleObserver<Boolean> {

    public final AlarmListFragment fragment;

    public RatingObserver(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Boolean show) {
        // The view may be gone when the check finishes.
        if (!show || fragment.ratingHolder == null) {
            return;
        }
        fragment.ratingHolder.setVisibility(View.VISIBLE);
        fragment.ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (!fromUser) {
                return;
            }
            fragment.colorHelper.setInt("reli_rating_value", (int) rating);
            fragment.colorHelper.setLong("reli_rating_date", System.currentTimeMillis());
            fragment.colorHelper.setBoolean("reli_rated_since_appupdate", true);
            final boolean good = rating >= 4;
            fragment.ratingHolder.setVisibility(View.GONE);
            fragment.resultText.setText(good ? R.string.rating_result_good : R.string.rating_result_bad);
            fragment.button1.setText(good ? R.string.rating_rate_now : R.string.rating_send_feedback);
            fragment.button2.setText(R.string.rating_no_thanks);
            fragment.button1.setOnClickListener(v -> {
                fragment.ratingResultHolder.setVisibility(View.GONE);
                final String packageName = fragment.getActivity().getPackageName();
                final Intent intent = good
                        ? new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                        : new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + fragment.getString(R.string.support_email)));
                if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                    fragment.startActivity(intent);
                }
            });
            fragment.button2.setOnClickListener(v -> fragment.ratingResultHolder.setVisibility(View.GONE));
            fragment.ratingResultHolder.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onError(Throwable e) {
    }
}
