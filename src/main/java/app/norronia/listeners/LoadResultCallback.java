package app.norronia.listeners;

import com.app.norronia.NorroNiaApplication;

import alarm.AlarmHandler;

/**
 * Both the error and success paths end in AlarmHandler.release whenever a holder was given.
 */
public final class LoadResultCallback implements bm.g_2<Object> {

	public final AlarmHandler holder;
	
	public LoadResultCallback(AlarmHandler holder) {
		this.holder = holder;
	}

	@Override
	public void onError(Throwable e)
	{
        NorroNiaApplication.log(e.getMessage());
        
        // Checks the instance for null, but releases through the static method.
        if (holder != null)
            AlarmHandler.release();
	}

    /**
     * Nothing to do on subscription.
     * @param disposable
     */
	@Override
	public void a(dm.b_2 disposable) 
	{
		
	}

	@Override
	public void onSuccess(Object obj) {
        if (holder != null)
              AlarmHandler.release();
	}

}
