/*
 * Static checks and lookups that decide whether a follow guide can be shown in the current live
 * room. They read channel state, video codec, current scene, mic queue, orientation and the
 * foreground activity from platform cores, and most answer with plain booleans. The follow
 * question is answered as an Observable. canShowGuideBtnView picks the top-mic user or the channel
 * owner, and handleFollowResult inverts that user's subscription status, so true means the guide
 * may be shown.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.ISubscribeDiversity;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.QueryResult;
import com.bratevik.utils.FP;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FollowGuideExpandHelper {
    /**
     * A cached Subscribe or NoSubscribe answer from the subscribe core is returned at once, and a
     * missing core counts as NoSubscribe. Only another result triggers the async query.
     */
    public static Observable<Boolean> getSubscribeResultObservable(long anchorId) {
        MLog.debug(TAG, "getSubscribeResultObservable : uid = " + anchorId);
        QueryResult queryFollowResult;
        if (CoreFactory.getCore(ISubscribeCore.class) == null) {
            queryFollowResult =  QueryResult.NoSubscribe;
        } else {
            queryFollowResult = CoreFactory.getCore(ISubscribeCore.class).querySubscribeResult(anchorId);
        }
        if (queryFollowResult == QueryResult.Subscribe) {
            return Observable.just(true);
        }
        if (queryFollowResult == QueryResult.NoSubscribe) {
            return Observable.just(false);
        }
        if (CoreFactory.getCore(ISubscribeCore.class) == null) {
            return Observable.just(false);
        } else {
            // The query runs on the io scheduler and delivers on the main thread. After 3 seconds
            // without a value, RxJava's timeout ends the stream with an error rather than emitting
            // false, so subscribers need an error handler.
            return CoreFactory.getCore(ISubscribeCore.class).isSubscribedAsync(anchorId)
                    .subscribeOn(Schedulers.io())
                    .timeout(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable();
        }
    }

    public static final String TAG = "FollowGuideExpandHelper";

    /**
     * Same video and channel test as canShowGuideBtnView, but with no login or follow lookup.
     */
    public static Observable<Boolean> canShowGuideBtnView2() {
        MLog.debug(TAG, "canShowGuideBtnView2");
        // A codec value above zero is taken to mean a video stream is playing.
        boolean hasVideo = CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec() > 0;
        boolean inChannel = ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel;
        if (!hasVideo && inChannel) {
            return Observable.just(true);
        } else {
            MLog.info(TAG, "canShowGuideBtnView2 : has video or not in channel!");
            return Observable.just(false);
        }
    }

    /**
     * Zero means no one holds the top mic, which is how getTopMicOrOwnerUid treats it.
     */
    public static long getTopMicId() {
        return ChannelApi.Factory.get().getCurrentTopMicId();
    }

    public static long getChannelOwnerUid() {
        return ChannelApi.Factory.get().getChannelOwUid();
    }

    /**
     * Falls back to the owner when the top mic is empty. For example, topMic 0 with owner 42 gives
     * 42, while topMic 7 gives 7.
     */
    public static long getTopMicOrOwnerUid() {
        long owner = getChannelOwnerUid();
        long topMic = getTopMicId();
        return topMic == 0 ? owner : topMic;
    }

    public static boolean isEntertainmentScene() {
        return ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.ENTERTAINMENT;
    }

    /**
     * Accepts the general, basic, entertainment and party scenes, the same set isRightScene
     * checks. isInterceptEnabled delegates here.
     */
    public static boolean isFollowGuideBtnScene() {
        IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        MLog.infoTagged(TAG, "isFollowGuideBtnScene: current scene is %s", scene);
        return scene == BaseViewScene.GENERAL || scene == BaseViewScene.BASIC
                || scene == BaseViewScene.ENTERTAINMENT || scene == BaseViewScene.PARTY;
    }

    /**
     * The video UI state intercept of the follow guide (StatusEventCenter) serves the same scenes
     * as the follow guide button.
     */
    public static boolean isInterceptEnabled() {
        return isFollowGuideBtnScene();
    }

    /**
     * The intercept rests while the live room screen is not in front.
     */
    public static boolean isInterceptPaused() {
        return !isLiveTemplateActivityForeground();
    }

    public static boolean isMicCard() {
        boolean isFreeMode = ChannelApi.Factory.get().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.Free_Mode;
        MLog.info(TAG, "isMicCard: " + isFreeMode);
        return isFreeMode;
    }

    public static boolean isLiveTemplateActivityForeground() {
        Activity ac = YYActivityManager.INSTANCE.getCurrentActivity();
        // An invalid or missing current activity counts as not in front.
        if (ActivityCheckUtils.isActivityValid(ac)) {
            MLog.infoTagged(TAG, "activity = %s", ac);
            return ac instanceof LiveTemplateActivity;
        }
        return false;
    }

    public static boolean isMicQueueEmpty() {
        return FP.empty(ChannelApi.Factory.get().getCurrentMicQueue());
    }

    /**
     * Exact negation of the show condition in canShowGuideBtnView2. It is true when video plays or
     * the channel state is anything but In_Channel.
     */
    public static boolean hasVideoOrNotInChannel() {
        boolean hasVideo = CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec() > 0;
        boolean notInChannel = ChannelApi.Factory.get().getChannelState() != ChannelState.In_Channel;
        return hasVideo || notInChannel;
    }

    /**
     * Orientation comes from the application context's resources, not from a particular activity.
     */
    public static boolean isPortrait() {
        Resources resources = BasicConfig.getInstance().getAppContext().getResources();
        Configuration configuration = resources.getConfiguration();
        int orientation = configuration.orientation;
        MLog.debug(TAG, String.format("isRightScene: orientation = %s", orientation));
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isRightScene() {
        IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        MLog.infoTagged(TAG, "isRightScene: current scene is %s", scene);
        return scene == BaseViewScene.GENERAL || scene == BaseViewScene.BASIC
                || scene == BaseViewScene.ENTERTAINMENT || scene == BaseViewScene.PARTY;
    }

    /**
     * The stored flag defaults to true, so a fresh install reports first use. It is set to false
     * only inside the callback given to the subscribe diversity core. The value returned is the
     * one read before that callback runs.
     */
    public static boolean isFirstTimeUse() {
        boolean isFirstTimeUse = CommonPref.getInstance().getBoolean("PERF_FRIST_TIME_USE_APP", true);
        MLog.debug(TAG, "firstTimeUse = " + isFirstTimeUse);
        if (isFirstTimeUse) {
            ISubscribeDiversity diversity = ICoreManagerBase.getCore(ISubscribeDiversity.class);
            if (diversity != null) {
                diversity.subscribe(() -> {
                    CommonPref.getInstance().putBoolean("PERF_FRIST_TIME_USE_APP", false);
                    return null;
                });
            }
        }
        return isFirstTimeUse;
    }

    /**
     * Viewing one's own uid never shows the guide. Otherwise the subscription result is negated,
     * so an unfollowed anchor yields true and a followed one yields false.
     */
    public static Observable<Boolean> handleFollowResult(long anchorUid) {
        MLog.debug(TAG, "handleFollowResult: ");
        if (LoginUtil.getCurrentUid() == anchorUid) {
            MLog.debug(TAG, "handleFollowResult: LoginUtil.getUid() == uid, return false!");
            return Observable.just(false);
        }
        return getSubscribeResultObservable(anchorUid)
                .map(followed -> {
                    MLog.debugWithObject(TAG, "handleFollowResult apply: followed = %b", followed);
                    return !followed;
                });
    }

    public static Observable<Boolean> canShowGuideBtnView() {
        MLog.debug(TAG, "canShowGuideBtnView ");
        boolean hasVideo = CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec() > 0;
        boolean inChannel = ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel;
        if (!hasVideo && inChannel) {
            // Logged-out viewers get true without any follow lookup.
            if (!LoginUtil.isLogined()) {
                return Observable.just(true);
            }
            long topMicUid = getTopMicId();
            long owUid = getChannelOwnerUid();
            if (topMicUid == 0 && owUid == 0) {
                // no anchor uid is known
                MLog.debug(TAG, "canShowGuideBtnView, maybe exception!");
                return Observable.just(false);
            }
            // When the mic queue has entries, the top-mic user is checked. When it is empty, the
            // owner is checked, even if the top mic id is nonzero.
            if (!FP.empty(ChannelApi.Factory.get().getCurrentMicQueue())) {
                MLog.debugWithObject(TAG, "canShowGuideBtnView : micQueue not empty! topUid = %s", topMicUid);
                return handleFollowResult(topMicUid);
            } else {
                MLog.debugWithObject(TAG, "canShowGuideBtnView : mic queue is empty! owUid = %s", owUid);
                return handleFollowResult(owUid);
            }
        } else {
            MLog.info(TAG, "canShowGuideBtnView : has video or not in channel!");
            return Observable.just(false);
        }

    }
}
