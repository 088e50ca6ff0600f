package com.app.norronia.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.app.norronia.NorroNiaApplication;

import java.util.Hashtable;

/**
 * Provides access to different font types from the app's assets, for use in UI elements.
 */
public class Typefaces {
    /**
     * Keyed by the name requested, so a font found through the ".ttf" fallback is cached under the
     * name without the extension.
     */
    private static final Hashtable<String, Typeface> cache = new Hashtable<>();

    /**
     * Returns a cached typeface, loading it from the assets' fonts folder when first requested.
     * @param context the context whose assets are used to load the font.
     * @param font a string of the name of the font required.
     * @return the typeface
     */
    public static Typeface get(Context context, String font){
        NorroNiaApplication.log("Utils/Typefaces. Getting " + font);
        // The lock covers both the check and the load. Each font is created once even with
        // concurrent callers; Hashtable alone does not make check-then-put atomic.
        synchronized (cache){
            if (!cache.containsKey(font)){
                Typeface t;
                try {
                    // Tries the name as given first, then with ".ttf" appended. If that second
                    // attempt also throws, the exception propagates and nothing is cached.
                    t = Typeface.createFromAsset(context.getAssets(),
                            String.format("fonts/%s", font));
                } catch (Exception e){
                    t = Typeface.createFromAsset(context.getAssets(),
                            String.format("fonts/%s", font + ".ttf"));
                }
                cache.put(font, t);
            }
            return cache.get(font);
        }
    }
}
