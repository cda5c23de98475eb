/*
 * Keeps the stream line last reported for the audience and for the anchor, plus a stop-publish
 * timestamp for a short ignore window. updateStreamLine writes the lines, getStreamLineToPlay
 * reads them, and initDefaultStreamLine resets both to NO_LINE.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.common.RoleManager;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

public class StreamLineManagerInternal {
    public static final int NO_LINE = -1;
    public static final long IGNORE_WINDOW_MS = 2000;
    public int audienceLine = NO_LINE;
    public int anchorLine = NO_LINE;
    public long stopPublishTime;
    public static final String TAG = "StreamLineManagerInternal";

    public static StreamLineManagerInternal getInstance() {
        return Holder.getInstance();
    }

    private StreamLineManagerInternal() {
    }

    /**
     * A line is stored as the audience line only for an audience member with video enabled; a null
     * flag counts as disabled. Every other case writes the anchor line, while getStreamLineToPlay
     * picks by role alone.
     */
    public void updateStreamLine(int line) {
        if (RoleManager.getInstance().isAudience() &&
                FP.equalsNullSafe(AudienceVideoManager.getInstance().getVideoEnable(), true)) {
            MLog.infoTagged(TAG, "updateStreamLine called with: audience from %d to %d", audienceLine, line);
            audienceLine = line;
        } else {
            MLog.infoTagged(TAG, "updateStreamLine called with: anchor from %d to %d", anchorLine, line);
            anchorLine = line;
        }
    }

    public int getStreamLineToPlay() {
        if (RoleManager.getInstance().isAudience()) {
            MLog.infoTagged(TAG, "getStreamLineToPlay called: audience %d", audienceLine);
            return audienceLine;
        } else {
            MLog.infoTagged(TAG, "getStreamLineToPlay called: anchor %d", anchorLine);
            return anchorLine;
        }
    }

    public void initDefaultStreamLine() {
        MLog.info(TAG, "initDefaultStreamLine called");
        audienceLine = NO_LINE;
        anchorLine = NO_LINE;
    }

    public void onStopPublish() {
        MLog.info(TAG, "onStopPublish called");
        stopPublishTime = System.currentTimeMillis();
    }

    public void resetIgnore() {
        MLog.info(TAG, "resetIgnore called");
        stopPublishTime = 0;
    }

    /**
     * True within IGNORE_WINDOW_MS of the last onStopPublish: stopping 1500 ms ago gives true and
     * 2500 ms gives false. After resetIgnore, or before any stop, the timestamp is 0, so the
     * duration is the full clock value and the result is false.
     */
    public boolean shouldIgnoreUpdate() {
        long duration = System.currentTimeMillis() - stopPublishTime;
        boolean shouldIgnore = duration < IGNORE_WINDOW_MS;
        MLog.infoTagged(TAG, "shouldIgnoreUpdate called: %b, duration: %d", shouldIgnore, duration);
        return shouldIgnore;
    }

    private static class Holder {
        public static final StreamLineManagerInternal INSTANCE = new StreamLineManagerInternal();

        public Holder() {
        }

        public static StreamLineManagerInternal getInstance() {
            return INSTANCE;
        }
    }
}
