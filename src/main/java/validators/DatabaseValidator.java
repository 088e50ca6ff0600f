/*
 * Combines several small roles. It delegates a database check to tk_2.a and the mq0 extractor
 * array to cl2.a. createExtractors builds a one-element array holding a StreamExtractor configured
 * with flag 1, the default text parser factory, a zero time offset and a reader factory over an
 * empty list. The validators accept strictly positive Long values and non-empty lists.
 */
package validators;

import android.database.sqlite.SQLiteDatabase;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import java.util.List;

import mediacommon.TimeOffset;

import streams.ReaderFactory;
import streams.StreamExtractor;

import text.TextParser;

import yads.cl2;
import yads.mq0;
import yads.rq0;

public final class DatabaseValidator implements ListValidator, ValueValidator, io.appmetrica.analytics.impl.kn_2, ExtractorsFactory, rq0 {
    @Override
    public boolean a(SQLiteDatabase database) {
        return io.appmetrica.analytics.impl.tk_2.a(database);
    }

    @Override
    public mq0[] createExtractors_3() {
        return cl2.a();
    }

    @Override
    public boolean isValid(Object time) {
        // 0 fails because the comparison is strict.
        return (Long) time > 0L;
    }

    @Override
    public Extractor[] createExtractors() {
        // A new offset and a new reader factory are built on each call, so every returned
        // extractor gets its own instances.
        TimeOffset offset = new TimeOffset(0L);
        com.google.common.collect.f_2.b_2 listDefault = com.google.common.collect.f_2.c;
        com.google.common.collect.j_2 emptyList = com.google.common.collect.j_2.f;
        ReaderFactory readerFactory = new ReaderFactory(emptyList);
        TextParser.Factory parserFactory = TextParser.Factory.DEFAULT;
        // The array always has exactly one element.
        return new Extractor[]{new StreamExtractor(1, parserFactory, offset, readerFactory)};
    }

    @Override
    public boolean isValid(List list) {
        return list.size() >= 1;
    }
}
