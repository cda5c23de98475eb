/*
 * Decides when to replace a live room with a stopped-broadcast overlay and then shows it. Network
 * drops and no-video-stream notifications are counted and passed to ISpdtStopLive.shouldStop. A
 * kick-out broadcast from the manager also triggers the overlay. showTips makes the overlay
 * visible, forces portrait, leaves the channel, hides other room views, loads the anchor's profile
 * and follow state, and adds a recommendation child fragment. resetState hides the overlay and
 * zeroes all counts. It runs on PreJoinChannelEvent, on a PunishStopLiveShowEvent whose isShow is
 * false, and in onDestroy.
 */
package com.yy.mobile.livebasebiz.stoplive;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.fake.IFakeService;
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatPluginSwitch_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleCompatImageView;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper;
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.screen.ScreenRotationUtils;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class UnionNoLivingComponent extends Component implements NetworkUtils.NetworkUpdateListener {

    public static final String TAG = "UnionNoLivingComponent";
    public CircleCompatImageView anchorHeadImage;
    public TextView nickNameView;
    public TextView subscribeView;
    public EventBinder mEventBinder;
    /**
     * Holds the follow-status, user-info and follow requests. resetState calls clear rather than
     * dispose, so the container can still take requests when the overlay is shown again.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public View rootView;
    /**
     * Incremented only while the network is unavailable, and passed with noVideoStreamCount to
     * shouldStop. Both counts go back to zero in resetState.
     */
    public int noNetWorkCount = 0;
    public int noVideoStreamCount = 0;
    /**
     * Copied from the channel owner uid when showTips gets past its checks, and read by
     * subscribeAnchor. The value 0 means no anchor is known.
     */
    public long anchorUid = 0;
    /**
     * The kick-out broadcast is registered in onViewCreated and unregistered in onDestroy.
     */
    public UnionNoLivingManager manager = new UnionNoLivingManager();
    /**
     * True from the end of showTips until resetState.
     */
    public boolean tipsShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before any view exists, so drops seen before onViewCreated
        // still count. It is removed in both onDestroyView and onDestroy.
        NetworkUtils.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.entlive_union_layout_no_living, container, false);
        // initViews hides the overlay, so the inflated view always starts GONE.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending requests so their callbacks do not touch views after destruction.
        resetState();
        NetworkUtils.removeListener(this);
        manager.unregisterKickOutChannelBroadcast();
    }

    @Override
    public void onDestroyView() {
        NetworkUtils.removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ISpdtStopLive splitTestApi = Spdt.getOrNull(ISpdtStopLive.class);
        MLog.info(TAG, "onViewCreated = " + splitTestApi);
        // Counts may already pass the threshold before the view exists, and this catches that case
        // once the overlay can be shown. When Spdt has no ISpdtStopLive, nothing is checked here.
        if (splitTestApi != null && splitTestApi.shouldStop(noNetWorkCount, noVideoStreamCount)) {
            showTips();
        }
        // Registers the kick-out callback, which shows the overlay even when the counts never
        // reach the threshold.
        this.scheduleShowTips();
    }

    private void scheduleShowTips() {
        //被踢要显示停播tips
        manager.registerKickOutChannelBroadcast(() -> YYTaskExecutor.postToMainThread(() -> {
            if (isAdded()) {
                showTips();
            }
        }));
    }

    @Override
    public void onNetworkChanged() {
        getHandler().post(() -> {
            MLog.info(TAG, "networkUpdate " + NetworkUtils.isNetworkAvailable(getActivity()));
            // Only a change to "unavailable" counts, and a reconnect leaves the count unchanged.
            // No shouldStop check runs here, so a drop only matters at the next no-stream
            // notification or onViewCreated.
            if (checkActivityValid() && !NetworkUtils.isNetworkAvailable(getActivity())) {
                noNetWorkCount++;
                MLog.info(TAG, "断网了 mNoNetWorkCount =" + noNetWorkCount + "，mNoVideoStreamNotify=" + noVideoStreamCount);
            }
        });
    }

    public void onPreJoinChannelEvent(PreJoinChannelEvent event) {
        MLog.debug(TAG, "PreJoinChannelEvent");
        // Counts from the previous channel are cleared whether or not the overlay was shown.
        resetState();
    }

    public void onNoVideoStreamNotify(NoVideoStreamEvent event) {
        // The count is incremented before the check, so the first notification is judged with a
        // count of 1.
        ++noVideoStreamCount;
        MLog.info(TAG, "onNoVideoStreamNotify mNoNetWorkCount =" + noNetWorkCount + "，mNoVideoStreamNotify=" + noVideoStreamCount);
        ISpdtStopLive splitTestApi = Spdt.getOrNull(ISpdtStopLive.class);
        if (splitTestApi != null && splitTestApi.shouldStop(noNetWorkCount, noVideoStreamCount)) {
            // showTips returns early while the owner uid is 0 or less, so in that case it is tried
            // once more after 500 ms. If the uid is still not known then, no overlay is shown for
            // this notification.
            if (ChannelApi.Factory.get().getChannelOwUid() > 0) {
                showTips();
            } else {
                MLog.info(TAG, "delay 500 to show ");
                getHandler().postDelayed(() -> {
                    if (checkActivityValid()) {
                        showTips();
                    }
                }, 500);
            }
        }
    }

    public void onStopLiveShowEvent(PunishStopLiveShowEvent event) {
        MLog.info(TAG, "onLeaveChannel " + event);
        // Only a hide resets state. An event with isShow true is logged and otherwise ignored
        // here.
        if (!event.isShow()) {
            resetState();
        }
    }


    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs eventArgs) {
        MLog.info(TAG, "onFollowSuccess " + eventArgs);
        // Follow results for any anchor other than the current channel owner leave the button
        // unchanged.
        if (eventArgs.getAnchorUid() == ChannelApi.Factory.get().getChannelOwUid()) {
            updateFollowState(eventArgs.getSuccess());
        }
    }

    /**
     * Returns the component to its first state for the next channel. An already added
     * recommendation fragment is not removed, so a later showTips finds it and does not add
     * another.
     */
    private void resetState() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        disposables.clear();
        noNetWorkCount = 0;
        noVideoStreamCount = 0;
        anchorUid = 0;
        tipsShowing = false;
    }

    private void subscribeAnchor() {
        MLog.info(TAG, "toSubscribe uid =" + anchorUid);
        // The statistic is sent before the login check, so every tap is counted, including taps
        // from logged-out users.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51065", "0013", getStatisticParams());
        if (!LoginUtil.isLogined()) {
            // A logged-out user is sent to login with anchorUid as the follow target, and no
            // request is made here.
            BaseFragmentApi.LoginFragmentBuilder.create(getActivity()).setAutoFollowTargetUid(anchorUid).show();
            return;
        }
        if (anchorUid <= 0) {
            return;
        }
        disposables.add(CoreFactory.getCore(ISubscribeCore.class).getBookAnchorRsp(anchorUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    // Only a successful response switches the button to followed. On failure the
                    // button stays clickable so the user can retry.
                    if (rsp.isSuccess()) {
                        SingleToastUtil.showToast("关注成功");
                        updateFollowState(true);
                    } else {
                        SingleToastUtil.showToast("关注失败");
                    }
                }, e -> {
                    SingleToastUtil.showToast("关注失败");
                    MLog.errorWithThrowableTag(TAG, "关注失败=" + e.getMessage(), e);
                }));
    }

    private void initViews(View rootView) {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
        View close = rootView.findViewById(R.id.iv_close);
        anchorHeadImage = rootView.findViewById(R.id.img_anchor_head);
        nickNameView = rootView.findViewById(R.id.tv_nick_name);
        subscribeView = rootView.findViewById(R.id.tv_subscribe);
        anchorHeadImage.setBorderColor(Color.parseColor("#FFFFFF"));
        anchorHeadImage.setBorderWidth(DimensUtils.dip2px(getContext(), 2.0F));
        // The activity is finished only if it is still valid, but leaveMic runs on every tap.
        close.setOnClickListener(v -> {
            if (checkActivityValid()){
                getActivity().finish();
            }
            CoreFactory.getCore(IMicAudienceCore.class).leaveMic();
        });
        subscribeView.setOnClickListener(v -> subscribeAnchor());
    }

    public void showTips() {
        MLog.info(TAG, "onTipsShow");
        //rootView可见说明已经显示过了
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            MLog.info(TAG, "tips Showing");
            return;
        }
        // Any value of 0 or less stops here, before any side effect, which is why
        // onNoVideoStreamNotify retries after a delay.
        long anchorId = ChannelApi.Factory.get().getChannelOwUid();
        MLog.info(TAG, "anchorId=" + anchorId);
        if (anchorId <= 0) {
            MLog.info(TAG, "anchorId <= 0");
            return;
        }
        anchorUid = anchorId;
        if (isLandScapeMode()) {
            ScreenRotationUtils.setScreenPortrait(getActivity());
        }
        RxBus.getDefault().post(new IChatEmotionClient_onChatPluginSwitch_EventArgs(true));

        // When the view has not been created yet, portrait mode and the chat-plugin event have
        // already been applied, but no overlay or request follows.
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51031", "0002", getStatisticParams());
        // The button stays disabled until the follow status arrives. updateFollowState sets the
        // final state, and the error path re-enables the button.
        subscribeView.setClickable(false);
        disposables.add(checkFollowStatus().observeOn(AndroidSchedulers.mainThread())
                .subscribe(followed -> {
                    MLog.info(TAG, "followed = " + followed);
                    updateFollowState(followed);
                }, e -> {
                    MLog.errorWithThrowableTag(TAG, "checkFollowStatus error=" + e.getMessage(), e);
                    subscribeView.setClickable(true);
                }));

        disposables.add(getAnchorUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    MLog.info(TAG, "userInfo = " + userInfo);
                    if (userInfo != null) {
                        bindUserInfo(userInfo);
                    }
                }, RxUtils.errorConsumer("UnionNoLivingComponent")));
        // The recommendation fragment is added only once per child fragment manager.
        // commitAllowingStateLoss allows the commit even after the fragment state has been saved.
        if (getChildFragmentManager().findFragmentById(R.id.recommend_container) == null) {
            StopLiveRecommendComponent component = StopLiveRecommendComponent.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.recommend_container, component, "StopLiveRecommend").commitAllowingStateLoss();
        }
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51065", "0011", getStatisticParams());
        tipsShowing = true;
        // The channel is left after the overlay and its requests are started, so the room stops
        // playing behind the overlay.
        ChannelApi.Factory.get().leaveChannel();
        IFakeService fakeService = DartsApi.getDartsNullable(IFakeService.class);
        // The fake service may be missing, in which case no other room views are hidden.
        if (fakeService != null) {
            fakeService.hideSeatView();
            fakeService.hideOnlineAudience();
            fakeService.hideLiveInfo();
            fakeService.hidePublicChat();
            fakeService.hideBottomToolbar();
        }
    }

    /**
     * Followed shows "已关注" and disables the button, so the user cannot follow twice. Not followed
     * shows "关注" and re-enables it.
     */
    private void updateFollowState(boolean isFollowed) {
        if (isFollowed) {
            subscribeView.setText("已关注");
            subscribeView.setBackgroundResource(R.drawable.anchor_un_follow_bg);
            subscribeView.setClickable(false);
        } else {
            subscribeView.setText("关注");
            subscribeView.setBackgroundResource(R.drawable.anchor_follow_area_bg);
            subscribeView.setClickable(true);
        }
    }


    private Observable<Boolean> checkFollowStatus() {
        Observable<Boolean> empty = Observable.just(false);
        // A logged-out user always gets false, so the button offers to follow and a tap leads to
        // login.
        if (LoginUtil.isLogined()) {
            return FollowGuideExpandHelper.getSubscribeResultObservable(ChannelApi.Factory.get().getChannelOwUid());
        }
        return empty;
    }


    private void bindUserInfo(UserInfo userInfo) {
        // reserve1 is preferred over nickName whenever it is not empty.
        String nickName = userInfo.reserve1;
        if (FP.isNullOrEmpty(nickName)) {
            nickName = userInfo.nickName;
        }
        if (nickNameView != null) {
            nickNameView.setText(nickName);
        }
        String headUrl = "";
        // The 100×100 icon is preferred over 144×144. When both are empty, headUrl stays empty and
        // the image is not loaded.
        if (!FP.isNullOrEmpty(userInfo.iconUrl_100_100)) {
            headUrl = userInfo.iconUrl_100_100;
        } else if (!FP.isNullOrEmpty(userInfo.iconUrl_144_144)) {
            headUrl = userInfo.iconUrl_144_144;
        }
        if (anchorHeadImage != null && checkActivityValid() && !FP.isNullOrEmpty(headUrl)) {
            Glide.with(getActivity()).load(headUrl).apply(new RequestOptions().placeholder(R.drawable.default_portrait_140_140)).into(anchorHeadImage);
        }
    }

    private Maybe<UserInfo> getAnchorUserInfo() {
        // This local value shadows the field and is read directly from the channel.
        long anchorUid = ChannelApi.Factory.get().getChannelOwUid();
        UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(anchorUid);
        // A cached profile is emitted at once. Otherwise the user core fetches it, and an empty
        // result skips bindUserInfo.
        if (userInfo != null) {
            return Maybe.just(userInfo);
        } else {
            return CoreFactory.getCore(IUserCore.class).getUserInfoMaybe(anchorUid);
        }
    }

    private Map<String, String> getStatisticParams() {
        Map<String, String> params = new HashMap<>();
        //主播yyuid
        params.put("aid", "" + ChannelApi.Factory.get().getChannelOwUid());
        //频道号Sid
        params.put("sid", "" + ChannelApi.Factory.get().getJoiningTopSid());
        //子频道id
        long subSid = ChannelApi.Factory.get().getJoiningSubSid();
        // A sub-channel id of 0 falls back to the top id. For example, top 100 with sub 0 gives
        // ssid "100", while sub 25 gives "25".
        params.put("ssid", "" + (subSid == 0 ? ChannelApi.Factory.get().getJoiningTopSid() : subSid));
        return params;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused on every bind, and bindEvent ignores calls after
        // the first.
        if (this.mEventBinder == null) {
            this.mEventBinder = new UnionNoLivingComponent$$EventBinder();
        }
        this.mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Nothing is unbound if onEventBind never ran.
        if (this.mEventBinder != null) {
            this.mEventBinder.unBindEvent();
        }
    }
}
