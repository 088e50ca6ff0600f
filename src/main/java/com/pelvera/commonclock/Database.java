/*
 * Stores alarms in one SQLite table and converts between its rows and Alarm objects. A single
 * helper and a single writable connection are kept in static fields. init and getDatabase create
 * them on first use, and deactivate closes the connection and clears both. Writes copy Alarm
 * getters into ContentValues keyed by the column constants. Reads query with the columns
 * projection and map each row back through Alarm setters by column name. A new database is seeded
 * with two inactive 7:30 alarms, and any version increase drops the table and seeds it again.
 */
package com.pelvera.commonclock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper so the framework calls onCreate when no database file exists and
 * onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
public class Database extends SQLiteOpenHelper {

	// Database Version
	static final int DATABASE_VERSION = 9;
	// Database Name
	static final String DATABASE_NAME = "AlarmsDB";
    // Database-Connection
    static Database instance = null;
    /**
     * Writable connection cached by getDatabase; every read and write in this class goes through
     * it, and it stays open until deactivate.
     */
    static SQLiteDatabase database = null;



    /**
     *
     *  Constant Exported Stuff
     *
     */
	public static final  String ALARM_TABLE = "alarm";
	// ID field that uniquely identifies each table-entry
	public static final  String COLUMN_ALARM_ID = "_id";
	/**
	 * Stored as an integer; reads treat exactly 1 as active, and getActiveCursor filters on =1.
	 */
	public static final  String COLUMN_ALARM_ACTIVE = "alarm_active";
	public static final  String COLUMN_ALARM_NAME = "alarm_name";
    public static  final  String COLUMN_ALARM_HOURS = "alarm_hours";
	public static final  String COLUMN_ALARM_MINS = "alarm_mins";
	// Null or Day 1-31
	public static final  String COLUMN_ALARM_DAY = "alarm_day";
	// Null or Month1-12
	public static final  String COLUMN_ALARM_MONTH = "alarm_month";
	// Null or Year
	public static final  String COLUMN_ALARM_YEAR = "alarm_year";
	/**
	 * Per-weekday repeat flags, read back as true only when the stored value is 1.
	 */
	public static final  String COLUMN_ALARM_REPEAT_MON = "alarm_repeat_mon";
	public static final  String COLUMN_ALARM_REPEAT_TUE = "alarm_repeat_tue";
	public static final  String COLUMN_ALARM_REPEAT_WED = "alarm_repeat_wed";
	public static final  String COLUMN_ALARM_REPEAT_THU = "alarm_repeat_thu";
	public static final  String COLUMN_ALARM_REPEAT_FRI = "alarm_repeat_fri";
	public static final  String COLUMN_ALARM_REPEAT_SAT = "alarm_repeat_sat";
	public static final  String COLUMN_ALARM_REPEAT_SUN = "alarm_repeat_sun";
	public static final  String COLUMN_ALARM_REPEAT_WEEKLY = "alarm_repeat_weekly";
	public static final  String COLUMN_ALARM_REPEAT_MONTHLY = "alarm_repeat_monthly";
	public static final  String COLUMN_ALARM_REPEAT_YEARLY = "alarm_repeat_yearly";
	// path to custom tone
	public static final  String COLUMN_ALARM_CUSTOMTONE = "alarm_customtone";
	// name of custom tone
	public static final  String COLUMN_ALARM_CUSTOMTONENAME = "alarm_customtonename";
	// path to preset tone
	public static final  String COLUMN_ALARM_PRESETTONE = "alarm_presettone";
	public static final  String COLUMN_ALARM_VIBRATE = "alarm_vibrate";
	// if true, the volume rises gradually
	public static final  String COLUMN_ALARM_RISINGVOLUME = "alarm_risingvolume";
	// max. Volume 0-100
	public static final  String COLUMN_ALARM_MAXVOLUME = "alarm_maxvolume";
	// Snooze Duration in Mins
	public static final  String COLUMN_ALARM_SNOOZEDURATION = "alarm_snoozeduration";
	// Max. Snooze Times
	public static final  String COLUMN_ALARM_SNOOZETIMES = "alarm_snoozetimes";
	// nr. of times already snoozed
	public static final  String COLUMN_ALARM_SNOOZEDTIMES = "alarm_snoozedtimes";
	public static final  String COLUMN_ALARM_SNOOZESHAKE = "alarm_snoozeshake";

	/**
	 * Projection used by every query here. Rows are mapped with getColumnIndex on these names, so
	 * the order of entries does not affect the mapping, but a column left out of this list would
	 * make getColumnIndex return -1 for it.
	 */
	public static final String [] columns =  {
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
			    COLUMN_ALARM_SNOOZESHAKE
	};


        // Database creation sql statement
	private static final  String DATABASE_CREATE_FIRST =
			"CREATE TABLE IF NOT EXISTS " + ALARM_TABLE +
				" (" +
					COLUMN_ALARM_ID + " INTEGER primary key autoincrement, " +
					COLUMN_ALARM_ACTIVE + " INTEGER NOT NULL, " +
					COLUMN_ALARM_HOURS + " INTEGER NOT NULL, " +
					COLUMN_ALARM_MINS + " INTEGER NOT NULL, " +
					COLUMN_ALARM_DAY + " INTEGER, " +
					COLUMN_ALARM_MONTH + " INTEGER, " +
					COLUMN_ALARM_YEAR + " INTEGER, " +
					COLUMN_ALARM_REPEAT_MON + " INTEGER, " +
					COLUMN_ALARM_REPEAT_TUE + " INTEGER, " +
					COLUMN_ALARM_REPEAT_WED + " INTEGER, " +
					COLUMN_ALARM_REPEAT_THU + " INTEGER, " +
					COLUMN_ALARM_REPEAT_FRI + " INTEGER, " +
					COLUMN_ALARM_REPEAT_SAT + " INTEGER, " +
					COLUMN_ALARM_REPEAT_SUN + " INTEGER, " +
					COLUMN_ALARM_REPEAT_WEEKLY + " INTEGER, " +
					COLUMN_ALARM_REPEAT_MONTHLY + " INTEGER, " +
					COLUMN_ALARM_REPEAT_YEARLY + " INTEGER, " +
					COLUMN_ALARM_CUSTOMTONE + " TEXT, " +
					COLUMN_ALARM_CUSTOMTONENAME + " TEXT, " +
					COLUMN_ALARM_PRESETTONE + " TEXT, " +
					COLUMN_ALARM_VIBRATE + " INTEGER NOT NULL, " +
					COLUMN_ALARM_NAME + " TEXT NOT NULL," +
					COLUMN_ALARM_RISINGVOLUME+ " INTEGER NOT NULL, " +
					COLUMN_ALARM_MAXVOLUME+ " INTEGER NOT NULL, " +
					COLUMN_ALARM_SNOOZEDURATION + " INTEGER NOT NULL, " +
					COLUMN_ALARM_SNOOZETIMES+ " INTEGER NOT NULL, " +
					COLUMN_ALARM_SNOOZEDTIMES+ " INTEGER NOT NULL, " +
                    COLUMN_ALARM_SNOOZESHAKE+ " INTEGER NOT NULL" +
				") ";

    /**
     * Seed row for a weekday alarm: inactive, 7:30, repeating Monday to Friday, no fixed date,
     * preset tone 'beep1', vibrate on, max volume 100 and a 9-minute snooze. The name is read from
     * string resources through ApplicationBase.getContext() while this class is being initialised,
     * so that context must already exist the first time Database is loaded. The localized name is
     * pasted between single quotes into the SQL.
     */
    private static final String DATABASE_CREATE_DEFAULT1 = "INSERT INTO "+ALARM_TABLE+"("+
            COLUMN_ALARM_ACTIVE+","+
            COLUMN_ALARM_HOURS+","+
            COLUMN_ALARM_MINS+","+
            COLUMN_ALARM_DAY+","+
            COLUMN_ALARM_MONTH+","+
            COLUMN_ALARM_YEAR+","+
            COLUMN_ALARM_REPEAT_MON+","+
            COLUMN_ALARM_REPEAT_TUE+","+
            COLUMN_ALARM_REPEAT_WED+","+
            COLUMN_ALARM_REPEAT_THU+","+
            COLUMN_ALARM_REPEAT_FRI+","+
            COLUMN_ALARM_REPEAT_SAT+","+
            COLUMN_ALARM_REPEAT_SUN+","+
            COLUMN_ALARM_REPEAT_WEEKLY+","+
            COLUMN_ALARM_REPEAT_MONTHLY+","+
            COLUMN_ALARM_REPEAT_YEARLY+","+
            COLUMN_ALARM_CUSTOMTONE+","+
            COLUMN_ALARM_CUSTOMTONENAME+","+
            COLUMN_ALARM_PRESETTONE+","+
            COLUMN_ALARM_VIBRATE+","+
            COLUMN_ALARM_NAME+","+
            COLUMN_ALARM_RISINGVOLUME+","+
            COLUMN_ALARM_MAXVOLUME+","+
            COLUMN_ALARM_SNOOZEDURATION+","+
            COLUMN_ALARM_SNOOZETIMES+","+
            COLUMN_ALARM_SNOOZEDTIMES+","+
            COLUMN_ALARM_SNOOZESHAKE+
            ")"+
            "VALUES ("+
            "0,"+ //alarm_active
            "7,"+ //alarm_hours
            "30,"+ //alarm_mins
            "null,"+ //alarm_day
            "null,"+ //alarm_month
            "null,"+ //alarm_year
            "1,"+ //alarm_repeat_mon
            "1,"+ //alarm_repeat_tue
            "1,"+ //alarm_repeat_wed
            "1,"+ //alarm_repeat_thu
            "1,"+ //alarm_repeat_fri
            "0,"+ //alarm_repeat_sat
            "0,"+ //alarm_repeat_sun
            "0,"+ //alarm_repeat_weekly
            "0,"+ //alarm_repeat_monthly
            "0,"+ //alarm_repeat_yearly
            "null,"+ //alarm_customtone
            "null,"+ //alarm_customtonename
            "'beep1',"+ //alarm_presettone
            "1,"+ //alarm_vibrate
            "'"+ApplicationBase.getContext().getString(R.string.alarm_default1_name)+"',"+ //alarm_name
            "0,"+ //alarm_risingvolume
            "100,"+ //alarm_maxvolume
            "9,"+ //alarm_snoozeduration
            "-1,"+ //alarm_snoozetimes
            "0,"+ //alarm_snoozedtimes
            "0"+ //alarm_snoozeshake
            ")";

    /**
     * Seed row that matches the first except that it repeats only on Saturday and Sunday and uses
     * preset tone 'citybirds'. Its name comes from a separate string resource.
     */
    private static final String DATABASE_CREATE_DEFAULT2 = "INSERT INTO "+ALARM_TABLE+"("+
            COLUMN_ALARM_ACTIVE+","+
            COLUMN_ALARM_HOURS+","+
            COLUMN_ALARM_MINS+","+
            COLUMN_ALARM_DAY+","+
            COLUMN_ALARM_MONTH+","+
            COLUMN_ALARM_YEAR+","+
            COLUMN_ALARM_REPEAT_MON+","+
            COLUMN_ALARM_REPEAT_TUE+","+
            COLUMN_ALARM_REPEAT_WED+","+
            COLUMN_ALARM_REPEAT_THU+","+
            COLUMN_ALARM_REPEAT_FRI+","+
            COLUMN_ALARM_REPEAT_SAT+","+
            COLUMN_ALARM_REPEAT_SUN+","+
            COLUMN_ALARM_REPEAT_WEEKLY+","+
            COLUMN_ALARM_REPEAT_MONTHLY+","+
            COLUMN_ALARM_REPEAT_YEARLY+","+
            COLUMN_ALARM_CUSTOMTONE+","+
            COLUMN_ALARM_CUSTOMTONENAME+","+
            COLUMN_ALARM_PRESETTONE+","+
            COLUMN_ALARM_VIBRATE+","+
            COLUMN_ALARM_NAME+","+
            COLUMN_ALARM_RISINGVOLUME+","+
            COLUMN_ALARM_MAXVOLUME+","+
            COLUMN_ALARM_SNOOZEDURATION+","+
            COLUMN_ALARM_SNOOZETIMES+","+
            COLUMN_ALARM_SNOOZEDTIMES+","+
            COLUMN_ALARM_SNOOZESHAKE+
            ")"+
            "VALUES ("+
            "0,"+ //alarm_active
            "7,"+ //alarm_hours
            "30,"+ //alarm_mins
            "null,"+ //alarm_day
            "null,"+ //alarm_month
            "null,"+ //alarm_year
            "0,"+ //alarm_repeat_mon
            "0,"+ //alarm_repeat_tue
            "0,"+ //alarm_repeat_wed
            "0,"+ //alarm_repeat_thu
            "0,"+ //alarm_repeat_fri
            "1,"+ //alarm_repeat_sat
            "1,"+ //alarm_repeat_sun
            "0,"+ //alarm_repeat_weekly
            "0,"+ //alarm_repeat_monthly
            "0,"+ //alarm_repeat_yearly
            "null,"+ //alarm_customtone
            "null,"+ //alarm_customtonename
            "'citybirds',"+ //alarm_presettone
            "1,"+ //alarm_vibrate
            "'"+ApplicationBase.getContext().getString(R.string.alarm_default2_name)+"',"+ //alarm_name
            "0,"+ //alarm_risingvolume
            "100,"+ //alarm_maxvolume
            "9,"+ //alarm_snoozeduration
            "-1,"+ //alarm_snoozetimes
            "0,"+ //alarm_snoozedtimes
            "0"+ //alarm_snoozeshake
            ")";

    /**
     * Creates the helper on the first call using the application context, and does nothing on
     * later calls until deactivate clears instance.
     */
    private static void init(){
		if(instance == null){
			instance = new Database(ApplicationBase.getContext());
		}
	}

	/**
	 * Entry point for all database access here: ensures the helper exists, opens the writable
	 * database once and returns the same connection on later calls.
	 */
	public static SQLiteDatabase getDatabase(){
		Database.init();
		
		if(database == null){
			// getWritableDatabase is where the helper creates or upgrades the file, so the two
			// seed rows are inserted during the first call on a fresh install.
			database = instance.getWritableDatabase();
		}
		return database;
	}

	/**
	 * Closes the cached connection if it is open and forgets both the connection and the helper,
	 * so the next getDatabase builds a new helper and reopens the file.
	 */
	public static void deactivate(){
		if(database != null && database.isOpen()){
			database.close();
		}
		// Cleared even when the connection was already closed, so getDatabase never hands back a
		// closed handle afterwards.
		database = null;
		instance = null;
	}

	/**
	 * Inserts a new row from the alarm's fields and returns the new _id, or -1 if SQLite rejects
	 * the insert. The alarm's own id is not written because autoincrement assigns it, so a caller
	 * that needs the id must take it from the return value.
	 */
	public static long create(Alarm alarm){
		ContentValues values = new ContentValues();
		  values.put(COLUMN_ALARM_ACTIVE, alarm.getAlarmActive());
		  values.put(COLUMN_ALARM_HOURS, alarm.getAlarmHours());
		  values.put(COLUMN_ALARM_MINS, alarm.getAlarmMins());
		  values.put(COLUMN_ALARM_DAY, alarm.getAlarmDay());
		  values.put(COLUMN_ALARM_MONTH, alarm.getAlarmMonth());
		  values.put(COLUMN_ALARM_YEAR, alarm.getAlarmYear());
		  values.put(COLUMN_ALARM_REPEAT_MON, alarm.getAlarmRepeatMon());
		  values.put(COLUMN_ALARM_REPEAT_TUE, alarm.getAlarmRepeatTue());
		  values.put(COLUMN_ALARM_REPEAT_WED, alarm.getAlarmRepeatWed());
		  values.put(COLUMN_ALARM_REPEAT_THU, alarm.getAlarmRepeatThu());
		  values.put(COLUMN_ALARM_REPEAT_FRI, alarm.getAlarmRepeatFri());
		  values.put(COLUMN_ALARM_REPEAT_SAT, alarm.getAlarmRepeatSat());
		  values.put(COLUMN_ALARM_REPEAT_SUN, alarm.getAlarmRepeatSun());
		  values.put(COLUMN_ALARM_PRESETTONE, alarm.getAlarmPresetTonePath());
		  values.put(COLUMN_ALARM_CUSTOMTONE, alarm.getAlarmCustomTonePath());
		  values.put(COLUMN_ALARM_CUSTOMTONENAME, alarm.getAlarmCustomToneName());
		  values.put(COLUMN_ALARM_VIBRATE, alarm.getVibrate());
		  values.put(COLUMN_ALARM_NAME, alarm.getAlarmName());
		  values.put(COLUMN_ALARM_RISINGVOLUME, alarm.getAlarmRisingVolume());
		  values.put(COLUMN_ALARM_MAXVOLUME, alarm.getMaxVolume());
		  values.put(COLUMN_ALARM_SNOOZEDURATION, alarm.getSnoozeDuration());
		  values.put(COLUMN_ALARM_SNOOZETIMES, alarm.getSnoozeTimes());
		  values.put(COLUMN_ALARM_SNOOZEDTIMES, alarm.getSnoozedTimes());
            values.put(COLUMN_ALARM_SNOOZESHAKE, alarm.getAlarmSnoozeShake());
		long insertId = getDatabase().insert(ALARM_TABLE, null, values);
		return insertId;
	}
	
	/**
	 * Rewrites every stored field of the row whose _id equals alarm.getId(), using the same column
	 * set as create. Because _id is the primary key, it returns 1 when that row exists and 0 when
	 * no row has the id.
	 */
	public static int update(Alarm alarm){
		ContentValues values = new ContentValues();
		  values.put(COLUMN_ALARM_ACTIVE, alarm.getAlarmActive());
		  values.put(COLUMN_ALARM_HOURS, alarm.getAlarmHours());
		  values.put(COLUMN_ALARM_MINS, alarm.getAlarmMins());
		  values.put(COLUMN_ALARM_DAY, alarm.getAlarmDay());
		  values.put(COLUMN_ALARM_MONTH, alarm.getAlarmMonth());
		  values.put(COLUMN_ALARM_YEAR, alarm.getAlarmYear());
		  values.put(COLUMN_ALARM_REPEAT_MON, alarm.getAlarmRepeatMon());
		  values.put(COLUMN_ALARM_REPEAT_TUE, alarm.getAlarmRepeatTue());
		  values.put(COLUMN_ALARM_REPEAT_WED, alarm.getAlarmRepeatWed());
		  values.put(COLUMN_ALARM_REPEAT_THU, alarm.getAlarmRepeatThu());
		  values.put(COLUMN_ALARM_REPEAT_FRI, alarm.getAlarmRepeatFri());
		  values.put(COLUMN_ALARM_REPEAT_SAT, alarm.getAlarmRepeatSat());
		  values.put(COLUMN_ALARM_REPEAT_SUN, alarm.getAlarmRepeatSun());
		  values.put(COLUMN_ALARM_PRESETTONE, alarm.getAlarmPresetTonePath());
		  values.put(COLUMN_ALARM_CUSTOMTONE, alarm.getAlarmCustomTonePath());
		  values.put(COLUMN_ALARM_CUSTOMTONENAME, alarm.getAlarmCustomToneName());
		  values.put(COLUMN_ALARM_VIBRATE, alarm.getVibrate());
		  values.put(COLUMN_ALARM_NAME, alarm.getAlarmName());
		  values.put(COLUMN_ALARM_RISINGVOLUME, alarm.getAlarmRisingVolume());
		  values.put(COLUMN_ALARM_MAXVOLUME, alarm.getMaxVolume());
		  values.put(COLUMN_ALARM_SNOOZEDURATION, alarm.getSnoozeDuration());
		  values.put(COLUMN_ALARM_SNOOZETIMES, alarm.getSnoozeTimes());
		  values.put(COLUMN_ALARM_SNOOZEDTIMES, alarm.getSnoozedTimes());
		  values.put(COLUMN_ALARM_SNOOZESHAKE, alarm.getAlarmSnoozeShake());
		// The id is concatenated into the where clause; for example, id 5 gives the clause _id=5.
		return getDatabase().update(ALARM_TABLE, values, COLUMN_ALARM_ID+"="+alarm.getId(), null);
	}

	/**
	 * Sets alarm_active on every row: the where clause "1" is true for all rows, and the return
	 * value is the number of rows updated.
	 */
	public static int EnableAllAlarms(){
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_ALARM_ACTIVE, true);
		return getDatabase().update(ALARM_TABLE, cv, "1", null);
	}

	/**
	 * Works like EnableAllAlarms but stores false, so getActiveCursor and getAllActive return
	 * nothing until an alarm is activated again.
	 */
	public static int DisableAllAlarms(){
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_ALARM_ACTIVE, false);
		return getDatabase().update(ALARM_TABLE, cv, "1", null);
	}
	
	/**
	 * Delegates to the id overload, so only the alarm's id matters.
	 */
	public static int deleteEntry(Alarm alarm){
		return deleteEntry(alarm.getId());
	}

	/**
	 * Deletes the row with this primary key and returns 1 if it existed, 0 otherwise.
	 */
	public static int deleteEntry(int id){
		return getDatabase().delete(ALARM_TABLE,COLUMN_ALARM_ID+"="+id,null);
	}
	
	/**
	 * Removes every alarm. Passing "1" instead of null as the where clause makes delete return the
	 * number of rows removed. The table remains, and no default rows are added back.
	 */
	public static int deleteAll(){
		return getDatabase().delete(ALARM_TABLE,"1",null);
	}


	/**
	 * Loads one alarm by primary key and maps each column through the matching setter; returns
	 * null when no row has that id.
	 */
	public static Alarm getAlarm(int alarmid){
		Alarm alarm = null;
		Cursor cursor = getDatabase().query(
				ALARM_TABLE,
				columns,
				COLUMN_ALARM_ID + "=" + alarmid,
				null,
				null,
				null,
				null
		);

		// moveToFirst is false for an empty result, which leaves alarm null; since _id is unique,
		// at most one row can match.
		if(cursor.moveToFirst()){
					alarm = new Alarm();
					alarm.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_ID)));
					// Integer flags become booleans by comparison with 1, so any other stored
					// value reads as false.
					alarm.setAlarmActive(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_ACTIVE))==1);
					alarm.setAlarmHours(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_HOURS)));
					alarm.setAlarmMins(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_MINS)));
					alarm.setAlarmDay(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_DAY)));
					alarm.setAlarmMonth(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_MONTH)));
					alarm.setAlarmYear(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_YEAR)));
					alarm.setAlarmRepeatMon(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_MON))==1);
					alarm.setAlarmRepeatTue(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_TUE))==1);
					alarm.setAlarmRepeatWed(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_WED))==1);
					alarm.setAlarmRepeatThu(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_THU))==1);
					alarm.setAlarmRepeatFri(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_FRI))==1);
					alarm.setAlarmRepeatSat(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_SAT))==1);
					alarm.setAlarmRepeatSun(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_SUN))==1);
					alarm.setAlarmCustomTonePath(cursor.getString(cursor.getColumnIndex(COLUMN_ALARM_CUSTOMTONE)));
					alarm.setAlarmCustomToneName(cursor.getString(cursor.getColumnIndex(COLUMN_ALARM_CUSTOMTONENAME)));
					alarm.setAlarmPresetTonePath(cursor.getString(cursor.getColumnIndex(COLUMN_ALARM_PRESETTONE)));
					alarm.setVibrate(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_VIBRATE))==1);
					alarm.setAlarmName(cursor.getString(cursor.getColumnIndex(COLUMN_ALARM_NAME)));
					alarm.setAlarmRisingVolume(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_RISINGVOLUME))==1);
					alarm.setMaxVolume(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_MAXVOLUME)));
					alarm.setSnoozeDuration(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SNOOZEDURATION)));
					alarm.setSnoozeTimes(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SNOOZETIMES)));
					alarm.setSnoozedTimes(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SNOOZEDTIMES)));
					alarm.setAlarmSnoozeShake(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SNOOZESHAKE))==1);
		}
		// The cursor is closed whether or not a row was found, and the returned Alarm keeps no
		// reference to it.
		cursor.close();
		return alarm;
	}
	
	/**
	 * Returns an open cursor over all rows with the columns projection; the caller owns it and
	 * must close it.
	 */
	public static Cursor getCursor(){
		return getDatabase().query(ALARM_TABLE,columns,null,null,null,null,null);		
	}
	
	/**
	 * Works like getCursor but returns only rows whose alarm_active is exactly 1; the caller must
	 * close the cursor.
	 */
	public static Cursor getActiveCursor(){
		return getDatabase().query(ALARM_TABLE,columns,COLUMN_ALARM_ACTIVE+"=1",null,null,null,null);		
	}
	
	
	/**
	 * Package-private, so other code reaches the shared helper through init and getDatabase. The
	 * version passed here is the one the framework compares with the stored version to choose
	 * between onCreate and onUpgrade.
	 */
	Database(Context context){
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
	}

	/**
	 * Called by the framework only for a new database file. The table is created first because
	 * both seed inserts depend on it, so a fresh install starts with two inactive alarms whose ids
	 * autoincrement assigns.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE_FIRST);
        db.execSQL(DATABASE_CREATE_DEFAULT1);
        db.execSQL(DATABASE_CREATE_DEFAULT2);
	}
	
	
	/**
	 * Runs for any stored version lower than DATABASE_VERSION, however large the gap; no rows are
	 * carried over.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		ApplicationBase.LogThis("Upgrading Database to version "+String.valueOf(newVersion));
		// The drop has to come before onCreate: the create statement uses IF NOT EXISTS, so
		// without it the old table layout would stay and the seed rows would be inserted into it.
		db.execSQL(" DROP TABLE IF EXISTS "+ALARM_TABLE);
		onCreate(db);
	}

	
	/**
	 * Builds a list of all active alarms by walking getActiveCursor; the list is empty, not null,
	 * when no alarm is active.
	 */
	public static List<Alarm> getAllActive (){
		List<Alarm> alarmlist = new ArrayList<Alarm>();
		Cursor cursor = Database.getActiveCursor();

		// The do-while maps the first row and then each row that moveToNext reaches; an empty
		// cursor skips the loop entirely.
		if(cursor.moveToFirst()){
			do{
				Alarm alarm = new Alarm();
				alarm.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_ID)));
				alarm.setAlarmActive(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_ACTIVE))==1);
				alarm.setAlarmHours(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_HOURS)));
				alarm.setAlarmMins(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_MINS)));
				alarm.setAlarmDay(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_DAY)));
				alarm.setAlarmMonth(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_MONTH)));
				alarm.setAlarmYear(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_YEAR)));
				alarm.setAlarmRepeatMon(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_MON))==1);
				alarm.setAlarmRepeatTue(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_TUE))==1);
				alarm.setAlarmRepeatWed(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_WED))==1);
				alarm.setAlarmRepeatThu(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_THU))==1);
				alarm.setAlarmRepeatFri(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_FRI))==1);
				alarm.setAlarmRepeatSat(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_SAT))==1);
				alarm.setAlarmRepeatSun(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_SUN))==1);
				alarm.setAlarmCustomTonePath(cursor.getString(cursor.getColumnIndex(COLUMN_ALARM_CUSTOMTONE)));
				alarm.setAlarmCustomToneName(cursor.getString(cursor.getColumnIndex(COLUMN_ALARM_CUSTOMTONENAME)));
				alarm.setAlarmPresetTonePath(cursor.getString(cursor.getColumnIndex(COLUMN_ALARM_PRESETTONE)));
				alarm.setVibrate(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_VIBRATE))==1);
				alarm.setAlarmName(cursor.getString(cursor.getColumnIndex(COLUMN_ALARM_NAME)));
				alarm.setAlarmRisingVolume(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_RISINGVOLUME))==1);
				alarm.setMaxVolume(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_MAXVOLUME)));
				alarm.setSnoozeDuration(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SNOOZEDURATION)));
				alarm.setSnoozeTimes(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SNOOZETIMES)));
				alarm.setSnoozedTimes(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SNOOZEDTIMES)));
				alarm.setAlarmSnoozeShake(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SNOOZESHAKE))==1);
				alarmlist.add(alarm);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return alarmlist;
	}
	
	/**
	 * Builds a list of every alarm from getCursor in the order the query returns them, and closes
	 * the cursor before returning; the list is empty when the table has no rows.
	 */
	public static List<Alarm> getAll (){
		List<Alarm> alarmlist = new ArrayList<Alarm>();
		Cursor cursor = Database.getCursor();

		if(cursor.moveToFirst()){
			do{
				Alarm alarm = new Alarm();
				alarm.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_ID)));
				alarm.setAlarmActive(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_ACTIVE))==1);
				alarm.setAlarmHours(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_HOURS)));
				alarm.setAlarmMins(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_MINS)));
				alarm.setAlarmDay(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_DAY)));
				alarm.setAlarmMonth(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_MONTH)));
				alarm.setAlarmYear(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_YEAR)));
				alarm.setAlarmRepeatMon(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_MON))==1);
				alarm.setAlarmRepeatTue(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_TUE))==1);
				alarm.setAlarmRepeatWed(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_WED))==1);
				alarm.setAlarmRepeatThu(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_THU))==1);
				alarm.setAlarmRepeatFri(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_FRI))==1);
				alarm.setAlarmRepeatSat(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_SAT))==1);
				alarm.setAlarmRepeatSun(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_REPEAT_SUN))==1);
				alarm.setAlarmCustomTonePath(cursor.getString(cursor.getColumnIndex(COLUMN_ALARM_CUSTOMTONE)));
				alarm.setAlarmCustomToneName(cursor.getString(cursor.getColumnIndex(COLUMN_ALARM_CUSTOMTONENAME)));
				alarm.setAlarmPresetTonePath(cursor.getString(cursor.getColumnIndex(COLUMN_ALARM_PRESETTONE)));
				alarm.setVibrate(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_VIBRATE))==1);
				alarm.setAlarmName(cursor.getString(cursor.getColumnIndex(COLUMN_ALARM_NAME)));
				alarm.setAlarmRisingVolume(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_RISINGVOLUME))==1);
				alarm.setMaxVolume(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_MAXVOLUME)));
				alarm.setSnoozeDuration(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SNOOZEDURATION)));
				alarm.setSnoozeTimes(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SNOOZETIMES)));
				alarm.setAlarmSnoozeShake(cursor.getInt(cursor.getColumnIndex(COLUMN_ALARM_SNOOZESHAKE))==1);
				alarmlist.add(alarm);
			}while(cursor.moveToNext());			
		}
		cursor.close();
		return alarmlist;
	}
	
	
}
