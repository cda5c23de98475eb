/*
 * Wraps one private SharedPreferences file and saves or loads single string values through small
 * interfaces that supply the key and either produce the value or decode what was read.
 */
package tv.athena.live.streambase.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStorage {

    public final SharedPreferences prefs;

    public PrefStorage(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public interface Store {
        String key();
        String getValue();
    }

    public interface Load {
        String key();
        String getDefaultValue();

        boolean decode(String json);
    }

    public void saveValue(Store store) {
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putString(store.key(), store.getValue());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply();
    }

    public boolean loadValue(Load store) {
        // When the key is absent, the Load's default is passed to decode, so decode must handle
        // that default, null included. decode's result is returned unchanged.
        final String fd = prefs.getString(store.key(), store.getDefaultValue());
        return store.decode(fd);
    }
}
