/*
 * Raises an audio stream's volume from near zero up to a given maximum over one minute. The
 * constructor prepares an Observable whose subscription builds a CountDownTimer that emits a
 * target volume every 3 seconds. start subscribes, which creates the timer, and then starts it.
 * Each emitted value is written to the stream until completion calls stop.
 */
package com.app.norronia;

import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VolumeFader {

    private static final String TAG = "VolumeFader";
    private AudioManager audioManager;
    private Disposable disposable;
    private Observable<Integer> observable;
    private CountDownTimer timer;
    private int maxStreamVolume, streamSelection;

    public VolumeFader(Context context, int maxStreamVolume, int streamSelection) {

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        this.maxStreamVolume = maxStreamVolume;
        this.streamSelection = streamSelection;

        // The timer is only created when something subscribes, so timer stays null until start
        // triggers this lambda.
        observable = Observable.create(emitter -> timer = new CountDownTimer(60000, 3000) {
            int volume;

            @Override
            public void onTick(long l) {
                // l is the time left in milliseconds, so the fraction of the minute already
                // elapsed scales the maximum: with a maximum of 15 and 45000 ms left, 15 * 0.25 =
                // 3.75, which rounds to 4.
                volume = Math.round(maxStreamVolume * (1 - l / 60000f));
                emitter.onNext(volume);
            }

            @Override
            public void onFinish() {
                emitter.onComplete();
            }
        });

        observable.subscribeOn(Schedulers.io());
        observable.observeOn(AndroidSchedulers.mainThread());

    }

    public void start() {

        observable.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Integer integer) {
                increaseVolume(integer);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            }

            @Override
            public void onComplete() {
                stop();
            }
        });
        // The subscribe call above has already run the create lambda on this thread, so the timer
        // exists by this point.
        if (timer != null)
            timer.start();
    }

    private void increaseVolume(int volume){

         // Passing 0 as the flags sets the volume without showing any UI or playing a sound.
         audioManager.setStreamVolume(streamSelection, volume,0);
    }

    public void stop(){
        if(disposable != null)
            disposable.dispose();

        if(timer != null)
            timer.cancel();
    }
}
