/*
 * Implements Recorder storage in the shared CommonPref: each value sits under the caller's key
 * with the subclass suffix appended, so the four recorders share one store without clashing. When
 * IUnionDiskStateCore is available, each write is also registered as a mapping from the file name
 * plus suffix to the full preference key.
 */
package com.yy.mobile.http.download.recoder.factory;

import com.google.gson.annotations.SerializedName;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.framework.unionapi.IUnionDiskStateCore;
import com.yy.mobile.util.BasicFileUtils;

public abstract class RecoderAbstract implements Recorder {
    @SerializedName("SUFIX")
    public String suffix = "";

    public RecoderAbstract() {
        // getSuffix runs here, before any subclass constructor body, so it must return a value
        // that needs no subclass instance state, as the constant-returning overrides shown do.
        this.suffix = getSuffix();
    }

    public abstract String getSuffix();

    @Override
    public void writeValue(String key, String value) {
        prefs.putString(key + suffix, value);
        if (DartsApi.getDartsNullable(IUnionDiskStateCore.class) != null) {
            String fileName = BasicFileUtils.getFileName(key);
            // E.g. key "v.mp4" with suffix "_unzip" registers "v_unzip" pointing at "v.mp4_unzip".
            if (fileName.endsWith(".mp4")) {
                fileName = fileName.substring(0, fileName.length() - 4);
                DartsApi.getDartsNullable(IUnionDiskStateCore.class).writeValue(fileName + suffix, key + suffix);
            } else {
                DartsApi.getDartsNullable(IUnionDiskStateCore.class).writeValue(fileName + suffix, key + suffix);
            }

        }
    }

    @Override
    public String get(String key) {
        return prefs.getString(key + suffix);
    }

    @Override
    public boolean has(String key) {
        // A stored empty string counts as absent, which is how clear() marks a record as removed.
        if (prefs.getString(key + suffix) != null) {
            return !(prefs.getString(key + suffix).equals(""));
        } else {
            return false;
        }
    }

    @Override
    public void clear(String url) {
        // Writes an empty string instead of deleting the key, so has() then returns false.
        prefs.putString(url + suffix, "");
    }
}
