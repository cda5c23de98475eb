/*
 * Holds one artist's display name, style text, guild and name-change time. setArtistNameInfo fills
 * these fields from a string map, but only when the map's uid entry matches this object's uid.
 */
package com.garvato.core.artist;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.io.Serializable;
import java.util.Map;
import java.util.Vector;

public class ArtistNameInfo implements Serializable {

    public static final String TAG = "ArtistNameInfo";

    public static final String KEY_UID = "uid";
    public static final String KEY_ARTIST_NAME = "artistName";
    public static final String KEY_ARTIST_NAME_DATE = "artistNameDate";
    public static final String KEY_ARTIST_GUILD = "guild";
    public static final String KEY_ARTIST_STYLE = "artistStyle";

    /**
     * This flag and styleList are never changed by setArtistNameInfo; they keep their defaults
     * unless set directly.
     */
    public boolean bArtistStyleEditable = true;
    public long uid;
    public Uint32 artistNameDate 	= new Uint32(0);
    public String artistStyle 	= "";
    public String artistName 	= "";
    public String guild 	= "";
    public Vector<String> styleList = new Vector<>();

    /**
     * Returns at once for a null or empty map. Keys that are absent leave their fields unchanged.
     */
    public void setArtistNameInfo(Map<String, String> map) {
        if (map == null || map.size() <= 0) {
            return;
        }


        try {
            // Matching compares strings, so uid 123 matches only the exact text "123"; "0123" does
            // not match. A null value under "uid" throws, and the error is caught below.
            if (map.containsKey(KEY_UID) && map.get(KEY_UID).equals(String.valueOf(uid))) {
                if (map.containsKey(KEY_ARTIST_NAME)) {
                    this.artistName = map.get(KEY_ARTIST_NAME);
                }
                if (map.containsKey(KEY_ARTIST_STYLE)) {
                    this.artistStyle = map.get(KEY_ARTIST_STYLE);
                }
                if (map.containsKey(KEY_ARTIST_GUILD)) {
                    this.guild = map.get(KEY_ARTIST_GUILD);
                }
                // The date is applied last. If it is non-numeric, the parse fails after name,
                // style and guild are already set, and that partial update stays.
                if (map.containsKey(KEY_ARTIST_NAME_DATE)) {
                    this.artistNameDate = (Uint32.toUInt(Long.parseLong(map.get(KEY_ARTIST_NAME_DATE))));
                }
            }

        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }


}
