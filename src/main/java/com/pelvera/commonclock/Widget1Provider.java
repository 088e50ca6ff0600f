package com.pelvera.commonclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Draws the clock widget and keeps a repeating alarm that broadcasts MY_WIDGET_UPDATE to redraw
 * it.
 */
public class Widget1Provider extends AppWidgetProvider {
 	
 	static DateFormat df = new SimpleDateFormat("hh:mm:ss");
 	public static String MY_WIDGET_UPDATE = "com.pelvera.commonclock.WIDGETUPDATE";
	AlarmManager myAlarmManager;
    PendingIntent myPendingIntent;
    /**
     * Static state shared with the static helpers. onUpdate sets mContext, updateAppWidget sets
     * m_sharedPreferences, and buildUpdate needs both, so it works only when called from
     * updateAppWidget.
     */
    static Context mContext;
    static SharedPreferences m_sharedPreferences;
    static SimpleDateFormat sdf;
    
 	@Override
	public void onReceive(Context context, Intent intent) {
			// Invoke super's onReceive method. This will trigger a call
			// to onUpdate, where the actual updating logic happens.
			super.onReceive(context, intent);
	
			// Handle our custom intent here
			myAlarmManager = (AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
       	    // Every broadcast except our own update and the disabled broadcast reschedules the alarm,
       	    // including the standard widget broadcasts that super has already handled.
       	    if(MY_WIDGET_UPDATE.equals(intent.getAction())) {
           	    // Do something when the custom intent is received (i.e. the AlarmManager went off)
       	    	Log.w("Digital Clock Widget", "Update Widget");	
       	    	
	       	    //change widget
	   			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	            // Fetches the ids of every instance of this widget, so all of them are redrawn on
	            // each tick.
	            ComponentName thisAppWidget = new ComponentName(context.getPackageName(), Widget1Provider.class.getName());
	            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
	            onUpdate(context, appWidgetManager, appWidgetIds);
           } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
	             // The last widget was removed, so stop the repeating alarm
	             myAlarmManager.cancel(PendingIntent.getBroadcast(context, 2711838, new Intent(MY_WIDGET_UPDATE), 0));
           } else {
	             // Create my custom intent
	             Intent intent2 = new Intent(MY_WIDGET_UPDATE);
	             // Use the AlarmManager to send this intent every 20 seconds
	         	 Log.w("Digital Clock Widget","Prepare alarm service to trigger widget");
	             // Cancelling before setting keeps a single alarm for request code 2711838. The
	             // period of 20000 ms is 20 seconds, and inexact repeating lets the system shift
	             // or batch it.
	             myPendingIntent = PendingIntent.getBroadcast(context, 2711838, intent2, 0);
	         	 myAlarmManager.cancel(myPendingIntent);
	             myAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, SystemClock.elapsedRealtime(), 20000, myPendingIntent);
           }
	}
 
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
			// Here you can respond when the user removes a widget
		    super.onDeleted(context, appWidgetIds);
	
			// Called through UI thread, keep short!
		    Log.w("Digital Clock Widget", "On Deleted");
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
	    // Update each of the widgets
	    super.onUpdate(context, appWidgetManager, appWidgetIds);

	    // This must be set before updateAppWidget, which reads it first.
	    mContext = context;
	    
	    // Get all ids
	    final int N = appWidgetIds.length;
	    
	    // Perform this loop procedure for each App Widget that belongs to this provider
	    for (int i=0; i<N; i++) {
	    	   int appWidgetId = appWidgetIds[i];
	    
	    	   updateAppWidget(appWidgetManager, appWidgetId);
	    }
	}
	
	 /**
	  * Renders the time into a 200x84 bitmap so a font from assets can be shown through
	  * RemoteViews. Text of size 75 is centred at x 95 with its baseline at y 68. Non-pro users
	  * see "UNLOCK" instead of the time.
	  */
	 public static Bitmap buildUpdate(String time) {
		 // The stored value, default "four.ttf", must name a file in the assets folder.
		 Typeface font = Typeface.createFromAsset(mContext.getAssets(), m_sharedPreferences.getString(mContext.getString(R.string.prefkey_widgetTimeFont), "four.ttf"));
		    Bitmap myBitmap = Bitmap.createBitmap(200, 84, Bitmap.Config.ARGB_4444);
		    Canvas myCanvas = new Canvas(myBitmap);
		    Paint paint = new Paint();
		    paint.setAntiAlias(true);
		    paint.setSubpixelText(true);
		    paint.setTypeface(font);
		    paint.setStyle(Paint.Style.FILL);
		    paint.setColor(m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetTimeColour), mContext.getResources().getColor(R.color.DisplayDefault)));
		    paint.setTextSize(75);
		    paint.setTextAlign(Paint.Align.CENTER);
		    if(m_sharedPreferences.getBoolean(mContext.getString(R.string.prefkey_isPro), mContext.getResources().getBoolean(R.bool.isProDefault))){
		    	myCanvas.drawText(time, 95, 68, paint);
		    }else{
		    	myCanvas.drawText("UNLOCK", 95, 68, paint);	    	
		    }
		    return myBitmap;
	}
	 
	 public static void updateAppWidget(AppWidgetManager appWidgetManager, int appWidgetId) {

		 	m_sharedPreferences =  PreferenceManager.getDefaultSharedPreferences (mContext);
		 	// hh:mm has no am/pm marker, so 13:05 shows as 01:05 in 12-hour mode.
		 	if(m_sharedPreferences.getBoolean(mContext.getString(R.string.prefkey_display24hour), mContext.getResources().getBoolean(R.bool.display24hourDefault))){
		 		sdf = new SimpleDateFormat("HH:mm");
		 	}else{
		 		sdf = new SimpleDateFormat("hh:mm");
		 	}
		 	
		    RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.widget1);
		    
		    Intent intent = new Intent(mContext, Preferences.class);
		        
		    // Both PendingIntents use request code 2711839, but their intents target different
		    // activities, so they stay distinct.
		    PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 2711839, intent, 0);
		    views.setOnClickPendingIntent(R.id.widget1time, pendingIntent);
		    
		   Intent intent1 = new Intent(mContext, AlarmPreferences.class);
		        
		   PendingIntent pendingIntent1 = PendingIntent.getActivity(mContext, 2711839, intent1, 0);
		   views.setOnClickPendingIntent(R.id.widgetbell, pendingIntent1);
			
			// The bell icon shows only when AlarmService.getNext returns an alarm.
			Alarm temp = AlarmService.getNext();
			if(temp!=null){	
				views.setImageViewResource(R.id.widgetbell, R.drawable.widget_bell);
			}else{
				views.setImageViewResource(R.id.widgetbell, R.drawable.widget_nobell);
			}
			
			
		    Time t = new Time();
		    t.setToNow();
		    
		    // sdf is overwritten below with the day, date and month patterns. It is rebuilt at the
		    // top of each call, so those patterns never carry into the next update.
		    String time = sdf.format(t.toMillis(true));
		    views.setImageViewBitmap(R.id.widget1time, buildUpdate(time)); 

			//oh and update the day and date while we are at it
			sdf = new SimpleDateFormat("EEE");
		    time = sdf.format(t.toMillis(true));
		    views.setTextViewText(R.id.widgetday, time);
		    views.setTextColor(R.id.widgetday, m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetDateColour), mContext.getResources().getColor(R.color.DisplayDefault)));
		    
			sdf = new SimpleDateFormat("dd");
		    time = sdf.format(t.toMillis(true));
		    views.setTextViewText(R.id.widgetdate, time);
		    views.setTextColor(R.id.widgetdate, m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetDateColour), mContext.getResources().getColor(R.color.DisplayDefault)));

			sdf = new SimpleDateFormat("MMM");
		    time = sdf.format(t.toMillis(true));
		    views.setTextViewText(R.id.widgetmonth, time);
		    views.setTextColor(R.id.widgetmonth, m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetDateColour), mContext.getResources().getColor(R.color.DisplayDefault)));
			
			// Push update for this widget to the home screen
		    appWidgetManager.updateAppWidget(appWidgetId, views);
	 }
}
