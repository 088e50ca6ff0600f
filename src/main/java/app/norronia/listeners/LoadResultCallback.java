/*
 * Waits for a single result, and on either success or failure calls the static
 * AlarmHandler.release(), but only if a non-null holder was passed in.
 */
package app.norronia.listeners;

import com.app.norronia.NorroNiaApplication;

import alarm.AlarmHandler;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class LoadResultCallback implements SingleObserver<Object> {

	public final AlarmHandler holder;
	
	public LoadResultCallback(AlarmHandler holder) {
		this.holder = holder;
	}

	@Override
	public void onError(Throwable e)
	{
        // The failure's message is logged before release. getMessage() can be null and is passed
        // on unchanged.
        NorroNiaApplication.log(e.getMessage());
        
        if (holder != null)
            AlarmHandler.release();
	}

    /**
     * Nothing to do on subscription.
     * @param disposable
     */
	@Override
	public void onSubscribe(Disposable disposable) 
	{
		
	}

	/**
	 * A successful value is ignored, and only the release happens.
	 */
	@Override
	public void onSuccess(Object obj) {
        if (holder != null)
              AlarmHandler.release();
	}

}
