package com.app.norronia.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATH_PROBLEM".
 */
public final class MathProblemDao extends AbstractDao<MathProblem, Long> {

    public static final String TABLENAME = "MATH_PROBLEM";

    /**
     * Properties of entity MathProblem.
     */
    public static class Properties {
        /**
         * The first argument is the position. The cursor reads column N and the statements bind N
         * + 1, so Answer at 2 is read from column 2 and bound at 3. Any change must renumber
         * bindValues and readEntity together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Equation = new Property(1, String.class, "equation", false, "EQUATION");
        public final static Property Answer = new Property(2, int.class, "answer", false, "ANSWER");
    }


    public MathProblemDao(DaoConfig config) {
        super(config);
    }

    public MathProblemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MATH_PROBLEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"EQUATION\" TEXT," +
                "\"ANSWER\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATH_PROBLEM\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MathProblem entity) {
        MathProblem mathProblem = (MathProblem) entity;
        // Resets every parameter to NULL, so a null id or equation is stored as NULL instead of an
        // earlier bound value.
        stmt.clearBindings();

        Long id = mathProblem.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String equation = mathProblem.equation;
        if (equation != null) {
            stmt.bindString(2, equation);
        }
        // answer is a primitive and is always bound.
        stmt.bindLong(3, mathProblem.answer);
    }

    /**
     * Mirrors the method above through greenDAO's statement wrapper, clearing it first so
     * skipped columns stay NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MathProblem entity) {
        MathProblem mathProblem = (MathProblem) entity;
        stmt.clearBindings();

        Long id = mathProblem.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String equation = mathProblem.equation;
        if (equation != null) {
            stmt.bindString(2, equation);
        }
        stmt.bindLong(3, mathProblem.answer);
    }


    /**
     * Returns null for a null entity as well as for a problem without an id.
     */
    @Override
    public final Long getKey(MathProblem entity) {
        MathProblem mathProblem = (MathProblem) entity;
        if (mathProblem != null) {
            return mathProblem.id;
        } else {
            return null;
        }
    }

    /**
     * Only id and equation are checked for NULL. answer is read from column 2 without a check.
     */
    @Override
    public final MathProblem readEntity(Cursor cursor, int offset) {
        Long id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        String equation = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        int answer = cursor.getInt(offset + 2);

        // Build Java object
        MathProblem mathProblem = new MathProblem(0);
        mathProblem.id = id;
        mathProblem.equation = equation;
        mathProblem.answer = answer;
        return mathProblem;
    }

    /**
     * Reads the key from the first column, giving null when it is NULL.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final void readEntity(Cursor cursor, MathProblem entity, int offset) {
        // Only AbstractDao.refresh reads into an existing entity, and nothing here refreshes.
        throw new UnsupportedOperationException();
    }

    @Override
    protected final Long updateKeyAfterInsert(MathProblem entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public boolean hasKey(MathProblem entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
