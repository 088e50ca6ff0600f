/*
 * Wraps the DaoMaster database entry point and its OpenHelper. Both constructors and onCreate only
 * pass through to the parent, so table creation and upgrades behave as DaoMaster defines them.
 */
package com.app.norronia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.norronia.model.DaoMaster;

public class CustomDaoMaster extends DaoMaster {

    public CustomDaoMaster(SQLiteDatabase db)
    {
        super(db);
    }

    public static class OpenHelper extends DaoMaster.OpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            super.onCreate(db);
        }
    }
}
