package com.app.norronia.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import ar.x_2;

import entity.MathProblem;

import wr.a_2;
import wr.c_2;

/**
 * DAO for table "MATH_PROBLEM".
 */
public final class MathProblemDao extends a_2 {

    public static final String TABLENAME = "MATH_PROBLEM";

    /**
     * Properties of entity MathProblem.
     */
    public static class Properties {
        /**
         * The first argument is the position. The cursor reads column N and the statements bind N
         * + 1, so Answer at 2 is read from column 2 and bound at 3. Any change must renumber c, d
         * and l together.
         */
        public final static c_2 Id = new c_2(0, Long.class, "id", true, "_id");
        public final static c_2 Equation = new c_2(1, String.class, "equation", false, "EQUATION");
        public final static c_2 Answer = new c_2(2, int.class, "answer", false, "ANSWER");
    }


    public MathProblemDao(zr.a_2 config) {
        super(config);
    }

    @Override
    public final void c(SQLiteStatement stmt, Object entity) {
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
     * Mirrors c through the x_2 wrapper, clearing the SQLiteStatement in its field a first so
     * skipped columns stay NULL.
     */
    @Override
    public final void d(x_2 stmt, Object entity) {
        MathProblem mathProblem = (MathProblem) entity;
        ((SQLiteStatement) stmt.a).clearBindings();

        Long id = mathProblem.id;
        if (id != null) {
            stmt.b(1, id);
        }

        String equation = mathProblem.equation;
        if (equation != null) {
            stmt.c(2, equation);
        }
        stmt.b(3, mathProblem.answer);
    }


    /**
     * Returns null for a null entity as well as for a problem without an id.
     */
    @Override
    public final Long f(Object entity) {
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
    public final Object l(Cursor cursor) {
        int offset = 0;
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
     * Reads the key from column 0, giving null when it is NULL.
     */
    @Override
    public final Long m(Cursor cursor) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }
}
