package com.app.norronia.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import ar.x_2;

import entity.Alarm;

import wr.a_2;
import wr.c_2;

/**
 * DAO for table "ALARM".
 */
public final class AlarmDao extends a_2 {

    public static final String TABLENAME = "ALARM";

    /**
     * Properties of entity Alarm.
     */
    public static class Properties {
        /**
         * Each property's first argument is its position. Row reads in l take column N, and c and
         * d bind it at N + 1 because SQLite parameters start at 1. For example, HourOfDay at 5 is
         * read from column 5 and bound at 6. Reordering or inserting a property means renumbering
         * Properties, c, d and l together, or values land in the wrong columns.
         */
        public final static c_2 Id = new c_2(0, Long.class, "id", true, "_id");
        public final static c_2 SoundUri = new c_2(1, String.class, "soundUri", false, "SOUND_URI");
        public final static c_2 SoundTitle = new c_2(2, String.class, "soundTitle", false, "SOUND_TITLE");
        public final static c_2 Label = new c_2(3, String.class, "label", false, "LABEL");
        public final static c_2 Second = new c_2(4, int.class, "second", false, "SECOND");
        public final static c_2 HourOfDay = new c_2(5, int.class, "hourOfDay", false, "HOUR_OF_DAY");
        public final static c_2 Minute = new c_2(6, int.class, "minute", false, "MINUTE");
        public final static c_2 DayOfMonth = new c_2(7, int.class, "dayOfMonth", false, "DAY_OF_MONTH");
        public final static c_2 Month = new c_2(8, int.class, "month", false, "MONTH");
        public final static c_2 Year = new c_2(9, int.class, "year", false, "YEAR");
        public final static c_2 Type = new c_2(10, int.class, "type", false, "TYPE");
        public final static c_2 Enabled = new c_2(11, boolean.class, "enabled", false, "ENABLED");
        public final static c_2 Monday = new c_2(12, boolean.class, "monday", false, "MONDAY");
        public final static c_2 Tuesday = new c_2(13, boolean.class, "tuesday", false, "TUESDAY");
        public final static c_2 Wednesday = new c_2(14, boolean.class, "wednesday", false, "WEDNESDAY");
        public final static c_2 Thursday = new c_2(15, boolean.class, "thursday", false, "THURSDAY");
        public final static c_2 Friday = new c_2(16, boolean.class, "friday", false, "FRIDAY");
        public final static c_2 Saturday = new c_2(17, boolean.class, "saturday", false, "SATURDAY");
        public final static c_2 Sunday = new c_2(18, boolean.class, "sunday", false, "SUNDAY");
        public final static c_2 Monthly = new c_2(19, boolean.class, "monthly", false, "MONTHLY");
        public final static c_2 Yearly = new c_2(20, boolean.class, "yearly", false, "YEARLY");
        public final static c_2 VibrationEnabled = new c_2(21, boolean.class, "vibrationEnabled", false, "VIBRATION_ENABLED");
        public final static c_2 SoundEnabled = new c_2(22, boolean.class, "soundEnabled", false, "SOUND_ENABLED");
        public final static c_2 ExactDate = new c_2(23, boolean.class, "exactDate", false, "EXACT_DATE");
        public final static c_2 IsPreview = new c_2(24, boolean.class, "isPreview", false, "IS_PREVIEW");
        public final static c_2 MathProblemEnabled = new c_2(25, boolean.class, "mathProblemEnabled", false, "MATH_PROBLEM_ENABLED");
        public final static c_2 WakeEarlyOnBadWeather = new c_2(26, boolean.class, "wakeEarlyOnBadWeather", false, "WAKE_EARLY_ON_BAD_WEATHER");
        public final static c_2 BadWeatherChecked = new c_2(27, boolean.class, "badWeatherChecked", false, "BAD_WEATHER_CHECKED");
        public final static c_2 BadWeatherAlarmSounded = new c_2(28, boolean.class, "badWeatherAlarmSounded", false, "BAD_WEATHER_ALARM_SOUNDED");
        public final static c_2 AutoIncreaseVolume = new c_2(29, boolean.class, "autoIncreaseVolume", false, "AUTO_INCREASE_VOLUME");
        public final static c_2 HoldToDismiss = new c_2(30, boolean.class, "holdToDismiss", false, "HOLD_TO_DISMISS");
        public final static c_2 SnoozeTime = new c_2(31, int.class, "snoozeTime", false, "SNOOZE_TIME");
        public final static c_2 MaxSnoozes = new c_2(32, int.class, "maxSnoozes", false, "MAX_SNOOZES");
        public final static c_2 MaxVolume = new c_2(33, int.class, "maxVolume", false, "MAX_VOLUME");
        public final static c_2 ShakeToSnooze = new c_2(34, boolean.class, "shakeToSnooze", false, "SHAKE_TO_SNOOZE");
        public final static c_2 SnoozeEnabled = new c_2(35, boolean.class, "snoozeEnabled", false, "SNOOZE_ENABLED");
        public final static c_2 AlarmDateTime = new c_2(36, long.class, "alarmDateTime", false, "ALARM_DATE_TIME");
    }


    public AlarmDao(zr.a_2 config) {
        super(config);
    }

    /**
     * Binds one Alarm to all 37 parameters in Properties order.
     */
    @Override
    public final void c(SQLiteStatement stmt, Object entity) {
        Alarm alarm = (Alarm) entity;
        // clearBindings resets every parameter to NULL. A null id, sound URI, sound title or label
        // is therefore stored as NULL rather than as a value bound earlier on this statement.
        stmt.clearBindings();

        Long id = alarm.id;
        // Only the four object-typed columns can be left unbound.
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
        // Primitive columns are always bound, and int fields widen to long.
        stmt.bindLong(5, alarm.second);
        stmt.bindLong(6, alarm.hourOfDay);
        stmt.bindLong(7, alarm.minute);
        stmt.bindLong(8, alarm.dayOfMonth);
        stmt.bindLong(9, alarm.month);
        stmt.bindLong(10, alarm.year);
        stmt.bindLong(11, alarm.type);
        // Booleans are stored as 1 or 0. l turns any nonzero value back into true.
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
        // alarmDateTime is bound as a full 64-bit value.
        stmt.bindLong(37, alarm.alarmDateTime);
    }

    /**
     * Same layout and null handling as c, bound through the x_2 wrapper. The SQLiteStatement held
     * in its field a is cleared first, so skipped nullable columns end up NULL.
     */
    @Override
    public final void d(x_2 stmt, Object entity) {
        Alarm alarm = (Alarm) entity;
        ((SQLiteStatement) stmt.a).clearBindings();

        Long id = alarm.id;
        if (id != null) {
            stmt.b(1, id);
        }

        String soundUri = alarm.getSoundUri();
        if (soundUri != null) {
            stmt.c(2, soundUri);
        }

        String soundTitle = alarm.soundTitle;
        if (soundTitle != null) {
            stmt.c(3, soundTitle);
        }

        String label = alarm.getLabel();
        if (label != null) {
            stmt.c(4, label);
        }
        stmt.b(5, alarm.second);
        stmt.b(6, alarm.hourOfDay);
        stmt.b(7, alarm.minute);
        stmt.b(8, alarm.dayOfMonth);
        stmt.b(9, alarm.month);
        stmt.b(10, alarm.year);
        stmt.b(11, alarm.type);
        stmt.b(12, alarm.enabled ? 1L : 0L);
        stmt.b(13, alarm.monday ? 1L : 0L);
        stmt.b(14, alarm.tuesday ? 1L : 0L);
        stmt.b(15, alarm.wednesday ? 1L : 0L);
        stmt.b(16, alarm.thursday ? 1L : 0L);
        stmt.b(17, alarm.friday ? 1L : 0L);
        stmt.b(18, alarm.saturday ? 1L : 0L);
        stmt.b(19, alarm.sunday ? 1L : 0L);
        stmt.b(20, alarm.monthly ? 1L : 0L);
        stmt.b(21, alarm.yearly ? 1L : 0L);
        stmt.b(22, alarm.vibrationEnabled ? 1L : 0L);
        stmt.b(23, alarm.soundEnabled ? 1L : 0L);
        stmt.b(24, alarm.exactDate ? 1L : 0L);
        stmt.b(25, alarm.isPreview ? 1L : 0L);
        stmt.b(26, alarm.mathProblemEnabled ? 1L : 0L);
        stmt.b(27, alarm.wakeEarlyOnBadWeather ? 1L : 0L);
        stmt.b(28, alarm.badWeatherChecked ? 1L : 0L);
        stmt.b(29, alarm.badWeatherAlarmSounded ? 1L : 0L);
        stmt.b(30, alarm.autoIncreaseVolume ? 1L : 0L);
        stmt.b(31, alarm.holdToDismiss ? 1L : 0L);
        stmt.b(32, alarm.snoozeTime);
        stmt.b(33, alarm.maxSnoozes);
        stmt.b(34, alarm.maxVolume);
        stmt.b(35, alarm.shakeToSnooze ? 1L : 0L);
        stmt.b(36, alarm.snoozeEnabled ? 1L : 0L);
        stmt.b(37, alarm.alarmDateTime);
    }

    /**
     * Returns null both for a null entity and for an alarm whose id is null.
     */
    @Override
    public final Long f(Object entity) {
        Alarm alarm = (Alarm) entity;
        if (alarm != null) {
            return alarm.id;
        } else {
            return null;
        }
    }

    /**
     * Reads one row whose columns follow Properties order from index 0.
     */
    @Override
    public final Object l(Cursor cursor) {
        // All reads are relative to this offset, which is fixed at 0.
        int offset = 0;
        // Only the id, sound URI, sound title and label are checked for NULL. Primitive columns
        // are read without a check, and what getInt or getShort gives for a NULL is up to the
        // cursor.
        Long id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        String soundUri = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String soundTitle = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String label = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        int second = cursor.getInt(offset + 4);
        int hourOfDay = cursor.getInt(offset + 5);
        int minute = cursor.getInt(offset + 6);
        int dayOfMonth = cursor.getInt(offset + 7);
        int month = cursor.getInt(offset + 8);
        int year = cursor.getInt(offset + 9);
        int type = cursor.getInt(offset + 10);
        // Any nonzero stored value reads as true, matching the 1/0 written by c and d.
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
        // Read with getLong so the full 64-bit value survives, matching how it is bound.
        long alarmDateTime = cursor.getLong(offset + 36);

        // Build Java object
        Alarm alarm = new Alarm(0);
        // Every persisted field is assigned here, so these values replace whatever the constructor
        // set.
        alarm.id = id;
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
        return alarm;
    }

    @Override
    public final Long m(Cursor cursor) {
        // Reads the key from column 0, giving null when that column is NULL.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }
}
