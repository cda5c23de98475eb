/*
 * Presenter for the live-room anchor info component. It loads the current anchor's name, avatar
 * and profile, and tracks whether the logged-in viewer follows that anchor, showing or hiding the
 * view to match. Requests go out through cores such as IUserCore, IProfileCore and ISubscribeCore,
 * and their answers return as bus events that CommonLiveInfoPresenter$$EventBinder routes into the
 * on* handlers here. Shared inherited flags (isFollowed, anchorInfoShown, hasAnchorInfo,
 * anchorInfoRequested) carry state between the request methods and those handlers. Follow results
 * are re-posted on LiveRoomRxBus. A 5-second timer restores button visibility after a follow
 * attempt, and onDestroy cancels it.
 */
package com.yy.mobile.livebizwrapper.programinfo.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.minlib.statistics.audience.IUnionAudienceReport;
import com.yy.minlib.statistics.audience.SubscribeType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.IProgramInfoDiversity;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddRealLoveInviteView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddRealLoveView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onRemoveRealLoveInviteView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onRemoveRealLoveView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVBackground_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVImgHidden_EventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent;
import com.yy.mobile.livebizwrapper.programinfo.abtest.ShowPersonalInfoCardAbTest;
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore;
import com.yy.mobile.livebizwrapper.programinfo.view.IBaseLiveInfoCompView;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.subscribe.IHpSubscribeCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CommonLiveInfoPresenter<V extends IBaseLiveInfoCompView> extends BaseLiveInfoCompPresenter<V> {

    public static final String TAG = "CommonLiveInfoPresenter";

    /**
     * Created lazily in onEventBind and reused for every later bind and unbind of this presenter.
     */
    public EventBinder eventBinder12;
    /**
     * Holds the pending 5-second visibility refresh started by scheduleFollowStateRefresh, or null
     * when none is pending.
     */
    public Disposable timerDisposable = null;

    /**
     * Uses the current top-mic uid as the anchor and returns 0 when channelApi is null, so callers
     * must treat 0 as "no anchor".
     */
    @Override
    public long getLatestAnchorUid() {
        return channelApi != null ? channelApi.getCurrentTopMicId() : 0L;
    }

    /**
     * Starts the initial load in order: follow state, then the program cover drawable, then the
     * anchor's user and profile details. The string "initReqData" only tags the log lines of the
     * two request methods.
     */
    @Override
    public void requestAnchorInfo() {
        requestSubscribe("initReqData");
        applyProgramInfo();
        reqUserDetailInfo("initReqData");
    }

    @Override
    public void handleInvalidActivity() {
        MLog.error(TAG, "onClickAnchorInfoError:");
    }

    @Override
    public boolean canRefreshAnchorInfo() {
        return true;
    }

    @Override
    public void initPresenterState() {
        MLog.info(TAG, "onCreateFinished:");
    }

    /**
     * Starts a follow action only when none is already in progress (anchorInfoShown) and the
     * anchor is not yet followed. Setting hasAnchorInfo marks the attempt so onSubscribeResult
     * shows a status and posts the result with a source id. anchorInfoShown becomes true only if
     * the anchor uid is positive and the subscribe list was loaded, so with uid 0 the method can
     * run again. The audience report records the subscribe source, the follow control is enabled,
     * and a 5-second refresh is scheduled as a fallback in case no result arrives.
     */
    @Override
    public void updateAnchorUi() {
        MLog.infoTagged(TAG, "onClickFollow: isFollowing=%s, isFollowed=%s", anchorInfoShown, isFollowed);
        if (!anchorInfoShown && !isFollowed) {
            hasAnchorInfo = true;
            if (CoreFactory.getCore(ISubscribeCore.class) != null) {
                long usingAnchorUid = getUsingAnchorUid();
                if (usingAnchorUid > 0) {
                    CoreFactory.getCore(ISubscribeCore.class).loadSubscribeList(usingAnchorUid);
                    anchorInfoShown = true;
                }
            }

            if (ICoreManagerBase.getCore(IUnionAudienceReport.class) != null) {
                ICoreManagerBase.getCore(IUnionAudienceReport.class).setSubscribeType(SubscribeType.SUBSCRIBE_LEFT_HEAD);
            }

            if (getView() != null) {
                getView().setFollowEnabled(true);
            }
            scheduleFollowStateRefresh();
        }
    }

    /**
     * Re-requests the follow state only when the presenter was stopped, so the first start does
     * not repeat the request made by requestAnchorInfo.
     */
    @Override
    public void refreshOnStart() {
        boolean reStart = isStopped();
        MLog.debug(TAG, "onStartFinish: reStart = " + reStart);
        if (reStart) {
            requestSubscribe("onStartFinish");
        }
    }

    @Override
    public void hideNoAvatarInfo() {
        super.hideNoAvatarInfo();
        initFollowState();
    }

    /**
     * Returns true only in the entertainment viewing scene. isAnchorAreaShown relies on this, so
     * every other scene hides the anchor area.
     */
    public boolean handleJoinChannelError() {
        IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        MLog.info(TAG, "current scene is >>> " + scene);
        if (scene == BaseViewScene.ENTERTAINMENT) {
            return true;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "the sence not support pop");
        }
        return false;
    }

    /**
     * If the anchor uid is non-zero, a cached UserInfo fills the description immediately from its
     * display name. isLocalData is true exactly when no cached entry exists, and is passed to
     * setUserFlag. The profile is requested unless a cached profile with the same uid already
     * exists, in which case it is stored at once; requested profiles arrive later in
     * onRequestProfile. With uid 0, outside mic-queue mode and while in a channel, the channel
     * name and logo are shown instead.
     */
    public void reqUserDetailInfo(String from) {
        long usingAnchorUid = getUsingAnchorUid();
        MLog.infoTagged(TAG, "reqUserDetailInfo requestDetailUserInfo usingAnchorUid: %s, from: %s", usingAnchorUid, from);
        if (usingAnchorUid != 0) {
            UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(usingAnchorUid);
            boolean isLocalData = userInfo == null;
            if (userInfo != null) {
                MLog.infoTagged(TAG, "reqUserDetailInfo cache=%s", userInfo.toString());
                anchorAvatar = getDisplayName(userInfo);
                getView().setDescription(anchorAvatar);
            }
            CoreFactory.getCore(IUserCore.class).setUserFlag(usingAnchorUid, isLocalData);
            EntUserInfo profileInfo = CoreFactory.getCore(IProfileCore.class).getUserInfo(usingAnchorUid);
            if (profileInfo == null || profileInfo.uid != usingAnchorUid) {
                CoreFactory.getCore(IProfileCore.class).requestUserInfo(usingAnchorUid);
            } else {
                entUserInfo = profileInfo;
            }
        } else if (!isMicQueueMode() && isInChannel() && getView() != null) {
            getView().setDescription(channelApi.getCurrentChannelInfo().channelName);
            getView().setSubtitle(channelApi.getCurrentChannelInfo().channelLogo);
        }
    }

    /**
     * When logged in with a positive anchor uid, it builds a one-element uid list and sets
     * anchorInfoRequested. onQueryBookAnchorBatchResult later reads and clears that flag. The
     * subscribe-core call runs only when an IHpSubscribeCore instance is registered. With no
     * anchor (uid <= 0) on a channel of a real type, the mic-mode empty info is shown and the view
     * is hidden for logged-out users. A logged-out user with a known anchor gets the view made
     * visible.
     */
    public void requestSubscribe(String from) {
        long usingAnchorUid = getUsingAnchorUid();
        MLog.infoTagged(TAG, "requestSubscribe anchorUid:%s, form: %s", usingAnchorUid, from);
        if (LoginUtil.isLogined() && usingAnchorUid > 0) {
            ArrayList<Long> anchors = new ArrayList<>();
            anchors.add(usingAnchorUid);
            anchorInfoRequested = true;
            if (CoreFactory.getCore(IHpSubscribeCore.class) != null) {
                CoreFactory.getCore(ISubscribeCore.class).cancelSubscribeUids(LoginUtil.getCurrentUid(), anchors);
            }
        } else if (usingAnchorUid <= 0) {
            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            if (channelInfo.channelType != ChannelInfo.ChannelType.NULL_TYPE) {
                initMicModeEmptyInfo();
                if (!LoginUtil.isLogined() && getView() != null) {
                    getView().setVisible(false);
                }
            }
        } else if (getView() != null) {
            getView().setVisible(true);
        }
    }

    /**
     * Empty hook that is called after every change to isFollowed in this class, so subclasses can
     * react to follow-state changes.
     */
    public void onFollowStateChanged(boolean isFollowed) {
    }

    /**
     * Logged-in users start with the view hidden until a follow query or result decides its
     * visibility. For logged-out users, the view is visible exactly when an anchor uid is known.
     */
    private void initFollowState() {
        if (LoginUtil.isLogined()) {
            if (getView() != null) {
                getView().setVisible(false);
            }
        } else {
            long usingAnchorUid = getUsingAnchorUid();
            MLog.infoTagged(TAG, "initFollowState: anchorUid=%s, isFollowed=%s", usingAnchorUid, isFollowed);
            if (getView() != null) {
                getView().setVisible(usingAnchorUid != 0);
            }
        }
    }

    /**
     * Shows the program's advertisement drawable as the cover only when the core exists and has
     * one; otherwise the current cover is left unchanged.
     */
    private void applyProgramInfo() {
        if (programInfoCore != null && programInfoCore.getAdvertisementDrawable() != null) {
            if (getView() != null) {
                getView().setCoverDrawable(programInfoCore.getAdvertisementDrawable());
            }
        }
    }

    // After 5 seconds, show the follow button again according to the current follow state
    private void scheduleFollowStateRefresh() {
        // Disposing the previous timer first ensures at most one refresh is pending.
        RxUtils.safeDispose(timerDisposable);
        this.timerDisposable = Flowable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // isFollowed is read when the timer fires, not when it was scheduled, so a
                        // follow result that arrives in between decides the visibility.
                        if (getView() != null) {
                            getView().setVisible(!isFollowed);
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    /**
     * Cancels any pending refresh so the timer cannot touch the view after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtils.safeDispose(timerDisposable);
        this.timerDisposable = null;
    }

    /**
     * Applies a batch follow-status query. It returns early for a logged-out user whose uid
     * matches the queried one, and when the view is missing or live has not started. If the
     * queried uid is the anchor, the view is hidden. If the query belongs to the current user, the
     * loop finds the anchor's entry. For example, with current uid 100, anchor 200 and the map
     * {200: true}, isFollowed becomes true, the view is hidden and a follow result is posted.
     */
    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs arg) {
        long anchorUid = arg.getUid();
        Map<Long, Boolean> bookStatus = arg.getBookStatusMap();
        MLog.info(TAG, "onQueryBookAnchorBatchResult uid:" + anchorUid + ",friendList=" + bookStatus);
        if (anchorUid == LoginUtil.getCurrentUid() && !LoginUtil.isLogined()) {
            return;
        }

        if (getView() == null || !getView().isLiveStarted()) {
            return;
        }

        if (anchorUid != 0 && anchorUid == getUsingAnchorUid()) {
            getView().setVisible(false);
        } else if (anchorUid != 0 && anchorUid == LoginUtil.getCurrentUid() && bookStatus != null && anchorUid != getUsingAnchorUid()) {
            for (Map.Entry<Long, Boolean> entry : bookStatus.entrySet()) {
                if (getUsingAnchorUid() != 0 && entry.getKey() == getUsingAnchorUid()) {
                    isFollowed = entry.getValue();
                    onFollowStateChanged(isFollowed);
                    getView().setVisible(!isFollowed);
                    if (anchorInfoRequested) {
                        // The source id is TAG only when this answer follows a requestSubscribe
                        // call, and the flag is cleared right after, so later queries post an
                        // empty source. The third argument false distinguishes this query answer
                        // from the true posted by onSubscribeResult.
                        LiveRoomRxBus.getBus()
                                .post(new IProgramInfoClient_onFollowResult_EventArgs(getUsingAnchorUid(), TAG, false, entry.getValue()));
                    } else {
                        LiveRoomRxBus.getBus()
                                .post(new IProgramInfoClient_onFollowResult_EventArgs(getUsingAnchorUid(), "", false, entry.getValue()));
                    }
                    anchorInfoRequested = false;
                    CoreFactory.getCore(IProgramInfoCore.class).queryProfile(getUsingAnchorUid(), false, entry.getValue());
                    // Stops at the first entry matching the anchor, so at most one result is
                    // posted and one profile query is made per batch.
                    break;
                }
            }
        }
    }

    /**
     * The area is shown only in the entertainment scene, when the personal-info-card AB test is
     * not enabled and the screen is not landscape.
     */
    @Override
    public boolean isAnchorAreaShown() {
        boolean isHit = Kinds.get(ShowPersonalInfoCardAbTest.class).isEnabled();
        MLog.info(TAG, "isHit: " + isHit);
        return handleJoinChannelError() && !isHit && !isLandscape();
    }

    public void onSetAuthVBackground(IProgramInfoClient_onSetAuthVBackground_EventArgs
                                             arg) {
        Drawable drawable = arg.background;
        if (getView() != null) {
            getView().setCoverDrawable(drawable);
        }
    }

    /**
     * The event's hidden value is passed to setAdEnabled unchanged.
     */
    public void onSetAuthVImgHidden(IProgramInfoClient_onSetAuthVImgHidden_EventArgs arg) {
        boolean hidden = arg.hidden;
        MLog.info(TAG, "onSetAuthVImgHidden:" + hidden);
        if (getView() != null) {
            getView().setAdEnabled(hidden);
        }
    }

    /**
     * Accepts user info for the current anchor, or for the channel owner when there is no anchor
     * and the diversity core reports it enabled. A non-positive userId is rejected. The data is
     * applied only without error, with non-null info, and with a non-empty nickName or reserve1.
     * The stored getSuccess value is only logged.
     */
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs arg) {
        long userId = arg.getUid();
        UserInfo info = arg.getUserInfo();
        boolean isLocalData = arg.getSuccess();
        CoreError error = arg.getError();
        long owUid = ChannelApi.Factory.get().getChannelOwUid();
        MLog.infoTagged(TAG, "onRequestDetailUserInfo11 userId=%d AnchorUid=%d, owUid =%d", userId, getUsingAnchorUid(), owUid);
        boolean needLoad = false;
        IProgramInfoDiversity programInfoDiversity = CoreFactory.getCore(IProgramInfoDiversity.class);
        if (programInfoDiversity != null) {
            needLoad = programInfoDiversity.isDiversityEnabled();
        }
        if (userId == getUsingAnchorUid() || (getUsingAnchorUid() == 0 && userId == owUid && needLoad)) {
            MLog.info(TAG, "onRequestDetailUserInfo1 info=" + info + " isLocalData=" + isLocalData + " error = " + error);
            if (error == null && info != null && userId > 0) {
                if (!StringUtils.isEmpty(info.nickName) || !StringUtils.isEmpty(info.reserve1)) {
                    // Picks the largest non-empty icon: 640, then 144, then 100, else "". For
                    // example, with 640 empty and 144 set, the 144 URL is used. The result is
                    // stored in anchorNickname and shown with the default portrait as fallback.
                    String iconUrl = "";
                    if (!StringUtils.isEmpty(info.iconUrl_640_640)) {
                        iconUrl = info.iconUrl_640_640;
                    } else if (!StringUtils.isEmpty(info.iconUrl_144_144)) {
                        iconUrl = info.iconUrl_144_144;
                    } else if (!StringUtils.isEmpty(info.iconUrl_100_100)) {
                        iconUrl = info.iconUrl_100_100;
                    }
                    anchorNickname = iconUrl;
                    if (getView() != null) {
                        getView().setTitleAndStyle(anchorNickname, info.iconIndex, R.drawable.hp_default_portrait);
                    }
                    anchorAvatar = getDisplayName(info);
                    if (getView() != null) {
                        getView().setDescription(anchorAvatar);
                    }
                }
            }
        }
    }

    /**
     * Stores the profile only when it matches a non-zero anchor uid, which avoids keeping a
     * profile that arrives late for a previous anchor. In mic-queue mode, the description switches
     * to the profile nickname only if both that nickname and the current anchorAvatar are
     * non-empty.
     */
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs arg) {
        EntUserInfo info = arg.getUserInfo();
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "onRequestProfile info = %s", new Object[]{info});
        }
        if (info != null && info.uid == getUsingAnchorUid() && getUsingAnchorUid() != 0) {
            entUserInfo = info;
            if (!StringUtils.isEmpty(entUserInfo.nickName) && !StringUtils.isEmpty(anchorAvatar)) {
                if (isMicQueueMode() && getView() != null) {
                    anchorAvatar = entUserInfo.nickName;
                    getView().setDescription(anchorAvatar);
                }
            }
        }
    }


    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs arg) {
        long anchorUid = arg.getAnchorId();
        boolean success = arg.getSuccess();
        String desc = arg.getExtraParams();
        MLog.info(TAG, "onSubscribeResult anchorUid=" + anchorUid + ",success=" + success);
        if (getView() == null || !getView().isLiveStarted()) {
            return;
        }
        // Any subscribe result that passes the view check cancels the pending 5-second refresh,
        // even one for a different anchor, because disposal happens before the uid filter.
        RxUtils.safeDispose(timerDisposable);
        timerDisposable = null;
        if (getUsingAnchorUid() == 0 || anchorUid != getUsingAnchorUid()) {
            return;
        }
        if (!checkActivityValid()) {
            return;
        }
        // Clearing anchorInfoShown lets updateAnchorUi start another follow attempt.
        anchorInfoShown = false;

        if (success) {
            if (ICoreManagerBase.getCore(IUnionAudienceReport.class) != null) {
                ICoreManagerBase.getCore(IUnionAudienceReport.class).setUserId(anchorUid);
            }

            // On success, the status is shown only for an attempt started by updateAnchorUi.
            // isFollowed and the biz holder are updated only on the first success. A failure shows
            // the extra-params text as the status and leaves isFollowed unchanged.
            if (!isFollowed) {
                if (hasAnchorInfo) {
                    getView().setStatus(true, "");
                }
                isFollowed = true;
                if (getProgramInfoBizHolder() != null) {
                    getProgramInfoBizHolder().onRequestUid(String.valueOf(getUsingAnchorUid()));
                }
            }
        } else {
            if (hasAnchorInfo) {
                getView().setStatus(false, desc);
            }
        }

        onFollowStateChanged(isFollowed);
        getView().setVisible(!isFollowed);
        // The flag true marks this post as a subscribe result. The source id is set only for
        // attempts started by updateAnchorUi, and hasAnchorInfo is then cleared so a later
        // unrelated result posts an empty source.
        if (hasAnchorInfo) {
            LiveRoomRxBus.getBus()
                    .post(new IProgramInfoClient_onFollowResult_EventArgs(anchorUid, "REAL_LOVE_NOTIFY_FROM_ID", true, success));
        } else {
            LiveRoomRxBus.getBus().post(new IProgramInfoClient_onFollowResult_EventArgs(anchorUid, "", true, success));
        }
        hasAnchorInfo = false;

        CoreFactory.getCore(IProgramInfoCore.class).queryProfile(anchorUid, true, success);
    }


    /**
     * Only a successful unfollow of the current non-zero anchor changes state: isFollowed and
     * anchorInfoShown are reset and the view is made visible again. Failures are ignored.
     */
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs arg) {
        long anchorUid = arg.getAnchorId();
        boolean success = arg.getSuccess();
        if (getView() == null || !getView().isLiveStarted()) {
            return;
        }
        if (getUsingAnchorUid() != 0 && anchorUid == getUsingAnchorUid()) {
            MLog.info(TAG, "onUnSubscribeResult anchorUid:" + anchorUid + ",success=" + success);
            if (success) {
                isFollowed = false;
                anchorInfoShown = false;
                getView().showLoading();
                onFollowStateChanged(isFollowed);
                getView().setVisible(!isFollowed);
            }
        }
    }

    /**
     * Inserts the supplied view as content and hides the component, but only while in a channel
     * and following the anchor. Otherwise the event is dropped.
     */
    public void onAddRealLoveView(IProgramInfoClient_onAddRealLoveView_EventArgs arg) {
        View view = arg.view;
        MLog.info(TAG, "onAddRealLoveView");
        if (channelApi != null && channelApi.getChannelState() == ChannelState.In_Channel && isFollowed) {
            getView().setVisible(false);
            getView().setContentView(view);
        }
    }

    /**
     * A base-template switch puts the view into loading state. Any other template change, while
     * following and logged in, reports the current user offline to ITrueLoveCore.
     */
    public void onUnionTemplateChanged(UnionTemplateChangeEvent event) {
        if (event.readBaseTemplate()) {
            if (getView() != null) {
                getView().showLoading();
            }
        } else {
            if (isFollowed && LoginUtil.isLogined()) {
                CoreFactory.getCore(ITrueLoveCore.class).onUserOffline(LoginUtil.getCurrentUid());
            }
        }
    }


    public void onRemoveRealLoveView(IProgramInfoClient_onRemoveRealLoveView_EventArgs arg) {
        MLog.info(TAG, "onRemoveRealLoveView:");
        if (getView() != null) {
            getView().showLoading();
        }
    }

    /**
     * The view carried by the event is removed from the component's content.
     */
    public void onAddRealLoveInviteView(IProgramInfoClient_onAddRealLoveInviteView_EventArgs arg) {
        MLog.info(TAG, "addRealLoveInviteView:");
        if (getView() != null) {
            getView().removeContentView(arg.view);
        }
    }

    public void onRemoveRealLoveInviteView(IProgramInfoClient_onRemoveRealLoveInviteView_EventArgs arg) {
        MLog.info(TAG, "removeRealLoveInviteView:");
        if (getView() != null) {
            getView().hideLoading();
        }
    }

    /**
     * The binder is created once and reused. A repeated bindEvent on it registers nothing while
     * its invoke flag stays set, so binding twice does not double-deliver events.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder12 == null) {
            eventBinder12 = new CommonLiveInfoPresenter$$EventBinder();
        }
        eventBinder12.bindEvent(this);
    }

    /**
     * Unbinds only if a binder was ever created; the binder is kept for a later onEventBind.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder12 != null) {
            eventBinder12.unBindEvent();
        }
    }

}
