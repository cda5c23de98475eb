/*
 * Event payload for one artist-name query result. The constructor assigns all eight arguments to
 * final public fields, and each field can also be read through a getter.
 */
package com.yy.mobile.event;

import java.util.Map;
import java.util.Vector;

public final class IArtistNameClient_onQueryUserArtistNameInfo_EventArgs {

    public final long userId;
    public final long channelId;
    public final String artistName;
    public final long artistId;
    /**
     * status is stored as given, with no range check.
     */
    public final int status;
    /**
     * The Vector and Map are kept by reference, not copied, so later changes by the sender or a
     * receiver show through both the field and its getter; final only prevents reassignment.
     */
    public final Vector<String>  artistNames;
    public final String artistDesc;
    public final Map<String,String> extras;

    public IArtistNameClient_onQueryUserArtistNameInfo_EventArgs(long userId, long channelId, String artistName, long artistId, int status, Vector<String> artistNames, String artistDesc, Map<String, String> extras) {
        this.userId = userId;
        this.channelId = channelId;
        this.artistName = artistName;
        this.artistId = artistId;
        this.status = status;
        this.artistNames = artistNames;
        this.artistDesc = artistDesc;
        this.extras = extras;
    }

    public String getArtistName() {
        return artistName;
    }

    public long getArtistId() {
        return artistId;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getArtistDesc() {
        return artistDesc;
    }

    public long getUserId() {
        return userId;
    }

    public Vector<String> getArtistNames() {
        return artistNames;
    }

    public long getChannelId() {
        return channelId;
    }
}
