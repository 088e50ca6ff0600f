/*
 * Maps Alarm objects to rows of the ALARM table for greenDAO. Properties fixes each column's name
 * and position, createTable and dropTable issue the DDL, bindValues writes an Alarm into a
 * prepared statement, and readEntity builds an Alarm from a cursor row. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, and getKey, readKey and hasKey let
 * greenDAO find rows by _id. The column list in createTable, the indexes in both bindValues
 * methods and the offsets in readEntity must all agree with the Properties positions.
 */
package com.app.norronia.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALARM".
 */
public final class AlarmDao extends AbstractDao<Alarm, Long> {

    /**
     * createTable and dropTable spell this table name out literally in their SQL, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "ALARM";

    /**
     * Properties of entity Alarm.
     */
    public static class Properties {
        /**
         * Each property's first argument is its position. Row reads in readEntity take column N, and
         * bindValues binds it at N + 1 because SQLite parameters start at 1. For example, HourOfDay at 5 is
         * read from column 5 and bound at 6. Reordering or inserting a property means renumbering
         * Properties, bindValues and readEntity together, or values land in the wrong columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The fourth argument marks the primary key and is true only for Id; the fifth is the SQL
         * column name that createTable uses. String properties map to nullable TEXT columns.
         */
        public final static Property SoundUri = new Property(1, String.class, "soundUri", false, "SOUND_URI");
        public final static Property SoundTitle = new Property(2, String.class, "soundTitle", false, "SOUND_TITLE");
        public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
        /**
         * Second through Type are int properties stored in NOT NULL INTEGER columns and read back
         * with getInt.
         */
        public final static Property Second = new Property(4, int.class, "second", false, "SECOND");
        public final static Property HourOfDay = new Property(5, int.class, "hourOfDay", false, "HOUR_OF_DAY");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property DayOfMonth = new Property(7, int.class, "dayOfMonth", false, "DAY_OF_MONTH");
        public final static Property Month = new Property(8, int.class, "month", false, "MONTH");
        public final static Property Year = new Property(9, int.class, "year", false, "YEAR");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        /**
         * Boolean properties are INTEGER NOT NULL columns that hold 1 or 0.
         */
        public final static Property Enabled = new Property(11, boolean.class, "enabled", false, "ENABLED");
        public final static Property Monday = new Property(12, boolean.class, "monday", false, "MONDAY");
        public final static Property Tuesday = new Property(13, boolean.class, "tuesday", false, "TUESDAY");
        public final static Property Wednesday = new Property(14, boolean.class, "wednesday", false, "WEDNESDAY");
        public final static Property Thursday = new Property(15, boolean.class, "thursday", false, "THURSDAY");
        public final static Property Friday = new Property(16, boolean.class, "friday", false, "FRIDAY");
        public final static Property Saturday = new Property(17, boolean.class, "saturday", false, "SATURDAY");
        public final static Property Sunday = new Property(18, boolean.class, "sunday", false, "SUNDAY");
        public final static Property Monthly = new Property(19, boolean.class, "monthly", false, "MONTHLY");
        public final static Property Yearly = new Property(20, boolean.class, "yearly", false, "YEARLY");
        public final static Property VibrationEnabled = new Property(21, boolean.class, "vibrationEnabled", false, "VIBRATION_ENABLED");
        public final static Property SoundEnabled = new Property(22, boolean.class, "soundEnabled", false, "SOUND_ENABLED");
        public final static Property ExactDate = new Property(23, boolean.class, "exactDate", false, "EXACT_DATE");
        public final static Property IsPreview = new Property(24, boolean.class, "isPreview", false, "IS_PREVIEW");
        public final static Property MathProblemEnabled = new Property(25, boolean.class, "mathProblemEnabled", false, "MATH_PROBLEM_ENABLED");
        public final static Property WakeEarlyOnBadWeather = new Property(26, boolean.class, "wakeEarlyOnBadWeather", false, "WAKE_EARLY_ON_BAD_WEATHER");
        public final static Property BadWeatherChecked = new Property(27, boolean.class, "badWeatherChecked", false, "BAD_WEATHER_CHECKED");
        public final static Property BadWeatherAlarmSounded = new Property(28, boolean.class, "badWeatherAlarmSounded", false, "BAD_WEATHER_ALARM_SOUNDED");
        public final static Property AutoIncreaseVolume = new Property(29, boolean.class, "autoIncreaseVolume", false, "AUTO_INCREASE_VOLUME");
        public final static Property HoldToDismiss = new Property(30, boolean.class, "holdToDismiss", false, "HOLD_TO_DISMISS");
        /**
         * SnoozeTime, MaxSnoozes and MaxVolume are plain ints among the boolean columns, so they
         * are bound without the 1/0 conversion.
         */
        public final static Property SnoozeTime = new Property(31, int.class, "snoozeTime", false, "SNOOZE_TIME");
        public final static Property MaxSnoozes = new Property(32, int.class, "maxSnoozes", false, "MAX_SNOOZES");
        public final static Property MaxVolume = new Property(33, int.class, "maxVolume", false, "MAX_VOLUME");
        public final static Property ShakeToSnooze = new Property(34, boolean.class, "shakeToSnooze", false, "SHAKE_TO_SNOOZE");
        public final static Property SnoozeEnabled = new Property(35, boolean.class, "snoozeEnabled", false, "SNOOZE_ENABLED");
        /**
         * AlarmDateTime is the only long column besides the id and is read with getLong, so values
         * outside int range survive a round trip.
         */
        public final static Property AlarmDateTime = new Property(36, long.class, "alarmDateTime", false, "ALARM_DATE_TIME");
    }


    /**
     * Both constructors pass the config, which carries the table's statements and column metadata,
     * to AbstractDao; the second also passes the owning DaoSession.
     */
    public AlarmDao(DaoConfig config) {
        super(config);
    }

    public AlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "ALARM" (...),
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in Properties order. Only _id and the three TEXT columns allow NULL,
        // which is why bindValues always binds every other column. "_id" INTEGER PRIMARY KEY makes
        // it SQLite's row id, so an insert that leaves it unbound gets a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"SOUND_URI\" TEXT," +
                "\"SOUND_TITLE\" TEXT," +
                "\"LABEL\" TEXT," +
                "\"SECOND\" INTEGER NOT NULL," +
                "\"HOUR_OF_DAY\" INTEGER NOT NULL," +
                "\"MINUTE\" INTEGER NOT NULL," +
                "\"DAY_OF_MONTH\" INTEGER NOT NULL," +
                "\"MONTH\" INTEGER NOT NULL," +
                "\"YEAR\" INTEGER NOT NULL," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"ENABLED\" INTEGER NOT NULL," +
                "\"MONDAY\" INTEGER NOT NULL," +
                "\"TUESDAY\" INTEGER NOT NULL," +
                "\"WEDNESDAY\" INTEGER NOT NULL," +
                "\"THURSDAY\" INTEGER NOT NULL," +
                "\"FRIDAY\" INTEGER NOT NULL," +
                "\"SATURDAY\" INTEGER NOT NULL," +
                "\"SUNDAY\" INTEGER NOT NULL," +
                "\"MONTHLY\" INTEGER NOT NULL," +
                "\"YEARLY\" INTEGER NOT NULL," +
                "\"VIBRATION_ENABLED\" INTEGER NOT NULL," +
                "\"SOUND_ENABLED\" INTEGER NOT NULL," +
                "\"EXACT_DATE\" INTEGER NOT NULL," +
                "\"IS_PREVIEW\" INTEGER NOT NULL," +
                "\"MATH_PROBLEM_ENABLED\" INTEGER NOT NULL," +
                "\"WAKE_EARLY_ON_BAD_WEATHER\" INTEGER NOT NULL," +
                "\"BAD_WEATHER_CHECKED\" INTEGER NOT NULL," +
                "\"BAD_WEATHER_ALARM_SOUNDED\" INTEGER NOT NULL," +
                "\"AUTO_INCREASE_VOLUME\" INTEGER NOT NULL," +
                "\"HOLD_TO_DISMISS\" INTEGER NOT NULL," +
                "\"SNOOZE_TIME\" INTEGER NOT NULL," +
                "\"MAX_SNOOZES\" INTEGER NOT NULL," +
                "\"MAX_VOLUME\" INTEGER NOT NULL," +
                "\"SHAKE_TO_SNOOZE\" INTEGER NOT NULL," +
                "\"SNOOZE_ENABLED\" INTEGER NOT NULL," +
                "\"ALARM_DATE_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM\"");
    }

    /**
     * Fills a prepared insert or update statement for one Alarm, using 1-based parameter indexes
     * one above each property's position.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Alarm entity) {
        Alarm alarm = (Alarm) entity;
        // The statement is reused across entities, so without this a null field would keep the
        // previous alarm's bound value instead of becoming NULL.
        stmt.clearBindings();

        Long id = alarm.id;
        // A null id leaves parameter 1 unbound and therefore NULL, so SQLite assigns a new row id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The URI and the label are read through getters, and soundTitle is read straight from its
        // field. For all three, a null is skipped and stays NULL.
        String soundUri = alarm.getSoundUri();
        if (soundUri != null) {
            stmt.bindString(2, soundUri);
        }

        String soundTitle = alarm.soundTitle;
        if (soundTitle != null) {
            stmt.bindString(3, soundTitle);
        }

        String label = alarm.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }
        // Ints widen to long for bindLong; for example, hourOfDay 7 is bound as 7 at index 6.
        stmt.bindLong(5, alarm.second);
        stmt.bindLong(6, alarm.hourOfDay);
        stmt.bindLong(7, alarm.minute);
        stmt.bindLong(8, alarm.dayOfMonth);
        stmt.bindLong(9, alarm.month);
        stmt.bindLong(10, alarm.year);
        // type is stored as a plain int. On snackbar dismissal, the value 2 gets nap-timer
        // handling.
        stmt.bindLong(11, alarm.type);
        // Booleans are stored as 1 or 0. readEntity turns any nonzero value back into true.
        stmt.bindLong(12, alarm.enabled ? 1L : 0L);
        stmt.bindLong(13, alarm.monday ? 1L : 0L);
        stmt.bindLong(14, alarm.tuesday ? 1L : 0L);
        stmt.bindLong(15, alarm.wednesday ? 1L : 0L);
        stmt.bindLong(16, alarm.thursday ? 1L : 0L);
        stmt.bindLong(17, alarm.friday ? 1L : 0L);
        stmt.bindLong(18, alarm.saturday ? 1L : 0L);
        stmt.bindLong(19, alarm.sunday ? 1L : 0L);
        stmt.bindLong(20, alarm.monthly ? 1L : 0L);
        stmt.bindLong(21, alarm.yearly ? 1L : 0L);
        stmt.bindLong(22, alarm.vibrationEnabled ? 1L : 0L);
        stmt.bindLong(23, alarm.soundEnabled ? 1L : 0L);
        stmt.bindLong(24, alarm.exactDate ? 1L : 0L);
        stmt.bindLong(25, alarm.isPreview ? 1L : 0L);
        stmt.bindLong(26, alarm.mathProblemEnabled ? 1L : 0L);
        stmt.bindLong(27, alarm.wakeEarlyOnBadWeather ? 1L : 0L);
        stmt.bindLong(28, alarm.badWeatherChecked ? 1L : 0L);
        stmt.bindLong(29, alarm.badWeatherAlarmSounded ? 1L : 0L);
        stmt.bindLong(30, alarm.autoIncreaseVolume ? 1L : 0L);
        stmt.bindLong(31, alarm.holdToDismiss ? 1L : 0L);
        // These three ints sit among the boolean columns and are bound unchanged.
        stmt.bindLong(32, alarm.snoozeTime);
        stmt.bindLong(33, alarm.maxSnoozes);
        stmt.bindLong(34, alarm.maxVolume);
        stmt.bindLong(35, alarm.shakeToSnooze ? 1L : 0L);
        stmt.bindLong(36, alarm.snoozeEnabled ? 1L : 0L);
        // alarmDateTime is already a long and fills the last parameter, 37, which matches position
        // 36.
        stmt.bindLong(37, alarm.alarmDateTime);
    }

    /**
     * Same layout and null handling as above, bound through greenDAO's statement wrapper. It is
     * cleared first, so skipped nullable columns end up NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Alarm entity) {
        // This method repeats the one above with another statement type, so any change to the
        // column layout must be made in both.
        Alarm alarm = (Alarm) entity;
        stmt.clearBindings();

        Long id = alarm.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String soundUri = alarm.getSoundUri();
        if (soundUri != null) {
            stmt.bindString(2, soundUri);
        }

        String soundTitle = alarm.soundTitle;
        if (soundTitle != null) {
            stmt.bindString(3, soundTitle);
        }

        String label = alarm.getLabel();
        if (label != null) {
            stmt.bindString(4, label);
        }
        stmt.bindLong(5, alarm.second);
        stmt.bindLong(6, alarm.hourOfDay);
        stmt.bindLong(7, alarm.minute);
        stmt.bindLong(8, alarm.dayOfMonth);
        stmt.bindLong(9, alarm.month);
        stmt.bindLong(10, alarm.year);
        stmt.bindLong(11, alarm.type);
        // Booleans become 1 or 0 exactly as in the SQLiteStatement version.
        stmt.bindLong(12, alarm.enabled ? 1L : 0L);
        stmt.bindLong(13, alarm.monday ? 1L : 0L);
        stmt.bindLong(14, alarm.tuesday ? 1L : 0L);
        stmt.bindLong(15, alarm.wednesday ? 1L : 0L);
        stmt.bindLong(16, alarm.thursday ? 1L : 0L);
        stmt.bindLong(17, alarm.friday ? 1L : 0L);
        stmt.bindLong(18, alarm.saturday ? 1L : 0L);
        stmt.bindLong(19, alarm.sunday ? 1L : 0L);
        stmt.bindLong(20, alarm.monthly ? 1L : 0L);
        stmt.bindLong(21, alarm.yearly ? 1L : 0L);
        stmt.bindLong(22, alarm.vibrationEnabled ? 1L : 0L);
        stmt.bindLong(23, alarm.soundEnabled ? 1L : 0L);
        stmt.bindLong(24, alarm.exactDate ? 1L : 0L);
        stmt.bindLong(25, alarm.isPreview ? 1L : 0L);
        stmt.bindLong(26, alarm.mathProblemEnabled ? 1L : 0L);
        stmt.bindLong(27, alarm.wakeEarlyOnBadWeather ? 1L : 0L);
        stmt.bindLong(28, alarm.badWeatherChecked ? 1L : 0L);
        stmt.bindLong(29, alarm.badWeatherAlarmSounded ? 1L : 0L);
        stmt.bindLong(30, alarm.autoIncreaseVolume ? 1L : 0L);
        stmt.bindLong(31, alarm.holdToDismiss ? 1L : 0L);
        stmt.bindLong(32, alarm.snoozeTime);
        stmt.bindLong(33, alarm.maxSnoozes);
        stmt.bindLong(34, alarm.maxVolume);
        stmt.bindLong(35, alarm.shakeToSnooze ? 1L : 0L);
        stmt.bindLong(36, alarm.snoozeEnabled ? 1L : 0L);
        stmt.bindLong(37, alarm.alarmDateTime);
    }

    @Override
    public final Long getKey(Alarm entity) {
        Alarm alarm = (Alarm) entity;
        // A null entity gives null, and so does an alarm whose id has not been set yet.
        if (alarm != null) {
            return alarm.id;
        } else {
            return null;
        }
    }

    @Override
    public final Alarm readEntity(Cursor cursor, int offset) {
        // All reads are relative to offset, the entity's first column in the cursor.
        // Only the id, sound URI, sound title and label are checked for NULL. Primitive columns
        // are read without a check, and what getInt or getShort gives for a NULL is up to the
        // cursor.
        Long id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        // A NULL in any of these text columns comes back as a null field, mirroring the skipped
        // bindString calls.
        String soundUri = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String soundTitle = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String label = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Ints are read with getInt; for example, with offset 0, hourOfDay comes from column 5.
        int second = cursor.getInt(offset + 4);
        int hourOfDay = cursor.getInt(offset + 5);
        int minute = cursor.getInt(offset + 6);
        int dayOfMonth = cursor.getInt(offset + 7);
        int month = cursor.getInt(offset + 8);
        int year = cursor.getInt(offset + 9);
        int type = cursor.getInt(offset + 10);
        // Any nonzero stored value reads as true, matching the 1/0 written by bindValues.
        boolean enabled = cursor.getShort(offset + 11) != 0;
        boolean monday = cursor.getShort(offset + 12) != 0;
        boolean tuesday = cursor.getShort(offset + 13) != 0;
        boolean wednesday = cursor.getShort(offset + 14) != 0;
        boolean thursday = cursor.getShort(offset + 15) != 0;
        boolean friday = cursor.getShort(offset + 16) != 0;
        boolean saturday = cursor.getShort(offset + 17) != 0;
        boolean sunday = cursor.getShort(offset + 18) != 0;
        boolean monthly = cursor.getShort(offset + 19) != 0;
        boolean yearly = cursor.getShort(offset + 20) != 0;
        boolean vibrationEnabled = cursor.getShort(offset + 21) != 0;
        boolean soundEnabled = cursor.getShort(offset + 22) != 0;
        boolean exactDate = cursor.getShort(offset + 23) != 0;
        boolean isPreview = cursor.getShort(offset + 24) != 0;
        boolean mathProblemEnabled = cursor.getShort(offset + 25) != 0;
        boolean wakeEarlyOnBadWeather = cursor.getShort(offset + 26) != 0;
        boolean badWeatherChecked = cursor.getShort(offset + 27) != 0;
        boolean badWeatherAlarmSounded = cursor.getShort(offset + 28) != 0;
        boolean autoIncreaseVolume = cursor.getShort(offset + 29) != 0;
        boolean holdToDismiss = cursor.getShort(offset + 30) != 0;
        int snoozeTime = cursor.getInt(offset + 31);
        int maxSnoozes = cursor.getInt(offset + 32);
        int maxVolume = cursor.getInt(offset + 33);
        boolean shakeToSnooze = cursor.getShort(offset + 34) != 0;
        boolean snoozeEnabled = cursor.getShort(offset + 35) != 0;
        // getLong keeps the full 64-bit value written by bindValues.
        long alarmDateTime = cursor.getLong(offset + 36);

        // Build Java object
        Alarm alarm = new Alarm(0);
        // Each column's value is assigned after construction, replacing whatever the constructor
        // set for these fields.
        alarm.id = id;
        // soundUri and label are assigned directly here, although bindValues reads them through
        // getters.
        alarm.soundUri = soundUri;
        alarm.soundTitle = soundTitle;
        alarm.label = label;
        alarm.second = second;
        alarm.hourOfDay = hourOfDay;
        alarm.minute = minute;
        alarm.dayOfMonth = dayOfMonth;
        alarm.month = month;
        alarm.year = year;
        alarm.type = type;
        alarm.enabled = enabled;
        alarm.monday = monday;
        alarm.tuesday = tuesday;
        alarm.wednesday = wednesday;
        alarm.thursday = thursday;
        alarm.friday = friday;
        alarm.saturday = saturday;
        alarm.sunday = sunday;
        alarm.monthly = monthly;
        alarm.yearly = yearly;
        alarm.vibrationEnabled = vibrationEnabled;
        alarm.soundEnabled = soundEnabled;
        alarm.exactDate = exactDate;
        alarm.isPreview = isPreview;
        alarm.mathProblemEnabled = mathProblemEnabled;
        alarm.wakeEarlyOnBadWeather = wakeEarlyOnBadWeather;
        alarm.badWeatherChecked = badWeatherChecked;
        alarm.badWeatherAlarmSounded = badWeatherAlarmSounded;
        alarm.autoIncreaseVolume = autoIncreaseVolume;
        alarm.holdToDismiss = holdToDismiss;
        alarm.snoozeTime = snoozeTime;
        alarm.maxSnoozes = maxSnoozes;
        alarm.maxVolume = maxVolume;
        alarm.shakeToSnooze = shakeToSnooze;
        alarm.snoozeEnabled = snoozeEnabled;
        alarm.alarmDateTime = alarmDateTime;
        // Each call builds and returns a new Alarm.
        return alarm;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final void readEntity(Cursor cursor, Alarm entity, int offset) {
        // Only AbstractDao.refresh reads into an existing entity, and nothing here refreshes.
        throw new UnsupportedOperationException();
    }

    @Override
    protected final Long updateKeyAfterInsert(Alarm entity, long rowId) {
        // Writing the new row id into the entity lets later updates and deletes of the same object
        // find its row. For example, inserting an alarm with a null id that SQLite stores as row
        // 12 sets id to 12, and 12 is returned as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public boolean hasKey(Alarm entity) {
        // greenDAO's save uses this to choose between update and insert: a set id means update,
        // and a null id means insert.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
