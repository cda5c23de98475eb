/*
 * Static helpers that build Intents for the replay, personal replay, swivel chair, channel
 * sub-list and replay-leave screens and launch them. Most launches go through NavigationUtils to
 * get its default animation. The replay launchers and startPersonalReplayWithPath call
 * context.startActivity directly instead. Replay launches first ask ILiveCore for the owner's live
 * status. Personal replay launches first send a fixed statistics event for the logged-in user.
 */
package com.yy.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yy.mobile.baseapi.NavigationUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.channellinklist.ChannelLinkSubListActivity;
import com.yy.mobile.ui.mobilelive.MobileLivePersonalReplayActivity;
import com.yy.mobile.ui.mobilelive.replay.MobileLiveReplayActivity;
import com.yy.mobile.ui.mobilelive.replay.MobileLiveReplayLeaveActivity;
import com.yy.mobile.ui.mobilelive.replay.ReplayLeaveInfo;
import com.yy.mobile.ui.swivelChair.SwivelChairActivity;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.livecore.ILiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class LiveNavigationUtils {
    public static final String TAG = "LiveNavigationUtils";

    /**
     * Has an empty body, so calling it prepares nothing.
     */
    public static void warmUp(Context context) {
    }

    public static void startActivity(Context context, Intent intent) {
        NavigationUtils.startActivityWithDefaultAnim(context, intent);
    }

    public static void startSwivelChairActivity(Context context) {
        Intent intent = new Intent(context, SwivelChairActivity.class);
        startActivity(context, intent);
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        NavigationUtils.startActivityForResultWithAnim(context, intent, requestCode);
    }
    /**
     * Delegates with isRealTrueUid fixed to true, so the replay screen always receives
     * data_use_true_uid as true on this path.
     */
    public static void startMobileLiveReplay(Context context, String replayId, long ownerUid, String replayUrl
            , String replayImgUrl, String title, int enterPath) {
        startMobileLiveReplayWithUid(context, replayId, ownerUid, replayUrl, replayImgUrl, title, enterPath, true);
    }


    public static void startMobileLiveReplayWithUid(Context context, String replayId, long ownerUid
            , String replayUrl, String replayImgUrl, String title, int enterPath, boolean isRealTrueUid) {
        // The status request is fired before the screen starts, and its result is not awaited
        // here.
        CoreFactory.getCore(ILiveCore.class).requestLiveStatus(ownerUid, replayId);
        Intent lIntent = new Intent(context, MobileLiveReplayActivity.class);
        lIntent.putExtra("data_replay_id", replayId);
        lIntent.putExtra("data_replay_uid", ownerUid);
        lIntent.putExtra("data_replay_url", replayUrl);
        lIntent.putExtra("data_replay_imgurl", replayImgUrl);
        lIntent.putExtra("data_replay_title", title);
        // CLEAR_TOP means that if a MobileLiveReplayActivity is already in the task, the
        // activities above it are cleared and the intent is delivered to it instead of stacking a
        // second replay screen.
        lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        lIntent.putExtra("to_mobile_live_replay_path", enterPath);
        lIntent.putExtra("data_use_true_uid", isRealTrueUid);
        context.startActivity(lIntent);
    }

    /**
     * Sends the same extras as startMobileLiveReplayWithUid, except that data_replay_type takes
     * the place of data_use_true_uid. The receiving screen therefore gets no true-uid extra from
     * this path.
     */
    public static void startMobileLiveReplayWithType(Context context, String replayId, long ownerUid, String replayUrl
            , String replayImgUrl, String title, int enterPath, int replayType) {
        CoreFactory.getCore(ILiveCore.class).requestLiveStatus(ownerUid, replayId);
        Intent lIntent = new Intent(context, MobileLiveReplayActivity.class);
        lIntent.putExtra("data_replay_id", replayId);
        lIntent.putExtra("data_replay_uid", ownerUid);
        lIntent.putExtra("data_replay_url", replayUrl);
        lIntent.putExtra("data_replay_imgurl", replayImgUrl);
        lIntent.putExtra("data_replay_title", title);
        lIntent.putExtra("data_replay_type", replayType);
        lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        lIntent.putExtra("to_mobile_live_replay_path", enterPath);
        context.startActivity(lIntent);
    }

    /**
     * A null activity makes this a no-op. requestCode lets the caller's onActivityResult tell this
     * sub-list result apart from others.
     */
    public static void startChannelLinkSubList(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, ChannelLinkSubListActivity.class);
        LiveNavigationUtils.startActivityForResult(activity, intent, requestCode);
    }

    public static void startPersonalReplay(Context context, long ownerUid) {
        Intent intent = new Intent(context, MobileLivePersonalReplayActivity.class);
        intent.putExtra("mobile_live_personal_replay_uid", ownerUid);
        // The event is reported under the current login uid, not ownerUid, and is sent before the
        // screen is started.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1910", "0002");
        LiveNavigationUtils.startActivity(context, intent);
    }

    /**
     * Unlike startPersonalReplay, this also passes enterPath and starts the screen without the
     * default animation.
     */
    public static void startPersonalReplayWithPath(Context context, long ownerUid, int enterPath) {
        Intent intent = new Intent(context, MobileLivePersonalReplayActivity.class);
        intent.putExtra("mobile_live_personal_replay_uid", ownerUid);
        intent.putExtra("to_mobile_live_replay_path", enterPath);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1910", "0002");
        context.startActivity(intent);
    }

    public static void startSwivelChairSafely(Context context) {
        try {
            // Skips the launch while SwivelChairActivity.isActive is true, so a repeat call made
            // while the screen is active does nothing.
            if (!SwivelChairActivity.isActive) {
                startSwivelChairActivity(context);
            }
        } catch (Throwable e) {
            // Any Throwable thrown during the launch, such as an oversized intent parcel, is
            // logged here and not rethrown to the caller.
            MLog.errorWithThrowableTag(context, "[asmith][start activity exception] parcel data too large!", e);
        }
    }

    public static void startReplayLeave(Context context, ReplayLeaveInfo info) {
        Intent intent = new Intent(context, MobileLiveReplayLeaveActivity.class);
        intent.putExtra("mobile_live_leave_info_key", info);
        startActivity(context, intent);
    }
}
