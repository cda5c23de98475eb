/*
 * Mutable parameters for an anchor authorization request. The constructor sets the location,
 * ticket and source name, and each chained with* method assigns fields and returns this. String
 * fields start empty and numbers and flags start at zero or false, while authKey and authToken
 * stay null until withAuth is called.
 */
package com.garvato.core.mobilelive;

import android.os.SystemClock;
import android.text.TextUtils;

import com.garvato.core.live.livedata.LocationInfo;

public class AnchorAuthParam {

    public LocationInfo location;
    public String ticket = "";
    public String timestamp = "";
    public String sourceName = "";
    public String extra = "";
    public String authKey;
    public String authToken;
    public boolean useRetry = false;
    public int retryCount = 0;
    public boolean forceRefresh = false;
    public long delayMillis = 0;
    public long rangeStart = 0;
    public long rangeEnd = 0;
    public boolean isPrivate = false;
    public boolean isReplay = false;
    public boolean isHidden = false;
    public long offsetStart = 0;
    public long offsetEnd = 0;

    public AnchorAuthParam(LocationInfo location, String ticket, String sourceName) {
        this.location = location;
        // Stored as given, so a null ticket stays null here, unlike setTicket, which maps null or
        // empty to empty.
        this.ticket = ticket;
        // elapsedRealtime counts milliseconds since the device booted, not wall-clock time, so
        // this value compares only with others taken the same way.
        this.timestamp = String.valueOf(SystemClock.elapsedRealtime());
        this.sourceName = sourceName;
    }

    public String getTicket() {
        return ticket;
    }

    public AnchorAuthParam withExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public AnchorAuthParam withForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        return this;
    }

    public AnchorAuthParam withPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
        return this;
    }

    public AnchorAuthParam withRetry(boolean useRetry) {
        this.useRetry = useRetry;
        return this;
    }

    /**
     * Both ends are stored as given; nothing checks that start is at most end.
     */
    public AnchorAuthParam withRange(long start, long end) {
        rangeStart = start;
        rangeEnd = end;
        return this;
    }

    public AnchorAuthParam withRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public AnchorAuthParam withDelay(long delay) {
        delayMillis = delay;
        return this;
    }

    public void setTicket(String ticket) {
        this.ticket =  TextUtils.isEmpty(ticket)?"":ticket;
    }

    public AnchorAuthParam withOffset(long offsetStart, long offsetEnd) {
        this.offsetStart = offsetStart;
        this.offsetEnd = offsetEnd;
        return this;
    }
    
    public AnchorAuthParam withAuth(String authKey, String authToken) {
        this.authKey = authKey;
        this.authToken = authToken;
        return this;
    }
}
