package com.app.norronia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvera.ledclock.R;
import com.app.norronia.activity.AlertActivity;
import com.app.norronia.utils.ColourUtils;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import helpers.AlertHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Dialog shown while an alarm rings, with a snooze and a dismiss button.
 */

public class AlertDialogFragment extends AppCompatDialogFragment implements AlertHelper {
    /**
     * ButterKnife binding
     **/
    public Unbinder binder;
    /**
     * {@link CountDownTimer} that counts 4 seconds for <i>Press and Hold to Dismiss</i>
     **/
    public CountDownTimer holdTimer;

    /**
     * Subscription of the hold-to-dismiss stream
     **/
    public Disposable disposable;
    /**
     * Main alarm {@link RelativeLayout}, the user's selected colour is applied to it.
     **/
    @BindView(R.id.holder)
    RelativeLayout holder;
    /**
     * The label that's `attached` to this alarm <i>(if any).</i>
     **/
    @BindView(R.id.labelTextView)
    TextView labelTextView;
    /**
     * Snoozes the alarm
     **/
    @BindView(R.id.snoozeButton)
    Button snoozeButton;
    /**
     * Dismisses the alarm, by click or by press and hold
     **/
    @BindView(R.id.dismissButton)
    Button dismissButton;
    /**
     * {@code true} when the dialog is only a preview
     **/
    public boolean isPreview;
    /**
     * Activity that dismisses the alarm
     **/
    public AlertActivity dismissActivity;
    /**
     * Activity that snoozes the alarm
     **/
    public AlertActivity snoozeActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so dismissActivity, snoozeActivity and
        // isPreview survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the dialog gets its content, since requestFeature fails once content is
        // set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Together with the key listener, this keeps back presses and outside touches from closing
        // the alarm.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new AlertDialogCancelListener());
        dialog.setOnKeyListener(new AlertDialogKeyListener());
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alertdialog, container, false);
        binder = ButterKnife.bind(this, view);

        String label = null;
        boolean showSnooze = true;
        boolean holdSnooze = false;
        // Without arguments there is no label, snooze shows and a click dismisses. With arguments,
        // a missing "hSnooze" key reads as false and hides snooze.
        Bundle args = getArguments();
        if (args != null) {
            label = args.getString("label");
            holdSnooze = args.getBoolean("HtD");
            showSnooze = args.getBoolean("hSnooze");
            isPreview = args.getBoolean("ispreview");
        }
        if (label != null) {
            labelTextView.setText(label);
            labelTextView.setVisibility(View.VISIBLE);
        }

        snoozeButton.setVisibility(showSnooze ? View.VISIBLE : View.GONE);

        if (holdSnooze) {
            dismissButton.setText(R.string.alarm_holddismiss);
			// holdTimer is assigned only inside this lambda, and DismissHoldListener uses it on
			// every press.
			// Each tick emits the seconds left; the end of the 4 seconds completes the stream.
			Observable<Object> holdSource = Observable.create(emitter -> holdTimer = new CountDownTimer(4000L, 1000L) {
				@Override
				public void onTick(long millisUntilFinished) {
					emitter.onNext(Long.toString(millisUntilFinished / 1000L));
				}

				@Override
				public void onFinish() {
					emitter.onComplete();
				}
			});
			holdSource.subscribeOn(Schedulers.io());
			holdSource.observeOn(AndroidSchedulers.mainThread());
			holdSource.subscribe(new AlertDialogObserver(this));
			dismissButton.setOnTouchListener(new DismissHoldListener(this));

        } else {
            dismissButton.setText(R.string.alarm_button_dismiss);
            dismissButton.setOnClickListener(v -> {
                // Clicks do nothing until dismissActivity is set.
                if (dismissActivity != null) {
                    dismissActivity.dismissAlarm();
                }
            });
        }


        Activity activity = getActivity();
        final int colorResNum = PreferenceManager.getDefaultSharedPreferences(activity).getInt("daycolour", R.color.default_colour);
        int defaultColor;
        // The color16 choice is shown with the default colour instead.
        if (colorResNum == R.color.color16) {
			defaultColor = ContextCompat.getColor(getActivity(), R.color.default_colour);
        } else {
			defaultColor = ContextCompat.getColor(getActivity(), PreferenceManager.getDefaultSharedPreferences(activity).getInt("daycolour", R.color.default_colour));
        }
        // daycolourstrength is a percentage: the default 100 gives 1.0f, and 50 gives 0.5f.
        holder.setBackgroundColor(ColourUtils.manipulateColor(defaultColor, PreferenceManager.getDefaultSharedPreferences(activity).getInt("daycolourstrength", 100) / 100f));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binder comes from onCreateView, and a retained instance rebinds there after every view
        // rebuild.
        binder.unbind();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Snoozes the alarm, or dismisses it when the dialog is only a preview.
     **/
    @OnClick(R.id.snoozeButton)
    public void snooze() {
        // A preview never schedules a snooze; it only closes through dismissActivity.
        if (isPreview) {
            if (dismissActivity != null) {
                dismissActivity.dismissAlarm();
            }
        } else {
            // snoozeActivity must be set whenever isPreview is false, since it is read without a
            // null check.
            AlertActivity activity = snoozeActivity;
            activity.alarmService.launchSnoozeService(activity.alarm);
            Single<Object> done = Single.fromCallable(() -> {
                activity.alarmService.onAlarmComplete(activity.alarm);
                return 0;
            });
			done.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
            activity.finishAndShowClock();
        }
    }

}
