/*
 * Stores alarm settings as rows of an SQLite table, with one column per AlarmItem property, and
 * converts between those rows and AlarmItem objects. The nested open helper builds the table from
 * the KEY_ constants. On a version upgrade it drops the table and builds it again. Callers
 * construct the adapter, then call open() to get the handle that every query and write method
 * uses, then call close() when done. Booleans go in through ContentValues and come back as
 * integers compared against zero.
 */
package com.pelvera.commonclock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Wraps the "alarms" table of pelveraClock.db. Call open() before any other method, since db is
 * only assigned there.
 */
public class AlarmDBAdapter
{
	/**
	 * Column names are shared by the schema, the query projection, the ContentValues keys and
	 * AlarmHelper's cursor reads. A renamed key only reaches an existing install after
	 * DATABASE_VERSION changes, because onCreate runs only for a database that has no schema yet.
	 */
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "alarmName";
	public static final String KEY_ACTIVE = "alarmActive";
	public static final String KEY_HOURS = "alarmHours";
	public static final String KEY_MINS = "alarmMins";
	public static final String KEY_MON = "alarmMon";
	public static final String KEY_TUE = "alarmTue";
	public static final String KEY_WED = "alarmWed";
	public static final String KEY_THU = "alarmThu";
	public static final String KEY_FRI = "alarmFri";
	public static final String KEY_SAT = "alarmSat";
	public static final String KEY_SUN = "alarmSun";
	public static final String KEY_MUSICPATH = "alarmMusicPath";
	public static final String KEY_SNOOZETIME = "alarmSnoozeTime";
	public static final String KEY_RISINGVOLUME = "alarmRisingVolume";
	public static final String KEY_SNOOZE = "alarmSnooze";
	public static final String KEY_VIBRATE = "alarmVibrate";
	public static final String KEY_FLASHLIGHTS = "alarmFlashLights";
	public static final String KEY_VOLUME = "alarmVolume";
	public static final String KEY_ISSNOOZED = "alarmIsSnoozed";
	public static final String KEY_PREALARMMINS = "alarmPreAlarmMins";
	public static final String KEY_PRESETID = "alarmPresetId";

	
	String alarmName;
	Boolean alarmActive;
	int alarmHours;
	int alarmMins;
	Boolean alarmMon;
	Boolean alarmTue;
	Boolean alarmWed;
	Boolean alarmThu;
	Boolean alarmFri;
	Boolean alarmSat;
	Boolean alarmSun;
	String alarmMusicPath;
	int alarmSnoozeTime;
	Boolean alarmRisingVolume;
	Boolean alarmSnooze;
	Boolean alarmVibrate;
	Boolean alarmFlashLights;
	int alarmID;
	int alarmVolume;
	Boolean alarmIsSnoozed;
	int alarmPreAlarmMins;
	int alarmPresetId;
	
	String alarmTime;
	
	/**
	 * Every query here uses this projection of all twenty-two columns, so each cursor exposes
	 * every field that getAlarmItem and AlarmHelper read.
	 */
	String[] columnStringArray = new String[] {KEY_ID,KEY_NAME,KEY_ACTIVE,KEY_HOURS,KEY_MINS,KEY_MON,KEY_TUE,KEY_WED,KEY_THU,KEY_FRI,KEY_SAT,KEY_SUN,KEY_MUSICPATH,KEY_SNOOZETIME,KEY_RISINGVOLUME,KEY_SNOOZE,KEY_VIBRATE,KEY_FLASHLIGHTS,KEY_VOLUME,KEY_ISSNOOZED,KEY_PREALARMMINS,KEY_PRESETID};
	
	private static final String DATABASE_NAME = "pelveraClock.db";
	private static final String DATABASE_TABLE = "alarms";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which drops the
	 * table along with every stored alarm.
	 */
	private static final int DATABASE_VERSION = 5;
	private final Context context;
	private alarmDBOpenHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * This only builds the open helper. No database file is opened or created until open() asks
	 * the helper for a handle.
	 */
	public AlarmDBAdapter(Context _context)
	{
		this.context = _context;
		Log.w("DBAdapter", "Created new DB Adapter");
		dbHelper = new alarmDBOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void close() 
	{
		db.close();
	}

	
	/**
	 * Prefers a writable handle and falls back to a readable one if that attempt throws
	 * SQLiteException. db may therefore be read-only after this returns, and an exception from the
	 * second call reaches the caller.
	 */
	public void open() throws SQLiteException {
		try {
			db = dbHelper.getWritableDatabase();	
		}
		catch (SQLiteException ex) {
			db = dbHelper.getReadableDatabase();
		}
	}
	
	/**
	 * Copies every field except the id, so SQLite's autoincrement assigns _id. Returns the new row
	 * id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insertAlarm(AlarmItem _alarm) 
	{
		ContentValues newAlarmValues = new ContentValues();
		newAlarmValues.put(KEY_NAME, _alarm.getAlarmName());
		newAlarmValues.put(KEY_ACTIVE, _alarm.getAlarmActive());
		newAlarmValues.put(KEY_HOURS, _alarm.getAlarmHours());
		newAlarmValues.put(KEY_MINS, _alarm.getAlarmMins());
		newAlarmValues.put(KEY_MON, _alarm.getAlarmMon());
		newAlarmValues.put(KEY_TUE, _alarm.getAlarmTue());
		newAlarmValues.put(KEY_WED, _alarm.getAlarmWed());
		newAlarmValues.put(KEY_THU, _alarm.getAlarmThu());
		newAlarmValues.put(KEY_FRI, _alarm.getAlarmFri());
		newAlarmValues.put(KEY_SAT, _alarm.getAlarmSat());
		newAlarmValues.put(KEY_SUN, _alarm.getAlarmSun());
		newAlarmValues.put(KEY_MUSICPATH, _alarm.getAlarmMusicPath());
		newAlarmValues.put(KEY_SNOOZETIME, _alarm.getAlarmSnoozeTime());
		newAlarmValues.put(KEY_RISINGVOLUME, _alarm.getAlarmRisingVolume());
		newAlarmValues.put(KEY_SNOOZE, _alarm.getAlarmSnooze());
		newAlarmValues.put(KEY_VIBRATE, _alarm.getAlarmVibrate());
		newAlarmValues.put(KEY_FLASHLIGHTS, _alarm.getAlarmFlashLights());
		newAlarmValues.put(KEY_VOLUME, _alarm.getAlarmVolume());
		newAlarmValues.put(KEY_ISSNOOZED, _alarm.getAlarmIsSnoozed());
		newAlarmValues.put(KEY_PREALARMMINS, _alarm.getAlarmPreAlarmMins());
		newAlarmValues.put(KEY_PRESETID, _alarm.getAlarmPresetId());
		
		return db.insert(DATABASE_TABLE, null, newAlarmValues);
	}
	
	/**
	 * Deletes by id and returns true when at least one row matched, so an unknown id gives false.
	 */
	public boolean removeAlarm(long _rowIndex) 
	{
		return db.delete(DATABASE_TABLE, KEY_ID + "=" + _rowIndex, null) > 0;
	}
	
	/**
	 * Rewrites every column of the row whose _id equals _rowIndex, which is passed as a bound
	 * selection argument. _id is also written from the item, so the row takes the item's id when
	 * the two differ. Returns true when a row was updated.
	 */
	public boolean updateAlarm(long _rowIndex, AlarmItem _alarm) 
	{
		ContentValues newAlarmValues = new ContentValues();
		newAlarmValues.put(KEY_ID, _alarm.getAlarmID());
		newAlarmValues.put(KEY_NAME, _alarm.getAlarmName());
		newAlarmValues.put(KEY_ACTIVE, _alarm.getAlarmActive());
		newAlarmValues.put(KEY_HOURS, _alarm.getAlarmHours());
		newAlarmValues.put(KEY_MINS, _alarm.getAlarmMins());
		newAlarmValues.put(KEY_MON, _alarm.getAlarmMon());
		newAlarmValues.put(KEY_TUE, _alarm.getAlarmTue());
		newAlarmValues.put(KEY_WED, _alarm.getAlarmWed());
		newAlarmValues.put(KEY_THU, _alarm.getAlarmThu());
		newAlarmValues.put(KEY_FRI, _alarm.getAlarmFri());
		newAlarmValues.put(KEY_SAT, _alarm.getAlarmSat());
		newAlarmValues.put(KEY_SUN, _alarm.getAlarmSun());
		newAlarmValues.put(KEY_MUSICPATH, _alarm.getAlarmMusicPath());
		newAlarmValues.put(KEY_SNOOZETIME, _alarm.getAlarmSnoozeTime());
		newAlarmValues.put(KEY_RISINGVOLUME, _alarm.getAlarmRisingVolume());
		newAlarmValues.put(KEY_SNOOZE, _alarm.getAlarmSnooze());
		newAlarmValues.put(KEY_VIBRATE, _alarm.getAlarmVibrate());
		newAlarmValues.put(KEY_FLASHLIGHTS, _alarm.getAlarmFlashLights());
		newAlarmValues.put(KEY_VOLUME, _alarm.getAlarmVolume());
		newAlarmValues.put(KEY_ISSNOOZED, _alarm.getAlarmIsSnoozed());
		newAlarmValues.put(KEY_PREALARMMINS, _alarm.getAlarmPreAlarmMins());
		newAlarmValues.put(KEY_PRESETID, _alarm.getAlarmPresetId());
		return db.update(DATABASE_TABLE, newAlarmValues, KEY_ID + "=?", new String[] {String.valueOf(_rowIndex)})  > 0;
	}
	
	public Cursor getAllAlarmItemsCursor() 
	{
		// Returns every alarm with the highest _id first, so the most recently inserted rows come
		// first. The caller owns the cursor and must close it.
		return db.query(DATABASE_TABLE, columnStringArray, null, null, null, null, KEY_ID + " DESC");

	}
	/**
	 * Looks up one row by id and leaves the cursor on that row when it exists. With no match it
	 * only logs and still returns the empty cursor, so callers must check getCount() and close it
	 * themselves.
	 */
	public Cursor setCursorToAlarmItem(long _rowIndex) 
	{
		Cursor CursorResult = db.query(true, DATABASE_TABLE, columnStringArray, KEY_ID + "=" + _rowIndex, null, null, null, null, null);
		if ((CursorResult.getCount() == 0) || !CursorResult.moveToFirst()) 
		{
			Log.w("LED Clock","No alarm found");
		}
		return CursorResult;
	}

	
	/**
	 * Builds an AlarmItem from the row with this id and closes the cursor before returning.
	 * Returns null when no row matches.
	 */
	public AlarmItem getAlarmItem(long _rowIndex) 
	{
		Cursor CursorResult = db.query(true, DATABASE_TABLE, columnStringArray, KEY_ID + "=" + _rowIndex, null, null, null, null, null);
		AlarmItem AlarmItem = null;
		if ((CursorResult.getCount() == 0) || !CursorResult.moveToFirst()) 
		{
			Log.w("LED Clock","No alarm found");
		}
		else {
			
			int id = CursorResult.getShort(CursorResult.getColumnIndex(KEY_ID));
			String name = CursorResult.getString(CursorResult.getColumnIndex(KEY_NAME));
			Boolean alarmActive = CursorResult.getInt(CursorResult.getColumnIndex(KEY_ACTIVE))!=0;
			int hours = CursorResult.getInt(CursorResult.getColumnIndex(KEY_HOURS));
			int mins = CursorResult.getInt(CursorResult.getColumnIndex(KEY_MINS));
			Boolean mon = CursorResult.getInt(CursorResult.getColumnIndex(KEY_MON))!=0;
			Boolean tue = CursorResult.getInt(CursorResult.getColumnIndex(KEY_TUE))!=0;
			Boolean wed = CursorResult.getInt(CursorResult.getColumnIndex(KEY_WED))!=0;
			Boolean thu = CursorResult.getInt(CursorResult.getColumnIndex(KEY_THU))!=0;
			Boolean fri = CursorResult.getInt(CursorResult.getColumnIndex(KEY_FRI))!=0;
			Boolean sat = CursorResult.getInt(CursorResult.getColumnIndex(KEY_SAT))!=0;
			Boolean sun = CursorResult.getInt(CursorResult.getColumnIndex(KEY_SUN))!=0;
			String musicPath = CursorResult.getString(CursorResult.getColumnIndex(KEY_MUSICPATH));
			int snoozeTime = CursorResult.getInt(CursorResult.getColumnIndex(KEY_SNOOZETIME));
			int alarmVolume = CursorResult.getInt(CursorResult.getColumnIndex(KEY_VOLUME));
			Boolean risingVolume =  CursorResult.getInt(CursorResult.getColumnIndex(KEY_RISINGVOLUME))!=0;
			Boolean snooze =  CursorResult.getInt(CursorResult.getColumnIndex(KEY_SNOOZE))!=0;
			Boolean vibrate =  CursorResult.getInt(CursorResult.getColumnIndex(KEY_VIBRATE))!=0;
			Boolean flashLights =  CursorResult.getInt(CursorResult.getColumnIndex(KEY_FLASHLIGHTS))!=0;
			Boolean isSnoozed =  CursorResult.getInt(CursorResult.getColumnIndex(KEY_ISSNOOZED))!=0;
			int preAlarmMins =  CursorResult.getInt(CursorResult.getColumnIndex(KEY_PREALARMMINS));
			int presetid =  CursorResult.getInt(CursorResult.getColumnIndex(KEY_PRESETID));
			
			// Arguments are positional. Here id and alarmVolume come after flashLights, unlike the
			// column order, so this list must follow the AlarmItem constructor's parameter order.
			AlarmItem = new AlarmItem(name,alarmActive, hours, mins, mon,tue,wed,thu,fri,sat,sun,musicPath,snoozeTime,risingVolume,snooze,vibrate,flashLights,id,alarmVolume,isSnoozed,preAlarmMins,presetid);
	
		}
		CursorResult.close();
		return AlarmItem;
	}

	private static class alarmDBOpenHelper extends SQLiteOpenHelper 
	{
		public alarmDBOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			Log.w("DBAdapter", "Created new DB Open Helper");
		}

		/**
		 * Only the name column is declared NOT NULL, so inserting an item with a null name fails.
		 * Every flag and number column is a plain int.
		 */
		private static final String DATABASE_CREATE = "create table " +  DATABASE_TABLE+" (" + KEY_ID + " integer primary key autoincrement, "	+ KEY_NAME + " text not null, " + KEY_ACTIVE + " int," + KEY_HOURS + " int," + KEY_MINS + " int," + KEY_MON + " int," + KEY_TUE + " int," + KEY_WED + " int," + KEY_THU + " int," + KEY_FRI + " int," + KEY_SAT + " int," + KEY_SUN + " int," + KEY_MUSICPATH + " text," + KEY_SNOOZETIME + " int," + KEY_RISINGVOLUME + " int," + KEY_SNOOZE + " int," + KEY_VIBRATE + " int," + KEY_FLASHLIGHTS + " int," + KEY_VOLUME + " int,"+ KEY_ISSNOOZED + " int,"+ KEY_PREALARMMINS + " int,"+ KEY_PRESETID + " int);";
		
		/**
		 * Runs only when the database has no schema yet.
		 */
		@Override
		public void onCreate(SQLiteDatabase _db) 
		{
			Log.w("DBAdapter", "Creating a new database");
			_db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) 
		{
			
			// Any upgrade discards the data instead of migrating it. The table is dropped and
			// rebuilt through onCreate with the current schema, so going from version 4 to 5
			// leaves an empty alarms table.
			Log.w("DBAdapter", "Upgrading from version " + _oldVersion + " to " + _newVersion + ", which will destroy all old data");
	        _db.execSQL("DROP TABLE IF EXISTS " +  DATABASE_TABLE);
	     
	        onCreate(_db);
		}
	}	
}
