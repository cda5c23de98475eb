/*
 * Handles the noble feature's protocol traffic for the app: it sends requests through
 * sendEntRequest and receives replies in onProtocolSuccess, which dispatches first on max type and
 * then on min type. Replies update the static state in EntUserNobleInfo and EntIdentity, fill
 * three uid-keyed LongSparseArray caches, and are re-posted as events on RxBus or PluginBus.
 * Login, logout and channel events from the generated binder drive the requests, and logout resets
 * the shared state. A main-looper handler runs the retry, countdown and refresh Runnables. A JSON
 * notice object kept in CommonPref is shared by the overdue-notice, growth-card, checkNobleName
 * and setNobleWebOpened paths.
 */
package com.garvato.core.noble;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.basechannel.ChannelInfoSupportUtil;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IEntIdentityClient_nobleChatSendResult_EventArgs;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onAppendLevelUpMsg_EventArgs;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onIncSuperSeat_EventArgs;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onSaleNobelCommissionResp_EventArgs;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.media.BaseMediaEventUtil;
import com.yy.mobile.livebasebiz.media.IEventProcessor;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NobleLevelUpgradeChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.parser.NobleEmotionParser;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentChannelTypeChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelActFlastLightRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleHonourChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleInfoRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleOverDue_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onQueryNobleInfoByUids_EventArgs;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.revenue.IChannelRevenueCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.garvato.core.nick.MultiFlavorNickFactory;
import com.garvato.core.noble.bean.NobleGrowthInfo;
import com.garvato.core.noble.bean.SuperSeatInfo;
import com.garvato.core.noble.event.NobleUpGradeBCEvent;
import com.garvato.core.yypassistant.ReceivedYYPEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class EntIdentityImpl extends AbstractBaseCore implements IEntIdentityCore {

	public static final String LOG_TAG = "EntIdentityImpl";

    /**
     * Starts at 1 and is raised by lightRetryTask. When it reaches 3 it is reset to 1 and no
     * further retry is sent. Trace: a request at t=0 is followed by retries at about 3 s and 6 s,
     * and the run at about 9 s only resets the count. That makes three requests in all unless a
     * PMobNobelActFlastLightRsp cancels the task first.
     */
    public int retryCount = 1;

    // 贵族缓存信息
    public LongSparseArray<NobleInfo> nobleInfoCache = new LongSparseArray<>();

    /**
     * Holds single-uid optType-3 results as Uint32-keyed maps with a timestamp.
     * sendGrowthCardRequest reads it, and an entry older than CACHE_EXPIRE_MS is removed when it
     * is read.
     */
    public LongSparseArray<CachedNobleInfo> nobleInfoQueryCache = new LongSparseArray<>();

    /**
     * Holds single-uid optType-2 results as string-keyed maps with a timestamp, read by
     * notifyNobleUsers. It uses the same expiry and the same smallest-uid eviction as the other
     * caches.
     */
    public LongSparseArray<CachedNobleInfo> queryInfoCache = new LongSparseArray<>();

    /**
     * Freshness window in milliseconds for both query caches. An entry cached at t is still served
     * at t+59999 and is refetched at t+60000.
     */
    public static final int CACHE_EXPIRE_MS = 60000;

    /**
     * The cap applies to each of the three arrays separately. Eviction happens before the insert,
     * so a size of 40 becomes 39 and then 40 again.
     */
    public static final int MAX_CACHE_SIZE = 40; // 缓存最大容量

    @Override
    public NobleProtocol.PMobNobelGrowupCardRsp getGrowupCardRsp() {
		// Reads and clears in one call, so a second call returns null until cacheNobleDueRsp
		// stores another response.
		NobleProtocol.PMobNobelGrowupCardRsp temp = growupCardRsp;
		clearNobleCache();
		return temp;
	}

	@Override
	public void clearNobleCache(){
		// Only the stored growth-card response is dropped; the three LongSparseArray caches are
		// left as they are.
		growupCardRsp = null;
	}

    /**
     * Written only by cacheNobleDueRsp, and only when the response carries a nonzero renewTipType.
     */
    public NobleProtocol.PMobNobelGrowupCardRsp growupCardRsp;

	public static final String NOBLE_DUE_NOTICE_KEY = "nobledue_notice";
	public static final String CLICK_TYPE_HEAD = "click_type_head";
	public static final String TITLE_RED_DOT = "title_red_dot";
	/**
	 * 关闭贵族提醒
	 */
	public static final String IS_CLOSE_NOBLE_TIPS = "isCloseNobleTips";

	/**
	 * Created lazily in onEventBind and reused by later bind and unbind calls.
	 */
	public EventBinder eventBinder;

	public EntIdentityImpl() {
		// Order of setup: bus events are bound, the protocol classes are registered, the four max
		// types are mapped to this core, and then the channel-type listener is added. That
		// listener is a second route into onCurrentChannelTypeChange, alongside the bus
		// subscription in the binder.
		super();
		onEventBind();

		NobleProtocol.registerProtocols();

		ProtosMapper.bindCore(NobleProtocol.MsgMaxType.altMaxType.longValue(), this);
		ProtosMapper.bindCore(NobleProtocol.MsgMaxType.chatMaxType.longValue(), this);
		ProtosMapper.bindCore(NobleProtocol.MsgMaxType.buyNobleMaxType.longValue(), this);
		// 贵族模块相关协议
		ProtosMapper.bindCore(NobleProtocol.MsgMaxType.nobleMaxType.longValue(), this);

		registerChannelTypeListener();
	}

	/**
	 * 将待显示的升级信息逐条加入公屏
	 */
	private void showNobleLevelUpMessages() {
		// Drains growthInfoList with poll until it returns null, building two messages per entry.
		// One is posted on PluginBus as a level-up message, and the other is handed to
		// IChatEmotionCore.
		EntIdentity.mergeGrowthListAfterSelf(EntIdentity.growthInfoList, EntIdentity.cachedGrowthList);
		while (true) {
			EntIdentity.NobleGrowthInfo growthInfo = EntIdentity.growthInfoList.poll();
			if (growthInfo == null) {
				return;
			}
			String nick = growthInfo.nick;
			NobleLevelUpgradeChannelMessage message = new NobleLevelUpgradeChannelMessage();
			message.uid = growthInfo.uid;
			// The first message's text starts with this literal marker, followed by the nick when
			// one is present.
			message.text = "REPLACE_IMGE_FLAG";
			if (!FP.empty((CharSequence) nick)) {
				// Long nicks are cut to their first 15 characters; a 20-character nick keeps
				// characters 0 to 14.
				if (nick.length() > 15) {
					nick = nick.substring(0, 15);
				}
				StringBuilder builder = new StringBuilder().append(message.text);
				if (TextUtils.isEmpty(nick)) {
					nick = "";
				}
				message.text = builder.append(nick).toString();
			}
			SimpleDateFormat format = CommonUtils.getSimpleDateFormat("MM\u6708dd\u65e5 HH:mm");
			message.text = message.text + " \u4e8e"
					+ format.format(new Date(StringUtils.safeParseLong(growthInfo.upgradeTime) * 1000L));
			// Upgrade type 1 and type 2 each append a different fixed phrase, and any other type
			// appends nothing before the title.
			if (growthInfo.levelUpgradeType == 1L) {
				message.text = message.text + "\u8363\u5347";
			} else if (growthInfo.levelUpgradeType == 2L) {
				message.text = message.text + "\u8fde\u5347\u7b49\u7ea7\u81f3";
			}
			message.text = message.text + EntIdentity.getNobleTitle(growthInfo.nobleLevel) + "LV" + growthInfo.honourLevel;
			message.nobleLevel = growthInfo.nobleLevel;
			message.imageUri = growthInfo.upgradePngUri;
			// Only the string "1" maps to sex 1. Every other value, null included, maps to 2,
			// because "1".equals(null) is false.
			message.sex = "1".equals(growthInfo.sex) ? 1 : 2;
			PluginBus.INSTANCE.get().post(new IEntIdentityClient_onAppendLevelUpMsg_EventArgs(message));

			NobleLevelUpgradeChannelMessage chatMessage = new NobleLevelUpgradeChannelMessage();
			chatMessage.uid = growthInfo.uid;
			chatMessage.nickname = growthInfo.nick;
			if (growthInfo.levelUpgradeType == 1L) {
				chatMessage.text = " \u8363\u5347";
			} else if (growthInfo.levelUpgradeType == 2L) {
				chatMessage.text = " \u8fde\u5347\u7b49\u7ea7\u81f3";
			}
			// The chat-screen copy carries the nickname in its own field and uses "LV." where the
			// first message uses "LV".
			chatMessage.text = chatMessage.text + EntIdentity.getNobleTitle(growthInfo.nobleLevel) + "LV." + growthInfo.honourLevel;
			chatMessage.nobleLevel = growthInfo.nobleLevel;
			chatMessage.imageUri = growthInfo.upgradePngUri;
			chatMessage.sex = "1".equals(growthInfo.sex) ? 1 : 2;
			CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(chatMessage);
		}
	}

	private void updateGrowthTimeLeft() {
		// Reads the growth info just stored from the current user's growth card, so it must run
		// after that assignment.
		EntIdentity.NobleGrowthInfo growthInfo = EntIdentity.userGrowthInfo;
		long endTime = growthInfo.nobleEndTime;
		// An end time in (0, 86400], at most one day in seconds, with a positive unvalid time is
		// copied into growthTimeLeft. For example 3600 is stored, while 90000 falls through to the
		// active check, which clears cachedWebUrl.
		if (endTime <= 86400 && endTime > 0 && growthInfo.nobleUnvalidTime > 0) {
			growthTimeLeft = endTime;
		} else if (EntIdentity.isNobleActive()) {
			EntIdentity.cachedWebUrl = null;
		}
	}

	@Override
	public void requestNobleInfo() {
		NobleProtocol.PMobNobelMallVipStandReq req = new NobleProtocol.PMobNobelMallVipStandReq();
		// The flag is "1" while the channel state is In_Channel and "0" in every other state.
		req.extendInfo.put("flag", ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel ? "1" : "0");
		sendEntRequest(req);
	}

	@Override
	public void requestGrowthInfo(long uid) {
		NobleProtocol.PMobNobelActFlastLightReq req = new NobleProtocol.PMobNobelActFlastLightReq();
		req.uid = new Uint32(uid);
		sendEntRequest(req);
		// Each call schedules lightRetryTask 3 s later. A PMobNobelActFlastLightRsp removes it,
		// and logout clears every pending task on mainHandler.
		mainHandler.postDelayed(lightRetryTask, 3000);
	}

	/**
	 * 上报进频道通知
	 */
	@Override
	public void setNobleTypeFilter(final int optType) {
		// Nothing is sent while logged out. optType comes from onJoinChannelSuccess: 2 on a first
		// join, 1 otherwise.
		if (LoginUtil.isLogined()) {
			final long uid = LoginUtil.getCurrentUid();
			NobleProtocol.PMobUserAddChannelNotifyReq req = new NobleProtocol.PMobUserAddChannelNotifyReq();
			req.uid = Uint32.toUInt(uid);
			req.optType = new Uint32(optType);
			req.sourceType = Uint32.toUInt(4);
			sendEntRequest(req);
		}
	}

	/**
	 * 重试请求，计数到 3 后停止
	 */
    public Runnable lightRetryTask = new Runnable() {
		@Override
		public void run() {
			// At 3 the task stops retrying, resets the counter for the next cycle and sends no
			// request. Below 3 it counts up, and the new requestGrowthInfo call schedules the next
			// run.
			if (retryCount == 3){
				mainHandler.removeCallbacks(lightRetryTask);
				retryCount = 1;
				return;
			}
			retryCount++;
			requestGrowthInfo(LoginUtil.getCurrentUid());
		}
	};

	/**
	 * 延迟重试机制
	 */
	public Handler mainHandler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * 重新请求贵族信息
     */
    public Runnable refreshTask = new Runnable() {
		@Override
        public void run() {
			requestNobleCard(LoginUtil.getCurrentUid());
			requestGrowthInfo(LoginUtil.getCurrentUid());
		}
	};

	/**
	 * Counts down countdownSeconds in steps of 30, each 30 s apart. The refresh is posted only
	 * when the value is exactly 30: 90 goes to 60 and then 30, and the 30 reaches the branch that
	 * zeroes it. A value below 30 reposts the task with countdownSeconds as the delay value
	 * without changing it.
	 */
	public Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			if (countdownSeconds - 30 < 0) {
				mainHandler.postDelayed(this, countdownSeconds);

			} else if (countdownSeconds > 30) {
				countdownSeconds -= 30;
				mainHandler.postDelayed(this, 30 * 1000);
			} else {
				countdownSeconds = 0;
				mainHandler.removeCallbacks(this);
				mainHandler.postDelayed(refreshTask, 5000);
			}
		}
	};

	/**
	 * Written only by updateGrowthTimeLeft and not reset on logout.
	 */
	public long growthTimeLeft = 0;

	public long countdownSeconds = 0;

	/**
	 * Time of the last current-user growth-card request that was outside the throttle window, used
	 * by requestNobleCard.
	 */
	public long lastRequestTime = 0;

	/**
	 * Set by setNobleSeatShown and returned by isNobleShowing; no other code shown here reads it.
	 */
	public boolean enabled = false;

	@Override
	public void setNobleSeatShown(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean isNobleShowing() {
		return this.enabled;
	}

	@Override
	public NobleInfo getNobleInfo(long uid) {
		// Returns null for any uid not currently in nobleInfoCache, including one evicted at the
		// size cap.
		return nobleInfoCache.get(uid, null);
	}

	@Override
    public void onNobleCardResult(Map<String, String> extend) {
        NobleProtocol.NobleChatRemainReq req = new NobleProtocol.NobleChatRemainReq();
		// The caller's map is attached as nobleExtend as it is; nothing is added to it.
		req.nobleExtend = extend;
		sendEntRequest(req);
    }

    @Override
    public void setNobleChannel(long uid, long linkNode) {
        NobleProtocol.PMobSetNobelActFlastLightReq req = new NobleProtocol.PMobSetNobelActFlastLightReq();
        req.uid = new Uint32(uid);
        // linkNode is sent in the uFlashLightId field.
        req.uFlashLightId = new Uint32(linkNode);
        sendEntRequest(req);
    }

    @Override
    public void requestNobleRenew(long uid) {
        // Builds the same request as requestNobleCard, but on a YYTaskExecutor thread and without
        // the 1 s throttle. The literal key matches IS_CLOSE_NOBLE_TIPS.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                NobleProtocol.PMobNobelGrowupCardReq req = new NobleProtocol.PMobNobelGrowupCardReq();
                req.uid = new Uint32(uid);
                req.extend.put("rule", "1");
                if (AccountPref.getInstance(uid).getBoolean("isCloseNobleTips", false)) {
                    req.extend.put("isCloseNobleTips", "1");
                }
                req.extend.put("chat_face_ver", "2");
                sendEntRequest(req);
            }
        });
    }

	public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
		// A first join reports optType 2 and any later join reports 1, through setNobleTypeFilter.
		if (event.isFirstJoin()) {
			setNobleTypeFilter(2);
		} else {
			setNobleTypeFilter(1);
		}
	}

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs eventArgs) {
        // Entry point for incoming protocols, also called directly by onReceivedYYPEvent. A min
        // type that matches no branch under its max type is ignored without any event.
        IEntProtocol entBaseProtocol = eventArgs.getProtocol();
		if (entBaseProtocol.getMaxType().equals(NobleProtocol.MsgMaxType.altMaxType)) {
            if (entBaseProtocol.getMinType().equals(NobleProtocol.NobleInfoRsp.minType)) {
                final NobleProtocol.NobleInfoRsp nobleInfoRsp = (NobleProtocol.NobleInfoRsp) entBaseProtocol;
                // Items whose uid parses to 0 or less are skipped for caching, but the full item
                // list is still posted in the event. The icon is read from the response-level
                // extend, so every item in one response gets the same value.
                for (int i = 0; i < nobleInfoRsp.items.size(); i++) {
                    long uid = StringUtils.safeParseLong(nobleInfoRsp.items.get(i).get(NobleProtocol.NobleInfoRsp.uidKey));
                    if (uid > 0) {
                        int nobleLevel = StringUtils.safeParseInt(nobleInfoRsp.items.get(i).get(NobleProtocol.NobleInfoRsp.nobleLevelKey));
                        String icon =  nobleInfoRsp.extend.get("icon");
                        // Only the logged-in user's item updates the shared EntUserNobleInfo
                        // fields; other users only go into nobleInfoCache.
                        if (uid == LoginUtil.getCurrentUid()) {
                            EntUserNobleInfo.nobleUid = uid;
                            EntUserNobleInfo.nobleLevel = nobleLevel;
                            EntUserNobleInfo.nobleNick = nobleInfoRsp.items.get(i).get(NobleProtocol.NobleInfoRsp.nickKey);
                            EntUserNobleInfo.nobleSex = icon;
                        }
                        if (nobleInfoCache.size() >= MAX_CACHE_SIZE) {
                            nobleInfoCache.removeAt(0);
                        }
                        NobleInfo info = new NobleInfo();
                        info.uid = uid;
                        info.level = nobleLevel;
                        nobleInfoCache.put(uid, info);
                    }
                }
                RxBus.getDefault().post(new IEntIdentityClient_onNobleInfoRsp_EventArgs(nobleInfoRsp.result.intValue(), nobleInfoRsp.items));
            }
        } else if (entBaseProtocol.getMaxType().equals(NobleProtocol.MsgMaxType.chatMaxType)) {
            if (entBaseProtocol.getMinType().equals(NobleProtocol.NobleChatRsp.minType)) {
                NobleProtocol.NobleChatRsp nobleChatResult = (NobleProtocol.NobleChatRsp) entBaseProtocol;
				// The reply's noble level, guard level and items are forwarded as they are.
				RxBus.getDefault().post(new IEntIdentityClient_nobleChatSendResult_EventArgs(nobleChatResult.nobleLevel.intValue(), nobleChatResult.guardLevel.intValue(), nobleChatResult.items));
            } else if (entBaseProtocol.getMinType().equals(NobleProtocol.NobleChatMsgBc.minType)) {
                NobleProtocol.NobleChatMsgBc nobleBCMessage = (NobleProtocol.NobleChatMsgBc) entBaseProtocol;
                // With no message list, neither broadcast event is posted.
                if(nobleBCMessage.messages == null)
                    return;
                List messages = new ArrayList<>();
                List commonChatMessages = new ArrayList<>();
                for (int i = 0; i < nobleBCMessage.messages.size(); i++) {
                    // Messages whose chatType9 value is "1" go to the common-chat list and all
                    // others to the video list. Both events are posted even when a list is empty.
                    if(!nobleBCMessage.messages.get(i).get(NobleProtocol.NobleChatMsgBc.chatType9).equals("1")){
                        messages.add(nobleBCMessage.messages.get(i));
                    }else{
                        commonChatMessages.add(nobleBCMessage.messages.get(i));
                    }
                }
                RxBus.getDefault().post(new IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs(messages));
                RxBus.getDefault().post(new IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs(commonChatMessages));
            }
        } else if (entBaseProtocol.getMaxType().equals(NobleProtocol.MsgMaxType.buyNobleMaxType)) {
            if (entBaseProtocol.getMinType().equals(NobleProtocol.BuyNobleBc.minType)) {
                final NobleProtocol.BuyNobleBc nobleBCMessage = (NobleProtocol.BuyNobleBc) entBaseProtocol;
				// Purchase broadcasts are wrapped in NobleUpGradeBCEvent and sent on PluginBus
				// rather than RxBus.
				PluginBus.INSTANCE.get().post(new NobleUpGradeBCEvent(nobleBCMessage));
            }
        } else if (entBaseProtocol.getMaxType().equals(NobleProtocol.MsgMaxType.nobleMaxType)) {
			if (entBaseProtocol.getMinType().equals(NobleProtocol.NobleOverDueNoticeRsp.minType)) {
				final NobleProtocol.NobleOverDueNoticeRsp nobleOverdue = (NobleProtocol.NobleOverDueNoticeRsp) entBaseProtocol;
				// For the logged-in user, noticeType, noticeText, noticeUrl and remainDays are
				// copied into nobleGrade, nobleJifenText, nobleCouponText and nobleShowGif, in
				// that order.
				if (nobleOverdue.uid.longValue() == LoginUtil.getCurrentUid()) {
					EntUserNobleInfo.nobleGrade = nobleOverdue.noticeType.intValue();
					EntUserNobleInfo.nobleJifenText = nobleOverdue.noticeText;
					EntUserNobleInfo.nobleCouponText = nobleOverdue.noticeUrl;
					EntUserNobleInfo.nobleShowGif = nobleOverdue.remainDays.intValue();
				}
				// When no stored notice object parses, the final branch writes a fresh one with
				// both click flags false for this uid and posts the overdue event.
				NobleNoticeObj noticeObj = JsonParser.parseJson(CommonPref.getInstance().getString(NOBLE_DUE_NOTICE_KEY),
						NobleNoticeObj.class);
				if (noticeObj != null) {
					// noticeUrl is read as a seconds timestamp here and is also what gets stored
					// as saveTime. Long.parseLong throws NumberFormatException if either value is
					// not a plain integer, and that exception leaves this method.
					long curTime = Long.parseLong(nobleOverdue.noticeUrl) * 1000;
					long saveTime = Long.parseLong(noticeObj.saveTime) * 1000;
					// A notice later on the same day as the saved one posts one event per click
					// flag that is unset or false for this uid. With both flags false, two
					// identical events are posted; with both true, none.
					if (curTime > saveTime && TimeUtils.isSameDay(curTime, saveTime)) {
						if (noticeObj.hasClickMeMap.get(nobleOverdue.uid.longValue()) == null || !noticeObj.hasClickMeMap.get(nobleOverdue.uid.longValue())) {
							RxBus.getDefault().post(new IEntIdentityClient_onNobleOverDue_EventArgs(nobleOverdue.result.intValue(),
									nobleOverdue.uid.longValue(), nobleOverdue.noticeType.intValue(),
									nobleOverdue.noticeText, nobleOverdue.noticeUrl, nobleOverdue.remainDays.intValue()));
						}
						if (noticeObj.hasClickHeadMap.get(nobleOverdue.uid.longValue()) == null|| !noticeObj.hasClickHeadMap.get(nobleOverdue.uid.longValue())) {
							RxBus.getDefault().post(new IEntIdentityClient_onNobleOverDue_EventArgs(nobleOverdue.result.intValue(),
									nobleOverdue.uid.longValue(), nobleOverdue.noticeType.intValue(),
									nobleOverdue.noticeText, nobleOverdue.noticeUrl, nobleOverdue.remainDays.intValue()));
						}
					} else {
						// On another day, or with a time not after the saved one, a notice type
						// other than 1 replaces the stored object, dropping other uids' flags, and
						// posts. Type 1 keeps the stored object and posts only while this uid's
						// head flag is unset or false.
						if(nobleOverdue.noticeType.intValue() != 1){
							NobleNoticeObj noticeObj1 = new NobleNoticeObj();
							noticeObj1.saveTime = nobleOverdue.noticeUrl;
							noticeObj1.hasClickMeMap.put(nobleOverdue.uid.longValue(), false);
							noticeObj1.hasClickHeadMap.put(nobleOverdue.uid.longValue(), false);
							CommonPref.getInstance().putString(NOBLE_DUE_NOTICE_KEY, JsonParser.toJson(noticeObj1));
							RxBus.getDefault().post(new IEntIdentityClient_onNobleOverDue_EventArgs(nobleOverdue.result.intValue(),
									nobleOverdue.uid.longValue(), nobleOverdue.noticeType.intValue(),
									nobleOverdue.noticeText, nobleOverdue.noticeUrl, nobleOverdue.remainDays.intValue()));
						}else if(nobleOverdue.noticeType.intValue() == 1){
							if (noticeObj.hasClickHeadMap.get(nobleOverdue.uid.longValue()) == null|| !noticeObj.hasClickHeadMap.get(nobleOverdue.uid.longValue())) {
								RxBus.getDefault().post(new IEntIdentityClient_onNobleOverDue_EventArgs(nobleOverdue.result.intValue(),
										nobleOverdue.uid.longValue(), nobleOverdue.noticeType.intValue(),
										nobleOverdue.noticeText, nobleOverdue.noticeUrl, nobleOverdue.remainDays.intValue()));
							}else{
								return;
							}
						}

					}
				} else {
					NobleNoticeObj noticeObj1 = new NobleNoticeObj();
					noticeObj1.saveTime = nobleOverdue.noticeUrl;
					noticeObj1.hasClickMeMap.put(nobleOverdue.uid.longValue(), false);
					noticeObj1.hasClickHeadMap.put(nobleOverdue.uid.longValue(), false);
					CommonPref.getInstance().putString(NOBLE_DUE_NOTICE_KEY, JsonParser.toJson(noticeObj1));
					RxBus.getDefault().post(new IEntIdentityClient_onNobleOverDue_EventArgs(nobleOverdue.result.intValue(),
							nobleOverdue.uid.longValue(), nobleOverdue.noticeType.intValue(), nobleOverdue.noticeText,
							nobleOverdue.noticeUrl, nobleOverdue.remainDays.intValue()));
				}
			} else if (entBaseProtocol.getMinType().equals(NobleProtocol.PMobNobelGrowupCardRsp.minType)) {
				final NobleProtocol.PMobNobelGrowupCardRsp nobleGrowUpCard = (NobleProtocol.PMobNobelGrowupCardRsp) entBaseProtocol;
				MLog.info("EntIdentityImpl", "abc PMobNobelGrowupCardRsp rsp=" + nobleGrowUpCard);
				// Only the logged-in user's card replaces userGrowthInfo and the shared
				// EntUserNobleInfo fields. nobleJifenText set here is overwritten by
				// applyGrowupCardState later in the same call.
				if (nobleGrowUpCard.uid.longValue() == LoginUtil.getCurrentUid()) {
					if(nobleGrowUpCard.extend.containsKey("actNobleWarnExp")){
						EntUserNobleInfo.nobleStatus = StringUtils.safeParseInt(nobleGrowUpCard.extend.get("actNobleWarnExp"));
					}else{
						EntUserNobleInfo.nobleStatus = 0;
					}
					EntIdentity.userGrowthInfo = new EntIdentity.NobleGrowthInfo(nobleGrowUpCard);
					EntUserNobleInfo.nobleLevel = EntIdentity.userGrowthInfo.nobleLevel;
					EntUserNobleInfo.nobleSex = EntIdentity.userGrowthInfo.icon;
					EntUserNobleInfo.nobleJifenText = String.valueOf(EntIdentity.userGrowthInfo.nobleEndTime);
					// An upgrade is queued in cachedGrowthList only when the current channel's
					// subSid, as a string, equals the "subcid" extra. Subsid 123 matches "123";
					// with no current channel nothing is queued.
					if (nobleGrowUpCard.levelUpgradeType.intValue() != 0) {
						if((ChannelApi.Factory.get().getCurrentChannelInfo() != null) && String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().subSid).equals(nobleGrowUpCard.extend.get("subcid"))) {
							EntIdentity.cachedGrowthList.add(new EntIdentity.NobleGrowthInfo(nobleGrowUpCard));
						}
					}else if( "1".equals(nobleGrowUpCard.extend.get("isFengDingUp"))) {
						EntIdentity.NobleGrowthInfo growthInfo = new EntIdentity.NobleGrowthInfo(
								nobleGrowUpCard);
						// A "isFengDingUp" card of the user's own goes into expiredGrowthList and
						// is placed at the front of the broadcast queue on the main thread.
						EntIdentity.expiredGrowthList.add(growthInfo);
						final NobleGrowthInfo growthInfoNew = new NobleGrowthInfo(nobleGrowUpCard);
						YYTaskExecutor.postToMainThread(new Runnable() {
							@Override
							public void run() {
								updateBroadcastQueue(growthInfoNew, true);
							}
						});
					}
					updateGrowthTimeLeft();
				} else if (nobleGrowUpCard.levelUpgradeType.intValue() != 0) {
					boolean nobleLevelShow = "1".equals(nobleGrowUpCard.extend.get("showGif"));
					if(ChannelApi.Factory.get().getCurrentChannelInfo() != null) {
						long currentSubId = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
						EntIdentity.growthInfoList.add(new EntIdentity.NobleGrowthInfo(nobleGrowUpCard));
					}
				} else if (  "1".equals(nobleGrowUpCard.extend.get("isFengDingUp"))) {
					EntIdentity.NobleGrowthInfo growthInfo = new EntIdentity.NobleGrowthInfo(nobleGrowUpCard);
					EntIdentity.pendingGrowthList.add(growthInfo);
					final NobleGrowthInfo growthInfoNew = new NobleGrowthInfo(nobleGrowUpCard);
					YYTaskExecutor.postToMainThread(new Runnable() {
						@Override
						public void run() {
							updateBroadcastQueue(growthInfoNew, false);
						}
					});
				}
				// These steps run for every growth card, whatever its uid.
				applyGrowupCardState(nobleGrowUpCard);
				cacheNobleDueRsp(nobleGrowUpCard);
				RxBus.getDefault().post(new IEntIdentityClient_onNobelGrowupCardRsp_EventArgs(nobleGrowUpCard));
				// The emotion-config version comes from the current user's stored growth info, not
				// from this response when it belongs to another user.
				String version = EntIdentity.userGrowthInfo.chatFaceUrl;
				NobleEmotionParser.getInstance().checkNobleChatEmotionConfig(version);
			} else if (entBaseProtocol.getMinType().equals(NobleProtocol.PMobNobelActFlastLightRsp.minType)) {
				final NobleProtocol.PMobNobelActFlastLightRsp actFlastLightRsp = (NobleProtocol.PMobNobelActFlastLightRsp) entBaseProtocol;
				// Any reply cancels the pending retry, so no further request is sent for this
				// cycle.
				mainHandler.removeCallbacks(lightRetryTask);
				EntIdentity.actFlashLightRsp = actFlastLightRsp;
				// Only the first entry with state "2" is used. If no entry has that state,
				// cachedWebUrl and countdownSeconds are left unchanged.
				for (int i = 0; i < actFlastLightRsp.vecInfo.size(); i++) {
					if ("2".equals(actFlastLightRsp.vecInfo.get(i).get("state"))) {
						EntIdentity.cachedWebUrl = actFlastLightRsp.vecInfo.get(i).get("uri");
						// For a type other than "0", the countdown is taken from endTime, or 0
						// when it is absent; Long.parseLong throws on a non-numeric value. For
						// type "0", the web URL is dropped when isOn is 1.
						if (!"0".equals(actFlastLightRsp.vecInfo.get(i).get("type"))) {
							countdownSeconds = actFlastLightRsp.vecInfo.get(i).get("endTime") != null ? Long.parseLong(actFlastLightRsp.vecInfo.get(i).get("endTime")) : 0;
						} else {
							if (actFlastLightRsp.isOn.intValue() == 1)
								EntIdentity.cachedWebUrl = null;
						}
						break;
					}
				}
				RxBus.getDefault().post(new IEntIdentityClient_onNobelActFlastLightRsp_EventArgs(actFlastLightRsp));
			} else if (entBaseProtocol.getMinType().equals(NobleProtocol.PMobSetNobelActFlastLightRsp.minType)) {
				final NobleProtocol.PMobSetNobelActFlastLightRsp setNobelActFlastLightRsp = (NobleProtocol.PMobSetNobelActFlastLightRsp) entBaseProtocol;
				RxBus.getDefault().post(new IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs(setNobelActFlastLightRsp));
			} else if (entBaseProtocol.getMinType().equals(NobleProtocol.PMobNobelCardHonour.minType)) {
                final NobleProtocol.PMobNobelCardHonour nobelCardHonour = (NobleProtocol.PMobNobelCardHonour) entBaseProtocol;
                // The update runs on the main thread. Only the current user's growth info gets the
                // new honour values, and "jifen" only when present. The change event is posted for
                // any uid.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (nobelCardHonour.myUid.longValue() == LoginUtil.getCurrentUid()) {
                            if(EntIdentity.userGrowthInfo != null ) {
								EntIdentity.userGrowthInfo.curHonour = nobelCardHonour.curHonour.longValue();
								EntIdentity.userGrowthInfo.goalHonour = nobelCardHonour.goalHonour.longValue();
								if(nobelCardHonour.extend != null && nobelCardHonour.extend.get("jifen") != null){
									EntIdentity.userGrowthInfo.jifen = nobelCardHonour.extend.get("jifen");
								}
							}

                            EntIdentity.NobelCardHonour item = new EntIdentity.NobelCardHonour(nobelCardHonour);
                            EntIdentity.cardHonourList.add(item);
                        }
                        RxBus.getDefault().post(new IEntIdentityClient_onNobleHonourChanged_EventArgs(nobelCardHonour));
                    }
                });
            }else if (entBaseProtocol.getMinType().equals(NobleProtocol.PNobleMobQueryInfoByUidsRsp.minType)) {
				NobleProtocol.PNobleMobQueryInfoByUidsRsp nobleInfo = (NobleProtocol.PNobleMobQueryInfoByUidsRsp) entBaseProtocol;
				// optType 3 is cached and re-posted as onNobleInfoRsp. This response is then also
				// posted as onQueryNobleInfoByUids below, so optType 3 produces both events.
				if (nobleInfo.optType.intValue() == 3) {
                    cacheAndDispatchQueryResult(nobleInfo);
                }
				if (nobleInfo.optType.intValue() == 2) {
					// Only a single-entry optType-2 reply is cached, under the uid parsed from
					// that entry.
					if(nobleInfo.infos.size() == 1){
						if (queryInfoCache.size() >= MAX_CACHE_SIZE) {
							queryInfoCache.removeAt(0);
						}
						CachedNobleInfo item = new CachedNobleInfo();
						item.cachedAt = System.currentTimeMillis();
						item.nobleInfoFields = nobleInfo.infos.get(0);
						queryInfoCache.put(StringUtils.safeParseLong(nobleInfo.infos.get(0).get("uid")), item);
					}
				}
                RxBus.getDefault().post(new IEntIdentityClient_onQueryNobleInfoByUids_EventArgs(nobleInfo.uid.longValue(), nobleInfo.optType.intValue(), nobleInfo.infos));
			} else if (entBaseProtocol.getMinType().equals(NobleProtocol.PMobNobelMallVipStandRsp.minType)) {
				NobleProtocol.PMobNobelMallVipStandRsp nobleListMsg = (NobleProtocol.PMobNobelMallVipStandRsp) entBaseProtocol;
				MLog.info("EntIdentityImpl", "PMobNobelMallVipStandRsp is" + nobleListMsg.toString());
				// Each map becomes one SuperSeatInfo, and absent keys leave that field at its
				// default. uid is parsed before nick, so the nick factory receives the parsed uid.
				List<SuperSeatInfo> nobleList = new ArrayList<>();
				for (Map<String, String> map : nobleListMsg.nobleList) {
					SuperSeatInfo superSeatInfo = new SuperSeatInfo();
					if (map.containsKey("uid"))
						superSeatInfo.uid = StringUtils.safeParseLong(map.get("uid"));
					if (map.containsKey("grade"))
						superSeatInfo.grade = StringUtils.safeParseInt(map.get("grade"));
					if (map.containsKey("nick")) {
						String nick = map.get("nick");
						superSeatInfo.nick = MultiFlavorNickFactory.INSTANCE.getNickWithExt(map,nick,superSeatInfo.uid);
					}
					if (map.containsKey("jifen"))
						superSeatInfo.jifen = StringUtils.safeParseInt(map.get("jifen"));
					if (map.containsKey("showInChn"))
						superSeatInfo.showInChn = StringUtils.safeParseInt(map.get("showInChn"));
					if (map.containsKey("showTime"))
						superSeatInfo.showTime = StringUtils.safeParseInt(map.get("showTime"));
					if (map.containsKey("honour"))
						superSeatInfo.honour = StringUtils.safeParseInt(map.get("honour"));
					if (map.containsKey("hasSeat2"))
						superSeatInfo.hasSeat2 = StringUtils.safeParseInt(map.get("hasSeat2"));
					if (map.containsKey("userLevelMobIconUrl"))
						superSeatInfo.userLevelMobIconUrl = map.get("userLevelMobIconUrl");
					if (map.containsKey("Medal"))
						superSeatInfo.medalJson = map.get("Medal");
					nobleList.add(superSeatInfo);
				}
				PluginBus.INSTANCE.get().post(new IEntIdentityClient_onIncSuperSeat_EventArgs(nobleList));
			} else if (entBaseProtocol.getMinType().equals(NobleProtocol.PMobNobelMallVipStandRemove.minType)) {
				NobleProtocol.PMobNobelMallVipStandRemove nobelMallVipStandRemove = (NobleProtocol.PMobNobelMallVipStandRemove) entBaseProtocol;
				// A removal is only logged; no event is posted.
				MLog.info("EntIdentityImpl", "PMobNobelMallVipStandRemove is" + nobelMallVipStandRemove.toString());
			}else if (entBaseProtocol.getMinType().equals(NobleProtocol.PMobileSaleNobelCommissionWarn.minType)) {
				NobleProtocol.PMobileSaleNobelCommissionWarn warn = (NobleProtocol.PMobileSaleNobelCommissionWarn) entBaseProtocol;
				EntIdentity.SaleNobelCommissionWarn warn1=new EntIdentity.SaleNobelCommissionWarn(warn);
				RxBus.getDefault().post(new IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs(warn1));
			}else if (entBaseProtocol.getMinType().equals(NobleProtocol.PMobileNobelSaleCommisionDetailResp.minType)) {
				NobleProtocol.PMobileNobelSaleCommisionDetailResp resp = (NobleProtocol.PMobileNobelSaleCommisionDetailResp) entBaseProtocol;
				ArrayList<EntIdentity.SaleNobelCommissionWarn> saleNobelCommissionWarns=new ArrayList<>();
				// Null entries are skipped. Every record takes anchorUid from the response, and
				// keys that are absent, including "commision", leave their fields at their
				// defaults.
				for (Map<String,String> stringMap:resp.infos){
					if(stringMap!=null){
						EntIdentity.SaleNobelCommissionWarn warn=new EntIdentity.SaleNobelCommissionWarn();
						warn.anchorUid=resp.anchorId.longValue();
						if(stringMap.get("uid")!=null){
							warn.buyUid=StringUtils.safeParseLong(stringMap.get("uid"));
						}
						if(stringMap.get("nobelLevel")!=null){
							warn.nobleType=StringUtils.safeParseInt(stringMap.get("nobelLevel"));
						}
						if(stringMap.get("nick")!=null){
							warn.nick=stringMap.get("nick");
						}
						if(stringMap.get("commision")!=null){
							warn.commissions=StringUtils.safeParseLong(stringMap.get("commision"));
						}
						if(stringMap.get("time")!=null){
							warn.time=stringMap.get("time");
						}
						saleNobelCommissionWarns.add(warn);
					}
				}
				RxBus.getDefault().post(new IEntIdentityClient_onSaleNobelCommissionResp_EventArgs(resp.anchorId.longValue(),saleNobelCommissionWarns));
			}
        }
    }


	@Override
	public void requestNobleTrueLove(long uid) {
		// Sends the commission-detail request for uid; its reply is handled in onProtocolSuccess,
		// which posts onSaleNobelCommissionResp.
		NobleProtocol.PMobileNobelSaleCommisionDetailReq req=new NobleProtocol.PMobileNobelSaleCommisionDetailReq();
		req.uid=new Uint32(uid);
		sendEntRequest(req);
	}

	private void applyGrowupCardState(NobleProtocol.PMobNobelGrowupCardRsp nobleGrowUpCard) {
		// For the logged-in user: level 0 gives grade 2, otherwise 1 or 0 by isNobleActive.
		// noticeTime adds unvalid time for grade 1 or end time for grade 0 to the current seconds,
		// and stays 0 for grade 2. For example grade 1, unvalid 3600 and now 1000 store "4600".
		if (nobleGrowUpCard.uid.longValue() == LoginUtil.getCurrentUid()) {
			if (nobleGrowUpCard.nobelLevel.intValue() == 0) {
				EntUserNobleInfo.nobleGrade = 2;
			} else {
				EntUserNobleInfo.nobleGrade = EntIdentity.isNobleActive() ? 1 : 0;
			}
			long nowSeconds = System.currentTimeMillis() / 1000;
			long noticeTime = 0;
			if (EntUserNobleInfo.nobleGrade == 1) {
				noticeTime = EntIdentity.userGrowthInfo.nobleUnvalidTime + nowSeconds;
			} else if (EntUserNobleInfo.nobleGrade == 0) {
				noticeTime = EntIdentity.userGrowthInfo.nobleEndTime + nowSeconds;
            }

			EntUserNobleInfo.nobleJifenText = String.valueOf(noticeTime);
			// The current seconds stored here are what setNobleWebOpened uses as saveTime when no
			// notice object exists yet.
			EntUserNobleInfo.nobleCouponText = String.valueOf(nowSeconds);
			EntUserNobleInfo.nobleShowGif = (int) EntIdentity.userGrowthInfo.voucherNum;
		}
		NobleNoticeObj noticeObj = JsonParser.parseJson(CommonPref.getInstance().getString(NOBLE_DUE_NOTICE_KEY), NobleNoticeObj.class);
		int voucherNum = 0;
		if(nobleGrowUpCard.extend.get("voucherNum") != null){
			voucherNum = StringUtils.safeParseInt(nobleGrowUpCard.extend.get("voucherNum"));
		}
		// Uses the same 2/1/0 scheme, computed from this response's own fields, and writes it to
		// nobleGrade only for the logged-in uid.
		int type = 2;
		if(nobleGrowUpCard.nobelLevel.intValue() != 0){
			type = EntIdentity.isNobleLevelActive(nobleGrowUpCard.nobelLevel.intValue(), nobleGrowUpCard.nobleUnvalidTime.longValue(), nobleGrowUpCard.nobleEndTime.longValue()) ? 1 : 0;
		}
		long noticeTime2 = System.currentTimeMillis() / 1000;
		if(type == 1){
			nobleGrowUpCard.nobleUnvalidTime.longValue();
		}else if(type == 0){
			nobleGrowUpCard.nobleEndTime.longValue();
		}
		// This replaces the grade set above, so for the logged-in user the grade computed from
		// this response's own fields is the one that remains.
		if (nobleGrowUpCard.uid.longValue() == LoginUtil.getCurrentUid()) {
			EntUserNobleInfo.nobleGrade = type;
		}
		// A stored object from earlier on the same day, as judged by TimeUtils.isSameDay, is left
		// unchanged. Otherwise a type other than 1 rewrites it with the current seconds and both
		// flags false for this uid, discarding other uids' flags. Type 1 keeps the stored object.
		if (noticeObj != null) {
			long curTime = noticeTime2 * 1000;
			long saveTime = Long.parseLong(noticeObj.saveTime) * 1000;
			if (curTime > saveTime && TimeUtils.isSameDay(curTime, saveTime)) {
				if (noticeObj.hasClickMeMap.get(nobleGrowUpCard.uid.longValue()) == null || !noticeObj.hasClickMeMap.get(nobleGrowUpCard.uid.longValue())) {

				}

				if (noticeObj.hasClickHeadMap.get(nobleGrowUpCard.uid.longValue()) == null || !noticeObj.hasClickHeadMap.get(nobleGrowUpCard.uid.longValue())) {

				}
			} else {
				if(type != 1){
					NobleNoticeObj noticeObj1 = new NobleNoticeObj();
					noticeObj1.saveTime = String.valueOf(noticeTime2);
					noticeObj1.hasClickMeMap.put(nobleGrowUpCard.uid.longValue(), false);
					noticeObj1.hasClickHeadMap.put(nobleGrowUpCard.uid.longValue(), false);
					CommonPref.getInstance().putString(NOBLE_DUE_NOTICE_KEY, JsonParser.toJson(noticeObj1));
				}else if(type == 1){
					if(noticeObj.hasClickHeadMap.get(nobleGrowUpCard.uid.longValue()) != null && !noticeObj.hasClickHeadMap.get(nobleGrowUpCard.uid.longValue())){
					}else{
						return;
					}
				}
			}
		} else {
			// With nothing stored, a fresh object is always written, whatever the type.
			NobleNoticeObj noticeObj1 = new NobleNoticeObj();
			noticeObj1.saveTime = String.valueOf(noticeTime2);
			noticeObj1.hasClickMeMap.put(nobleGrowUpCard.uid.longValue(), false);
			noticeObj1.hasClickHeadMap.put(nobleGrowUpCard.uid.longValue(), false);
			CommonPref.getInstance().putString(NOBLE_DUE_NOTICE_KEY, JsonParser.toJson(noticeObj1));
		}
	}

	@Override
	public boolean checkNobleName(String name) {
		// Returns false when nothing is stored, when the current uid has no entry, or when the
		// name is unknown. "click_type_me" and TITLE_RED_DOT both read hasClickMeMap. name must
		// not be null.
		NobleNoticeObj noticeObj = JsonParser.parseJson(CommonPref.getInstance().getString(NOBLE_DUE_NOTICE_KEY),NobleNoticeObj.class);
		if(noticeObj == null){
			return false;
		}
		if (name.equals("click_type_me")) {
			if((noticeObj.hasClickMeMap.get(LoginUtil.getCurrentUid()) == null)){
				return false;
			}
			return noticeObj.hasClickMeMap.get(LoginUtil.getCurrentUid());
		} else if (name.equals(CLICK_TYPE_HEAD)) {
			if(noticeObj.hasClickHeadMap.get(LoginUtil.getCurrentUid()) == null){
				return false;
			}
			return noticeObj.hasClickHeadMap.get(LoginUtil.getCurrentUid());
		}else if(name.equals(TITLE_RED_DOT)){
			if(noticeObj.hasClickMeMap.get(LoginUtil.getCurrentUid()) == null){
				return false;
			}
			return noticeObj.hasClickMeMap.get(LoginUtil.getCurrentUid());
		}
		return false;
	}

	@Override
	public void requestNobleCard(long uid) {
		// Only the logged-in user's requests are throttled. A call within 1000 ms of
		// lastRequestTime is dropped when growth info for a positive uid is already loaded.
		// lastRequestTime moves only outside the window: calls at 0, 500 and 1200 ms send at 0,
		// skip at 500 (once info is loaded), and send at 1200.
		if (uid == LoginUtil.getCurrentUid()) {
			long currentTime = System.currentTimeMillis();
            if (currentTime - lastRequestTime < 1000) {
				if (EntIdentity.userGrowthInfo != null && EntIdentity.userGrowthInfo.uid > 0) {
					if (MLog.isDebuggable3()) {
						MLog.debug("EntIdentityImpl", "Repeated calls");
					}
					return;
				}
            } else {
				lastRequestTime = currentTime;
			}
        }

        NobleProtocol.PMobNobelGrowupCardReq req = new NobleProtocol.PMobNobelGrowupCardReq();
		req.uid = new Uint32(uid);
		req.extend.put("rule", "1");
		if (AccountPref.getInstance(uid).getBoolean(IS_CLOSE_NOBLE_TIPS, false)) {
			req.extend.put(IS_CLOSE_NOBLE_TIPS, "1");
		}
		req.extend.put("chat_face_ver", "2");
		sendEntRequest(req);
	}

    /**
     * Entry of the two query caches. cachedAt is in epoch milliseconds, and each entry sets only
     * one map: nobleInfoMap for nobleInfoQueryCache and nobleInfoFields for queryInfoCache.
     */
    class CachedNobleInfo {
        public long cachedAt;
        public Map<Uint32, String> nobleInfoMap;
        public Map<String, String> nobleInfoFields;
    }

	@Override
	public void sendGrowthCardRequest(Vector<Uint32> uids, long optType, long subSid) {
		// A null list does nothing, and an empty one reaches notifyNobleUsers, which returns
		// without sending.
		if (uids == null) {
			return;
		}
		if (uids.size() == 1) {
			CachedNobleInfo cachedItem = nobleInfoQueryCache.get(uids.get(0).longValue());
			if (cachedItem != null) {
                // A fresh single-uid entry is answered at once as onNobleInfoRsp with result 0 and
                // no request. A stale one is removed and fetched again with optType 3 on behalf of
                // the current uid.
                if (System.currentTimeMillis() - cachedItem.cachedAt < CACHE_EXPIRE_MS) {
					List<Map<Uint32, String>> items = new ArrayList<Map<Uint32, String>>();
					items.add(cachedItem.nobleInfoMap);
					RxBus.getDefault().post(new IEntIdentityClient_onNobleInfoRsp_EventArgs(0, items));
                } else {
					nobleInfoQueryCache.remove(uids.get(0).longValue());
					notifyNobleUsers(LoginUtil.getCurrentUid(), new ArrayList<Uint32>(uids), 3);
                }
            } else {
				notifyNobleUsers(LoginUtil.getCurrentUid(), new ArrayList<Uint32>(uids), 3);
			}
        } else {
			notifyNobleUsers(LoginUtil.getCurrentUid(), new ArrayList<Uint32>(uids), 3);
		}
	}

	@Override
	public void requestNobleWebUrl(String nick, String content, long roleId, long owLevel, long vipLevel, Map<String, String> map) {
        NobleProtocol.NobleChatReq req = new NobleProtocol.NobleChatReq();
		req.nick = nick;
		req.content = content;
		req.fromUid = Uint32.toUInt(roleId);
		req.owLevel = Uint32.toUInt(owLevel);
		req.vipLevel = Uint32.toUInt(vipLevel);
		// The caller's map is changed in place and becomes the request's extend, so it must be
		// non-null and mutable. Revenue entries are added last and replace any fixed flag with the
		// same key.
		map.put("from", "android");
		map.put("priv", "1");
		map.put("ow", "1");
		map.put("vp", "1");
		map.putAll(CoreFactory.getCore(IChannelRevenueCore.class).getRevenueMap());
		req.extend = map;
		sendEntRequest(req);
	}

	public void onReceivedYYPEvent(
			ReceivedYYPEvent event) {
		if (event == null) {
			return;
		}
		// Only the reserved min type is rerouted. The max type is not checked here, so
		// onProtocolSuccess dispatches it by its own max type.
		if (NobleProtocol.MsgMinType.reservedType513.equals(event.protocol.getMinType())) {
			MLog.info(LOG_TAG, "delay msg arrive : [3116, 513]");
			onProtocolSuccess(new IEntClient_onReceive_EventArgs(event.protocol, event.context));
		}
	}

	private void updateBroadcastQueue(final NobleGrowthInfo growthInfoNew, final boolean isAdd) {
		final NobleGrowthInfo growthInfo = growthInfoNew;
		// showGifCD is in seconds and becomes the display time in milliseconds: 4 gives 4000, and
		// 0 gives the 6000 ms default.
		if (growthInfo.showGifCD == 0) {
			growthInfo.time = 6000;
		} else {
			growthInfo.time = (int)(growthInfo.showGifCD * 1000);
		}
		// isAdd puts the item at the front of "top_right_area_queue"; otherwise it goes to the
		// end.
		if (isAdd) {
			BroadCastQueueManager.INSTANCE.addMsgToFirst2(growthInfo, "top_right_area_queue");
		} else {
			BroadCastQueueManager.INSTANCE.addMsgToLast2(growthInfo, "top_right_area_queue");
		}
	}
	private void cacheAndDispatchQueryResult(NobleProtocol.PNobleMobQueryInfoByUidsRsp nobleBatchRsp) {
		// Rewrites each string-keyed query entry into the Uint32-keyed form of NobleInfoRsp, so
		// onNobleInfoRsp listeners see one shape from both sources. Absent fields stay absent.
		List<Map<Uint32, String>> items = new ArrayList<>();
		for (Map<String, String> sourceItem : nobleBatchRsp.infos) {
			Map<Uint32, String> item = new HashMap<>();
			if (sourceItem.get("uid") != null) {
				item.put(NobleProtocol.NobleInfoRsp.uidKey, sourceItem.get("uid"));
			}
			if (sourceItem.get("nick") != null) {
				item.put(NobleProtocol.NobleInfoRsp.nickKey, sourceItem.get("nick"));
			}
			if (sourceItem.get("nobelLevel") != null) {
				item.put(NobleProtocol.NobleInfoRsp.nobleLevelKey, sourceItem.get("nobelLevel"));
			}
			if (sourceItem.get("hasSeat") != null) {
				item.put(NobleProtocol.NobleInfoRsp.hasSeatKey, sourceItem.get("hasSeat"));
			}
			if (sourceItem.get("actNobleType") != null) {
				item.put(NobleProtocol.NobleInfoRsp.actNobleTypeKey, sourceItem.get("actNobleType"));
			}
			long uid = StringUtils.safeParseLong(sourceItem.get("uid"));
			// As with NobleInfoRsp, only a positive uid updates EntUserNobleInfo (when it is the
			// logged-in user) and nobleInfoCache, with the same smallest-uid eviction.
			if (uid > 0) {
				int nobleLevel = StringUtils.safeParseInt(sourceItem.get("nobelLevel"));
				if (sourceItem.get("icon") != null) item.put(NobleProtocol.NobleInfoRsp.actNobleTypeKey, sourceItem.get("actNobleType"));
				if (uid == LoginUtil.getCurrentUid()) {
					EntUserNobleInfo.nobleUid = uid;
					EntUserNobleInfo.nobleLevel = nobleLevel;
					EntUserNobleInfo.nobleSex =  sourceItem.get("icon");
					EntUserNobleInfo.nobleNick = sourceItem.get("nick") != null ? sourceItem.get("nick") : "";
					EntUserNobleInfo.nobleRenewTip = sourceItem.get("actNobleType") != null ? StringUtils.safeParseInt(sourceItem.get("actNobleType")) : 0;
				}
				if (nobleInfoCache.size() >= MAX_CACHE_SIZE) {
					nobleInfoCache.removeAt(0);
				}
				NobleInfo info = new NobleInfo();
				info.uid = uid;
				info.level = nobleLevel;
				info.actNobleType = sourceItem.get("actNobleType") != null ? StringUtils.safeParseInt(sourceItem.get("actNobleType")) : 0;
				nobleInfoCache.put(uid, info);
			}
			items.add(item);
			// A single-entry reply is also cached with a timestamp in nobleInfoQueryCache, which
			// is where sendGrowthCardRequest looks.
			if (nobleBatchRsp.infos.size() == 1) {
				if (nobleInfoQueryCache.size() >= MAX_CACHE_SIZE) {
					nobleInfoQueryCache.removeAt(0);
				}
				CachedNobleInfo cachedItem = new CachedNobleInfo();
				cachedItem.cachedAt = System.currentTimeMillis();
				cachedItem.nobleInfoMap = item;
				nobleInfoQueryCache.put(uid, cachedItem);
			}
		}
		// Always posted with result 0; an empty infos list posts an empty item list.
		RxBus.getDefault().post(new IEntIdentityClient_onNobleInfoRsp_EventArgs(0, items));
	}

	private void sendQueryNobleInfo(long uid, List<Uint32> list, int optType) {
		NobleProtocol.PNobleMobQueryInfoByUidsReq req = new NobleProtocol.PNobleMobQueryInfoByUidsReq();
		req.uid = new Uint32(uid);
		req.optType = new Uint32(optType);
		// The list is passed to the request as given.
		req.uids = list;
		sendEntRequest(req);
	}

	@Override
	public void setNobleWebOpened(String key, boolean result) {
		// With nothing stored, a new object takes nobleCouponText as saveTime and sets the named
		// flag to result and the other to false; an unknown key sets both false. With an object
		// stored, only the named flag changes. Both cases rewrite the preference.
		NobleNoticeObj noticeObj = JsonParser.parseJson(CommonPref.getInstance().getString(NOBLE_DUE_NOTICE_KEY),NobleNoticeObj.class);
		if (noticeObj == null) {
			noticeObj = new NobleNoticeObj();
			noticeObj.saveTime = EntUserNobleInfo.nobleCouponText;
			if (key.equals("click_type_me")) {
				noticeObj.hasClickMeMap.put(LoginUtil.getCurrentUid(), result);
				noticeObj.hasClickHeadMap.put(LoginUtil.getCurrentUid(), false);
			} else if (key.equals(CLICK_TYPE_HEAD)) {
				noticeObj.hasClickMeMap.put(LoginUtil.getCurrentUid(), false);
				noticeObj.hasClickHeadMap.put(LoginUtil.getCurrentUid(), result);
			} else if(key.equals(TITLE_RED_DOT)){
				noticeObj.hasClickMeMap.put(LoginUtil.getCurrentUid(), result);
				noticeObj.hasClickHeadMap.put(LoginUtil.getCurrentUid(), false);
			}else {
				noticeObj.hasClickMeMap.put(LoginUtil.getCurrentUid(), false);
				noticeObj.hasClickHeadMap.put(LoginUtil.getCurrentUid(), false);
			}
		} else {
			if (key.equals("click_type_me")) {
				noticeObj.hasClickMeMap.put(LoginUtil.getCurrentUid(), result);
			} else if (key.equals(CLICK_TYPE_HEAD)) {
				noticeObj.hasClickHeadMap.put(LoginUtil.getCurrentUid(), result);
			} else if(key.equals(TITLE_RED_DOT)){
				noticeObj.hasClickMeMap.put(LoginUtil.getCurrentUid(), result);
			}
		}
		CommonPref.getInstance().putString(NOBLE_DUE_NOTICE_KEY, JsonParser.toJson(noticeObj));
	}

	@Override
	public void notifyBuyNoble(long uid, String busId, int amount) {
		NobleProtocol.PNobelMobSysHonourUpdateReq req = new NobleProtocol.PNobelMobSysHonourUpdateReq();
		// busId is sent as presentId and amount as optType.
		req.presentId = busId;
		req.myUid = new Uint32(uid);
		req.optType = new Uint32(amount);
		sendEntRequest(req);
	}

	/*
	 * 查询用户贵族信息，optType 为 2 时单个用户先查缓存
	 */
	@Override
	public void notifyNobleUsers(final long fromUid, List<Uint32> uids, int optType) {
		// A null or empty list sends nothing and posts nothing.
		if (uids == null || (uids != null && uids.size() == 0)) {
			return;
		}
		if (optType == 2) {

			// For optType 2 with one uid, a uid of 0 or less is dropped with no request and no
			// event. A fresh entry posts onQueryNobleInfoByUids with uid 0 and optType 2 instead
			// of a request, and a stale one is removed and fetched again.
			if (uids.size() == 1) {
                if (uids.get(0).longValue() > 0) {
                    CachedNobleInfo cachedItem = queryInfoCache.get(uids.get(0).longValue());
                    if (cachedItem != null) {
                        if (System.currentTimeMillis() - cachedItem.cachedAt < CACHE_EXPIRE_MS) {
                            List<Map<String, String>> items = new ArrayList<>();
                            items.add(cachedItem.nobleInfoFields);
                            RxBus.getDefault().post(new IEntIdentityClient_onQueryNobleInfoByUids_EventArgs(0, 2, items));
                        } else {
                            queryInfoCache.remove(uids.get(0).longValue());
                            sendQueryNobleInfo(fromUid, uids, optType);
                        }
                    } else {
					    sendQueryNobleInfo(fromUid, uids, optType);
				    }
                }
            } else {
				sendQueryNobleInfo(fromUid, uids, optType);
			}
		} else {
			sendQueryNobleInfo(fromUid, uids, optType);
		}
	}


    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs event) {
        // Requests the growth card for the new uid, then sends a one-uid query through the core
        // from CoreFactory, which takes the optType-3 path in sendGrowthCardRequest.
        long uid = event.getUid();
        requestNobleCard(uid);
        Vector<Uint32> list = new Vector<Uint32>();
        list.add(Uint32.toUInt(uid));
        CoreFactory.getCore(IEntIdentityCore.class).sendGrowthCardRequest(list, 0, 0);
    }

    public void onLogout(IAuthClient_onLogout_EventArgs event) {
        // Resets the shared user fields and growth lists. The three LongSparseArray caches are not
        // cleared here.
        EntUserNobleInfo.nobleUid = 0;
        EntUserNobleInfo.nobleTopSid = 0;
        EntUserNobleInfo.nobleSubSid = 0;
        EntUserNobleInfo.nobleLevel = 0;
        EntUserNobleInfo.nobleSex = "";
        EntUserNobleInfo.nobleNick = "";
        EntUserNobleInfo.nobleRenewTip = 0;
		EntUserNobleInfo.nobleStatus = 0;
		EntIdentity.growthInfoList.clear();
        EntIdentity.pendingGrowthList.clear();
        EntIdentity.cachedGrowthList.clear();
		EntIdentity.expiredGrowthList.clear();
		if(null != EntIdentity.userGrowthInfo) EntIdentity.userGrowthInfo.reset();
        EntIdentity.cachedWebUrl = null;
        // Passing null removes every pending Runnable and message on mainHandler: retry, countdown
        // and refresh.
        mainHandler.removeCallbacksAndMessages(null);
		EntIdentity.actFlashLightRsp = null;
		EntIdentity.cardHonourList.clear();
		EntIdentity.vipEnterChannelList.clear();
	}

	private void registerChannelTypeListener(){
		// Sends channel-type changes from BaseMediaEventUtil to the same handler that the bus
		// subscription uses.
		BaseMediaEventUtil.processEvent(
				IChannelLinkClient_onCurrentChannelTypeChange_EventArgs.class,
				new IEventProcessor<IChannelLinkClient_onCurrentChannelTypeChange_EventArgs>(){
					@Override
					public void process(IChannelLinkClient_onCurrentChannelTypeChange_EventArgs eventArgs) {
						onCurrentChannelTypeChange(eventArgs);
					}
				},
				LOG_TAG);
	}

	public void onCurrentChannelTypeChange(IChannelLinkClient_onCurrentChannelTypeChange_EventArgs event) {
		// Only entertainment or party channels refresh the growth card, growth info (which starts
		// the retry cycle) and noble info, all for the current uid.
		if (ChannelInfoSupportUtil.isEntertainmentOrParty()) {
            long uid = LoginUtil.getCurrentUid();
            requestNobleCard(uid);
			requestGrowthInfo(uid);
            requestNobleInfo();
        }
    }

	public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
		MLog.info("EntIdentityImpl","leaveCurrentChannel");
		// Leaving a channel drops only the stored growth-card response.
		clearNobleCache();
	}

	private void cacheNobleDueRsp(NobleProtocol.PMobNobelGrowupCardRsp noblerGrowthCardRsp) {
		// Keeps the response only when its extend has a renewTipType that parses to nonzero;
		// otherwise the earlier stored response stays.
		if (noblerGrowthCardRsp != null
                && noblerGrowthCardRsp.extend != null
                && StringUtils.safeParseInt(noblerGrowthCardRsp.extend.get("renewTipType")) != 0) {
			MLog.info(LOG_TAG, "handleNobleDueRsp save nobleDue");
            growupCardRsp = noblerGrowthCardRsp;
        }
    }

	@Override
	public void onEventBind() {
		super.onEventBind();

		// The binder is reused across calls, and its compareAndSet makes any bindEvent after the
		// first do nothing.
		if (eventBinder == null) {
            eventBinder = new EntIdentityImpl$$EventBinder();
        }
		eventBinder.bindEvent(this);
    }

	@Override
	public void onEventUnBind() {
		super.onEventUnBind();
		// Unbinding is skipped when onEventBind never created a binder.
		if (eventBinder != null) {
			eventBinder.unBindEvent();
		}
	}
}
