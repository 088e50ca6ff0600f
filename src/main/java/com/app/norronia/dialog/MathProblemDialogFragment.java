package com.app.norronia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.norronia.MathProblemGenerator;

import countdown.ProblemCountdown;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.AlertActivity;
import com.app.norronia.model.MathProblem;
import com.app.norronia.utils.ColourUtils;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import helpers.AlertHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Random;

/**
 * Dialog shown while an alarm rings when a math problem has to be solved to dismiss it.
 * <ul>
 * <li>{@link MathProblemDialogFragment#countdownTextView} and {@link MathProblemDialogFragment#progressBar} show the countdown</li>
 * <li>{@link MathProblemDialogFragment#mathProblemTextView} shows the math problem as text</li>
 * <li>{@link Button} {@link MathProblemDialogFragment#answer1}, {@link MathProblemDialogFragment#answer2},
 * {@link MathProblemDialogFragment#answer3} hold the possible answers to choose from</li>
 * </ul>
 **/

public class MathProblemDialogFragment extends AppCompatDialogFragment implements AlertHelper {

    @BindView(R.id.mathProblemTextView)
    TextView mathProblemTextView;

    @BindView(R.id.countdownTextView)
    TextView countdownTextView;

    @BindView(R.id.answer1)
    Button answer1;

    @BindView(R.id.answer2)
    Button answer2;

    @BindView(R.id.answer3)
    Button answer3;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.holder)
    RelativeLayout holder;

    /**
     * Picks the position of the correct answer among the buttons
     *
     * @see MathProblemDialogFragment#showProblem()
     **/
    public Random answerRandom;

    /**
     * Generates the values of the wrong answers
     *
     * @see MathProblemDialogFragment#showProblem()
     */
    public Random optionRandom;

    /**
     * Position (1 to 3) of the button holding the correct answer among {@link Button} {@link MathProblemDialogFragment#answer1},
     * {@link MathProblemDialogFragment#answer2}, {@link MathProblemDialogFragment#answer3}.
     *
     * @see MathProblemDialogFragment#showProblem()
     */
    public int correctAnswerIndex;

    /**
     * Raw list of MathProblem, so showProblem casts each entry.
     */
    public ArrayList problems;
    /**
     * The {@link #problems} contain the generated {@link MathProblem}s, {@link #currentProblem} is the one
     * displayed in question.
     **/
    public MathProblem currentProblem;
    /**
     * Index of {@link #currentProblem} in {@link #problems}
     */
    public int problemIndex;
    /**
     * Runs the puzzle timeout; its callbacks are removed once every problem is solved and when the
     * fragment is destroyed.
     */
    public Handler handler;

    /**
     * ButterKnife binding of the views and the answer click handlers
     */
    public Unbinder binder;
    public Observable<Long> pendingRequest;
    public ProblemCountdown countdownTimer;
    public Disposable disposable;

    /**
     * Activity that dismisses the alarm
     **/
    public AlertActivity dismissActivity;
    /**
     * Activity that plays the alarm
     **/
    public AlertActivity alarmActivity;

    /**
     * This is the entire dialog layout of {@link MathProblemDialogFragment}
     **/
    public View rootView;


    @OnClick(R.id.answer1)
    public void answer1Clicked() {
        // A wrong button passes answer + 1, which never equals answer, so checkAnswer replaces the
        // problem.
        if (correctAnswerIndex == 1) {
            checkAnswer(currentProblem.answer);
        } else {
            checkAnswer(currentProblem.answer + 1);
        }
    }

    @OnClick(R.id.answer2)
    public void answer2Clicked() {
        // Same rule as answer1Clicked.
        if (correctAnswerIndex == 2) {
            checkAnswer(currentProblem.answer);
        } else {
            checkAnswer(currentProblem.answer + 1);
        }
    }

    @OnClick(R.id.answer3)
    public void answer3Clicked() {
        // Same rule as answer1Clicked.
        if (correctAnswerIndex == 3) {
            checkAnswer(currentProblem.answer);
        } else {
            checkAnswer(currentProblem.answer + 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        answerRandom = new Random();
        optionRandom = new Random();
        // Keeps this instance and its activities across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With the key and cancel listeners, this stops the dialog from closing before the
        // problems are solved or the timeout fires.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new MathProblemCancelListener());
        dialog.setOnKeyListener(new MathProblemKeyListener());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.math_problem_dialog, container, false);
        binder = ButterKnife.bind(this, rootView);

        Activity activity = getActivity();
        final int colorResNum = PreferenceManager.getDefaultSharedPreferences(activity).getInt("daycolour", R.color.default_colour);
        int theColor;
        if (colorResNum == R.color.color16) {
            theColor = ContextCompat.getColor(getActivity(), R.color.default_colour);
        } else {
			theColor = ContextCompat.getColor(getActivity(), PreferenceManager.getDefaultSharedPreferences(activity).getInt("daycolour", R.color.default_colour));
        }


//        Calculate chosen alpha value and use it for the background color
        int defaultAlpha = 100;
        int alpha = PreferenceManager.getDefaultSharedPreferences(activity).getInt("daycolourstrength", defaultAlpha);
		int colorWithAlpha = ColourUtils.manipulateColor(theColor, alpha / 100f);
        holder.setBackgroundColor(colorWithAlpha);


        Bundle args = getArguments();
        // Arguments must be set, since getArguments() is read without a null check.
        int problemCount = args.getInt("problemCount");
        int difficulty = args.getInt("difficulty");
        int level = MathProblemGenerator.getDifficulty(difficulty);

        MathProblemGenerator generator = new MathProblemGenerator();
        problems = new ArrayList<>();
        // Adds problemCount + 1 problems: 2 gives three, and 0 gives one. problemCount must be at
        // least 0, or get(0) in showProblem throws.
        while (problemCount >= 0) {
            problems.add(generator.getMathProblem(level));
            problemCount--;
        }

//        the problems index start from 0
        problemIndex = 0;
        showProblem();



		Observable<Long> event = Observable.create(emitter -> {
			countdownTimer = new ProblemCountdown(this, emitter);
			countdownTimer.start();
		});
        pendingRequest = event;
        pendingRequest.subscribeOn(Schedulers.io());
        pendingRequest.observeOn(AndroidSchedulers.mainThread());
        // The bar starts full at 15.
        progressBar.setMax(15);
        progressBar.setProgress(progressBar.getMax());
        handler = new Handler();

        // A single 10-second window covers the whole set. Solving one problem does not restart it;
        // only solving all of them or onDestroy removes it. If alarmActivity is still unset when
        // it fires, nothing is shown.
        handler.postDelayed(() -> {
            if (alarmActivity != null) {
				AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.dismissActivity = dismissActivity;
                // This fragment keeps no separate snooze activity, so dismissActivity fills both
                // roles.
                alertDialogFragment.snoozeActivity = dismissActivity;
                alertDialogFragment.show(alarmActivity.getSupportFragmentManager(), "puzzletimeout");
            }
        }, 10 * 1000);


        // Any earlier countdown is cancelled before subscribing. A new one is created only inside
        // the emitter lambda.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
        countdownTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        pendingRequest.subscribe(new MathProblemObserver(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending timeout from showing a dialog after this fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released here but the instance is retained, so the next onCreateView rebinds
        // and regenerates the problems from index 0.
        binder.unbind();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }


    /**
     * Puts the correct answer of the current problem on a random button and random wrong answers
     * on the other two buttons
     */
    public void showProblem() {
        // problemIndex must be below problems.size().
        currentProblem = (MathProblem) problems.get(problemIndex);

        int correctAnswerNum = 3;
        // nextInt(3) + 1 gives 1, 2 or 3, and the default branch covers 3.
        correctAnswerIndex = answerRandom.nextInt(correctAnswerNum) + 1;
        switch (correctAnswerIndex) {
            case 1:
                answer1.setText(String.valueOf(currentProblem.answer));
                // Wrong values lie in 0 to answer + 9 and are never the answer, e.g. answer 7 gives
                // 0 to 16 without 7. nextInt throws unless answer + 10 is positive, so answers must
                // be at least -9.
                answer2.setText(String.valueOf(wrongOption()));
                answer3.setText(String.valueOf(wrongOption()));
                break;
            case 2:
                answer2.setText(String.valueOf(currentProblem.answer));
                answer1.setText(String.valueOf(wrongOption()));
                answer3.setText(String.valueOf(wrongOption()));
                break;
            default:
                answer3.setText(String.valueOf(currentProblem.answer));
                answer1.setText(String.valueOf(wrongOption()));
                answer2.setText(String.valueOf(wrongOption()));
                break;
        }
        mathProblemTextView.setText(currentProblem.equation);
    }

    private int wrongOption() {
        int value;
        do {
            value = optionRandom.nextInt(currentProblem.answer + 10);
        } while (value == currentProblem.answer);
        return value;
    }


    /**
     * Checks answer.
     *
     * @param answer the answer
     */
    public void checkAnswer(int answer) {
        if (answer == currentProblem.answer) {
            // With 3 problems, problemsLeft is 2. The first correct answer makes problemIndex 1,
            // and 2 > 1 shows the next problem. The second makes it 2, and 2 > 2 fails, so the
            // alarm is dismissed.
            problemIndex++;
			int problemsLeft = problems.size() - 1;
            if (problemsLeft > problemIndex) {
                // alarmActivity must be set here, since only its vibrator is null-checked.
                if (alarmActivity.vibrator != null) {
                    alarmActivity.vibrator.cancel();
                }
                AlertActivity activity = alarmActivity;
                NorroNiaApplication.log("AlertActivity: startPlayback()");
                // isPlaying and stop throw IllegalStateException in some player states; those are
                // ignored so the next problem still shows.
                try {
                    if (activity.mediaPlayer.isPlaying()) {
                        activity.mediaPlayer.stop();
                    }
                } catch (Exception ignored) {
                    // Player state errors are ignored
                }
                showProblem();

                mathProblemTextView.setText(currentProblem.equation);


                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                countdownTimer = null;
                countdownTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                pendingRequest.subscribe(new MathProblemObserver(this));
            } else {
                // Clears the timeout first, so the fallback dialog cannot appear after the alarm
                // is dismissed.
                handler.removeCallbacksAndMessages(null);
                dismissActivity.dismissAlarm();
            }
        } else {
			// A wrong answer swaps in a fresh problem of the same level at the same index, so
			// progress neither grows nor drops.
			int difficulty = MathProblemGenerator.getDifficulty(getArguments().getInt("difficulty"));
			MathProblemGenerator generator = new MathProblemGenerator();
			problems.set(problemIndex, generator.getMathProblem(difficulty));
            showProblem();
        }
    }
}
