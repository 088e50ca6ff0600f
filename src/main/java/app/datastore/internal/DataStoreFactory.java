/*
 * Builds a ContentLoader for the given context. A LoaderConfig.Builder is created, the value
 * tm.b0_2.a is stored under LoaderKeys.flagKey in its attribute map, and that map is wrapped in a
 * new Attributes. The builder's defaults are rebuilt with those attributes as the last constructor
 * argument. The rebuilt options, three providers each passed through tm.i_2.b, and a new
 * ComponentRegistry are then bundled into a ContentLoader.Config.
 */
package app.datastore.internal;

import android.content.Context;

import java.util.Map;

public final class DataStoreFactory implements LoaderProvider.Factory {
    @Override
    public final ContentLoader newLoader(Context context) {
        LoaderConfig.Builder config = new LoaderConfig.Builder(context);

        // Store the flag key in the builder's attributes, or clear it when there is no value
        Attributes.Key<tm.b0_2> key = LoaderKeys.flagKey;
        tm.b0_2 value = tm.b0_2.a;
        Map immutableMap = config.attributes.map;
        if (value != null) {
            immutableMap.put(key, value);
        } else {
            immutableMap.remove(key);
        }

        // Create the attributes from a copy of the builder's map
        Attributes mutablePreferences = new Attributes(ca.b_2.b(immutableMap));

        v9.f_2.b_2 options = config.defaults;

        // Every field of the existing defaults is passed through in order, except the last, which
        // becomes the attributes built above.
        v9.f_2.b_2 newOptions = new v9.f_2.b_2(
                options.a_5,
                options.b,
                options.c,
                options.d,
                options.e,
                options.f,
                options.g,
                options.h,
                options.i,
                options.j,
                options.k,
                options.l_2,
                options.m,
                mutablePreferences
        );

        tm.q_2 provider = tm.i_2.b(new DispatcherProvider());

        // BuilderValueProvider and HandlerProvider are both given mode 0. For HandlerProvider,
        // mode 0 returns l9.h_2.a.getValue() rather than a main-looper Handler.
        tm.q_2 storeProvider = tm.i_2.b(new BuilderValueProvider(config, 0));

        tm.q_2 locker = tm.i_2.b(new HandlerProvider(0));

        ComponentRegistry limiter = new ComponentRegistry();

        ContentLoader.Config args = new ContentLoader.Config(
                config.context,
                newOptions,
                provider,
                storeProvider,
                locker,
                limiter
        );

        return new ContentLoader(args);
    }
}
