/*
 * Does two jobs chosen by kind. For kind 2, apply serializes a Report to JSON through
 * JsonTransform.encoder and returns its UTF-8 bytes. For every other kind, apply runs a query on
 * the given database and turns the cursor into a list through EventStore.withCursor. isValid
 * checks a non-negative Long for kind 0 and a non-negative Double otherwise.
 */
package validators;

import android.database.sqlite.SQLiteDatabase;

import com.yandex.div.internal.parser.ValueValidator;

import java.nio.charset.Charset;
import java.util.List;

import jsonparsers.JsonTransform;

import persistence.EventStore;

import reports.Report;

import serialization.JsonEncoding;

import transform.Transformer;

public final class TransportContextsEncoder implements ValueValidator, Transformer, EventStore.Operation {
    public final int kind;

    public TransportContextsEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        // The input type depends on kind: a Report for kind 2 and an SQLiteDatabase for any other
        // value, so a mismatch throws ClassCastException.
        switch (kind) {
            case 2: {
                Report report = (Report) input;
                // fails fast if the shared encoding is missing
                JsonEncoding.INSTANCE.getClass();
                return JsonTransform.encoder.encode(report).getBytes(Charset.forName("UTF-8"));
            }
            default:
                // The join yields one row per event, so DISTINCT is needed to list each transport
                // context with at least one event just once; the empty argument array fits because
                // the SQL has no placeholders.
                return (List) EventStore.withCursor(((SQLiteDatabase) input)
                        .rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]), new com.applovin.impl.mediation.ads.g_2(8));
        }
    }

    @Override
    public boolean isValid(Object time) {
        switch (kind) {
            case 0:
                return (Long) time >= 0L;
            default:
                // NaN fails because every comparison with NaN is false; a Long input on this
                // branch throws ClassCastException.
                return (Double) time >= 0.0;
        }
    }
}
