/*
 * Times live-room sessions and channel switches by posting start, end and cancel monitor actions
 * on the RxBus default bus. Each nested helper keeps its session in static fields, so there is one
 * session per helper per process, and callers must pair start with end, or join with leave. A
 * session under ten seconds is cancelled instead of ended. For channels, join maps the video
 * quality to a monitor name and then starts, keeps or replaces the running session; leave closes
 * it and clears the state.
 */
package com.yy.mobile.ui.ylink;

import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.event.perf.CancleMonitorAction;
import com.yy.mobile.event.perf.EndMonitorAction;
import com.yy.mobile.event.perf.StartMonitorAction;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelInfo;

public class ChannelUtils {
    /**
     * TAG is public and not final, so assigning it changes the tag of every debug log that goes
     * through getTag().
     */
    public static String TAG = "ChannelUtils";

    public static String getTag() {
        return TAG;
    }

    /**
     * 直播间性能分析。
     */
    public static class MobileLivePerfCollectUtil {
        /**
         * Set only by start(). It stays 0 before the first start, so an end() with no start sees a
         * huge elapsed time and posts an end rather than a cancel.
         */
        public static long startTime;

        public static void start() {
            startTime = System.currentTimeMillis();
            StartMonitorAction startAction = new StartMonitorAction();
            startAction.monitorType = 50037;
            startAction.monitorName = "live";
            RxBus.getDefault().post(startAction);
        }

        public static void end() {
            // Elapsed time is checked in milliseconds. For example, a start at 1000 and an end at
            // 9000 give 8000, which is under 10000, so a cancel is posted.
            if ((System.currentTimeMillis() - startTime) < 10 * 1000) {
                // 时长小于10秒钟，就不被统计了
                CancleMonitorAction cancleMonitorAction = new CancleMonitorAction();
                cancleMonitorAction.monitorName = "live";
                RxBus.getDefault().post(cancleMonitorAction);
                return;
            }

            EndMonitorAction endMonitorAction = new EndMonitorAction();
            endMonitorAction.monitorName = "live";
            RxBus.getDefault().post(endMonitorAction);
        }
    }

    /**
     * 切频道性能分析：分为标清/高清/超清/蓝光，分别独立计数。
     */
    public static class AddChannelPerfCollect {
        /**
         * Monitor name of the open channel session, or null when there is none. join treats null
         * as a clean start.
         */
        public static String bizName;
        public static long startTime;

        public static void join(VideoQuality videoQuality) {
            String biz = "";
            // Only these four qualities produce a name. Any other value leaves biz empty, and join
            // returns without posting or changing state. A null videoQuality throws
            // NullPointerException at the switch.
            switch (videoQuality) {
                case Standard:
                    biz = "standard_definition_channel";
                    break;
                case HD:
                    biz = "high_definition_channel";
                    break;
                case Super:
                    biz = "super_definition_channel";
                    break;
                case BlueRay:
                    biz = "blue_definition_channel";
                    break;
                default:
                    break;
            }

            if (TextUtils.isEmpty(biz)) {
                return;
            }

            if (bizName == null) {
                bizName = biz;
                startTime = System.currentTimeMillis();
                StartMonitorAction startAction = new StartMonitorAction();
                startAction.monitorName = bizName;
                startAction.monitorType = 50036;
                RxBus.getDefault().post(startAction);
                MLog.debugWithObject(getTag(), "Join, clean start: biz=%s", biz);
                return;
            }

            // Joining again at the same quality keeps the running session and its original start
            // time.
            if (biz.equals(bizName)) {
                MLog.debugWithObject(getTag(), "Join, same biz, no act, biz=%s", biz);
                return;
            }

            // The quality changed, so the old session is cancelled if it ran under ten seconds and
            // ended otherwise. A new session is then started under the new name.
            if ((System.currentTimeMillis() - startTime) < 10 * 1000) {
                CancleMonitorAction cancleMonitorAction = new CancleMonitorAction();
                cancleMonitorAction.monitorName = bizName;
                RxBus.getDefault().post(cancleMonitorAction);
                MLog.debugWithObject(getTag(), "Join, < 10, changed biz, cancel: biz=%s", biz);

            } else {
                EndMonitorAction endMonitorAction = new EndMonitorAction();
                endMonitorAction.monitorName = bizName;
                bizName = null;
                startTime = 0;
                RxBus.getDefault().post(endMonitorAction);
                MLog.debugWithObject(getTag(), "Join, > 10, changed biz, end: biz=%s", biz);
            }

            // Both fields are overwritten whichever branch ran above, so the reset in the end
            // branch does not last past this point.
            bizName = biz;
            startTime = System.currentTimeMillis();
            StartMonitorAction startAction = new StartMonitorAction();
            startAction.monitorName = bizName;
            startAction.monitorType = 50036;
            RxBus.getDefault().post(startAction);
            MLog.debugWithObject(getTag(), "   Join, new start: biz=%s", biz);
        }

        public static void leave(ChannelInfo channelInfo) {
            // Elapsed time is checked before bizName. With no session, startTime is 0, so the
            // elapsed time is large and control reaches the null branch.
            if ((System.currentTimeMillis() - startTime) < 10 * 1000) {
                // 时长小于10秒钟，就不被统计了
                CancleMonitorAction cancleMonitorAction = new CancleMonitorAction();
                cancleMonitorAction.monitorName = bizName;
                bizName = null;
                startTime = 0;
                RxBus.getDefault().post(cancleMonitorAction);
                // The name is read back from the action because bizName has already been cleared.
                MLog.debugWithObject(getTag(), "Leave, < 10, cancel, biz=%s", cancleMonitorAction.monitorName);
                return;
            }

            if (bizName != null) {
                // 进过频道
                EndMonitorAction endMonitorAction = new EndMonitorAction();
                endMonitorAction.monitorName = bizName;
                bizName = null;
                startTime = 0;
                RxBus.getDefault().post(endMonitorAction);
                MLog.debugWithObject(getTag(), "Leave, normal end, biz=%s", endMonitorAction.monitorName);
            } else {
                MLog.debug(getTag(), "Leave, end, biz=null");
            }
        }
    }
}
