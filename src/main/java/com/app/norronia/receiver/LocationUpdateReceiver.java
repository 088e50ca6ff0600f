/*
 * Receives fused-location results delivered by intent and passes the last known position to a
 * listener. Latitude and longitude are packed into their raw 64-bit patterns as Long values, so
 * the listener must turn them back with Double.longBitsToDouble. Extraction runs on the RxJava io
 * scheduler, and the listener is called there as well, not on the thread that delivered the
 * broadcast.
 */
package com.app.norronia.receiver;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.android.gms.location.LocationResult;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LocationUpdateReceiver extends WakefulBroadcastReceiver
{
    private static final String TAG = "LocationUpdateReceiver";

    public interface LocationUpdateListener
    {
        void onLocationUpdate(Long latstr, Long longstr);
    }

    private LocationUpdateListener listener;

    public LocationUpdateReceiver(LocationUpdateListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // When the intent holds no location result, the emitter is never signalled, so neither
        // onSuccess nor onError runs and the listener hears nothing.
        Single.create(new SingleOnSubscribe<Long[]>() {
            @Override
            public void subscribe(SingleEmitter<Long[]> e) throws Exception
            {
                if (LocationResult.hasResult(intent)) {
                    LocationResult locationResult = LocationResult.extractResult(intent);
                    Location location = locationResult.getLastLocation();
                    // Raw bits keep each coordinate exact; for example, a latitude of 0.0 is sent
                    // as 0L.
                    e.onSuccess(new Long[]{Double.doubleToRawLongBits(location.getLatitude()), Double.doubleToRawLongBits(location.getLongitude())});
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<Long[]>() {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onSuccess(Long[] longs)
                    {
                        listener.onLocationUpdate(longs[0], longs[1]);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                    }
                });
    }
}
