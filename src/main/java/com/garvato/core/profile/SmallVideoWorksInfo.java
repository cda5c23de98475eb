/*
 * Builds a short video work record from a string map of fields. fromMap copies each key into a
 * field, sets the aspect ratio from "dpi" through the inherited parser and sets the top flag. It
 * then logs the result through toString when debug logging is on.
 */
package com.garvato.core.profile;

import com.yy.mobile.util.log.MLog;

import java.util.Map;

public class SmallVideoWorksInfo extends WorksInfo {
    public String resId;
    public String songName;
    public String resDesc;
    public String resUrl;
    public String snapshotUrl;
    public String duration;
    public String addTime;
    public String watchCount;
    public String resourceType;

    /**
     * data must be non-null; missing keys leave their fields null, and every value, durations and
     * counts included, stays an unparsed string.
     */
    public static SmallVideoWorksInfo fromMap(Map<String, String> data) {
        SmallVideoWorksInfo workInfo = new SmallVideoWorksInfo();
        workInfo.worksType = data.get("type");
        workInfo.aspectRatio = workInfo.parseAspectRatio(data.get("dpi"));
        workInfo.resId = data.get("resid");
        workInfo.songName = data.get("songname");
        workInfo.resDesc = data.get("resdesc");
        workInfo.resUrl = data.get("resurl");
        workInfo.snapshotUrl = data.get("snapshoturl");
        workInfo.duration = data.get("duration");
        workInfo.addTime = data.get("addtime");
        workInfo.watchCount = data.get("watchcount");
        workInfo.resourceType = data.get("resourcetype");
        // Only "1" sets isTop to true; other values set it false and a missing key keeps the
        // default false.
        if (data.get("top") != null) {
            workInfo.isTop = data.get("top").equals("1") ? true:false;
        }

        if (MLog.isDebuggable3()) {
            MLog.debug("SmallVideoWorksInfo", workInfo.toString());
        }
        return workInfo;
    }

    @Override
    public String toString() {
        // The dpi label prints the derived aspect ratio, not the raw "dpi" value from the map.
        return "SmallVideoWorksInfo{" +
                "worksType = " + worksType +
                ",dpi = " + aspectRatio +
                ",resid = " + resId +
                ",songname = " + songName +
                ",resdesc = " + resDesc +
                ",resurl = " + resUrl +
                ",snapshoturl = " + snapshotUrl +
                ",duration = " + duration +
                ",addtime = " + addTime +
                ",watchcount = " + watchCount +
                ",resourcetype = " + resourceType +
                ", isTop=" + super.isTop +
                '}';
    }
}
