/*
 * Runs the live-room public chat screen. It sets up parsing when an observer attaches or a channel
 * join succeeds, filters and merges channel messages before they are parsed and shown, and clears
 * its state when the channel is left. initMessage is the central step: it binds the merge manager,
 * sends enter messages and adds notices, subscribes to history-message replies and, while in a
 * channel, sends the enter text and requests history. History replies become
 * HistoryPublicChatMessage objects that are handed to refreshStrategy. The strategy is paused
 * while they are added, and resumed afterwards or by a 3000 ms timer. A PreJoinChannelEvent from
 * the event binder resets the same state as leaving a channel.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.IChatScreenDiversity;
import com.yy.mobile.livebasebiz.IPublicEnterMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicScreenDataObserver;
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.HistoryPublicChatMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.PublicMsgMergeManager;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.RevenueMsgMergeManager;
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatBaseParser;
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatParseManager;
import com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy.IRefreshStrategy;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.richtext.ChannelAirTicketParser;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.ChannelTicketInfo;
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelHistoryMsgEventArgs;
import com.yy.mobile.statistic.BasicLiveCoreStatistic;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.truelove.TrueLoveMessage;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PublicChatLiveModel extends PublicChatBaseModel implements EventCompat {
    public static final String logTag = "PublicChatLiveModel";
    public static final String privacyAgreePrefix = "has_agree_privacy-";

    /**
     * Read from the channel extend info the first time showWelcomeMessage finds it, then kept
     * until leave or destroy sets it back to null.
     */
    public String tinyVideoData = null;
    public String channelFrom = null;
    /**
     * The pending history timeout, or null when none is pending. It is cancelled by a history
     * reply, a bus error, leaving the channel or destroy.
     */
    public Disposable historyTimerDisposable;
    /**
     * The subscription to history replies. subscribeHistoryMsg replaces it on each call, and leave
     * or destroy disposes it.
     */
    public Disposable receiveHistorySubscription;

    /**
     * Read once in attachObserver. When it is true, onInterceptBeforeShow skips all merging.
     */
    public boolean isMobileLive = false;
    /**
     * Set to true by appendNoticeMessages. initMessage uses it to decide whether a non-first join
     * must add the notices again, and resets clear it.
     */
    public boolean noticeAdded = false;
    public MergeListener mergeListener = null;
    /**
     * Built in attachObserver for the current parseManager. onInterceptBeforeParse and the history
     * consumers call it without a null check, so they depend on attachObserver having run first.
     */
    public IRefreshStrategy refreshStrategy;
    /**
     * Created on the first onEventBind and reused on every later bind.
     */
    public EventBinder eventBinder;
    public final PublicChatSettingPref settingPref = new PublicChatSettingPref();
    public final PublicChatEventReceiver eventReceiver = new PublicChatEventReceiver();
    public final PublicMsgMergeManager mergeManager = new PublicMsgMergeManager();

    /**
     * Sets up settingPref, eventReceiver and refreshStrategy before calling initMessage(true),
     * which treats the attach as a first join.
     */
    @Override
    public void attachObserver(Context owner, IPublicScreenDataObserver observer) {
        super.attachObserver(owner, observer);
        settingPref.onCreate();
        eventReceiver.attach(parseManager);
        refreshStrategy = ICoreManagerBase.getCore(IHistoryStrategyFactory.class).createRefreshStrategy(parseManager);
        refreshStrategy.onCreate();
        // If no IMobileLiveCore is registered, isMobileLive stays false and merging stays enabled.
        if (CoreFactory.getCore(IMobileLiveCore.class) != null) {
            isMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
        }
        MLog.info(logTag, "onCreate initMessage isMobile == %b", isMobileLive);
        initMessage(true);
    }

    @Override
    public void onLeaveChannelChanged(boolean isLogout) {
        MLog.info(logTag, "onLeaveCurrentChannel");
        resetOnLeave(isLogout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(logTag, "onDestroy");
        noticeAdded = false;
        isMobileLive = false;
        cancelReceiveSubscription();
        cancelHistoryTimer();
        tinyVideoData = null;
        channelFrom = null;
        settingPref.onDestroy();
        eventReceiver.onDestroy();
        mergeManager.stopMerge();
        ICoreManagerBase.getCore(IPublicEnterMessageCore.class).refresh();
    }

    public void setMergeListener(MergeListener mergeListener) {
        mergeManager.setMergeListener(mergeListener);
    }

    @Override
    public void onJoinChannelSuccess(final IChannelLinkClient_onJoinChannelSuccess_EventArgs notification) {
        MLog.info(logTag, "onJoinChannelSuccess  initMessage");
        if (refreshStrategy != null) {
            refreshStrategy.onFlush();
        }
        initMessage(notification.isFirstJoin());
    }

    @Override
    public PublicChatBaseParser createParser() {
        return new PublicChatParser();
    }

    @Override
    public boolean onInterceptBeforeParse(ChannelMessage callBackMessage) {
        if (callBackMessage != null && callBackMessage.text != null) {
            if(refreshStrategy.shouldBlock(callBackMessage)){
                return true;
            }
            return callBackMessage.onInterceptBeforeParse(settingPref);
        }
        return true;
    }

    @Override
    public boolean onInterceptBeforeShow(ChannelMessage channelMessage) {
        if (!isMobileLive) {
            if (PublicMsgMergeManager.Companion.isAllowMerge(channelMessage)) {
                return mergeManager.mergeMessage(channelMessage);
            } else if (RevenueMsgMergeManager.INSTANCE.isMergeableGift(channelMessage)) {
                return mergeManager.mergeMessage(channelMessage);
            }
        }
        if (ICoreManagerBase.getCore(IPublicEnterMessageCore.class).handleCustomMsg(channelMessage, channelMessage.extensionMap)) {
            return true;
        }

        if (channelMessage instanceof TrueLoveMessage) {
            return true;
        }

        // Tickets are reported only in portrait orientation, and only the first parsed ticket's
        // desk id is sent. With no app context or resources, isPortrait stays false and nothing is
        // reported.
        if (ChannelTicketFilter.containsTicket((CharSequence) channelMessage.text)) {
            boolean isPortrait = false;
            Context context = BasicConfig.getInstance().getAppContext();
            if (context != null && context.getResources() != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    isPortrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                }
            }
            if(isPortrait) {
                List<ChannelTicketInfo> channelTicketInfoList = ChannelAirTicketParser.parseTickets(channelMessage.text);
                if (channelTicketInfoList != null && !channelTicketInfoList.isEmpty()) {
                    ChannelTicketInfo ticketInfo = channelTicketInfoList.get(0);
                    if (ticketInfo != null) {
                        PublicChatStatisticUtils.reportDeskId(ticketInfo.deskId);
                    }
                }
            }
        }

        if (channelMessage instanceof PublicChatMessage) {
            PublicChatMessage publicChatMessage = (PublicChatMessage) channelMessage;
            PublicMessageHelper.onReceivePublicChatMessage(isHistoryEnabled(), publicChatMessage);
        }
        return super.onInterceptBeforeShow(channelMessage);
    }

    @Override
    public void pauseParsing() {
        MLog.info(logTag, "startShowHistoryMsg");
        super.pauseParsing();
        if (refreshStrategy != null) {
            refreshStrategy.onStop();
        }
    }

    /**
     * Shared by leaving a channel and by onPreJoinChannel. The subscription and timer are disposed
     * first, so a late history reply or timeout cannot reach the strategy after the reset. When
     * logout is true the observer keeps its messages.
     */
    private void resetOnLeave(boolean logout) {
        MLog.info(logTag, "reset isLeaveByAccountChange: " + logout);
        noticeAdded = false;
        cancelReceiveSubscription();
        cancelHistoryTimer();
        mergeManager.stopMerge();

        if (parseManager != null) {
            parseManager.onLeaveChannel();
        }
        if (observer != null && !logout) {
            observer.clearMsg(true);
        }
        ICoreManagerBase.getCore(IPublicEnterMessageCore.class).refresh();
        tinyVideoData = null;
        channelFrom = null;
    }

    /**
     * Takes one of three paths. A first join clears the parser queues and rebinds. A later join
     * with no notices yet rebinds, adds the notices and refreshes. A later join with notices
     * already added only resets noticeAdded, so the join after it adds them again. When
     * isMiniShowNotice is true, notices and the history request are skipped, and parseManager is
     * only allowed to accept parse requests. Example: a first join with isMiniShowNotice false,
     * while in a channel, adds the notices, sends the enter text and requests history.
     */
    private void initMessage(boolean isFirstJoinChannelSuccess) {
        boolean hasRequestHistoryMsg = LiveTemplateFactory.INSTANCE.isMiniShowNotice();
        MLog.info(logTag, "initMessage isOnCreate=%s hasRequestHistoryMsg=%s isFirstAddedNoticeMessage=%s", isFirstJoinChannelSuccess, hasRequestHistoryMsg, noticeAdded);
        if (isFirstJoinChannelSuccess) {
            if (parseManager != null) {
                parseManager.clearQueues();
                mergeManager.bindParser(parseManager, observer);
                ICoreManagerBase.getCore(IPublicEnterMessageCore.class).sendMsg(parseManager);
                if (!hasRequestHistoryMsg) {
                    appendNoticeMessages();
                }
            }
        } else if (!noticeAdded) {
            mergeManager.bindParser(parseManager, observer);
            ICoreManagerBase.getCore(IPublicEnterMessageCore.class).sendMsg(parseManager);
            if (!hasRequestHistoryMsg) {
                appendNoticeMessages();
                refresh();
            }
        } else {
            noticeAdded = false;
            MLog.info(logTag, "not the first to joinChannelSuccess");
        }
        // The history subscription and its timeout are renewed on every call, whichever path was
        // taken.
        subscribeHistoryMsg();
        // The enter text and the history request need an active channel. Otherwise only the
        // subscription made above remains.
        if(ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            enterTinyVideoIfNeeded();
            if (!hasRequestHistoryMsg) {
                createParseManager();
            } else {
                parseManager.setCanAddParseRequest(true);
            }
        } else {
            MLog.warn(logTag, "this sid has initMessage: not in channel");
        }
    }

    /**
     * Adds up to three notices immediately through the parser. The agreement subtitle is added
     * only when it is non-empty, and adding it also records privacy agreement for a logged-in
     * user. The monitor and safety notices are added every time.
     */
    private void appendNoticeMessages() {
        IChatScreenDiversity chatScreenDiversity = ICoreManagerBase.getCore(IChatScreenDiversity.class);
        if (chatScreenDiversity != null) {
            String agreementMessage = chatScreenDiversity.getSubtitle();
            MLog.debug(logTag, "createAgreementMessage =" + agreementMessage);
            if(!StringUtils.isEmpty(agreementMessage)) {
                handleSensitiveMessage(createPlainNotice(agreementMessage));
                savePrivacyPolicyStatus();
            }
        }
        handleSensitiveMessage(createMonitorNotice());
        handleSensitiveMessage(createEnterSafetyNotice());

        noticeAdded = true;
    }

    /**
     * Creates nothing; it returns the shared merge manager.
     */
    public PublicMsgMergeManager createSecurityNotice() {
        return mergeManager;
    }

    /**
     * Requests recent history for the current top and sub channel. The count defaults to 5 and is
     * replaced by the strategy's pending count when a strategy exists. Without an IChatEmotionCore
     * nothing is requested. The reply arrives through the subscription made in
     * subscribeHistoryMsg.
     */
    public void createParseManager() {
        ChannelApi channelApi = ChannelApi.Factory.get();
        if (channelApi == null) {
            MLog.warn(logTag, "channelLinkCore is null ");
            return;
        }
        IChatEmotionCore chatCore = CoreFactory.getCore(IChatEmotionCore.class);
        if (chatCore != null) {
            int count = 5;
            if (refreshStrategy != null) {
                count = refreshStrategy.getPendingCount();
            }
            chatCore.requestHistoryMsgWithCount(channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid, count);
            MLog.info(logTag, "request history,count = " + count);
        }
    }

    private void cancelReceiveSubscription() {
        // Nulling the field afterwards records that no subscription is held.
        RxUtils.dispose(receiveHistorySubscription);
        receiveHistorySubscription = null;
    }

    private void cancelHistoryTimer() {
        RxUtils.dispose(historyTimerDisposable);
        historyTimerDisposable = null;
    }

    private void subscribeHistoryMsg() {
        // The previous subscription is cancelled first, so only one listener feeds the strategy.
        // Replies are handled on the main thread.
        cancelReceiveSubscription();
        startHistoryTimer();
        receiveHistorySubscription = LiveRoomRxBus.getBus().toObservable(ReceiveChannelHistoryMsgEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ReceiveChannelHistoryMsgEventArgs>() {
            @Override
            public void accept(ReceiveChannelHistoryMsgEventArgs notification) throws Exception {
                if (YYActivityManager.INSTANCE.getCurrentActivity() instanceof LiveTemplateActivity) {
                    BasicLiveCoreStatistic.INSTANCE.onReceiveChannelHistoryMsg(notification);
                }

                // A reply ends the timeout. The strategy is paused while the batch is added and
                // resumed afterwards, and an empty batch resumes it straight away.
                cancelHistoryTimer();
                refreshStrategy.onPause();
                MLog.info(logTag, "on ReceiveChannelHistoryMsgEventArgs size " + (FP.isNullOrEmpty((Collection) notification.messages) ? 0 : notification.messages.size()));
                if (FP.isNullOrEmpty((Collection) notification.messages)) {
                    refreshStrategy.onResume();
                    MLog.info(logTag, "on ReceiveChannelHistoryMsgEventArgs historyTexts return");
                    return;
                }
                // Each entry becomes a HistoryPublicChatMessage that uses a default avatar. When
                // props are present, the whole map is stored under extInfo and selected keys are
                // copied into userAvatarIndex, yyId and userAvatarUrl.
                for (ReceiveChannelHistoryMsgEventArgs.MsgTextChat chatInfo : notification.messages) {
                    ChannelMessage msg = new HistoryPublicChatMessage();
                    msg.uid = chatInfo.uid;
                    msg.nickname = chatInfo.senderNick;
                    msg.text = chatInfo.getFilteredContent();

                    msg.isNeedDefaultAvatar = true;
                    SparseArray<byte[]> extMap = chatInfo.props;
                    if(extMap != null) {
                        msg.extensionMap.put("extInfo", extMap);
                        if (chatInfo.props.indexOfKey(102) >= 0) {
                            // The bytes become a String in the platform's default charset before
                            // they are parsed.
                            msg.userAvatarIndex = StringUtils.safeParseInt(new String(chatInfo.props.get(102)));
                        }
                        if (chatInfo.props.indexOfKey(4) >= 0) {
                            // A value that does not parse as a long is logged and leaves yyId
                            // unset, and the message is still added.
                            try {
                                msg.yyId = Long.parseLong(new String(chatInfo.props.get(4)));
                            } catch (Throwable e) {
                                MLog.error(logTag, "ReceiveChannelHistoryMsgEventArgs parse EXT_IMID error");
                            }
                        }
                        if (chatInfo.props.indexOfKey(103) >= 0) {
                            msg.userAvatarUrl = StringUtils.toSafeString((Object) new String(chatInfo.props.get(103)));
                        }
                    }

                    refreshStrategy.addMessage(msg);
                }
                refreshStrategy.onResume();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                // On a bus error the timer is cancelled and the strategy is resumed so it is not
                // left paused. In RxJava an error also ends this subscription.
                MLog.error(logTag, "ReceiveChannelHistoryMsgEventArgs error");
                cancelHistoryTimer();
                refreshStrategy.onResume();
            }
        });
    }

    private void startHistoryTimer() {
        // Any earlier timer is disposed first, so at most one timeout is pending.
        cancelHistoryTimer();
        // If no history reply comes within 3000 ms, the strategy is resumed anyway. The timeout
        // is delivered on the main thread.
        historyTimerDisposable = Flowable.timer(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                MLog.info(logTag, "startHistoryTimer timeout");
                if (refreshStrategy != null) {
                    refreshStrategy.onResume();
                }
            }
        }, RxUtils.errorConsumer(logTag));
    }

    public void handleSensitiveMessage(ChannelMessage channelMessage) {
        // Needs parseManager to be set. appendNoticeMessages sends every notice through here.
        parseManager.addOfficeMessageImmediately(channelMessage);
    }

    public boolean isHistoryEnabled() {
        // Always true, so public messages are always reported to PublicMessageHelper with history
        // enabled.
        return true;
    }

    private void enterTinyVideoIfNeeded() {
        // Does nothing when the template id is "0". Once the shared join flag is set, later calls
        // continue only if isPrivilegeCheckPassed returns true. A call made while the flag is
        // clear sets the flag and always shows the welcome.
        if ("0".equals(ChannelApi.Factory.get().getTemplateId())) {
            return;
        }
        if (PublicChatAssist.getInstance().getJoinFlag()) {
            if (!isPrivilegeCheckPassed()) {
                return;
            }
        }
        PublicChatAssist.getInstance().setJoinFlag(true);
        showWelcomeMessage();
    }

    private void showWelcomeMessage() {
        // Sends the enter text only when no mobile-live core exists or it is not connected.
        // TinyVideoData is removed from the returned map after it is read, while channel_from is
        // left in place. Each is read only while its field is still null.
        if (CoreFactory.getCore(IMobileLiveCore.class) == null || !CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            HashMap<String, String> map = ChannelApi.Factory.get().getExtendInfo();
            if (tinyVideoData == null) {
                if (map.containsKey("TinyVideoData")) {
                    this.tinyVideoData = map.get("TinyVideoData");
                    map.remove("TinyVideoData");
                }
            }
            if (channelFrom == null) {
                if (map.containsKey("channel_from")) {
                    this.channelFrom = map.get("channel_from");
                }
            }
            // The fixed welcome text is sent only when TailManager finds a valid tail for this
            // channel; otherwise null is passed.
            String welcomeMsg = TailManager.getInstance().hasTailPermission() ? "点歌特权用户，欢迎来到直播间" : null;
            PublicMessageHelper.enterChannelTextRequest(welcomeMsg, tinyVideoData, channelFrom);
        }
    }

    private boolean isPrivilegeCheckPassed() {
        // Depends on IMobileLiveCore being registered, and returns the result of
        // switchCamera(true).
        return CoreFactory.getCore(IMobileLiveCore.class).switchCamera(true);
    }

    private void savePrivacyPolicyStatus() {
        // Stores a per-uid flag under privacyAgreePrefix plus the uid; for example, uid 42 writes
        // the key has_agree_privacy-42. The flag is written only when it is not already true, and
        // nothing is stored when the user is logged out.
        boolean isLogined = LoginUtil.isLogined();
        MLog.info(logTag, "savePrivacyPolicyPopoutStatus: isLogin = " + isLogined);
        if (isLogined) {
            long uid = LoginUtil.getCurrentUid();
            if (!CommonPref.getInstance().getBoolean(privacyAgreePrefix + uid, false)) {
                CommonPref.getInstance().putBoolean(privacyAgreePrefix + uid, true);
            }
        }
    }

    // RxBus监听
    public void onPreJoinChannel(PreJoinChannelEvent event) {
        // Called through the event binder; it clears the previous channel's state and messages as
        // a non-logout leave.
        MLog.info(logTag, "onPreJoinChannel");
        resetOnLeave(false);
    }

    @Override
    public void onEventBind() {
        // Reuses one binder. Its compareAndSet means that binding again without unbinding
        // registers nothing new.
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new PublicChatLiveModel$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // The binder is kept after unbinding so that the next onEventBind reuses it.
        super.onEventUnBind();
        EventBinder binder = this.eventBinder;
        if (binder != null) {
            binder.unBindEvent();
        }
    }
}
