package com.app.norronia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.utils.DatabaseUpgradeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedAlarmComesBackWithItsFields() {
        DaoSession session = new DaoMaster(new DatabaseUpgradeHelper(context, "alarm-db").getWritableDb()).newSession();
        Alarm alarm = new Alarm();
        alarm.label = "Work";
        alarm.soundUri = "content://settings/system/alarm_alert";
        alarm.hourOfDay = 7;
        alarm.minute = 30;
        alarm.monday = true;
        alarm.friday = true;
        alarm.enabled = true;
        alarm.snoozeTime = 9;
        alarm.maxVolume = 80;
        alarm.alarmDateTime = 1_800_000_000_123L;
        long id = session.getAlarmDao().insert(alarm);
        session.clear();

        Alarm loaded = session.getAlarmDao().load(id);
        assertEquals("Work", loaded.getLabel());
        assertEquals("content://settings/system/alarm_alert", loaded.getSoundUri());
        assertNull(loaded.soundTitle);
        assertEquals(7, loaded.hourOfDay);
        assertEquals(30, loaded.minute);
        assertTrue(loaded.monday && loaded.friday && loaded.enabled);
        assertTrue(!loaded.tuesday && !loaded.sunday && !loaded.monthly);
        assertEquals(9, loaded.snoozeTime);
        assertEquals(80, loaded.maxVolume);
        assertEquals(1_800_000_000_123L, loaded.getAlarmDateTime());
    }

    @Test
    public void upgradeFromVersionOneAddsColumnsAndKeepsRows() {
        // The application has already opened the current database; start again from version 1.
        NorroNiaApplication.getInstance().getDaoSession().getDatabase().close();
        context.deleteDatabase("alarm-db");
        SQLiteOpenHelper v1 = new SQLiteOpenHelper(context, "alarm-db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE ALARM (_id INTEGER PRIMARY KEY, SOUND_URI TEXT, SOUND_TITLE TEXT,"
                        + " LABEL TEXT, SECOND INTEGER, HOUR_OF_DAY INTEGER, MINUTE INTEGER, DAY_OF_MONTH INTEGER,"
                        + " MONTH INTEGER, YEAR INTEGER, TYPE INTEGER, ENABLED INTEGER, MONDAY INTEGER,"
                        + " TUESDAY INTEGER, WEDNESDAY INTEGER, THURSDAY INTEGER, FRIDAY INTEGER, SATURDAY INTEGER,"
                        + " SUNDAY INTEGER, MONTHLY INTEGER, YEARLY INTEGER, VIBRATION_ENABLED INTEGER,"
                        + " SOUND_ENABLED INTEGER, EXACT_DATE INTEGER, IS_PREVIEW INTEGER,"
                        + " MATH_PROBLEM_ENABLED INTEGER, WAKE_EARLY_ON_BAD_WEATHER INTEGER,"
                        + " BAD_WEATHER_CHECKED INTEGER, BAD_WEATHER_ALARM_SOUNDED INTEGER,"
                        + " AUTO_INCREASE_VOLUME INTEGER, HOLD_TO_DISMISS INTEGER, SNOOZE_TIME INTEGER,"
                        + " SHAKE_TO_SNOOZE INTEGER, SNOOZE_ENABLED INTEGER, ALARM_DATE_TIME INTEGER)");
                db.execSQL("INSERT INTO ALARM (_id, LABEL, HOUR_OF_DAY, MINUTE, ENABLED, SNOOZE_TIME)"
                        + " VALUES (?, ?, ?, ?, ?, ?)", new Object[]{5, "Old", 6, 45, 1, 10});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        v1.getWritableDatabase();
        v1.close();

        DatabaseUpgradeHelper helper = new DatabaseUpgradeHelper(context, "alarm-db");
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(2, db.getVersion());
        List<String> columns = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(ALARM)", null)) {
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        assertTrue(columns.contains("MAX_SNOOZES"));
        assertTrue(columns.contains("MAX_VOLUME"));

        Alarm old = new DaoMaster(db).newSession().getAlarmDao().load(5L);
        assertEquals("Old", old.getLabel());
        assertEquals(6, old.hourOfDay);
        assertEquals(45, old.minute);
        assertEquals(10, old.snoozeTime);
        assertEquals(0, old.maxSnoozes);
    }
}
