package com.app.norronia;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public abstract class RxJavaUtils {

    /**
     * Returns an observable on the io scheduler.  observes on the android main thread.
     *
     * @param callable
     * @param <T> The type of observable
     * @return
     */
    public static <T> Observable<T> getObservable(Callable<T> callable){
        // Emits exactly one value and never calls onComplete; an exception thrown by the callable
        // is delivered to onError.
        return Observable.<T>create(e -> {
            e.onNext(callable.call());
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a single object on the io scheduler, observes on the main thread
     * @param callable
     * @param <T> The single objects class
     * @return
     */
    public static <T> Single<T> getSingle(Callable<T> callable){
        // The callable runs on the io scheduler and its result arrives on the main thread.
        return Single.fromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
