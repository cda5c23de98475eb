/*
 * Drives the program-info area of a live room. It tracks which top-mic anchor the view shows and
 * resets the view while a channel is joined or left. It shows the channel name and logo when there
 * is no anchor, and fetches a channel title in the entertainment scene. Channel, login, chat
 * input, visibility and video stream events reach the public on… handlers through the generated
 * binder bound in onCreate. Those handlers compare usingAnchorUid with getLatestAnchorUid and pass
 * changes to refreshAnchorInfo, which asks the subclass to request anchor info. The handlers read
 * context, programInfoCore and channelApi, which setView assigns.
 */
package com.yy.mobile.livebizwrapper.programinfo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.fake.IFakeService;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.ent.mobile.live.base.common.pb.nano.LiveBase;
import com.yy.mobile.anchorarea.IAnchorAreaCore;
import com.yy.mobile.anchorarea.MinAnchorInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.IProgramInfoDiversity;
import com.yy.mobile.livebizwrapper.events.OnShowAnchorMomentEvent;
import com.yy.mobile.livebizwrapper.programinfo.IProgramInfoBizHolder;
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore;
import com.yy.mobile.livebizwrapper.programinfo.view.IBaseLiveInfoCompView;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamStopCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;
import com.garvato.event.programinfo.ChangeProgramInfoVisibilityArgs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseLiveInfoCompPresenter<V extends IBaseLiveInfoCompView> extends MvpPresenter<V> {
    public static final String LOG_TAG = "BaseLiveInfoCompPresenter";

    public static final String NOTIFY_FROM_ID_KEY = "REAL_LOVE_NOTIFY_FROM_ID";


    public Context context;
    public IProgramInfoCore programInfoCore;
    public ChannelApi channelApi;
    public EntUserInfo entUserInfo = null;

    public String anchorNickname;
    public String anchorAvatar;

    /**
     * anchorInfoShown, isFollowed, hasAnchorInfo and anchorInfoRequested are all cleared by
     * resetData. isFollowed decides visibility in the handlers below, which call
     * setVisible(!isFollowed).
     */
    public boolean anchorInfoShown = false;
    public boolean isFollowed = false;
    public boolean hasAnchorInfo = false;

    public boolean anchorInfoRequested = false;

    public ChannelOnlineCountHandler onlineCountHandler;
    public EventBinder eventBinder;

    /**
     * INIT is restored by resetData. INVISIBIE and VISIBLE are set only by
     * onChangeProgramInfoVisibility, and onChatInputSwitch reads INVISIBIE.
     */
    private enum ExtVisibilityOption {
        INIT, INVISIBIE, VISIBLE;
    }

    /**
     * The anchor uid the view currently reflects, with 0 meaning none. Handlers compare it with
     * getLatestAnchorUid to decide whether anchor info must be requested again.
     */
    public long usingAnchorUid = 0;


    public ExtVisibilityOption visibilityOption = ExtVisibilityOption.INIT;
    /**
     * true from onStop until the end of the next onStart; read through isStopped.
     */
    public boolean stopped = false;
    /**
     * Pending or finished title query. Handlers start a new query only while this is null, so it
     * also works as an "already queried" flag. It is cleared on leave, on destroy, when the
     * response has a non-zero result code, or when the request fails.
     */
    public Disposable queryDisposable = null;

    // Set once the channel owner's info has been requested because nobody is on the top mic.
    public boolean ownerInfoShown = false;

    public abstract void handleInvalidActivity();

    public abstract void updateAnchorUi();

    public abstract long getLatestAnchorUid();

    public abstract void requestAnchorInfo();

    public abstract void refreshOnStart();

    public abstract void initPresenterState();

    public abstract boolean isAnchorAreaShown();

    public abstract boolean canRefreshAnchorInfo();

    /**
     * Subclass hook run at the end of onJoinChannelProgress, after resetData has cleared the
     * shared anchor state.
     */
    public void onProgressReset() {

    }

    /**
     * Hook for the component when its follow area is hidden. Nothing to do by default.
     */
    public void onFollowAreaHidden() {

    }

    /**
     * The component calls initData, requestData and startObserve, in that order, once its views
     * are bound. initData takes the anchor on the top mic now as the one in use.
     */
    public void initData() {
        setUsingAnchorUid(getLatestAnchorUid());
    }

    public void requestData() {
        requestAnchorInfo();
    }

    /**
     * Shows the current online count at once; later counts arrive through the count handler.
     */
    public void startObserve() {
        if (onlineCountHandler != null) {
            onlineCountHandler.initOnlineAudienceNum();
        }
    }

    // Shows "..." until a positive online count is known.
    public ChannelOnlineCountHandler.CountCallBack countCallBack = new ChannelOnlineCountHandler.CountCallBack() {

        @Override
        public void onCountChanged(int count) {
            if (getView() != null) {
                String countStr = "...";
                if (count > 0) {
                    countStr = String.valueOf(count);
                }

                if (getView() != null) {
                    getView().showMessage(countStr);
                }
            }
        }

    };

    /**
     * Falls back to MicQueue_Mode when there is no current channel info or its mode is null. In
     * that case isMicQueueMode depends only on the channel state being In_Channel.
     */
    public ChannelInfo.ChannelMode getChannelMode() {
        ChannelApi mChannelApi = ChannelApi.Factory.get();
        if (mChannelApi.getCurrentChannelInfo() != null && mChannelApi
                .getCurrentChannelInfo().channelMode != null) {
            return mChannelApi.getCurrentChannelInfo().channelMode;
        }
        return ChannelInfo.ChannelMode.MicQueue_Mode;
    }

    public EntUserInfo getEntUserInfo() {
        return entUserInfo;
    }

    /**
     * Returns null when there is no current channel or no anchor-area core. While joining, the
     * current sids can still be 0, so the joining sids are used instead.
     */
    public MinAnchorInfo getMinAnchorInfo() {
        MLog.info(LOG_TAG, "getMinData");
        ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        if (currentChannelInfo == null) {
            return null;
        }
        IAnchorAreaCore iAnchorAreaCore = ICoreManagerBase.getCore(IAnchorAreaCore.class);
        if (iAnchorAreaCore == null) {
            return null;
        }
        long topSid = currentChannelInfo.topSid;
        if (topSid == 0) {
            topSid = ChannelApi.Factory.get().getJoiningTopSid();
        }

        long subSid = currentChannelInfo.subSid;
        if (subSid == 0) {
            subSid = ChannelApi.Factory.get().getJoiningSubSid();
        }

        MinAnchorInfo anchorInfo = iAnchorAreaCore.getAnchorInfo(topSid, subSid);
        MLog.info(LOG_TAG, "anchorInfo = " + anchorInfo);
        return anchorInfo;
    }

    public IProgramInfoBizHolder getProgramInfoBizHolder() {
        if (getView() == null) {
            return null;
        }
        return getView().getBizHolder();
    }

    public boolean isStopped() {
        return stopped;
    }

    public long getUsingAnchorUid() {
        return usingAnchorUid;
    }

    /**
     * After detach the count handler is null, so startObserve and onStart skip the count refresh
     * until setView creates a new handler.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (onlineCountHandler != null) {
            onlineCountHandler.release();
            onlineCountHandler = null;
        }
    }

    public boolean isInChannel() {
        ChannelApi mChannelApi = ChannelApi.Factory.get();
        return mChannelApi.getChannelState() == ChannelState.In_Channel;
    }

    /**
     * The placeholder is drawn only while ownerInfoShown is false, but resetData always runs. When
     * diversity is enabled, the channel owner's uid is flagged and ownerInfoShown is set. Later
     * calls then skip the placeholder until leaveCurrentChannel clears the flag.
     */
    public void initMicModeEmptyInfo() {
        MLog.info(LOG_TAG, "initMicModeEmptyInfo");

        if (getView() != null && checkActivityValid()) {

            if (!ownerInfoShown) {
                if (context != null) {
                    getView().setDescription(context.getString(R.string.str_default_idle_nick));
                }

                getView().setTitleAndStyle("",0, R.drawable.hp_default_portrait);
                getView().setVisible(false);
                getView().clearContent();
            }
        }
        resetData();

        IProgramInfoDiversity iProgramInfoDiversity = CoreFactory.getCore(IProgramInfoDiversity.class);
        if(iProgramInfoDiversity!=null&&iProgramInfoDiversity.isDiversityEnabled()) {
            long owUid = ChannelApi.Factory.get().getChannelOwUid();
            MLog.debug(LOG_TAG,"showOwnerInfoWhenNoTopMic owUid = "+owUid);
            CoreFactory.getCore(IUserCore.class).setUserFlag(owUid,true);
            ownerInfoShown = true;
        }
    }

    public boolean isMicQueueMode() {
        ChannelApi mChannelApi = ChannelApi.Factory.get();
        return mChannelApi.getChannelState() == ChannelState.In_Channel && getChannelMode() == ChannelInfo.ChannelMode.MicQueue_Mode;
    }

    /**
     * Returns false whenever the activity is not valid, as well as in portrait.
     */
    public boolean isLandscape() {
        return checkActivityValid() && context != null
                && context.getResources() != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    public void hideNoAvatarInfo() {
        IFakeService fakeService = CoreFactory.getCore(IFakeService.class);
        if(fakeService != null) {
            fakeService.hideLiveInfoWithNoAvatar();
        }
    }

    /**
     * Returns without a request outside the entertainment scene, when the current room has no
     * live, or when topSid is not positive. In those cases queryDisposable stays as it was, so a
     * null value lets the next triggering event try again. The request carries the top and sub
     * channel ids and the current top-mic uid.
     */
    public void queryChannelTitle() {
        IViewScene currentScene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        boolean currentNoLive = NoLiveManager.getInstance().isCurrentNoLive();
        long topSid = currentChannelInfo.topSid;
        long subSid = currentChannelInfo.subSid;
        MLog.info(LOG_TAG, "queryChannelTitleReq getCurrentScene = " + currentScene + " topSid = " + topSid + " subSid = " + subSid+" isCurrentNoLive = "+currentNoLive);

        if (BaseViewScene.ENTERTAINMENT != currentScene || currentNoLive ) {
            return;
        }

        if (topSid <= 0) {
            MLog.info(LOG_TAG, "queryChannelTitleReq  topSid= " + topSid + " just return");
            return;
        }

        long currentTopMicId = getLatestAnchorUid();
        LiveBase.QueryChannelTitleReq sendReq = new LiveBase.QueryChannelTitleReq();
        sendReq.channelId = topSid;
        sendReq.subChannelId = subSid;
        sendReq.userId = currentTopMicId;
        MLog.infoTagged(LOG_TAG, "queryChannelTitleReq currentTopMicId = %d", currentTopMicId);

        // Callers start a query only while queryDisposable is null. A direct call still disposes
        // any earlier query first, so only the newest response can set the title.
        RxUtils.dispose(queryDisposable);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the view is touched. onTerminateDetach drops the references to the consumers once
        // the stream ends.
        queryDisposable = CoreFactory.getEntCore().sendRequest(LiveBase.QueryChannelTitleRsp.class, sendReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(new Consumer<LiveBase.QueryChannelTitleRsp>() {
                    @Override
                    public void accept(LiveBase.QueryChannelTitleRsp queryChannelTitleRsp) throws Exception {
                        // The displayed title comes from the response's description field. The
                        // title and subtitle fields are only logged.
                        int result = queryChannelTitleRsp.resultCode;
                        String mcErrMsg =queryChannelTitleRsp.title;
                        String title = queryChannelTitleRsp.subtitle;
                        String bizName = queryChannelTitleRsp.description;
                        boolean showBizName = queryChannelTitleRsp.enabled;
                        MLog.infoTagged(LOG_TAG, "queryChannelTitleReq result = %d , msg = %s , title = %s , bizName = %s , showBizName = %b"
                                , result, mcErrMsg, title, bizName, showBizName);
                        // The title is set only for result 0 with the enabled flag and a non-blank
                        // description. A non-zero result (or a failed request, below) clears
                        // queryDisposable, so the next join success, video arrival or mic queue
                        // update retries. Any other response leaves it set, and no further queries
                        // start until leave or destroy.
                        if (result == 0 && showBizName && !BlankUtil.isBlank(bizName)) {
                            if (getView() != null) {
                                getView().setTitle(bizName);
                            }
                        } else if (result != 0) {
                            queryDisposable = null;
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clearing the field lets the next join success, video arrival or mic
                        // queue update send the query again.
                        queryDisposable = null;
                        RxUtils.errorConsumer("BaseLiveInfoCompPresenter","queryChannelTitleReq error").accept(throwable);
                    }
                });


    }

    /**
     * Clears only the per-anchor state. usingAnchorUid, queryDisposable, ownerInfoShown and
     * stopped are not touched here; leave and destroy reset those separately.
     */
    public void resetData() {
        MLog.info(LOG_TAG, "resetData");
        entUserInfo = null;
        anchorInfoShown = false;
        isFollowed = false;
        hasAnchorInfo = false;
        anchorInfoRequested = false;
        anchorNickname = null;
        anchorAvatar = null;
        visibilityOption = ExtVisibilityOption.INIT;
    }

    /**
     * Clears only anchorInfoShown; isFollowed keeps its value.
     */
    public void resetFollowed() {
        anchorInfoShown = false;
    }

    /**
     * A null context, for example after onDestroy, counts as invalid. Activity.isDestroyed exists
     * only from API 17, so on older releases only isFinishing is checked.
     */
    public boolean checkActivityValid() {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context instanceof Activity &&
                    ((Activity) context).isDestroyed()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Applies only while in a channel. The badge is shown when chat input is off and hidden when
     * it is on. Example: with visibilityOption INVISIBIE and input switching off, the method
     * returns and the badge stays hidden. With input switching on, setLiveBadge(false) runs
     * regardless of visibilityOption.
     */
    public void onChatInputSwitch( IChatEmotionClient_onChatInputSwitch_EventArgs args) {
        boolean newState = args.getChatInputOn();
        MLog.info(LOG_TAG, "onChatInputSwitch：");
        if (channelApi != null && channelApi.getChannelState() == ChannelState.In_Channel) {
            MLog.infoTagged(LOG_TAG, "onChatInputSwitch：mChangeVisibilityValue=%s, chatInputSwitch=%s", visibilityOption, newState);
            if (visibilityOption == ExtVisibilityOption.INVISIBIE && !newState) {
                return;
            }
            if (getView() != null) {
                getView().setLiveBadge(!newState);
            }
        }
    }

    /**
     * Events are bound before initPresenterState runs.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        onEventBind();
        anchorInfoShown = false;
        isFollowed = false;

        initPresenterState();
    }

    /**
     * Events are unbound before the state is reset, so no handler runs on cleared data. Nulling
     * context makes checkActivityValid return false from then on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onEventUnBind();
        resetData();
        RxUtils.dispose(queryDisposable);
        queryDisposable = null;
        context = null;
    }


    public void onJoinChannelSuccess(
            IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        if (queryDisposable == null) {
            queryChannelTitle();
        }
    }

    public void onLoginSucceed( IAuthClient_onLoginSucceed_EventArgs eventArgs) {
        MLog.info(LOG_TAG, "onLoginSucceed:");
        requestAnchorInfo();
    }

    /**
     * On each start the view is refreshed and, when the program-info core reports the channel
     * enabled, cleared and hidden as after a failed join. The online count is then shown again,
     * and stopped is cleared last.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshOnStart();
        handleJoinChannelError();
        if(onlineCountHandler!=null) {
            onlineCountHandler.initOnlineAudienceNum();
        }
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * Does nothing unless programInfoCore reports the channel enabled. The three join-failure
     * events and onStart share this method.
     */
    private void handleJoinChannelError() {
        MLog.info(LOG_TAG, "handleJoinChannelError");
        if (programInfoCore.isChannelEnabled()) {
            if (getView() != null) {
                getView().setDescription("");
                getView().showMessage("");
                getView().setVisible(false);
            }
        }
    }

    /**
     * Outside mic-queue mode, in a channel with no top-mic anchor, the view shows the channel name
     * and logo with a loading state, and no anchor refresh happens. Otherwise visibility follows
     * isFollowed, and refreshAnchorInfo requests info only if the anchor uid changed.
     */
    public void updateChannelInfo(ChannelInfo newInfo) {
        long oldUid = getUsingAnchorUid();
        long newUid = getLatestAnchorUid();

        MLog.infoTagged(LOG_TAG, "updateCurrentChannelInfoEvent: channelMode=%s, usingAnchorUid=%s, latestAnchorUid=%s"
                , getChannelMode(), oldUid, newUid);

        if (!isMicQueueMode() && this.isInChannel() && getLatestAnchorUid() == 0L) {
            if (getView() != null) {
                getView().setVisible(false);
                getView().setDescription(channelApi.getCurrentChannelInfo().channelName);
                getView().setSubtitle(channelApi.getCurrentChannelInfo().channelLogo);
                getView().showLoading();
            }
            return;
        }

        if (getView() != null) {
            getView().setVisible(!isFollowed);
        }
        boolean anchorUidChanged = oldUid != newUid;
        refreshAnchorInfo(anchorUidChanged, newUid, "updateCurrentChannelInfoEvent");
    }

    public void setUsingAnchorUid(long newUid) {
        MLog.infoTagged(LOG_TAG, "updateUsingAnchorUid: from mUsingAnchorUid=%s, to target uid=%s", usingAnchorUid, newUid);
        usingAnchorUid = newUid;
    }

    private boolean isAnchorInfoAvailable(long seqId, long curSid) {
        IAnchorAreaCore iAnchorAreaCore = ICoreManagerBase.getCore(IAnchorAreaCore.class);
        if (iAnchorAreaCore == null) {
            return false;
        }
        MinAnchorInfo anchorInfo = iAnchorAreaCore.getAnchorInfo(seqId, curSid);
        MLog.debug(LOG_TAG, "anchorInfo = " + anchorInfo);

        return anchorInfo != null;
    }

    /**
     * The view must be a Component, since its activity becomes the context. Each call creates a
     * new online-count handler and takes the current top-mic anchor as usingAnchorUid.
     */
    @Override
    public void setView(V view) {
        super.setView(view);
        context = ((Component) getView()).getActivity();
        programInfoCore = CoreFactory.getCore(IProgramInfoCore.class);
        channelApi = ChannelApi.Factory.get();
        onlineCountHandler = new ChannelOnlineCountHandler();
        onlineCountHandler.setCountCallBack(countCallBack);

        long initUid = getLatestAnchorUid();
        MLog.infoTagged(LOG_TAG, "attachView: initUid=%s", initUid);
        setUsingAnchorUid(initUid);
    }

    /**
     * With the anchor area shown, the biz holder refreshes it. Otherwise it is opened for the
     * cached anchor, and only if that anchor has a non-zero uid; userType 1 is passed as true. An
     * invalid activity or a missing holder goes to handleInvalidActivity.
     */
    public void onClickAnchorInfo(FragmentManager fragmentManager) {
        MLog.info(LOG_TAG, "onClickAnchorInfo：mEntUserInfo=" + entUserInfo);
        if (checkActivityValid() && getProgramInfoBizHolder() != null) {
            if (isAnchorAreaShown()) {
                getProgramInfoBizHolder().refreshProgramInfo();
            } else if (entUserInfo != null && entUserInfo.uid != 0) {
                getProgramInfoBizHolder().refreshOnProgramInfo(entUserInfo.uid, entUserInfo.userType == 1, anchorNickname);
            }
        } else {
            handleInvalidActivity();
        }
    }


    /**
     * A non-empty reserve1 takes precedence over nickName, and a null user yields an empty string.
     */
    public String getDisplayName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        } else if (!FP.isNullOrEmpty(userInfo.reserve1)) {
            return userInfo.reserve1;
        } else {
            return userInfo.nickName;
        }
    }

    /**
     * The loading placeholder is drawn only when the anchor area has no info for the sids being
     * joined. In every case the view is hidden, shows "..." as the count, is cleared and has its
     * state reset.
     */
    public void onJoinChannelProgress(
            IChannelLinkClient_onJoinChannelProgress_EventArgs eventArgs) {
        if (checkActivityValid()) {
            MLog.info(LOG_TAG, "onJoinChannelProgress");
            if (getView() != null) {
                if (!isAnchorInfoAvailable(eventArgs.getTopSid(), eventArgs.getSubSid())) {
                    if (context != null) {
                        getView().setDescription(context.getString(R.string.str_default_loading_nick));
                    }
                    getView().setTitleAndStyle("",0, R.drawable.hp_default_portrait);
                }
                getView().setVisible(false);
                getView().showMessage("...");
                getView().clearContent();
            }
            resetData();
            onProgressReset();
        }
    }

    public void onRequestJoinChannelNoChannel(
            IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs eventArgs) {
        handleJoinChannelError();
    }

    public void onRequestJoinChannelError(
            IChannelLinkClient_onRequestJoinChannelError_EventArgs eventArgs) {
        handleJoinChannelError();
    }

    public void onRequestJoinChannelTimeout(
            IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs eventArgs) {
        handleJoinChannelError();
    }
    public void onUpdateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs args) {
        updateChannelInfo(args.getNewInfo());
    }

    /**
     * usingAnchorUid is updated before the zero check, so a later event with the same uid is not
     * treated as a change. When canRefreshAnchorInfo is false nothing is updated, and the next
     * event sees the change again. Example: using 100, latest 200 requests anchor info, while 100
     * and 100 only adjusts visibility. A latest uid of 0 switches to the empty mic info.
     */
    public synchronized void refreshAnchorInfo(boolean anchorUidChange, long newUid, String from) {
        MLog.infoTagged(LOG_TAG, "refreshAnchorInfo: refresh=%s, latestUid=%s, from=%s", anchorUidChange, newUid, from);
        if (!canRefreshAnchorInfo()) {
            MLog.info(LOG_TAG, "refreshAnchorInfo: canRefreshAnchorInfo false, return");
            return;
        }

        setUsingAnchorUid(newUid);

        // Logged-out users see the area only while there is a non-zero anchor uid.
        if (!LoginUtil.isLogined() && getView() != null) {

            getView().setVisible(newUid != 0);
        }

        // getLatestAnchorUid is read again here instead of using newUid, so the empty case follows
        // the channel state at this moment.
        if (getLatestAnchorUid() == 0) {
            entUserInfo = null;
            initMicModeEmptyInfo();
            return;
        }

        if(anchorUidChange) {
            requestAnchorInfo();
        }
    }

    /**
     * The anchor refresh happens only for a non-zero uid that differs from the one in use, so
     * anchorUidChanged is always true on that path. The title query is then tried whether or not
     * the anchor changed.
     */
    public void onMediaVideoArrive(VideoStreamArriveCompatEvent event) {
        long oldUid = getUsingAnchorUid();
        long newUid = getLatestAnchorUid();
        MLog.infoTagged(LOG_TAG, "onMediaVideoArrive: usingUid=%s, latestUid=%s, isFollowed=%s", oldUid, newUid, isFollowed);
        if (newUid != 0 && newUid != oldUid) {
            if (getView() != null) {
                getView().setVisible(!isFollowed);
            }
            boolean anchorUidChanged = oldUid != newUid;
            refreshAnchorInfo(anchorUidChanged, newUid, "onMediaVideoArrive");
        }
        if (queryDisposable == null) {
            queryChannelTitle();
        }
    }

    /**
     * Ignored unless in a channel in mic-queue mode. The title query is tried before the anchor
     * comparison. When the top mic empties, the using uid and cached user are cleared and the
     * empty info is shown. When the uid is unchanged nothing else happens, and a changed anchor is
     * refreshed only while a view is attached.
     */
    public void onUpdateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {
        long changedMicId = args.getChannelId();
        long topUid = args.getTopUid();
        MLog.info(LOG_TAG, "updateCurrentChannelMicQueue changeTop: " + args.getMicOpen() + " newTopUid = " +
                topUid + " oldTopUid = " + changedMicId);
        if (!this.isMicQueueMode() || !isInChannel()) {
            return;
        }
        if (queryDisposable == null) {
            queryChannelTitle();
        }
        long oldUid = getUsingAnchorUid();
        long newUid = getLatestAnchorUid();
        MLog.infoTagged(LOG_TAG, "updateCurrentChannelMicQueue: usingUid=%s, latestUid=%s, isFollowed=%s", oldUid, newUid, isFollowed);
        if (newUid == 0 || newUid == oldUid) {
            if (newUid == 0) {
                setUsingAnchorUid(0);
                entUserInfo = null;
                initMicModeEmptyInfo();
            }
            return;
        }
        if (getView() != null) {
            getView().setVisible(!isFollowed);
            boolean anchorUidChanged = oldUid != newUid;
            refreshAnchorInfo(anchorUidChanged, newUid, "updateCurrentChannelMicQueue");
        }
    }


    /**
     * Both No_Channel and any other state that is not In_Channel return early. In mic-queue mode,
     * or when an anchor is present, the anchor is refreshed; an unchanged uid then requests
     * nothing. A latest uid of 0 still leads to the empty info. Otherwise the channel name and
     * logo are shown with a loading state.
     */
    public void onVideoStreamStop( VideoStreamStopCompatEvent event) {
        ChannelState channelState = ChannelApi.Factory.get().getChannelState();
        if (channelState == ChannelState.No_Channel) {
            MLog.info(LOG_TAG, "onVideoStreamStopEvent No_Channel");
            return;
        }
        long oldUid = getUsingAnchorUid();
        long newUid = getLatestAnchorUid();
        MLog.infoTagged(LOG_TAG, "onVideoStreamStopEvent: usingUid=%s, latestUid=%s, isFollowed=%s", oldUid, newUid, isFollowed);

        if (!isInChannel()) {
            return;
        }

        if (isMicQueueMode() || newUid != 0) {
            if (getView() != null) {
                getView().setVisible(!isFollowed);
            }
            boolean anchorUidChanged = oldUid != newUid;
            refreshAnchorInfo(anchorUidChanged, newUid, "onVideoStreamStopEvent");
            return;
        }

        if (getView() != null) {
            getView().setVisible(false);
            getView().setDescription(channelApi.getCurrentChannelInfo().channelName);
            getView().setSubtitle(channelApi.getCurrentChannelInfo().channelLogo);
            getView().showLoading();
        }
    }


    public void onNoVideoStream(NoVideoStreamEvent event) {
        MLog.info(LOG_TAG, "onNoVideoStreamEvent: no live hide follow btn");
        if (getView() != null) {
            getView().setVisible(false);
        }
    }

    /**
     * The option is recorded only while a view is attached, and resetData sets it back to INIT.
     */
    public void onChangeProgramInfoVisibility(ChangeProgramInfoVisibilityArgs args) {
        MLog.info(LOG_TAG, "onChangeProgramInfoVisibility: arg=" + args);
        if (getView() != null) {
            visibilityOption = args.visible ? ExtVisibilityOption.VISIBLE : ExtVisibilityOption.INVISIBIE;
            getView().setLiveBadge(args.visible);
        }
    }

    /**
     * The title is cleared only when the channel being left has a non-zero topSid. Disposing and
     * nulling the query lets the next channel send a new title query, and clearing ownerInfoShown
     * lets the empty mic info show its placeholder again.
     */
    public void leaveCurrentChannel( IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        MLog.info(LOG_TAG, "leaveCurrentChannel busEventArgs = " + busEventArgs);
        resetData();
        setUsingAnchorUid(0);
        if (getView() != null) {
            long sid = busEventArgs.getChannelInfo().topSid;
            if (sid != 0) {
                getView().setTitle("");
            }
        }
        RxUtils.dispose(queryDisposable);
        queryDisposable = null;
        ownerInfoShown = false;
    }

    public void onShowAnchorMoment(OnShowAnchorMomentEvent event) {
        IProgramInfoBizHolder holder = getProgramInfoBizHolder();
        if (holder != null) {
            holder.refreshProgramInfo();
        }
    }

    /**
     * The binder is created once and reused on later binds.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new BaseLiveInfoCompPresenter$$EventBinder();
        }
        eventBinder.bindEvent(this);

    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
