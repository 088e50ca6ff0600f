/*
 * Stores alarms in one SQLite table and converts rows to and from Alarm objects. A single helper
 * and a single writable connection are created lazily by getDatabase. Every static read and write
 * method shares them, and deactivate releases them, after which the next call reopens them. Writes
 * copy Alarm fields into ContentValues and target rows either by id or with a clause that matches
 * every row. Reads run a query, copy each row's columns into a new Alarm by column name, and close
 * the cursor. The first open builds the table and seeds it with two default alarms, and a version
 * change drops and rebuilds it.
 */
package com.pelvera.ledclock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper so that the framework calls onCreate when the file has no schema yet,
 * and onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
public class Database extends SQLiteOpenHelper{
	
	static final String DATABASE_NAME = "AlarmsDB";
	/**
	 * Raising this number makes the next open of an installed copy run onUpgrade, which throws
	 * away every saved alarm and restores the two defaults.
	 */
	static final int DATABASE_VERSION = 11;
	
	/*
	 * SINGLETON DATABASE WRAPPER
	 */

	static Database instance = null;
	
	
	/**
	 * Builds the helper once from the application context. It is private, so getDatabase is the
	 * only path that runs it. Building the helper does not open the file; getWritableDatabase does
	 * that later.
	 */
	private static void init(){
		if(instance==null)
			instance = new Database(ApplicationBase.getContext());
		
	}
	
    /**
     * Cached writable connection used by every data-access method. It is null until the first
     * getDatabase call and becomes null again after deactivate.
     */
    static SQLiteDatabase database = null;
	
	/**
	 * Returns the cached connection and opens it on first use. Because getWritableDatabase is
	 * where onCreate or onUpgrade run, the first data call after install or after a version bump
	 * also builds and seeds the table.
	 */
	public static SQLiteDatabase getDatabase(){
		init();
		// The helper is non-null here because init ran first. If the helper were reset without
		// resetting the connection, the stale connection would still be returned, which is why
		// deactivate clears both.
		if(database==null)
			database = instance.getWritableDatabase();
		return database;
	}
	
	/**
	 * Closes the connection if it is still open, then drops the connection and the helper
	 * together. The next getDatabase call therefore constructs a new helper and opens the file
	 * again.
	 */
	public static void deactivate(){
		if(database!=null && database.isOpen()){
			database.close();
		}
		// Both fields are cleared even when the connection was already closed. This keeps
		// getDatabase from handing back a closed connection.
		database = null;
		instance = null;
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	// INTERNALS
	///////////////////////////////////////////////////////////////////////////////////////////
	
	public static final String ALARM_TABLE = "alarm";
    /**
     * Primary key, filled by AUTOINCREMENT. Every by-id update, delete and read below builds its
     * WHERE clause by concatenating an id to this name.
     */
    public static final String COLUMN_ALARM_ID = "_id";
    /**
     * Like every flag column here, it is stored as INTEGER. Writers put Java booleans through
     * ContentValues, and readers map only a stored 1 to true.
     */
    public static final String COLUMN_ALARM_ACTIVE = "alarm_active";
    
    public static final String COLUMN_ALARM_HOURS = "alarm_hours";
    public static final String COLUMN_ALARM_MINS = "alarm_mins";
    
    public static final String COLUMN_ALARM_DAY = "alarm_day";
    public static final String COLUMN_ALARM_MONTH = "alarm_month";
    public static final String COLUMN_ALARM_YEAR = "alarm_year";
	    
    public static final String COLUMN_ALARM_REPEAT_MON = "alarm_repeat_mon";
    public static final String COLUMN_ALARM_REPEAT_TUE = "alarm_repeat_tue";
    public static final String COLUMN_ALARM_REPEAT_WED = "alarm_repeat_wed";
    public static final String COLUMN_ALARM_REPEAT_THU = "alarm_repeat_thu";
    public static final String COLUMN_ALARM_REPEAT_FRI = "alarm_repeat_fri";
    public static final String COLUMN_ALARM_REPEAT_SAT = "alarm_repeat_sat";
    public static final String COLUMN_ALARM_REPEAT_SUN = "alarm_repeat_sun";

    /**
     * These three flags are created and seeded but are not written by create or update, and no
     * reader here copies them into an Alarm. A row added through create keeps NULL in them.
     */
    public static final String COLUMN_ALARM_REPEAT_WEEKLY = "alarm_repeat_weekly";
    public static final String COLUMN_ALARM_REPEAT_MONTHLY = "alarm_repeat_monthly";
    public static final String COLUMN_ALARM_REPEAT_YEARLY = "alarm_repeat_yearly";
    
    public static final String COLUMN_ALARM_CUSTOMTONE = "alarm_customtone";
    public static final String COLUMN_ALARM_PRESETTONE = "alarm_presettone";
    
    public static final String COLUMN_ALARM_CUSTOMTONENAME = "alarm_customtonename";
    
    public static final String COLUMN_ALARM_VIBRATE = "alarm_vibrate";
    
    public static final String COLUMN_ALARM_NAME = "alarm_name";
    
    public static final String COLUMN_ALARM_RISINGVOLUME = "alarm_risingvolume";
    public static final String COLUMN_ALARM_MAXVOLUME = "alarm_maxvolume";
    
    public static final String COLUMN_ALARM_SNOOZEDURATION = "alarm_snoozeduration";
    public static final String COLUMN_ALARM_SNOOZETIMES = "alarm_snoozetimes";
    public static final String COLUMN_ALARM_SNOOZEDTIMES = "alarm_snoozedtimes";
        
    public static final String COLUMN_ALARM_SNOOZESHAKE = "alarm_snoozeshake";
    public static final String COLUMN_ALARM_HOLDDISMISS = "alarm_holddismiss";
    
    /**
     * Projection passed to every query here. Readers look each column up by name, so this order
     * need not match the table definition or the order of the setter calls.
     */
    public static final String[] columns =
    	{
    		COLUMN_ALARM_ID,
    		COLUMN_ALARM_ACTIVE,
    		COLUMN_ALARM_HOURS,
    		COLUMN_ALARM_MINS,
    		COLUMN_ALARM_DAY,
    		COLUMN_ALARM_MONTH,
    		COLUMN_ALARM_YEAR,
    		COLUMN_ALARM_REPEAT_MON,
    		COLUMN_ALARM_REPEAT_TUE,
    		COLUMN_ALARM_REPEAT_WED,
    		COLUMN_ALARM_REPEAT_THU,
    		COLUMN_ALARM_REPEAT_FRI,
    		COLUMN_ALARM_REPEAT_SAT,
    		COLUMN_ALARM_REPEAT_SUN,
    		COLUMN_ALARM_REPEAT_WEEKLY,
    		COLUMN_ALARM_REPEAT_MONTHLY,
    		COLUMN_ALARM_REPEAT_YEARLY,
    		COLUMN_ALARM_CUSTOMTONE,
    		COLUMN_ALARM_CUSTOMTONENAME,
    		COLUMN_ALARM_PRESETTONE,
    		COLUMN_ALARM_VIBRATE,
    		COLUMN_ALARM_NAME,
    		COLUMN_ALARM_RISINGVOLUME,
    		COLUMN_ALARM_MAXVOLUME,
    		COLUMN_ALARM_SNOOZEDURATION,
    		COLUMN_ALARM_SNOOZETIMES,
    		COLUMN_ALARM_SNOOZEDTIMES,
    		COLUMN_ALARM_SNOOZESHAKE,
    		COLUMN_ALARM_HOLDDISMISS
    	};


	/////////////////////////////////////////////////////////////////////////////////
	// DATA ACCESS
	/////////////////////////////////////////////////////////////////////////////////
	
	// - - - - - - - - - - - - -
	// Creation (mutates db)
	
	public static long create(Alarm data){
		// Copies every Alarm field except the id, which SQLite assigns. The weekly, monthly and
		// yearly flags are also skipped and stay NULL in the new row.
		ContentValues values = new ContentValues();
		// ContentValues picks the stored type from the Java value, so boolean getters end up as 1
		// or 0 and ints as INTEGER.
		values.put(COLUMN_ALARM_ACTIVE, data.getAlarmActive());
		
		values.put(COLUMN_ALARM_HOURS, data.getAlarmHours());
		values.put(COLUMN_ALARM_MINS, data.getAlarmMins());
		
		values.put(COLUMN_ALARM_DAY, data.getAlarmDay());
		values.put(COLUMN_ALARM_MONTH, data.getAlarmMonth());
		values.put(COLUMN_ALARM_YEAR, data.getAlarmYear());		  
		values.put(COLUMN_ALARM_REPEAT_MON, data.getAlarmRepeatMon());
		values.put(COLUMN_ALARM_REPEAT_TUE, data.getAlarmRepeatTue());
		values.put(COLUMN_ALARM_REPEAT_WED, data.getAlarmRepeatWed());
		values.put(COLUMN_ALARM_REPEAT_THU, data.getAlarmRepeatThu());
		values.put(COLUMN_ALARM_REPEAT_FRI, data.getAlarmRepeatFri());
		values.put(COLUMN_ALARM_REPEAT_SAT, data.getAlarmRepeatSat());
		values.put(COLUMN_ALARM_REPEAT_SUN, data.getAlarmRepeatSun());
		// Both tone paths and the custom tone name may be null, because their columns allow NULL.
		values.put(COLUMN_ALARM_PRESETTONE, data.getAlarmPresetTonePath());
		values.put(COLUMN_ALARM_CUSTOMTONE, data.getAlarmCustomTonePath());
		values.put(COLUMN_ALARM_CUSTOMTONENAME, data.getAlarmCustomToneName());
		values.put(COLUMN_ALARM_VIBRATE, data.getVibrate());
		// The name column is NOT NULL, so a null name makes the insert fail.
		values.put(COLUMN_ALARM_NAME, data.getAlarmName());
		
		values.put(COLUMN_ALARM_RISINGVOLUME, data.getAlarmRisingVolume());
		values.put(COLUMN_ALARM_MAXVOLUME, data.getMaxVolume());
		
		values.put(COLUMN_ALARM_SNOOZEDURATION, data.getSnoozeDuration());
		values.put(COLUMN_ALARM_SNOOZETIMES, data.getSnoozeTimes());
		values.put(COLUMN_ALARM_SNOOZEDTIMES, data.getSnoozedTimes());
		
		values.put(COLUMN_ALARM_SNOOZESHAKE, data.getAlarmSnoozeShake());
		values.put(COLUMN_ALARM_HOLDDISMISS, data.getHoldDimiss());

		// insert returns the new row id, or -1 when the row is rejected, for example because a NOT
		// NULL column got null. Callers can keep that id on the Alarm for later update or delete
		// calls.
		return getDatabase().insert(ALARM_TABLE, null, values);
	}

	// - - - - - - - - - - - - -
	// Updating (mutates db)
	
	public static int update(Alarm data){
		// Writes the same field set as create, so the three unwritten repeat columns keep whatever
		// values they already held.
		ContentValues values = new ContentValues();
		values.put(COLUMN_ALARM_ACTIVE, data.getAlarmActive());
		
		values.put(COLUMN_ALARM_HOURS, data.getAlarmHours());
		values.put(COLUMN_ALARM_MINS, data.getAlarmMins());
		
		values.put(COLUMN_ALARM_DAY, data.getAlarmDay());
		values.put(COLUMN_ALARM_MONTH, data.getAlarmMonth());
		values.put(COLUMN_ALARM_YEAR, data.getAlarmYear());
		
		values.put(COLUMN_ALARM_REPEAT_MON, data.getAlarmRepeatMon());
		values.put(COLUMN_ALARM_REPEAT_TUE, data.getAlarmRepeatTue());
		values.put(COLUMN_ALARM_REPEAT_WED, data.getAlarmRepeatWed());
		values.put(COLUMN_ALARM_REPEAT_THU, data.getAlarmRepeatThu());
		values.put(COLUMN_ALARM_REPEAT_FRI, data.getAlarmRepeatFri());
		values.put(COLUMN_ALARM_REPEAT_SAT, data.getAlarmRepeatSat());
		values.put(COLUMN_ALARM_REPEAT_SUN, data.getAlarmRepeatSun());
		
		values.put(COLUMN_ALARM_PRESETTONE, data.getAlarmPresetTonePath());
		values.put(COLUMN_ALARM_CUSTOMTONE, data.getAlarmCustomTonePath());
		values.put(COLUMN_ALARM_CUSTOMTONENAME, data.getAlarmCustomToneName());
		
		values.put(COLUMN_ALARM_VIBRATE, data.getVibrate());
		
		values.put(COLUMN_ALARM_NAME, data.getAlarmName());
		
		values.put(COLUMN_ALARM_RISINGVOLUME, data.getAlarmRisingVolume());
		values.put(COLUMN_ALARM_MAXVOLUME, data.getMaxVolume());
		
		values.put(COLUMN_ALARM_SNOOZEDURATION, data.getSnoozeDuration());
		values.put(COLUMN_ALARM_SNOOZETIMES, data.getSnoozeTimes());
		values.put(COLUMN_ALARM_SNOOZEDTIMES, data.getSnoozedTimes());
		
		values.put(COLUMN_ALARM_SNOOZESHAKE, data.getAlarmSnoozeShake());
		values.put(COLUMN_ALARM_HOLDDISMISS, data.getHoldDimiss());

		// The id is concatenated into the clause; for example, id 12 gives _id=12. The result is
		// the number of rows changed: 1 when that row exists and 0 when no row has the id.
		return getDatabase().update(ALARM_TABLE, values, COLUMN_ALARM_ID +"=" + data.getId(), null);
	}
	
	public static int EnableAllAlarms()
	{
		ContentValues cv = new ContentValues();
		// Only the active column is touched, and every other field of each row is left as stored.
		cv.put(COLUMN_ALARM_ACTIVE, true);
		// The clause "1" is true for every row. Every alarm becomes active, and the returned count
		// equals the number of rows in the table.
		return getDatabase().update(ALARM_TABLE, cv, "1", null );
	}
	
	public static int DisableAllAlarms()
	{
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_ALARM_ACTIVE, false);
		// Same whole-table clause as EnableAllAlarms, but it clears the flag instead of setting
		// it.
		return getDatabase().update(ALARM_TABLE, cv, "1", null );
	}
	
	public static int DisableAllAlarms(long excludedid)
	{
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_ALARM_ACTIVE, false);
		// For example, excludedid 3 gives _id!=3. Every other row is deactivated, and row 3 keeps
		// its current state; it is not switched on.
		return getDatabase().update(ALARM_TABLE, cv, COLUMN_ALARM_ID + "!=" + excludedid, null );	
	}
	
	// - - - - - - - - - - - - -
	// Deletion
	
	public static int deleteEntry( Alarm data ){
		// Only the id of the passed Alarm is used, and its other fields play no part in choosing
		// the row.
		return deleteEntry(data.getId());
	}
	
	/**
	 * Returns the number of rows removed, which is 0 when no row has this id.
	 */
	public static int deleteEntry(int id){
		return getDatabase().delete(ALARM_TABLE, COLUMN_ALARM_ID +"=" + id, null);
	}
	
	/**
	 * Builds the same clause as the int overload. It lets a long value, such as one returned by
	 * create, be passed without a cast.
	 */
	public static int deleteEntry(long id){
		return getDatabase().delete(ALARM_TABLE, COLUMN_ALARM_ID +"=" + id, null);
	}
	
	public static int deleteAll() {
		// Removes every row, including the two seeded defaults. Those defaults are only inserted
		// by onCreate, so the table stays empty until a fresh install or a version change rebuilds
		// it.
		return getDatabase().delete(ALARM_TABLE, "1", null);
	}
	
	public static int deleteAll(long excludedid)
	{
		// Keeps only the row whose id equals excludedid. If no row has that id, the table ends up
		// empty.
		return getDatabase().delete(ALARM_TABLE, COLUMN_ALARM_ID + "!=" + excludedid, null );
	}
	
	// - - - - - - - - - - - - -
	// Reading
	
	public static Alarm getAlarm(int id){
		// Because _id is the primary key, at most one row matches.
		Cursor c = getDatabase().query(ALARM_TABLE, columns, COLUMN_ALARM_ID + "=" + id, null, null, null, null);
		Alarm byid=null;
		// moveToFirst is false when nothing matched, and the method then returns null, so callers
		// must check the result before using it.
		if(c.moveToFirst()){
			byid = new Alarm();
			byid.setId(c.getInt(c.getColumnIndex(COLUMN_ALARM_ID)));
			// Only a stored 1 becomes true; 0 or any other value becomes false. The same rule is
			// used for every flag column.
			byid.setAlarmActive(c.getInt(c.getColumnIndex(COLUMN_ALARM_ACTIVE))==1?true:false);
			
			byid.setAlarmHours(c.getInt(c.getColumnIndex(COLUMN_ALARM_HOURS)));
			byid.setAlarmMins(c.getInt(c.getColumnIndex(COLUMN_ALARM_MINS)));
			
			// Day, month and year are nullable columns, so getInt is given a NULL for rows such as
			// the two seeded defaults.
			byid.setAlarmDay(c.getInt(c.getColumnIndex(COLUMN_ALARM_DAY)));
			byid.setAlarmMonth(c.getInt(c.getColumnIndex(COLUMN_ALARM_MONTH)));
			byid.setAlarmYear(c.getInt(c.getColumnIndex(COLUMN_ALARM_YEAR)));
			
			byid.setAlarmRepeatMon(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_MON))==1?true:false);
			byid.setAlarmRepeatTue(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_TUE))==1?true:false);
			byid.setAlarmRepeatWed(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_WED))==1?true:false);
			byid.setAlarmRepeatThu(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_THU))==1?true:false);
			byid.setAlarmRepeatFri(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_FRI))==1?true:false);
			byid.setAlarmRepeatSat(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_SAT))==1?true:false);
			byid.setAlarmRepeatSun(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_SUN))==1?true:false);
						
			// These are nullable TEXT columns, so the setters can receive null, as they do for the
			// custom tone in both seeded rows.
			byid.setAlarmCustomTonePath(c.getString(c.getColumnIndex(COLUMN_ALARM_CUSTOMTONE)));
			byid.setAlarmCustomToneName(c.getString(c.getColumnIndex(COLUMN_ALARM_CUSTOMTONENAME)));
			byid.setAlarmPresetTonePath(c.getString(c.getColumnIndex(COLUMN_ALARM_PRESETTONE)));
			
			byid.setVibrate(c.getInt(c.getColumnIndex(COLUMN_ALARM_VIBRATE))==1?true:false);
			
			byid.setAlarmName(c.getString(c.getColumnIndex(COLUMN_ALARM_NAME)));
			// Rising volume is a flag column, while max volume, snooze duration and the two snooze
			// counters just below are plain integers.
			byid.setAlarmRisingVolume(c.getInt(c.getColumnIndex(COLUMN_ALARM_RISINGVOLUME))==1?true:false);
			byid.setMaxVolume(c.getInt(c.getColumnIndex(COLUMN_ALARM_MAXVOLUME)));
			byid.setSnoozeDuration(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZEDURATION)));
			byid.setSnoozeTimes(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZETIMES)));
			byid.setSnoozedTimes(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZEDTIMES)));
			byid.setAlarmSnoozeShake(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZESHAKE))==1?true:false);
			byid.setHoldDimiss(c.getInt(c.getColumnIndex(COLUMN_ALARM_HOLDDISMISS))==1?true:false);
			
		}
		// The cursor is closed before returning, so the Alarm is a standalone copy, and later
		// database changes do not reach it.
		c.close();
		return byid;
	}
	
	/**
	 * Same lookup and field mapping as the int overload, only taking a long id in the WHERE
	 * clause.
	 */
	public static Alarm getAlarm(long id){
		Cursor c = getDatabase().query(ALARM_TABLE, columns, COLUMN_ALARM_ID + "=" + id, null, null, null, null);
		Alarm byid=null;
		if(c.moveToFirst()){
			byid = new Alarm();
			byid.setId(c.getInt(c.getColumnIndex(COLUMN_ALARM_ID)));
			byid.setAlarmActive(c.getInt(c.getColumnIndex(COLUMN_ALARM_ACTIVE))==1?true:false);
			
			byid.setAlarmHours(c.getInt(c.getColumnIndex(COLUMN_ALARM_HOURS)));
			byid.setAlarmMins(c.getInt(c.getColumnIndex(COLUMN_ALARM_MINS)));
			
			byid.setAlarmDay(c.getInt(c.getColumnIndex(COLUMN_ALARM_DAY)));
			byid.setAlarmMonth(c.getInt(c.getColumnIndex(COLUMN_ALARM_MONTH)));
			byid.setAlarmYear(c.getInt(c.getColumnIndex(COLUMN_ALARM_YEAR)));
			
			byid.setAlarmRepeatMon(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_MON))==1?true:false);
			byid.setAlarmRepeatTue(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_TUE))==1?true:false);
			byid.setAlarmRepeatWed(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_WED))==1?true:false);
			byid.setAlarmRepeatThu(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_THU))==1?true:false);
			byid.setAlarmRepeatFri(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_FRI))==1?true:false);
			byid.setAlarmRepeatSat(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_SAT))==1?true:false);
			byid.setAlarmRepeatSun(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_SUN))==1?true:false);
						
			byid.setAlarmCustomTonePath(c.getString(c.getColumnIndex(COLUMN_ALARM_CUSTOMTONE)));
			byid.setAlarmCustomToneName(c.getString(c.getColumnIndex(COLUMN_ALARM_CUSTOMTONENAME)));
			byid.setAlarmPresetTonePath(c.getString(c.getColumnIndex(COLUMN_ALARM_PRESETTONE)));
			
			byid.setVibrate(c.getInt(c.getColumnIndex(COLUMN_ALARM_VIBRATE))==1?true:false);
			
			byid.setAlarmName(c.getString(c.getColumnIndex(COLUMN_ALARM_NAME)));
			byid.setAlarmRisingVolume(c.getInt(c.getColumnIndex(COLUMN_ALARM_RISINGVOLUME))==1?true:false);
			byid.setMaxVolume(c.getInt(c.getColumnIndex(COLUMN_ALARM_MAXVOLUME)));
			byid.setSnoozeDuration(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZEDURATION)));
			byid.setSnoozeTimes(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZETIMES)));
			byid.setSnoozedTimes(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZEDTIMES)));
			byid.setAlarmSnoozeShake(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZESHAKE))==1?true:false);
			byid.setHoldDimiss(c.getInt(c.getColumnIndex(COLUMN_ALARM_HOLDDISMISS))==1?true:false);
			
		}
		// Closed on both paths, whether or not a row was found.
		c.close();
		return byid;
	}
	
	/**
	 * Returns an open cursor over every row. The caller owns it and must close it, as getAll does.
	 */
	public static Cursor getCursor() {
		return getDatabase().query(ALARM_TABLE, columns, null, null, null, null ,null);
    }

	public static Cursor getActiveCursor() {
		// Matches only rows whose flag was stored as 1, which is how ContentValues stores a true
		// boolean.
		return getDatabase().query(ALARM_TABLE, columns, COLUMN_ALARM_ACTIVE + "=1", null, null, null ,null);
    }
	
	//
	// CONSTRUCTOR FOR SINGLETON
	//
	
	Database(Context context) {
		// Passes the context, file name and version to SQLiteOpenHelper. No cursor factory is
		// given, so the default one is used.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	    // IF NOT EXISTS lets onUpgrade call this right after dropping the table. Every insert must
	    // supply the NOT NULL columns, while date, repeat and tone columns may be left NULL.
	    db.execSQL("CREATE TABLE IF NOT EXISTS " + ALARM_TABLE + " ( "
	            + COLUMN_ALARM_ID + " INTEGER primary key autoincrement, "
	            + COLUMN_ALARM_ACTIVE + " INTEGER NOT NULL, "			// actually a boolean, but sqlite doesn't have one
		        + COLUMN_ALARM_HOURS + " INTEGER NOT NULL, "
	            + COLUMN_ALARM_MINS + " INTEGER NOT NULL, "
	            + COLUMN_ALARM_DAY + " INTEGER, "
	            + COLUMN_ALARM_MONTH + " INTEGER, "
	            + COLUMN_ALARM_YEAR + " INTEGER, "
	            + COLUMN_ALARM_REPEAT_MON + " INTEGER, "				// actually a boolean, but sqlite doesn't have one
	            + COLUMN_ALARM_REPEAT_TUE + " INTEGER, "				// actually a boolean, but sqlite doesn't have one
	            + COLUMN_ALARM_REPEAT_WED + " INTEGER, "				// actually a boolean, but sqlite doesn't have one
	            + COLUMN_ALARM_REPEAT_THU + " INTEGER, "				// actually a boolean, but sqlite doesn't have one
	            + COLUMN_ALARM_REPEAT_FRI + " INTEGER, "				// actually a boolean, but sqlite doesn't have one
	            + COLUMN_ALARM_REPEAT_SAT + " INTEGER, "				// actually a boolean, but sqlite doesn't have one
	            + COLUMN_ALARM_REPEAT_SUN + " INTEGER, "				// actually a boolean, but sqlite doesn't have one
	            + COLUMN_ALARM_REPEAT_WEEKLY + " INTEGER, "				// actually a boolean, but sqlite doesn't have one
	            + COLUMN_ALARM_REPEAT_MONTHLY + " INTEGER, "			// actually a boolean, but sqlite doesn't have one
	            + COLUMN_ALARM_REPEAT_YEARLY + " INTEGER, "				// actually a boolean, but sqlite doesn't have one
	            + COLUMN_ALARM_CUSTOMTONE + " TEXT, "
	            + COLUMN_ALARM_CUSTOMTONENAME + " TEXT, "
	            + COLUMN_ALARM_PRESETTONE + " TEXT, "
	            + COLUMN_ALARM_VIBRATE + " INTEGER NOT NULL, "			// actually a boolean, but sqlite doesn't have one
	            + COLUMN_ALARM_NAME + " TEXT NOT NULL,"
	            + COLUMN_ALARM_RISINGVOLUME + " INTEGER NOT NULL, "
	            + COLUMN_ALARM_MAXVOLUME + " INTEGER NOT NULL, "
	            + COLUMN_ALARM_SNOOZEDURATION + " INTEGER NOT NULL, "
	            + COLUMN_ALARM_SNOOZETIMES + " INTEGER NOT NULL, "
	            + COLUMN_ALARM_SNOOZEDTIMES + " INTEGER NOT NULL, "
	            + COLUMN_ALARM_SNOOZESHAKE + " INTEGER NOT NULL, "
	            + COLUMN_ALARM_HOLDDISMISS + " INTEGER NOT NULL "
	            + ") ");
	    // Both defaults are inserted in the same onCreate call. A fresh or rebuilt table therefore
	    // starts with exactly two alarms, and both are inactive.
	    db.execSQL(DATABASE_CREATE_DEFAULT1);
	    db.execSQL(DATABASE_CREATE_DEFAULT2);
	}
	
	/**
	 * Weekday seed row, built once when the class is initialized. Building it calls
	 * ApplicationBase.getContext() and reads a string resource, so the application context must
	 * already exist by then. The localized name goes through sqlEscapeString so quotes in it
	 * cannot break the statement. The unlabeled trailing values map by position to rising volume
	 * 0, max volume 100, snooze duration 9, snooze times -1, snoozed times 0, snooze shake 0 and
	 * hold dismiss 0.
	 */
	private static final String DATABASE_CREATE_DEFAULT1 = "INSERT INTO " + ALARM_TABLE 
			+ "(" 		+ COLUMN_ALARM_ACTIVE + "," 
						+ COLUMN_ALARM_HOURS + "," 
	            		+ COLUMN_ALARM_MINS + ","
	            		+ COLUMN_ALARM_DAY + ","
	            		+ COLUMN_ALARM_MONTH + ","
	            		+ COLUMN_ALARM_YEAR + ","
	            		+ COLUMN_ALARM_REPEAT_MON + ","
	            		+ COLUMN_ALARM_REPEAT_TUE + ","
	            		+ COLUMN_ALARM_REPEAT_WED + ","
	            		+ COLUMN_ALARM_REPEAT_THU + ","
	            		+ COLUMN_ALARM_REPEAT_FRI + ","
	            		+ COLUMN_ALARM_REPEAT_SAT + ","
	            		+ COLUMN_ALARM_REPEAT_SUN + ","
			            + COLUMN_ALARM_REPEAT_WEEKLY + ","
			            + COLUMN_ALARM_REPEAT_MONTHLY + ","
			            + COLUMN_ALARM_REPEAT_YEARLY + ","
			            + COLUMN_ALARM_CUSTOMTONE + ","
			            + COLUMN_ALARM_CUSTOMTONENAME + ","
			            + COLUMN_ALARM_PRESETTONE + ","
			            + COLUMN_ALARM_VIBRATE + ","
			            + COLUMN_ALARM_NAME + ","
			            + COLUMN_ALARM_RISINGVOLUME + ","
			            + COLUMN_ALARM_MAXVOLUME + ","
			            + COLUMN_ALARM_SNOOZEDURATION + ","
	            		+ COLUMN_ALARM_SNOOZETIMES + ","
	            		+ COLUMN_ALARM_SNOOZEDTIMES + ","
	            		+ COLUMN_ALARM_SNOOZESHAKE + ","
	            		+ COLUMN_ALARM_HOLDDISMISS + ")"
	            
	            + "VALUES " 
	            + "("		+ "0" + "," 			// alarm active false
	            			+ "7" + "," 			// alarm hours = 7
	            			+ "30" + "," 			// alarm mins = 30
	            			+ "null" + "," 			// alarm day = null
	            			+ "null" + "," 			// alarm alarm_month = null
	            			+ "null" + "," 			// alarm alarm_year = null
	            			+ "1" + "," 			// mon active
	            			+ "1" + "," 			// tue active
	            			+ "1" + "," 			// wed active
	            			+ "1" + "," 			// thu active
	            			+ "1" + "," 			// fri active
	            			+ "0" + "," 			// sat unactive
	            			+ "0" + "," 			// sun unactive
	            			+ "0" + "," 			// weekly unactive
	            			+ "0" + "," 			// monthly unactive
		            		+ "0" + "," 			// yearly unactive
		            		+ "null" + "," 			// no custom tone
		            		+ "null" + ","			// no custom tone name
		            		+ "'beep1'" + "," 		// preset beep 1
		            		+ "1" + ","				// vibrate
		            		+ DatabaseUtils.sqlEscapeString(ApplicationBase.getContext().getString(R.string.alarm_default1_name)) + "," 		// name
		            		+ "0" + ","
		            		+ "100" + ","
		            		+ "9" + ","
		            		+ "-1" + ","
		            		+ "0" + ","
		            		+ "0" + ","
		            		+ "0" + ")";
	/**
	 * Weekend seed row, with the same column list and trailing values as the first. It differs
	 * only in the repeat days (Saturday and Sunday instead of Monday to Friday), the preset tone
	 * and the name resource.
	 */
	private static final String DATABASE_CREATE_DEFAULT2 = "INSERT INTO " + ALARM_TABLE 
			+ "(" 		+ COLUMN_ALARM_ACTIVE + "," 
						+ COLUMN_ALARM_HOURS + "," 
	            		+ COLUMN_ALARM_MINS + ","
	            		+ COLUMN_ALARM_DAY + ","
	            		+ COLUMN_ALARM_MONTH + ","
	            		+ COLUMN_ALARM_YEAR + ","
	            		+ COLUMN_ALARM_REPEAT_MON + ","
	            		+ COLUMN_ALARM_REPEAT_TUE + ","
	            		+ COLUMN_ALARM_REPEAT_WED + ","
	            		+ COLUMN_ALARM_REPEAT_THU + ","
	            		+ COLUMN_ALARM_REPEAT_FRI + ","
	            		+ COLUMN_ALARM_REPEAT_SAT + ","
	            		+ COLUMN_ALARM_REPEAT_SUN + ","
	            		+ COLUMN_ALARM_REPEAT_WEEKLY + ","
	            		+ COLUMN_ALARM_REPEAT_MONTHLY + ","
	            		+ COLUMN_ALARM_REPEAT_YEARLY + ","
	            		+ COLUMN_ALARM_CUSTOMTONE + ","
	            		+ COLUMN_ALARM_CUSTOMTONENAME + ","
	            		+ COLUMN_ALARM_PRESETTONE + ","
	            		+ COLUMN_ALARM_VIBRATE + ","
	            		+ COLUMN_ALARM_NAME + ","
	            		+ COLUMN_ALARM_RISINGVOLUME + ","
	            		+ COLUMN_ALARM_MAXVOLUME + ","
	            		+ COLUMN_ALARM_SNOOZEDURATION + ","
	            		+ COLUMN_ALARM_SNOOZETIMES + ","
	            		+ COLUMN_ALARM_SNOOZEDTIMES + ","
	            		+ COLUMN_ALARM_SNOOZESHAKE + ","
	            		+ COLUMN_ALARM_HOLDDISMISS + ")"
	            
	            + "VALUES " 
	            + "("		+ "0" + "," 			// alarm active false
	            			+ "7" + "," 			// alarm hours = 7
	            			+ "30" + "," 			// alarm mins = 30
	            			+ "null" + "," 			// alarm day = null
	            			+ "null" + "," 			// alarm alarm_month = null
	            			+ "null" + "," 			// alarm alarm_year = null
	            			+ "0" + "," 			// mon unactive
	            			+ "0" + "," 			// tue unactive
	            			+ "0" + "," 			// wed unactive
	            			+ "0" + "," 			// thu unactive
	            			+ "0" + "," 			// fri unactive
	            			+ "1" + "," 		    // sat active
	            			+ "1" + "," 			// sun active
	            			+ "0" + "," 			// weekly unactive
	            			+ "0" + "," 			// monthly unactive
		            		+ "0" + "," 			// yearly unactive
		            		+ "null" + "," 			// no custom tone
		            		+ "null" + ","			// no custom tone name
		            		+ "'citybirds'" + "," 		// preset city birds
		            		+ "1" + ","				// vibrate
		            		+ DatabaseUtils.sqlEscapeString(ApplicationBase.getContext().getString(R.string.alarm_default2_name)) + "," 		// name
		            		+ "0" + ","
		            		+ "100" + ","
		            		+ "9" + ","
		            		+ "-1" + ","
		            		+ "0" + ","
		            		+ "0" + ","
		            		+ "0" + ")";

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Logs the target version before the rebuild.
		ApplicationBase.LogThis("Upgrading Database to version "+newVersion);
	    // The old version is not consulted: whatever version was installed, the table and every
	    // saved alarm are dropped. onCreate then rebuilds the schema and re-inserts the two
	    // defaults.
	    db.execSQL("DROP TABLE IF EXISTS " + ALARM_TABLE);
	    onCreate(db);
	}
	
	//
	// UTILITY FUNCTIONS
	//
	 public static List<Alarm> getAllActive(){
		   // Returns a new list of every row with active=1. When nothing matches, the list is
		   // empty rather than null.
		   List<Alarm> alarms = new ArrayList<Alarm>();
		    Cursor c = getActiveCursor();
		    
			// The guard skips the loop when the cursor is empty. The do/while reads the first row
			// before moveToNext advances.
			if(c.moveToFirst()){
				do{
					// A fresh Alarm is made for each row, so list entries share no state. The
					// mapping mirrors getAlarm field for field, so a new column has to be added to
					// every reader here as well as to create and update.
					Alarm byid = new Alarm();
					byid.setId(c.getInt(c.getColumnIndex(COLUMN_ALARM_ID)));
					byid.setAlarmActive(c.getInt(c.getColumnIndex(COLUMN_ALARM_ACTIVE))==1?true:false);
					
					byid.setAlarmHours(c.getInt(c.getColumnIndex(COLUMN_ALARM_HOURS)));
					byid.setAlarmMins(c.getInt(c.getColumnIndex(COLUMN_ALARM_MINS)));
					
					byid.setAlarmDay(c.getInt(c.getColumnIndex(COLUMN_ALARM_DAY)));
					byid.setAlarmMonth(c.getInt(c.getColumnIndex(COLUMN_ALARM_MONTH)));
					byid.setAlarmYear(c.getInt(c.getColumnIndex(COLUMN_ALARM_YEAR)));
					
					byid.setAlarmRepeatMon(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_MON))==1?true:false);
					byid.setAlarmRepeatTue(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_TUE))==1?true:false);
					byid.setAlarmRepeatWed(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_WED))==1?true:false);
					byid.setAlarmRepeatThu(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_THU))==1?true:false);
					byid.setAlarmRepeatFri(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_FRI))==1?true:false);
					byid.setAlarmRepeatSat(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_SAT))==1?true:false);
					byid.setAlarmRepeatSun(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_SUN))==1?true:false);
								
					byid.setAlarmCustomTonePath(c.getString(c.getColumnIndex(COLUMN_ALARM_CUSTOMTONE)));
					byid.setAlarmCustomToneName(c.getString(c.getColumnIndex(COLUMN_ALARM_CUSTOMTONENAME)));
					byid.setAlarmPresetTonePath(c.getString(c.getColumnIndex(COLUMN_ALARM_PRESETTONE)));
					
					byid.setVibrate(c.getInt(c.getColumnIndex(COLUMN_ALARM_VIBRATE))==1?true:false);
					
					byid.setAlarmName(c.getString(c.getColumnIndex(COLUMN_ALARM_NAME)));
					byid.setAlarmRisingVolume(c.getInt(c.getColumnIndex(COLUMN_ALARM_RISINGVOLUME))==1?true:false);
					byid.setMaxVolume(c.getInt(c.getColumnIndex(COLUMN_ALARM_MAXVOLUME)));
					byid.setSnoozeDuration(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZEDURATION)));
					byid.setSnoozeTimes(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZETIMES)));
					byid.setSnoozedTimes(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZEDTIMES)));
					byid.setAlarmSnoozeShake(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZESHAKE))==1?true:false);
					byid.setHoldDimiss(c.getInt(c.getColumnIndex(COLUMN_ALARM_HOLDDISMISS))==1?true:false);	
					alarms.add(byid);
				} while(c.moveToNext());  // Move Cursor to the next row
			}
			// The cursor from getActiveCursor is owned here and is closed once every row has been
			// copied.
			c.close();
			
	      return alarms;
	    }
	 public static List<Alarm> getAll(){
		   // Same row-to-Alarm conversion as getAllActive, but over every row. No ORDER BY is
		   // given, so the list follows whatever order SQLite returns.
		   List<Alarm> alarms = new ArrayList<Alarm>();
		    Cursor c = getCursor();
		    
			// An empty table leaves the list empty and skips straight to closing the cursor.
			if(c.moveToFirst()){
				do{
					Alarm byid = new Alarm();
					byid.setId(c.getInt(c.getColumnIndex(COLUMN_ALARM_ID)));
					byid.setAlarmActive(c.getInt(c.getColumnIndex(COLUMN_ALARM_ACTIVE))==1?true:false);
					
					byid.setAlarmHours(c.getInt(c.getColumnIndex(COLUMN_ALARM_HOURS)));
					byid.setAlarmMins(c.getInt(c.getColumnIndex(COLUMN_ALARM_MINS)));
					
					byid.setAlarmDay(c.getInt(c.getColumnIndex(COLUMN_ALARM_DAY)));
					byid.setAlarmMonth(c.getInt(c.getColumnIndex(COLUMN_ALARM_MONTH)));
					byid.setAlarmYear(c.getInt(c.getColumnIndex(COLUMN_ALARM_YEAR)));
					
					byid.setAlarmRepeatMon(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_MON))==1?true:false);
					byid.setAlarmRepeatTue(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_TUE))==1?true:false);
					byid.setAlarmRepeatWed(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_WED))==1?true:false);
					byid.setAlarmRepeatThu(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_THU))==1?true:false);
					byid.setAlarmRepeatFri(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_FRI))==1?true:false);
					byid.setAlarmRepeatSat(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_SAT))==1?true:false);
					byid.setAlarmRepeatSun(c.getInt(c.getColumnIndex(COLUMN_ALARM_REPEAT_SUN))==1?true:false);
								
					byid.setAlarmCustomTonePath(c.getString(c.getColumnIndex(COLUMN_ALARM_CUSTOMTONE)));
					byid.setAlarmCustomToneName(c.getString(c.getColumnIndex(COLUMN_ALARM_CUSTOMTONENAME)));
					byid.setAlarmPresetTonePath(c.getString(c.getColumnIndex(COLUMN_ALARM_PRESETTONE)));
					
					byid.setVibrate(c.getInt(c.getColumnIndex(COLUMN_ALARM_VIBRATE))==1?true:false);
					
					byid.setAlarmName(c.getString(c.getColumnIndex(COLUMN_ALARM_NAME)));
					byid.setAlarmRisingVolume(c.getInt(c.getColumnIndex(COLUMN_ALARM_RISINGVOLUME))==1?true:false);
					byid.setMaxVolume(c.getInt(c.getColumnIndex(COLUMN_ALARM_MAXVOLUME)));
					byid.setSnoozeDuration(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZEDURATION)));
					byid.setSnoozeTimes(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZETIMES)));
					byid.setSnoozedTimes(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZEDTIMES)));
					byid.setAlarmSnoozeShake(c.getInt(c.getColumnIndex(COLUMN_ALARM_SNOOZESHAKE))==1?true:false);
					byid.setHoldDimiss(c.getInt(c.getColumnIndex(COLUMN_ALARM_HOLDDISMISS))==1?true:false);	
					alarms.add(byid);
				} while(c.moveToNext());  // Move Cursor to the next row
			}
			// The cursor from getCursor is owned here and is closed before the list is returned.
			c.close();
			
	      return alarms;
	    }
	 

}
