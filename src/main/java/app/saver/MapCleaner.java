/*
 * Kind 0 walks the hash table in a SaverRegistry's c field, copying each occupied slot's
 * RegistryEntry map into the registry's b map and dropping keys whose map is empty; other kinds
 * return j() of a c0.w1_2 holder's a field.
 */
package app.saver;

import java.util.List;
import java.util.Map;

import c0.w1_2;

import kotlin.jvm.functions.Function2;

import x.m0_2;

public final class MapCleaner implements Function2 {
    public final int kind;

    public MapCleaner(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object holder) {
        switch (this.kind) {
        case 0: {
            final SaverRegistry reg = (SaverRegistry) holder;
            final Map<Object, Map<String, List<Object>>> saved = reg.b;
            final m0_2 registry = reg.c;
            final Object[] keys = registry.b;
            final Object[] values = registry.c;
            final long[] meta = registry.a;
            // first is the last group scanned; with fewer than two metadata words it is negative,
            // and saved is returned without changes.
            final int first = meta.length - 2;
            if (first >= 0) {
                int group = 0;
                while (true) {
                    long word = meta[group];
                    // skip a group whose every control byte marks an empty slot
                    if (((word & ~(word << 7)) & 0x8080808080808080L) != 0x8080808080808080L) {
                        // The value is 0 for every group before first and 1 at first, so the last
                        // group scans only seven bytes and its final control byte is never read as
                        // a slot.
                        final int trailing = (((group - first) ^ -1) >>> 31) & 1;
                        final int kept = 8 - trailing;
                        for (int j = 0; j < kept; j++) {
                            // A clear top bit in the low byte counts as occupied, and byte j maps
                            // to slot group*8 + j, so group 2 and j 3 give slot 19.
                            if ((word & 0xff) < 128) {
                                final int slot = (group << 3) + j;
                                final Object key = keys[slot];
                                final Map<String, List<Object>> map =
                                        ((RegistryEntry) values[slot]).d();
                                if (map.isEmpty()) {
                                    saved.remove(key);
                                } else {
                                    saved.put(key, map);
                                }
                            }
                            word >>= 8;
                        }
                        if (kept != 8) break;
                    }
                    if (group == first) break;
                    group++;
                }
            }
            // The registry's own b map is both updated and returned, so the caller and the
            // registry share it.
            return saved.isEmpty() ? null : saved;
        }
        default:
            return ((w1_2) holder).a.j();
        }
    }
}
