/*
 * Event carrying the id of a view that could not be found; each construction logs that id before
 * storing it.
 */
package com.duowan.mobile.basemedia.watchlive.liveview.event;

import com.yy.mobile.util.log.MLog;

public class NoViewFoundEvent {

    public static final String TAG = "NoViewFoundEvent";
    public int viewId;

    public NoViewFoundEvent(int id) {
        MLog.info(TAG, "NoViewFoundEvent called with: id = [" + id + "]");
        this.viewId = id;
    }

    @Override
    public String toString() {
        return "NoViewFoundEvent{" +
                "id=" + viewId +
                '}';
    }
}
