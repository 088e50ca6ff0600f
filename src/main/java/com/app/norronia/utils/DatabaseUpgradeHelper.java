/*
 * Upgrades the greenDAO database. It runs, in ascending version order, each listed migration whose
 * version is above the installed schema version.
 */
package com.app.norronia.utils;

import android.content.Context;

import com.app.norronia.model.AlarmDao;
import com.app.norronia.model.DaoMaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper{
    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Example: an upgrade from version 1 runs MigrationV2, and an upgrade from version 2 runs
        // nothing. newVersion is not consulted.
        for (Migration migration : getMigrations()){
            if (oldVersion < migration.getVersion()){
                migration.runMigration(db);
            }
        }
    }

    private List<Migration> getMigrations(){
        List<Migration> migrations = new ArrayList<>();

        migrations.add(new MigrationV2());

        // Sorting keeps the migrations in version order, whatever order they are added in.
        Collections.sort(migrations, new Comparator<Migration>() {
            @Override
            public int compare(Migration o1, Migration o2) {
                return o1.getVersion().compareTo(o2.getVersion());
            }
        });

        return migrations;
    }

    private static class MigrationV1 implements Migration{
        @Override
        public Integer getVersion() {
            return 1;
        }

        @Override
        public void runMigration(Database database) {
            AlarmDao.createTable(database, false);
        }
    }

    private static class MigrationV2 implements Migration{
        @Override
        public Integer getVersion() {
            return 2;
        }

        @Override
        public void runMigration(Database database) {
            // Adds two nullable INTEGER columns to ALARM, and existing rows get NULL. It runs only
            // when oldVersion is below 2, because SQLite fails when adding a column that already
            // exists.
            database.execSQL("ALTER TABLE ALARM" +
                    " ADD COLUMN " + AlarmDao.Properties.MaxSnoozes.columnName + " INTEGER");
            database.execSQL("ALTER TABLE ALARM" +
                    " ADD COLUMN " + AlarmDao.Properties.MaxVolume.columnName + " INTEGER");
        }
    }

    /**
     * Each migration reports the schema version it produces and runs the statements that bring the
     * database to that version.
     */
    private interface Migration{ Integer getVersion(); void runMigration(Database database); }
}
