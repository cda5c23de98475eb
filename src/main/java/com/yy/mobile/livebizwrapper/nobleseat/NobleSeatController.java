/*
 * Drives the noble-seat audience list in a live room. init attaches the controller to an activity,
 * binds bus events through its binder, builds the NobleSeatContainer and attaches NobleDataCenter;
 * seat lists and loading state then arrive through setNobleList and setLoading. All view work goes
 * through uiHandler on the main looper. Its messages coalesce list updates, hold them while the
 * list scrolls, schedule the first-gift tip, chain contributor marquees in 4 s slots and play the
 * current user's position animation. Channel join, leave, pre-join and template events reset or
 * clear this state, and onDispose tears it down and clears isInit so late messages are ignored.
 */
package com.yy.mobile.livebizwrapper.nobleseat;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.fake.IFakeService;
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.duowan.mobile.livebasebiz.publicmessage.CustomChatMessage;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.minlib.fake.audience.data.MiniLibAudience;
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.audience.IOnlineAudienceComponent;
import com.yy.mobile.livebizwrapper.bubble.BubbleTimeConfig;
import com.yy.mobile.livebizwrapper.component.LiveBizComponentLinkProvider;
import com.yy.mobile.livebizwrapper.contribution.IContributionCore;
import com.yy.mobile.livebizwrapper.events.IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs;
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper;
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore;
import com.yy.mobile.livebizwrapper.nobleseat.core.INobleSeatCore;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatUpdateEvent;
import com.yy.mobile.livebizwrapper.nobleseat.core.SendGiftTipsEvent;
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent;
import com.yy.mobile.livebizwrapper.nobleseat.ui.NobleSeatViewBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the ISeatCtrl that receives seat data and as the listener that receives the biz
 * holder from LiveBizComponentLinkProvider. Its public fields are changed from handler, bus and
 * click callbacks.
 */
public class NobleSeatController extends EmptyEventCompat implements ISeatCtrl,
        LiveBizComponentLinkProvider.OnHolderCreatedWithDefaultListener<INobleSeatBizHolder> {
    public static final String TAG = "NobleSeatController";

    public static final long TIMEOUT_MS = 30000L;
    public static final long MESSAGE_DELAY_MS = 800L;
    public static final int DEFAULT_FIRST_SEND_TIPS_DELAY_SECONDS = 120;

    public static final int MESSAGE_UPDATE_NOBLE_SEAT_UI = 1;
    public static final int MESSAGE_SHOW_SENDGIFT_TIPS = 2;
    public static final int MESSAGE_SHOW_NOBODY_SEAT = 3;
    public static final int MESSAGE_HIDE_NOBODY_SEAT = 4;
    public static final int MESSAGE_MARQUEE_SHOW_FINISHED = 5;
    public static final int MESSAGE_REVERT_LISTVIEW = 6;
    public static final int MESSAGE_PLAY_ANIMATION = 7;

    public static final int NOBODY_SEAT_COUNT = 20;

    /**
     * Static, so every controller instance shares it; key1 holds the current top channel id and is
     * sent with each seat-click statistic.
     */
    public static final Property sStatsProperty = new Property();

    public FragmentManager fragmentManager;
    public Activity activity;
    public NobleSeatContainer nobleSeatContainer;
    public NobleDataCenter nobleDataCenter = new NobleDataCenter();

    public ChannelMessage pendingMarqueeMessage;
    public INobleSeatBizHolder bizHolder;

    public EventBinder eventBinder;
    /**
     * These three fields track a single profile request started by a top-mic seat click; a later
     * click overwrites an earlier one.
     */
    public boolean isInAwaitingProfile = false;
    public long currentAwaitUid = 0;
    public String currentAwaitIcon = "";
    public volatile boolean mIsChannelJoinSuccess = true;
    public boolean isInit = false;
    public boolean isScrollIdle = true;
    /**
     * Set when the first-gift tip is posted and reset on each channel join, so the tip shows at
     * most once per join.
     */
    public boolean hasSetSendTipsGuideBubbleHasShowSet = false;
    /**
     * True until the current user's seat animation is scheduled; it becomes true again when the
     * user is missing from a list or a channel is joined.
     */
    public boolean shouldPlayAnim = true;

    public IOnlineAudienceComponent onlineAudienceComponent;
    public List<NobleSeatProtocol.MobileNobleInfo> nobleInfoList;


    public volatile int seatStatus = 0;


    public RecyclerView.OnScrollListener mScrollerListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Keeps isScrollIdle current so MESSAGE_UPDATE_NOBLE_SEAT_UI never swaps the list data
            // in the middle of a scroll.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                isScrollIdle = false;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE){
                isScrollIdle = true;
            }
        }
    };

    public NobleSeatViewBinder.ItemClickListener itemClickListener = new NobleSeatViewBinder.ItemClickListener() {
        @Override
        public void onItemClick(View view, MiniLibAudience audience) {
            // An item with uid 10 makes the holder refresh; every other item is resolved through
            // its MobileNobleInfo bizData.
            if (audience.getUid() == 10) {
                bizHolder.refresh();
            } else {
               NobleSeatProtocol.MobileNobleInfo nobleInfo = (NobleSeatProtocol.MobileNobleInfo) audience.getBizData();
                if (nobleInfo == null) {
                    return;
                }
                long uid = nobleInfo.uid.longValue();
                String icon = nobleInfo.extend.get("icon");

                // When the clicked user is the current top-mic user, the profile decides the
                // action: userType 1 goes to onSeatChanged and any other type goes to
                // onNobleUpdate. Other users always go to onNobleUpdate.
                long mCurSeatUid = ChannelApi.Factory.get().getCurrentTopMicId();
                if (mCurSeatUid == uid) {
                    //对方是麦位
                    EntUserInfo userInfo = CoreFactory.getCore(IProfileCore.class).getUserInfo(uid);
                    // With no cached profile, the decision is deferred: uid and icon are
                    // remembered, and onRequestProfile finishes the action when the requested info
                    // arrives.
                    if (userInfo == null) {
                        isInAwaitingProfile = true;
                        currentAwaitUid = uid;
                        currentAwaitIcon = icon;
                        CoreFactory.getCore(IProfileCore.class).requestUserInfo(currentAwaitUid);
                    } else {
                        isInAwaitingProfile = false;
                        currentAwaitUid = 0;
                        currentAwaitIcon = "";
                        if (userInfo.userType == 1) {
                            if (bizHolder != null) {
                                bizHolder.onSeatChanged(uid, icon);
                            }
                        } else {
                            if (bizHolder != null) {
                                bizHolder.onNobleUpdate(uid, icon);
                            }
                        }
                    }
                } else {
                    if (bizHolder != null) {
                        bizHolder.onNobleUpdate(uid, icon);
                    }
                }

                // Sent for every item that has bizData, including clicks still waiting for a
                // profile.
                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0020", sStatsProperty);
            }
        }
    };

    public final SafeDispatchHandler uiHandler = new SafeDispatchHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Every message is dropped until init runs and again after onDispose, so queued work
            // never touches a released container.
            if (!isInit) {
                MLog.info(TAG, "handleMessage not init");
                return;
            }
            int what = msg.what;
            if (what == MESSAGE_UPDATE_NOBLE_SEAT_UI) {
                // While the list scrolls, the message re-posts itself every 800 ms. Once scrolling
                // stops it draws the latest nobleInfoList, so several setNobleList calls in
                // between produce a single redraw.
                if (isScrollIdle) {
                    MLog.info(TAG, "handleMessage updateNobleSeatUI");
                    updateSeatUi(nobleInfoList);
                    RxBus.getDefault().post(new NobleSeatUpdateEvent());
                } else {
                    MLog.info(TAG, "handleMessage updateNobleSeatUI post");
                    uiHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_NOBLE_SEAT_UI, MESSAGE_DELAY_MS);
                }

            } else if (what == MESSAGE_SHOW_SENDGIFT_TIPS) {
                MLog.info(TAG, "handleMessage MESSAGE_SHOW_SENDGIFT_TIPS = " + hasSetSendTipsGuideBubbleHasShowSet);
                // canShowSeatTips is checked again when the timer fires, so a seat list that
                // filled up during the delay suppresses the tip.
                if (canShowSeatTips()) {
                    MLog.info(TAG, "show first send tips");
                    hasSetSendTipsGuideBubbleHasShowSet = true;
                    SendGiftTipsEvent event = new SendGiftTipsEvent();
                    event.text = new SpannableString("成为第一个给主播送礼物的人");
                    event.displayDuration = 5_000;
                    LiveRoomRxBus.getBus().post(event);
                }
            } else if (what == MESSAGE_SHOW_NOBODY_SEAT) {
                MLog.info(TAG, "MESSAGE_SHOW_NOBODY_SEAT");
                tryRefreshNobodySeat();
            } else if (what == MESSAGE_HIDE_NOBODY_SEAT) {
                MLog.info(TAG, "MESSAGE_HIDE_NOBODY_SEAT");
                if (nobleSeatContainer != null) {
                    nobleSeatContainer.hideHeaderView();
                }
            } else if (what == MESSAGE_MARQUEE_SHOW_FINISHED) {
                MLog.info(TAG, "MESSAGE_MARQUEE_SHOW_FINISHED");
                // Ends one 4 s marquee slot. If a message was queued meanwhile and the holder
                // accepts it, another slot starts; otherwise the chain stops and
                // showContributorMarquee can start a new one. For example, with three
                // updateSeatInfo calls within 4 s, the first shows at once, the third overwrites
                // the second, and the third shows when this message fires.
                if (pendingMarqueeMessage != null && bizHolder != null
                        && bizHolder.handleChannelMessage(pendingMarqueeMessage)) {
                    // 跳楼幻灯打印完毕后 清空pendingMarqueeMessage
                    pendingMarqueeMessage = null;
                    uiHandler.sendEmptyMessageDelayed(MESSAGE_MARQUEE_SHOW_FINISHED, 4_000);
                }
            } else if (what == MESSAGE_REVERT_LISTVIEW) {
                MLog.info(TAG, "MESSAGE_REVERT_LISTVIEW");
                if (nobleSeatContainer != null) {
                    nobleSeatContainer.scrollToPosition(0);
                }
            } else if (what == MESSAGE_PLAY_ANIMATION) {
                MLog.info(TAG, "MESSAGE_PLAY_ANIMATION");
                if (nobleSeatContainer != null) {
                    playAnimation(msg.arg1);
                }
            }
        }
    };

    public NobleSeatController(IOnlineAudienceComponent onlineAudienceComponent) {
        this.onlineAudienceComponent = onlineAudienceComponent;
        MLog.info(TAG, "init");
    }

    private void tryRefreshNobodySeat() {
        if (canShowTipsAndSeat()) {
            if (nobleSeatContainer != null) {
                nobleSeatContainer.showHeaderView();
            }
        }
    }

    private boolean canShowTipsAndSeat() {
        // Business ids social and general never show the tip or the header; any other id passes.
        if ("social".equals(ChannelApi.Factory.get().getBusinessId()) || "general".equals(ChannelApi.Factory.get().getBusinessId())) {
            MLog.info(TAG, "current template can not show tips and seat");
            return false;
        }
        return true;
    }

    private void showContributorMarquee() {
        if (pendingMarqueeMessage == null) {
            MLog.info(TAG, "showContributorMarquee but message is null");
            return;
        }
        if (bizHolder == null) {
            MLog.info(TAG, "showContributorMarquee but holder is null");
            return;
        }
        // hasMessages guards the 4 s slot. While a marquee is showing, the new message stays
        // pending and is picked up by the MESSAGE_MARQUEE_SHOW_FINISHED handler; it is cleared
        // only when the holder accepts it.
        if (!uiHandler.hasMessages(MESSAGE_MARQUEE_SHOW_FINISHED) && bizHolder.handleChannelMessage(pendingMarqueeMessage)) {
            pendingMarqueeMessage = null;
            // 延迟4000ms在末尾发送，
            uiHandler.sendEmptyMessageDelayed(MESSAGE_MARQUEE_SHOW_FINISHED, 4_000);
        }
    }

    /**
     * Any Throwable here is logged, so init still goes on to attach the data center.
     */
    private void initView() {
        MLog.info(TAG, "initView>>>>");
        try {
            nobleSeatContainer = new NobleSeatContainer(activity);
            // The header starts hidden; it is shown only by setLoading(true) through
            // MESSAGE_SHOW_NOBODY_SEAT.
            nobleSeatContainer.hideHeaderView();

            nobleSeatContainer.setOnItemClickListener(itemClickListener);

            nobleSeatContainer.addScrollListener(mScrollerListener);
            // The holder arrives later via onHolderCreated or onDefaultHolderCreated; until then
            // bizHolder may be null, which the click and marquee paths check.
            LiveBizComponentLinkProvider.INSTANCE.callCreateHolder(this, DefaultNobleSeatBizHolder.class);

            hideOnlineAudienceList();

            // When the channel is already joined at init, this applies the same flag resets that
            // onJoinChannelSuccess does.
            if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                hasSetSendTipsGuideBubbleHasShowSet = false;
                mIsChannelJoinSuccess = true;
            }
            // Adds the list view early when the user already has an audience seat.
            if (CoreFactory.getCore(IMicAudienceCore.class).isAudienceSeated()) {
                MLog.info(TAG, "initView onOnlineAudienceSuccessNotify>>>>");
                addAudienceListView();
            }

            // Starts the first-gift tip timer; a channel join restarts it and onClear cancels it.
            uiHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_SENDGIFT_TIPS, getFirstSendTipsDelayMs());
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "initListView error! ", e);
        }
    }

    private void unusedHook() {}
    /**
     * Converts the configured delay from seconds to milliseconds: the fallback 120 gives 120000
     * ms.
     */
    private int getFirstSendTipsDelayMs() {
        int delayTime = BubbleTimeConfig.getGiftFirstSendDelayTime(120);
        MLog.info(TAG, "first send tips wait:" + delayTime);
        return delayTime * 1000;
    }

    private void hideOnlineAudienceList() {
        IFakeService fakeService = CoreFactory.getCore(IFakeService.class);
        if(fakeService != null && fakeService.isVisible()){
            MLog.info(TAG, "nobleSeatContainer is null");
            onlineAudienceComponent.hideAudienceList();
            fakeService.hideOnlineAudience();
        }
    }

    private boolean canShowSeatTips() {
        // All must hold: the tip has not been shown in this join, the template allows it,
        // IMobileLiveCore is not connected, the seat list is empty and the union follow guide is
        // disabled.
        return !hasSetSendTipsGuideBubbleHasShowSet && canShowTipsAndSeat()
                && !CoreFactory.getCore(IMobileLiveCore.class).isConnected()
                && nobleDataCenter.isSeatListEmpty()
                && !UnionFollowWrapper.INSTANCE.isGuideEnabled();
    }

    private void playAnimation(int myPosition) {
        if (nobleSeatContainer == null) {
            return;
        }
        MLog.info(TAG, "playAnimation myPosition = " + myPosition);
        // Rows 0 to 2 are selected with the list at the top, so no revert is needed. From row 3
        // on, the list jumps to the user's row and MESSAGE_REVERT_LISTVIEW scrolls back to 0 after
        // 4 s. For example, position 5 is scrolled to and selected, and the list returns to 0 four
        // seconds later.
        if (myPosition < 3) {
            nobleSeatContainer.scrollToPosition(0);
            nobleSeatContainer.setSelectedPosition(myPosition);
        } else {
            nobleSeatContainer.scrollToPosition(myPosition);
            nobleSeatContainer.setSelectedPosition(myPosition);
            uiHandler.sendEmptyMessageDelayed(MESSAGE_REVERT_LISTVIEW, 4000);
        }
    }

    @Override
    public Class<INobleSeatBizHolder> getHolderClass() {
        return INobleSeatBizHolder.class;
    }

    @Override
    public void onHolderCreated(INobleSeatBizHolder holder) {
        this.bizHolder = holder;
        // Makes any holder data change redraw the list through refreshSeats.
        holder.dataChangedListener = this::refreshSeats;
        holder.bind(activity, fragmentManager);
        // If init has already run, a marquee queued while the holder was missing is shown now.
        if (isInit) {
            showContributorMarquee();
        }
    }

    @Override
    public void onDefaultHolderCreated(INobleSeatBizHolder holder) {
        this.bizHolder = holder;
        holder.dataChangedListener = this::refreshSeats;
    }

    /** The holder's seat data changed: the seat list is drawn again. */
    private void refreshSeats() {
        if (nobleSeatContainer != null) {
            nobleSeatContainer.refreshAudience();
        }
    }

    /**
     * Order matters: events are unbound first so no bus handler runs during teardown, and onClear
     * still needs the container. Only afterwards are references nulled and isInit cleared, so
     * later handler messages are ignored.
     */
    public void onDispose() {
        MLog.info(TAG, "onDispose");
        onEventUnBind();
        nobleDataCenter.onDestroy();
        onlineAudienceComponent = null;

        LiveBizComponentLinkProvider.INSTANCE.cancelCreateHolder(this);
        if (bizHolder != null) {
            bizHolder.unbind();
            bizHolder = null;
        }

        onClear();
        CoreFactory.getCore(INobleSeatCore.class).setNobleListLoaded(false);
        if (nobleSeatContainer != null) {
            nobleSeatContainer.release();
        }
        isInit = false;
        activity = null;
        fragmentManager = null;
        nobleSeatContainer = null;
    }

    public void onVisibilityChanged(boolean visibility) {

    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        ChannelInfo channelInfo = args.getChannelInfo();
        MLog.info(TAG, "onJoinChannelSuccess");
        // Acts only when the channel state is already In_Channel; otherwise the event is ignored.
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            if (uiHandler != null) {
                // Restarts the tip timer from zero and drops pending hide and update messages from
                // before the join, so a stale list or hide does not land after it.
                if (uiHandler.hasMessages(MESSAGE_SHOW_SENDGIFT_TIPS)) {
                    uiHandler.removeMessages(MESSAGE_SHOW_SENDGIFT_TIPS);
                }
                uiHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_SENDGIFT_TIPS, getFirstSendTipsDelayMs());
                if (uiHandler.hasMessages(MESSAGE_HIDE_NOBODY_SEAT)) {
                    uiHandler.removeMessages(MESSAGE_HIDE_NOBODY_SEAT);
                }
                if (uiHandler.hasMessages(MESSAGE_UPDATE_NOBLE_SEAT_UI)) {
                    uiHandler.removeMessages(MESSAGE_UPDATE_NOBLE_SEAT_UI);
                }
            }

            // Resets the per-join flags so the tip and the user's seat animation can run again.
            mIsChannelJoinSuccess = true;
            hasSetSendTipsGuideBubbleHasShowSet = false;
            shouldPlayAnim = true;

            if (nobleSeatContainer != null) {
                nobleSeatContainer.setVisibility(View.VISIBLE);
            }

            MLog.info(TAG, "onJoinChannelSuccess >>>> query");
            nobleDataCenter.onJoinChannelSuccess();
            sStatsProperty.putString("key1", String.valueOf(channelInfo.topSid));
        }
    }

    public void onResume() {
        if (!mIsChannelJoinSuccess) {
            nobleDataCenter.onResume();
        }
    }

    @Override
    public void updateSeatInfo(String name, Integer nobleLevel) {
        // Only the latest seat update is kept: the new message replaces any pending one, then is
        // shown at once or waits for the next 4 s slot.
        pendingMarqueeMessage = new CustomChatMessage();
        pendingMarqueeMessage.nickname = formatNickname(name);
        pendingMarqueeMessage.nobleLevel = nobleLevel;

        showContributorMarquee();
    }

    public void init(Activity context, FragmentManager fragmentManager) {
        // A null context returns before any state changes, so isInit stays false and a later call
        // can still initialise.
        if (context == null) {
            MLog.error(TAG, "init>>>context is null");
            return;
        }
        if (!CoreFactory.getCore(INobleSeatCore.class).isNobleListLoaded()) {
            CoreFactory.getCore(INobleSeatCore.class).setNobleListLoaded(true);
        }

        // Stored before initView, which builds the container from the activity; both are replaced
        // on every call.
        this.activity = context;
        this.fragmentManager = fragmentManager;
        MLog.info(TAG, "init>>>isInit = " + isInit);
        // Runs only on the first call: binds events, records the top channel id, builds the view,
        // and attaches the data center after the container exists.
        if (!isInit) {
            isInit = true;

            onEventBind();

            long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            sStatsProperty.putString("key1", String.valueOf(topSid));

            initView();

            nobleDataCenter.attach(this);
        }

        addAudienceListView();
    }

    public void onOnlineAudienceSuccessed(IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs args) {
        addAudienceListView();
    }

    public void addAudienceListView() {
        if (onlineAudienceComponent == null) {
            MLog.info(TAG, "onOnlineAudienceSuccessedNotify onlineAudienceComponent is null");
            return;
        }
        // A container that already has a parent is left alone, so repeated calls from init,
        // initView and the online-audience event add it only once.
        if (nobleSeatContainer != null && nobleSeatContainer.getParent() == null) {
            MLog.info(TAG, "onOnlineAudienceSucceedNotify addAudienceListView");
            onlineAudienceComponent.addAudienceListView(nobleSeatContainer);
            boolean miniComponentLoad = LiveTemplateFactory.INSTANCE.isMiniComponentLoad();
            // With no seat data and no mini component loaded, the list is scrolled to item
            // NOBODY_SEAT_COUNT (20).
            if (!nobleDataCenter.hasData() && !miniComponentLoad) {
                nobleSeatContainer.scrollToItem(NOBODY_SEAT_COUNT);
            }
        }
    }

    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs args) {
        EntUserInfo userInfo = args.getUserInfo();
        if (userInfo == null) {
            return;
        }

        // Only the profile awaited by a top-mic click counts; other responses are ignored. The
        // routing matches the click path: userType 1 goes to onSeatChanged and others go to
        // onNobleUpdate.
        if (userInfo.uid == currentAwaitUid && isInAwaitingProfile) {
            isInAwaitingProfile = false;
            if (userInfo.userType == 1) {
                if (bizHolder != null) {
                    bizHolder.onSeatChanged(currentAwaitUid, currentAwaitIcon);
                }
            } else {
                if (bizHolder != null) {
                    bizHolder.onNobleUpdate(currentAwaitUid, currentAwaitIcon);
                }
            }
            currentAwaitUid = 0;
            currentAwaitIcon = "";
        }
    }

    /**
     * Drops the pending marquee and the core's seat data and empties the container. It also
     * removes every queued handler message, which stops the tip timer, marquee chain, delayed
     * updates and animations.
     */
    public void onClear() {
        MLog.info(TAG, "onClear >>>>");
        // 清除传送数据
        clearPendingData();

        if (nobleSeatContainer != null) {
            nobleSeatContainer.hideHeaderView();
            nobleSeatContainer.clear();
        }
        if (nobleSeatContainer != null) {
            nobleSeatContainer.preloadIcons();
            nobleSeatContainer.onDestroy();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }


    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        boolean leaveByAccountChange = eventArgs.isLeaveByAccountChange();
        MLog.info(TAG, "onLeaveChannel leaveByAccountChange: >>>>" + leaveByAccountChange);
        // A leave caused by an account change keeps the data and the list; any other leave clears
        // both.
        if (!leaveByAccountChange) {
            nobleDataCenter.onLeaveChannel();
            onClear();
        }
    }

    public void onPreJoinChannel(PreJoinChannelEvent event) {
        MLog.info(TAG, "onPreJoinChannel");
        // Only the list contents are cleared before a channel switch; queued messages and flags
        // stay until the join or leave handlers reset them.
        if (nobleSeatContainer != null) {
            nobleSeatContainer.clear();
        }
    }

    public void onUnionTemplateChange(UnionTemplateChangeEvent event) {
        // A union template hides the header through the handler; otherwise the contribution list
        // is requested for the current top and sub channel.
        if (event.isUnionTemplate()) {
            uiHandler.sendEmptyMessage(MESSAGE_HIDE_NOBODY_SEAT);
        } else {
            CoreFactory.getCore(IContributionCore.class).requestContributionList(
                    ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
        }
    }

    public String formatNickname(String name) {
        if (StringUtils.isEmpty(name)) {
            return "";
        }
        // Names of 9 or more characters keep their first 8 plus an ellipsis, so "abcdefghi"
        // becomes "abcdefgh...", while an 8-character name is returned unchanged.
        if (name.length() >= 9) {
            return name.substring(0, 8) + "...";
        } else {
            return name;
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its bindEvent subscribes only on the first call,
        // so binding again does not duplicate handlers.
        if (eventBinder == null) {
            eventBinder = new NobleSeatController$$EventBinder();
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

    public void clearPendingData() {
        MLog.info(TAG, "clearDta >>>>");
        pendingMarqueeMessage = null;

        CoreFactory.getCore(INobleSeatCore.class).clearNobleSeat();
    }

    @Override
    public void setNobleList(List<? extends NobleSeatProtocol.MobileNobleInfo> list) {
        MLog.infoTagged(TAG, "updateSeat size=%d", list.size());
        // Drops the list when there is no container or the container already shows the same data.
        // The list is copied so later changes by the caller don't affect the queued redraw.
        if (nobleSeatContainer == null || nobleSeatContainer.hasSameData(list)) {
            MLog.info(TAG, "isSameList, ignore");
            return;
        }
        nobleInfoList = new ArrayList<>(list);

        // Only one update message is queued at a time, and it draws whatever nobleInfoList holds
        // when it runs.
        if (!uiHandler.hasMessages(MESSAGE_UPDATE_NOBLE_SEAT_UI)) {
            uiHandler.sendEmptyMessage(MESSAGE_UPDATE_NOBLE_SEAT_UI);
        }
    }

    private void updateSeatUi(List<NobleSeatProtocol.MobileNobleInfo> infoList) {
        if (nobleSeatContainer != null) {
            nobleSeatContainer.setData(infoList);
            ICoreManagerBase.getCore(ICompletionRateStatistic.class).userOnlineLoaded("yylib");
            MLog.info(TAG, "updateUi do over");
        }
        // Runs even without a container; the animation message checks for one itself.
        scheduleMyAnimation(infoList);
    }

    private void scheduleMyAnimation(List<NobleSeatProtocol.MobileNobleInfo> list) {
        try {
            if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() > 0) {
                int myPosition = -1;
                // Finds the first row with the current uid and a non-empty ctbValue.
                for (int i = 0; i < list.size(); i++) {
                    NobleSeatProtocol.MobileNobleInfo nobleSeatInfo = list.get(i);
                    if (nobleSeatInfo != null && nobleSeatInfo.uid.longValue() == LoginUtil.getCurrentUid()
                            && nobleSeatInfo.extend.containsKey("ctbValue")
                            && !TextUtils.isEmpty(nobleSeatInfo.extend.get("ctbValue"))) {
                        myPosition = i;
                        break;
                    }
                }
                if (myPosition >= 0) {
                    // The animation is scheduled once, 1 s after the redraw, and then suppressed
                    // until the user is missing from a list or a channel is joined. For example, a
                    // user found at index 5 gets MESSAGE_PLAY_ANIMATION with arg1 5 one second
                    // later.
                    if (shouldPlayAnim) {
                        Message message = new Message();
                        message.what = MESSAGE_PLAY_ANIMATION;
                        message.arg1 = myPosition;
                        uiHandler.sendMessageDelayed(message, 1000);
                        shouldPlayAnim = false;
                    }
                } else {
                    shouldPlayAnim = true;
                }
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Loading shows the header via MESSAGE_SHOW_NOBODY_SEAT, subject to the template check;
        // the end of loading hides it.
        if (isLoading) {
            uiHandler.sendEmptyMessage(MESSAGE_SHOW_NOBODY_SEAT);
        } else {
            uiHandler.sendEmptyMessage(MESSAGE_HIDE_NOBODY_SEAT);
        }
    }

}
