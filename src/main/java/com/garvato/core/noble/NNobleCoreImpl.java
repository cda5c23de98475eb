/*
 * Keeps the signed-in user's noble type and info records in memory, fetches them by protocol
 * request, and reacts to server pushes by updating that state and posting events for the UI. The
 * constructor binds login and channel events and claims three protocol max types;
 * onProtocolSuccess then dispatches replies by min type to the type, info, broadcast,
 * change-notify and chat handlers. Login and channel join send both the type and the info request,
 * while logout and kick-off drop the cached records. Flags set through interface setters, such as
 * uiActive and effectAllowed, decide whether a popup or effect is posted at once or recorded as
 * pending. The user's own broadcasts are merged into the info record, while other users' purchase
 * broadcasts are queued for display.
 */
package com.garvato.core.noble;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleShoutingMessage_EventArgs;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleTaskUpGradeNotify_EventArgs;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleV2TypeRsp_EventArgs;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleVIPNotifyResp_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatinput.event.INNobleClient_onNobleShoutingTimesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNNobleInfoNotify_EventArgs;
import com.yy.mobile.plugin.main.events.INobleChange_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.BaseEnv;
import com.garvato.core.CoreFactory;
import com.garvato.core.LiveRxBus;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.gift.core.IGiftUICore;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.garvato.core.noble.bean.BuyNobleBcInfo;
import com.garvato.core.noble.bean.NobleCommenBCBean;
import com.garvato.core.noble.bean.NobleInfoBean;
import com.garvato.core.noble.bean.NobleTypeBean;
import com.garvato.core.noble.event.NobleEvent;
import com.garvato.core.noble.event.NobleGetRebateEventArgs;
import com.garvato.core.noble.event.NobleUpGradeBCEvent;
import com.garvato.core.noble.event.NobleUpGradeEvent;
import com.garvato.core.user.IUserCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贵族接口实现
 */
public class NNobleCoreImpl extends AbstractBaseCore implements INNobleCore {
    public static final String LOG_TAG = "NNobleCoreImpl";

    public final int baseInterval = 1000;
    /**
     * Latest type record for the current user. handleNobleTypeRsp replaces it and clear sets it to
     * null, and several methods return early while it is null.
     */
    public NobleTypeBean nobleTypeBean;
    /**
     * The whole record is replaced by each info reply and then patched field by field by the
     * user's own broadcasts through updateNobleInfo.
     */
    public NobleInfoBean nobleInfoBean; // 返回的具体贵族信息
    /**
     * The downgrade checks compare NobleUtil.getUpgradeState results against stateDowngrade.
     */
    public final int stateUpgrade = 1;
    public final int stateDowngrade = 2;
    public final int stateKeep = 3;
    public final int stateOther = 4;
    public long refreshInterval = 60 * 1000; // 1min
    /**
     * Time of the last type and info request, in milliseconds. A value of 0 lets the next request
     * through regardless of the interval, and clear resets it to 0.
     */
    public long lastRequestTime = 0;
    /**
     * Set when a downgrade is detected while no gift combo is showing. isNobleUpgradable returns
     * it, and requestNobleStatus and clear reset it.
     */
    public boolean downGradePending = false;
    /**
     * Guards resetNobleState so that an expired record triggers only one info request until the
     * next info reply clears the flag.
     */
    public boolean expiryQueried = false;
    public int pendingCount;
    public NNobleProtocol.PNobleChangeNotify lastChangeNotify;
    /**
     * Remaining shout count. A successful chat or chat-times reply sets it, and a failed
     * chat-times reply sets it to 0; a failed chat reply leaves it unchanged.
     */
    public int shoutingTimes = 0;
    /**
     * When false, a first-entry icon effect is held in iconEffectPending instead of being posted.
     * Leaving a channel resets it to false.
     */
    public boolean effectAllowed = false;
    /**
     * Raised when an icon effect could not be posted because effectAllowed was false.
     * isNobleEnabled returns it and refreshNobleStatus clears it.
     */
    public boolean iconEffectPending; // 贵族头像动画
    /**
     * Written by setNobleAutoRenew, and also set to true by an info reply for an expired old noble
     * carrying can_upgrade_type. isNobleGranted returns it.
     */
    public boolean canUpgrade = false;
    public boolean foreground = false;
    /**
     * Starts true and is cleared by the first self broadcast. setNobleRenewTip(false) sets it
     * again through setNobleSeatEnabled.
     */
    public boolean firstBcPending = true;
    /**
     * Records a popup deferred while uiActive is false: 1 for the marquis popup and 16 for the
     * top-five popup. A later deferral overwrites an earlier one, and setNobleLevel and clear also
     * write it.
     */
    public int pendingEvent = 0;
    public boolean uiActive = false;
    /**
     * Parsed from lottery_count on each info reply. A positive value can trigger the lottery
     * popup, and 0 clears the red-dot prefs.
     */
    public int lotteryCount;
    public boolean lotteryPopPending;
    public boolean banLevelUpDialog = false;
    public int top5Pop;

    /**
     * Starts at 3. It is replaced by any nonzero top_type that differs from it, or set to 2 for an
     * expired old noble of an old type. getNobleVipType returns it.
     */
    public int topType = 3;
    public EventBinder eventBinder;

    public NNobleCoreImpl() {
        // Binding events first means login and channel events reach this core as soon as it
        // exists.
        onEventBind();

        // Registers the noble protocol classes. The three bindCore calls then claim the max types
        // that onProtocolSuccess checks.
        NNobleProtocol.registerProtocols();

        /**
         * 注册需要处理的协议大类
         */
        ProtosMapper.bindCore(NNobleProtocol.MsgMaxType.MAX_CHAT.longValue(), this);
        ProtosMapper.bindCore(NNobleProtocol.MsgMaxType.MAX_INFO.longValue(), this);
        ProtosMapper.bindCore(NNobleProtocol.MsgMaxType.MAX_VIP_NOTIFY.longValue(), this);
    }

    /**
     * 获取贵族数据
     *
     * @param ignoreRate 为false时不受刷新间隔限制
     */
    private void requestNobleData(boolean ignoreRate) {
        // Nothing is requested while signed out.
        if (LoginUtil.isLogined()) {
            long curTime = System.currentTimeMillis();
            // The interval only limits calls made with ignoreRate true. Any one of these sends: a
            // first call, a gap over refreshInterval, a debuggable build on the test environment,
            // or ignoreRate false. For example, with the last request at time t,
            // requestNobleData(true) at t+30 s sends nothing, while at t+61 s it sends.
            if (lastRequestTime == 0 || curTime - lastRequestTime > refreshInterval ||
                    (BasicConfig.getInstance().isDebuggable() && BaseEnv.instance().shouldUseTestEnv()) || !ignoreRate) {
                lastRequestTime = curTime;
                // setNobleUid sends the type request and setNobleUpgradeTime sends the info
                // request, both for the current uid.
                setNobleUid(LoginUtil.getCurrentUid());
                setNobleUpgradeTime(LoginUtil.getCurrentUid());
            }
        }
    }

    /**
     * Merges one of the user's own broadcasts into the cached records. It does nothing until both
     * a type reply and an info reply have been cached.
     */
    private void updateNobleInfo(NobleCommenBCBean bn, boolean topUpdated) {
        if (nobleTypeBean == null || nobleInfoBean == null) {
            return;
        }
        MLog.debug(LOG_TAG, "wwd old userNobleInfoBean:" + nobleInfoBean.toString());
        // Asset only grows, unless top_type changed; then the broadcast value replaces it even
        // when lower.
        if (bn.asset > nobleInfoBean.asset || topUpdated) {
            nobleInfoBean.asset = bn.asset;
        }
        // For any state other than a downgrade, the broadcast type is adopted.
        int changeState = NobleUtil.getUpgradeState(nobleTypeBean.type, bn.type);

        if (changeState != stateDowngrade) {
            nobleInfoBean.type = bn.type;
            // An expired old noble keeps type 0 in the type record, while the info record takes
            // the new type.
            if (nobleInfoBean.isOldNobleExpired == 1) {
                nobleTypeBean.type = 0;
            } else {
                nobleTypeBean.type = nobleInfoBean.type;
            }
            // Types below 6 trigger a fresh shout-count request through clearNobleData.
            if (nobleInfoBean.type < 6) {
                clearNobleData();
            }
        }
        MLog.debug(LOG_TAG, "wwd noble changeState=" + changeState);
        // Level is taken when the state is 0 and the broadcast level is higher, or when the state
        // is 1. For example, with cached level 2 and state 0, broadcast level 3 is taken but level
        // 1 leaves 2.
        if ((changeState == 0 && nobleInfoBean.level < bn.level)
                || changeState == 1) {
            nobleInfoBean.level = bn.level;
            if (nobleInfoBean.isOldNobleExpired == 1) {
                nobleTypeBean.level = 0;
            } else {
                nobleTypeBean.level = nobleInfoBean.level;
            }
        }

        // Only positive parsed values overwrite next_type, next_level and next_asset; a
        // non-positive parse keeps the cached value.
        int nextType = StringUtils.safeParseInt(bn.extendInfo.get("next_type"));
        if (nextType > 0) {
            nobleInfoBean.nextType = nextType;
        }

        int nextLevel = StringUtils.safeParseInt(bn.extendInfo.get("next_level"));
        if (nextLevel > 0) {
            nobleInfoBean.nextLevel = nextLevel;

        }

        int nextAsset = StringUtils.safeParseInt(bn.extendInfo.get("next_asset"));
        if (nextAsset > 0) {
            nobleInfoBean.nextAsset = nextAsset;
        }

        // Expiry only moves later.
        long expireTime = StringUtils.safeParseLong(bn.extendInfo.get("expire_time"));
        if (expireTime > nobleInfoBean.expireTime) {
            nobleInfoBean.expireTime = expireTime;
        }
        // Unlike the next_* fields, assetGet is reset to 0 when the parse is not positive, so it
        // reflects only this broadcast.
        int assetGet = StringUtils.safeParseInt(bn.extendInfo.get("asset_get"));
        if (assetGet > 0) {
            nobleInfoBean.assetGet = assetGet;
        } else {
            nobleInfoBean.assetGet = 0;
        }
        int retainNum = StringUtils.safeParseInt(
                bn.extendInfo.get("retain_num"));
        if (retainNum > 0) {
            nobleInfoBean.assetThreshold = retainNum;
        }
        if (bn.extendInfo.containsKey("isOldNobleKey")) {
            nobleInfoBean.isOldNoble = StringUtils.safeParseInt(bn.extendInfo.get("isOldNobleKey"));
        }
        // A from_old value of "1" is applied after isOldNobleKey, so it wins and marks the user as
        // not an old noble.
        if (bn.extendInfo.containsKey("from_old")) {
            if ("1".equals(bn.extendInfo.get("from_old"))) {
                nobleInfoBean.isOldNoble = 0;
            }
        }

        // The cached map is replaced by the broadcast's own map object.
        nobleInfoBean.extendInfo = bn.extendInfo;
        MLog.debug(LOG_TAG, "wwd update userNobleInfoBean" + nobleInfoBean.toString());
    }


    /**
     * Drops all per-user noble state on logout or kick-off. Because lastRequestTime goes back to
     * 0, the next request is not held back by the interval.
     */
    private void clear() {
        this.nobleTypeBean = null;
        this.nobleInfoBean = null;
        this.lastRequestTime = 0;
        this.downGradePending = false;
        this.expiryQueried = false;
        // Clears any deferred popup recorded in pendingEvent.
        this.setNobleLevel(0);
    }

    /**
     * Posts the marquis popup event when pop parses to 1 for a type-3 user and the UI is active;
     * otherwise it records the popup as pending code 1.
     */
    private void showMarquisPop(boolean isMarquis, String pop) {
        if (StringUtils.safeParseInt(pop) == 1 && isMarquis) {
            if (uiActive) {
                NobleEvent nobleEvent = new NobleEvent(null, 3922);
                RxBus.getDefault().post(nobleEvent);
            } else {
                pendingEvent = 1;
            }
        }
    }

    /**
     * Follows the same pattern as showMarquisPop, but for the top-five popup, with pending code
     * 16.
     */
    private void showTop5Pop(boolean isMarquis, int top5Pop_) {
        if (top5Pop_ == 1 && isMarquis) {
            if (uiActive) {
                NobleEvent nobleEvent = new NobleEvent(null, 3923);
                RxBus.getDefault().post(nobleEvent);
            } else {
                pendingEvent = 16;
            }
        }
    }

    /**
     * Returns whether topType was written. It writes for a nonzero top_type that differs from the
     * current value. When the key is absent, an expired old noble of an old type sets 2, and this
     * reports true even if topType was already 2.
     */
    private boolean updateTopType(Map<String, String> extendInfo) {
        boolean isUpdated = false;
        if (extendInfo == null) {
            return isUpdated;
        }

        if (extendInfo.containsKey("top_type")) {
            int type = StringUtils
                    .safeParseInt(extendInfo.get("top_type"));
            if (topType != type && type != 0) {
                isUpdated = true;
                topType = type;

            }
        } else {
            if (nobleInfoBean != null && nobleInfoBean.isOldNobleExpired == 1 && isOldNobleType(nobleInfoBean)) {
                topType = 2;
                isUpdated = true;
            }
        }

        return isUpdated;
    }

    @Override
    public void setNobleAvailable(boolean available) {
        foreground = available;
    }

    /**
     * Clears the rebate only when the flag is true. For example, with rebate 5, calling it with
     * true makes isNobleVip return false.
     */
    @Override
    public void setNobleRedDot(boolean marquisGiftRedDot) {
        if (marquisGiftRedDot && this.nobleInfoBean != null && this.nobleInfoBean.rebate > 0) {
            this.nobleInfoBean.rebate = 0;
        }
    }

    /**
     * Writes lotteryPopPending, which isNobleTrialing returns and which handleNobleInfoRsp also
     * sets when it defers a lottery popup.
     */
    @Override
    public void setNobleDisplayed(boolean displayed) {
        this.lotteryPopPending = displayed;
    }

    /**
     * Returns banLevelUpDialog, which is set from each common broadcast's no_tips value and by
     * setNobleFirstShown.
     */
    @Override
    public boolean isNobleDisplayed() {
        return this.banLevelUpDialog;
    }

    @Override
    public boolean isNobleTrialing() {
        return this.lotteryPopPending;
    }

    @Override
    public boolean isNobleEnabled() {
        return this.iconEffectPending;
    }


    @Override
    public void refreshNobleStatus() {
        iconEffectPending = false;
    }


    /**
     * Sends the type request for uid; the reply arrives in handleNobleTypeRsp.
     */
    @Override
    public void setNobleUid(long uid) {
        NNobleProtocol.NobleTypeReq req = new NNobleProtocol.NobleTypeReq();
        req.uid = new Uint32(uid);
        sendEntRequest(req);
        MLog.debug(LOG_TAG, "wwd reqNobleV2Type " + req.toString());
    }


    /**
     * The parameter shadows the field, so the assignment needs this.
     */
    @Override
    public void setNobleLevel(int pendingEvent) {
        this.pendingEvent = pendingEvent;
    }

    @Override
    public int getNobleLevelValue() {
        return this.pendingEvent;
    }

    @Override
    public int getNobleHonourValue() {
        return 1000;
    }

    @Override
    public NobleTypeBean getNobleTypeBean() {
        return nobleTypeBean;
    }

    @Override
    public NobleInfoBean getNobleInfoBean() {
        return nobleInfoBean;
    }


    /**
     * Builds a task-progress request with uid set to sourceTag, source 2 and the app version. A
     * JSON error is only logged, and the request is still sent with the fields already put.
     */
    @Override
    public void setNobleSourceTag(String sourceTag) {
        JSONObject requestJson = new JSONObject();
        String versionName = VersionUtil.getLocalVer(
                BasicConfig.getInstance().getAppContext()).getVersionName();

        try {
            requestJson.put("uid", sourceTag);
            requestJson.put("source", 2);
            requestJson.put("version", versionName);
        } catch (JSONException e) {
            MLog.info(LOG_TAG, "wwd onQueryNobleTaskProgress error!");
        }

        NNobleProtocol.NobleTaskProgressReq taskReq = new NNobleProtocol.NobleTaskProgressReq();
        taskReq.payload = requestJson.toString();
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "wwd onQueryNobleTaskProgress " + requestJson.toString());
        }
        sendEntRequest(taskReq);
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs event) {
        event.getUid();
        // Uses ignoreRate false, so a login always sends both requests.
        requestNobleData(false);
    }

    /**
     * 贵族到期后重新查询贵族信息
     */
    @Override
    public void resetNobleState() {
        // expireTime is in seconds and is compared with the current milliseconds divided by 1000.
        // For example, expireTime 1000 at 1000500 ms gives 1000 >= 1000, so one info request is
        // sent.
        if (nobleInfoBean != null && nobleInfoBean.expireTime > 0L
                && System.currentTimeMillis() / 1000L >= nobleInfoBean.expireTime && !expiryQueried) {
            expiryQueried = true;
            setNobleUpgradeTime(LoginUtil.getCurrentUid());
        }
    }

    /**
     * Sets the icon-effect flag and writes its inverse into firstBcPending. Clearing the effect
     * therefore rearms the asset snapshot in handleSelfBroadcast.
     */
    @Override
    public void setNobleRenewTip(boolean needPlayIconEffect) {
        if (nobleInfoBean != null) {
            nobleInfoBean.needPlayIconEffect = needPlayIconEffect;
            setNobleSeatEnabled(!needPlayIconEffect);
        }
    }

    @Override
    public void setNobleNotifyEnabled(boolean avaliable) {
        effectAllowed = avaliable;
    }

    @Override
    public void setNobleAutoRenew(boolean nobleEnable) {
        canUpgrade = nobleEnable;
    }
    /**
     * Returns foreground, the value passed to setNobleAvailable.
     */
    @Override
    public boolean isNobleAutoRenew() {
        return foreground;
    }

    @Override
    public void setNobleSeatEnabled(boolean nobleSeat) {
        this.firstBcPending = nobleSeat;
    }

    public void onLogout(IAuthClient_onLogout_EventArgs event) {
        clear();
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs event) {
        event.getData();
        event.getReason();
        // Kick-off clears state the same way as logout.
        clear();
    }

    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        // Leaving a channel resets banLevelUpDialog and effectAllowed, so later first-entry
        // effects wait in iconEffectPending.
        setNobleFirstShown(false);
        setNobleNotifyEnabled(false);
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        // Channel joins are subject to refreshInterval.
        requestNobleData(true);
    }

    @Override
    public void notifyNobleChanged() {

        MLog.debug(LOG_TAG, "wwd checkNobleV2Info checkTime=" + System.currentTimeMillis());
        // Asks for data only when no info has been cached, and even then the interval applies.
        if (nobleInfoBean == null) {
            requestNobleData(true);
        }
    }


    /**
     * Stores a fresh info record. If the record is for the same uid, it first detects a downgrade
     * and syncs the type record. It then derives popups, lottery red dots, the first-entry icon
     * effect and upgrade eligibility from extendInfo.
     */
    private void handleNobleInfoRsp(NNobleProtocol.NobleInfoRsp nobleInfoRsp) {
        NobleInfoBean bn = nobleInfoRsp.infoBean;
        MLog.info(LOG_TAG, "wwd NobleInfoRsp NobleBean: " + bn);
        if (bn != null) {
            // Any info reply ends the expiry query started by resetNobleState.
            if (expiryQueried) {
                expiryQueried = false;
            }

            // Downgrade and sync steps run only against a cached record with the same uid.
            if (nobleInfoBean != null && nobleInfoBean.uid == bn.uid) {
                int DownLevelType = NobleUtil.getUpgradeState(nobleInfoBean.type, bn.type);
                MLog.debug(LOG_TAG,
                        "wwd noble userNobleInfoBean.type=" + nobleInfoBean.type
                                + "|bn.type=" + bn.type + "|DownLevelType=" + DownLevelType);

                // For users who are not old nobles, a downgrade is recorded in CommonPref under
                // uid-prefixed keys, with the from and to types, until requestNobleStatus resets
                // them.
                if (isNobleRenewing() && DownLevelType == stateDowngrade) { // downgrade
                    // While a gift combo is showing, the event is posted at once; otherwise
                    // downGradePending is set.
                    if (CoreFactory.getCore(IGiftUICore.class).isGiftComboShowing()) {
                        RxBus.getDefault().post(new NobleEvent(0, 243));
                    } else {
                        downGradePending = true;
                    }
                    CommonPref.getInstance()
                            .putBoolean(LoginUtil.getCurrentUid() + "DownGradeStateKey", true);

                    MLog.debug(LOG_TAG, "wwd noble downGrade from=" + nobleInfoBean.type);
                    CommonPref.getInstance()
                            .putInt(LoginUtil.getCurrentUid() + "DownGradeTypeFromKey",
                                    nobleInfoBean.type);

                    MLog.debug(LOG_TAG, "wwd noble downGrade to=" + bn.type);
                    CommonPref.getInstance()
                            .putInt(LoginUtil.getCurrentUid() + "DownGradeTypeToKey", bn.type);
                }


                if (nobleTypeBean != null) {
                    // An expired old noble has type and level zeroed in the type record.
                    if (bn.isOldNobleExpired == 0) {
                        nobleTypeBean.type = bn.type;
                        nobleTypeBean.level = bn.level;
                    } else {
                        nobleTypeBean.type = 0;
                        nobleTypeBean.level = 0;
                    }
                }

            }
            // The reply replaces the cache even when no record existed or the uid differed.
            nobleInfoBean = bn;
            MLog.info(LOG_TAG, "wwd update UserNobleInfoBean: " + nobleInfoBean.toString());
            String marquisPop = nobleInfoBean.extendInfo.get("marquis_pop");

            boolean isMarquis = bn.type == 3;
            showMarquisPop(isMarquis, marquisPop);
            lotteryCount = StringUtils
                    .safeParseInt(nobleInfoBean.extendInfo.get("lottery_count"));
            top5Pop = StringUtils
                    .safeParseInt(nobleInfoBean.extendInfo.get("top5_pop"));

            updateTopType(nobleInfoBean.extendInfo);
            showTop5Pop(isMarquis, top5Pop);
            boolean marquis_gift_red = CommonPref.getInstance()
                    .getBoolean(LoginUtil.getCurrentUid() + "MarquireGiftIconRedDotKey", false);
            boolean marquis_myNoble_red = CommonPref.getInstance()
                    .getBoolean(LoginUtil.getCurrentUid() + "MarquisMyNobleButtonRedDotKey", false);
            // The lottery popup needs the gift red-dot pref, a positive lottery count and the user
            // being in a channel. When the count is 0, the red-dot pref is cleared instead.
            if (marquis_gift_red && lotteryCount > 0 && ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                if (uiActive) {
                    NobleEvent nobleEvent = new NobleEvent(1, 3921);
                    RxBus.getDefault().post(nobleEvent);
                } else {
                    lotteryPopPending = true;
                }
            } else if (marquis_gift_red && lotteryCount == 0) {
                CommonPref.getInstance()
                        .putBoolean(LoginUtil.getCurrentUid() + "MarquireGiftIconRedDotKey", false);
            }

            if (marquis_myNoble_red && lotteryCount == 0) {
                CommonPref.getInstance()
                        .putBoolean(LoginUtil.getCurrentUid() + "MarquisMyNobleButtonRedDotKey", false);
            }

            // First entry asks for the icon effect once. needPlayIconEffect blocks repeats, a gift
            // combo suppresses the request, and without effectAllowed the effect waits in
            // iconEffectPending.
            if (nobleInfoBean.firstIn) {
                if (nobleInfoBean.firstInValue == 1) {
                    nobleInfoBean.animationType = NobleInfoBean.AnimationType.FIRST_IN;
                }

                if (!nobleInfoBean.needPlayIconEffect && !CoreFactory
                        .getCore(IGiftUICore.class).isGiftComboShowing()) {
                    nobleInfoBean.needPlayIconEffect = true;
                    if (effectAllowed) {
                        PluginBus.INSTANCE.get().post(new INNobleClient_onNobleTaskUpGradeNotify_EventArgs());
                    } else {
                        iconEffectPending = true;
                    }
                }
            }

            // An expired old noble with can_upgrade_type sets canUpgrade and posts NobleEvent code
            // 245.
            if (nobleInfoBean.isOldNoble == 1 && nobleInfoBean.isOldNobleExpired == 1 && nobleInfoBean.extendInfo
                    .containsKey("can_upgrade_type")) {
                canUpgrade = true;
                NobleEvent testevent = new NobleEvent(null, 245);
                RxBus.getDefault().post(testevent);
            }
            if (nobleTypeBean != null) {
                nobleTypeBean.isOldNoble = nobleInfoBean.isOldNoble;
                nobleTypeBean.oldNobleStatus = nobleInfoBean.isOldNobleExpired;
            }
        }
    }



    @Override
    public void setNobleUpgradeTime(long uid) {
        // Sends the info request; the reply arrives in handleNobleInfoRsp.
        NNobleProtocol.NobleInfoReq req = new NNobleProtocol.NobleInfoReq();
        req.uid = new Uint32(uid);
        sendEntRequest(req);
        MLog.debug(LOG_TAG, "wwd reqNobleV2Info " + req.toString());
    }

    @Override
    public void setNobleGrade(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    @Override
    public int getNobleUnvalidDays() {
        return pendingCount;
    }

    @Override
    public boolean isNobleUpgradable() {
        return downGradePending;
    }

    @Override
    public boolean isNobleRenewing() {
        // True when no info is cached or when isOldNoble is not 1.
        return nobleInfoBean == null || nobleInfoBean.isOldNoble != 1;
    }

    @Override
    public void setNobleFirstShown(boolean banLevelUpDialog) {
        this.banLevelUpDialog = banLevelUpDialog;
    }

    @Override
    public boolean isNobleGranted() {
        return canUpgrade;
    }

    @Override
    public int getNobleVipType() {
        return topType;
    }

    @Override
    public boolean isNobleVip() {
        return nobleInfoBean != null && nobleInfoBean.rebate > 0;
    }




    /**
     * Handles a broadcast for any user. It always republishes the broadcast on both buses and
     * updates topType, then either applies it as the user's own or queues other users' purchase
     * broadcasts.
     */
    private void handleCommonBC(NNobleProtocol.NobleCommonBC nobleCommonBC) {
        NobleCommenBCBean commonBean = nobleCommonBC.commonBean;
        PluginBus.INSTANCE.get().post(new NobleUpGradeBCEvent(commonBean));
        RxBus.getDefault().post(new INobleChange_EventArgs(
                commonBean.noticeType,
                commonBean.uid,
                commonBean.type,
                commonBean.level,
                commonBean.asset,
                commonBean.rebate,
                commonBean.nick,
                commonBean.extendInfo)
        );

        MLog.info(LOG_TAG, "wwd NotifyNobleBean: " + commonBean.toString());
        boolean firstNoble = false;
        if (commonBean.extendInfo.containsKey("first_noble")) {
            MLog.debug(LOG_TAG, "wwd noble first_noble=" + commonBean.extendInfo.get("first_noble"));
            firstNoble = true;
        }
        boolean fromOldNoble = false;
        if (commonBean.extendInfo.containsKey("from_old")) {
            fromOldNoble = true;
        }
        // first_lottery values 1 and 0 post NobleEvent with argument 17 or 16; other values post
        // nothing.
        if (commonBean.extendInfo.containsKey("first_lottery")) {
            int first_lottery = StringUtils.safeParseInt(commonBean.extendInfo.get("first_lottery"));
            NobleEvent eventtest;
            if (first_lottery == 1) {
                eventtest = new NobleEvent(17, 3921);
                RxBus.getDefault().post(eventtest);
            } else if (first_lottery == 0) {
                eventtest = new NobleEvent(16, 3921);
                RxBus.getDefault().post(eventtest);
            }

        }
        boolean isTopUpdated = updateTopType(commonBean.extendInfo);
        if (commonBean.uid == LoginUtil.getCurrentUid()) {
            // A top5_pop of 1 stores the time under a uid key before posting the popup event, and
            // the beta_test branch below reads that key.
            if (commonBean.extendInfo.containsKey("top5_pop")) {
                int top5PopTestValue = StringUtils.safeParseInt(commonBean.extendInfo.get("top5_pop"));
                if (top5PopTestValue == 1) {
                    long currentTime = System.currentTimeMillis();
                    long uid = LoginUtil.getCurrentUid();
                    CommonPref.getInstance().putLong("Top5PopTimeKey" + uid, currentTime);
                    NobleEvent eventtest;
                    eventtest = new NobleEvent(null, 3924);
                    RxBus.getDefault().post(eventtest);
                }
            }
            if (commonBean.extendInfo.containsKey("beta_test")) {
                long currentUid = LoginUtil.getCurrentUid();
                long firstOpenTime = CommonPref.getInstance().getLong("Top5PopTimeKey" + currentUid, 0L);
                int testOldType = 0;
                int testOldLevel = 0;
                if (nobleTypeBean != null) {
                    testOldType = nobleTypeBean.type;
                    testOldLevel = nobleTypeBean.level;
                }
                int testType = StringUtils.safeParseInt(commonBean.extendInfo.get("beta_test"));
                // The beta upgrade event fires only while no top-five time is stored, and it
                // carries the negated type; for example, beta_test 4 gives -4.
                if (testType > 0 && firstOpenTime == 0) {
                    NobleUpGradeEvent nobleUpGradeEvent = new NobleUpGradeEvent(2,
                            testOldType, testOldLevel,
                            -testType);
                    RxBus.getDefault().post(nobleUpGradeEvent);
                    MLog.debug(LOG_TAG, "send NobleUpGradeEvent:" + nobleUpGradeEvent);

                }
            }
             // Runs before assetGet is reset, because updateNobleInfo sets assetGet from asset_get
             // and the handlers here use it first.
             handleSelfBroadcast(commonBean, firstNoble, fromOldNoble, isTopUpdated);
             if (firstNoble || fromOldNoble) {
                 if (nobleInfoBean != null) {//处理完自己的广播后清空assetGet
                     nobleInfoBean.assetGet = 0;
                 }
             }
        } else {
            String promoteNoble = "";
            if (commonBean.extendInfo
                    .containsKey("promote_noble")) {
                promoteNoble = commonBean.extendInfo
                        .get("promote_noble");
            }

            // Other users' broadcasts are queued only for a first purchase, an old-noble
            // conversion or promote_noble "1".
            if (fromOldNoble || firstNoble || "1".equals(promoteNoble)) {
                enqueueNobleBroadcast(commonBean, false);
            }
        }
    }

    /**
     * Result 0 stores and posts the remaining count with error 0. Any other result posts a count
     * of 0 with the error code and tips, and leaves shoutingTimes unchanged.
     */
    private void handleChatRsp(NNobleProtocol.NobleChatRsp nobleChatRspBean) {
        MLog.info(LOG_TAG, "NobleChatRsp NobleBean: " + nobleChatRspBean);
        if (nobleChatRspBean == null) {
            return;
        }
        if (nobleChatRspBean.result.intValue() == 0) {
            shoutingTimes = nobleChatRspBean.chatLeftCount.intValue();
            RxBus.getDefault().post(new INNobleClient_onNobleShoutingTimesChange_EventArgs(shoutingTimes, 0, ""));
        } else {
            RxBus.getDefault().post(new INNobleClient_onNobleShoutingTimesChange_EventArgs(0, nobleChatRspBean.result.intValue(),  nobleChatRspBean.errorTips));
        }
    }


    /**
     * Dispatches by max type and then by min type; combinations not listed are ignored.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol protocol = event.getProtocol();
        if (protocol.getMaxType().equals(NNobleProtocol.MsgMaxType.MAX_VIP_NOTIFY)) {
            if (protocol.getMinType().equals(NNobleProtocol.MsgMinType.VIP_NOTIFY_TYPE)) {
                NNobleProtocol.PNobleVIPNotifyResp nobleVipNotifyRespBean = (NNobleProtocol.PNobleVIPNotifyResp) protocol;
                PluginBus.INSTANCE.get().post(new INNobleClient_onNobleVIPNotifyResp_EventArgs(nobleVipNotifyRespBean.result.intValue(), nobleVipNotifyRespBean.tips, nobleVipNotifyRespBean.extendInfo));
            }
        } else if (protocol.getMaxType().equals(NNobleProtocol.MsgMaxType.MAX_INFO)) {
            if (protocol.getMinType().equals(NNobleProtocol.MsgMinType.NOBLE_TYPE_RSP_TYPE)) {
                handleNobleTypeRsp((NNobleProtocol.NobleTypeRsp) protocol);
            } else if (protocol.getMinType().equals(NNobleProtocol.MsgMinType.NOBLE_INFO_RSP_TYPE)) {
                handleNobleInfoRsp((NNobleProtocol.NobleInfoRsp) protocol);
            } else if (protocol.getMinType().equals(NNobleProtocol.MsgMinType.NOBLE_COMMON_BC_TYPE)) {
                NNobleProtocol.NobleCommonBC nobleCommonBC = (NNobleProtocol.NobleCommonBC) protocol;
                // banLevelUpDialog is set before handleCommonBC posts its events, so a value read
                // while those events are handled is current.
                String testBeta = nobleCommonBC.commonBean.extendInfo.get("no_tips");
                if ("1".equals(testBeta)) {
                    banLevelUpDialog = true;
                } else {
                    banLevelUpDialog = false;
                }
                MLog.info(LOG_TAG, "isBanLevelUpDialog=" + banLevelUpDialog);
                handleCommonBC((NNobleProtocol.NobleCommonBC) protocol);
            } else if (protocol.getMinType().equals(NNobleProtocol.MsgMinType.CHANGE_NOTIFY_TYPE)) {
                NNobleProtocol.PNobleChangeNotify nobleChangeNotify = (NNobleProtocol.PNobleChangeNotify) protocol;
                MLog.info(LOG_TAG, "noble change :" + nobleChangeNotify);
                // The change notice is posted as is on RxBus and also kept for
                // getNobleChangeNotify.
                RxBus.getDefault().post(nobleChangeNotify);
                onNobleChanged(nobleChangeNotify);
            }
        } else if (protocol.getMaxType().equals(NNobleProtocol.MsgMaxType.MAX_CHAT)) {
            if (protocol.getMinType().equals(NNobleProtocol.MsgMinType.NOBLE_CHAT_RSP_TYPE)) {
                // self chat result
                handleChatRsp((NNobleProtocol.NobleChatRsp) protocol);

            } else if (protocol.getMinType().equals(NNobleProtocol.MsgMinType.NOBLE_CHAT_TIMES_RSP_TYPE)) {
                NNobleProtocol.NobleChatTimesRsp nobleChatTimesRspBean = (NNobleProtocol.NobleChatTimesRsp) protocol;
                MLog.info(LOG_TAG, "wwd NobleChatTimesRsp NobleBean " + nobleChatTimesRspBean);
                if (nobleChatTimesRspBean.result.intValue() == 0) {
                    shoutingTimes = nobleChatTimesRspBean.chatLeftCount.intValue();
                } else {
                    shoutingTimes = 0;
                    MLog.info(LOG_TAG, "wwd noble " + nobleChatTimesRspBean.errorTips);
                }
            } else if (protocol.getMinType().equals(NNobleProtocol.MsgMinType.NOBLE_CHAT_BROADCAST_TYPE)) {
                // broadcast shouting
                NNobleProtocol.NobleChatBroadCast broadCast = (NNobleProtocol.NobleChatBroadCast) protocol;
                MLog.info(LOG_TAG, "wwd NobleChatBroadCast noble " + broadCast);
                boolean isMyself = false;
                // Marks the shout as the user's own when the broadcast uid matches the signed-in
                // uid.
                if (broadCast.uid.longValue() == LoginUtil.getCurrentUid()) {
                    isMyself = true;
                }
                broadcastShouting(broadCast.formatMessage(), broadCast.sMsg,
                        broadCast.identity.intValue(), broadCast.uid.longValue(), isMyself);
            }


        }

    }


    @Override
    public void setNobleVipShown(boolean vipShown) {
        uiActive = vipShown;
    }



    /**
     * Caches the type record only for the current user, but republishes every type reply on
     * PluginBus and twice on RxBus.
     */
    private void handleNobleTypeRsp(NNobleProtocol.NobleTypeRsp nobleTypeRsp) {
        NobleTypeBean nby = nobleTypeRsp.typeBean;

        if (nby != null) {
            if (nby.uid == LoginUtil.getCurrentUid()) {
                nobleTypeBean = nby;
                // Types below 6 re-query the shout count with the new type.
                if (nby.type < 6) {
                    clearNobleData();
                }
            }
            PluginBus.INSTANCE.get().post(
                    new INNobleClient_onNobleV2TypeRsp_EventArgs(nby.uid, nby.type, nby.level, nby.extendInfo).setVisibleRank(nby.isOldNoble == 1, nby.oldNobleStatus));
            RxBus.getDefault().post(new IEntIdentityClient_onNNobleInfoNotify_EventArgs(nby.uid, nby.type, nby.level, nby.extendInfo));
            // Posted with notice type 0, zero asset and rebate, and a null nick.
            RxBus.getDefault().post(new INobleChange_EventArgs(0, nby.uid, nby.type, nby.level, 0L, 0L, null, nby.extendInfo));
            MLog.debug(LOG_TAG, "wwd noble " + nby.toString());
        }
    }

    /**
     * An old type is type 2, or type 3 whose next type is 2.
     */
    private boolean isOldNobleType(NobleInfoBean nobleInfoBean) {
        if (nobleInfoBean == null) {
            return false;
        }
        return ((nobleInfoBean.type == 3 && nobleInfoBean.nextType == 2)
                || nobleInfoBean.type == 2);
    }

    /**
     * 贵族喊话剩余次数
     */
    @Override
    public int getNobleTypeCode() {
        return shoutingTimes;
    }


    @Override
    public void setNobleText(String shoutingText) {
        // Without a cached type record, no shout is sent.
        if (nobleTypeBean == null) {
            MLog.debug(LOG_TAG, "wwd noble data is null!");
            return;
        }
        NNobleProtocol.NobleChatReq chatReq = new NNobleProtocol.NobleChatReq();
        String nickName = "";
        // The nickname comes from the user core when user info exists, and stays empty if its
        // nickName is null. Without user info, it falls back to EntUserNobleInfo.nobleNick, then
        // to an empty string.
        if(CoreFactory.getCore(IUserCore.class).getCurrentUserInfo()!=null){
            if(CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName!=null){
                nickName = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName;
            }
        }else{
            nickName = EntUserNobleInfo.nobleNick;
            if(nickName==null){
                nickName = "";
            }
        }
        chatReq.nickName = nickName;
        // The current type is sent as the shout identity.
        chatReq.identity = new Uint32(nobleTypeBean.type);
        chatReq.sMsg = shoutingText;
        sendEntRequest(chatReq);
        MLog.debug(LOG_TAG, "wwd sendNobleChatMsg:" + chatReq.toString());
    }

    private void broadcastShouting(String message, String sMsg, int identify, long uid,
            boolean isSelf) {
        MLog.debug(LOG_TAG, "wwd noble RxBroadCastNobleShouting=========");
        // Shouts go out on LiveRxBus, not on RxBus like the other events here.
        LiveRxBus.getRxBus().post(new INNobleClient_onNobleShoutingMessage_EventArgs(
                message, sMsg, identify, uid, isSelf));
    }

    /**
     * 重新查询贵族喊话次数
     */
    @Override
    public void clearNobleData() {
        // Needs a cached type record, whose type becomes the request identity.
        if (nobleTypeBean == null) {
            MLog.debug(LOG_TAG, "wwd noble data is null!");
            return;
        }
        NNobleProtocol.NobleChatTimesReq infoReq = new NNobleProtocol.NobleChatTimesReq();
        infoReq.identity = new Uint32(nobleTypeBean.type);
        sendEntRequest(infoReq);
        MLog.debug(LOG_TAG, "wwd requeryNobleChatTimes " + infoReq.toString());
    }

    /**
     * 清除本地保存的降级记录
     */
    @Override
    public void requestNobleStatus() {
        // Resets the in-memory flag and the three uid-keyed prefs written by handleNobleInfoRsp.
        downGradePending = false;

        CommonPref.getInstance()
                .putBoolean(LoginUtil.getCurrentUid() + "DownGradeStateKey", false);
        CommonPref.getInstance()
                .putInt(LoginUtil.getCurrentUid() + "DownGradeTypeFromKey", 0);
        CommonPref.getInstance()
                .putInt(LoginUtil.getCurrentUid() + "DownGradeTypeToKey", 0);
    }

    @Override
    public void onNobleChanged(NNobleProtocol.PNobleChangeNotify nobleChangeNotifyBean) {
        lastChangeNotify = nobleChangeNotifyBean;
    }

    @Override
    public NNobleProtocol.PNobleChangeNotify getNobleChangeNotify() {
        return lastChangeNotify;
    }

    /**
     * Applies the user's own broadcast. It picks an animation type and merges data for notice
     * types 1 to 4, posts a rebate or upgrade event, stores a positive rebate, and may request the
     * icon effect. It returns early until an info record is cached.
     */
    private void handleSelfBroadcast(final NobleCommenBCBean bn, boolean fisrtnoble,
            boolean fromOldNoble, boolean isTopUpdated) {
        if (bn == null || nobleInfoBean == null) {
            return;
        }
        MLog.info(LOG_TAG, "onDoneSelfBCInfo bn:" + bn);
        // The first self broadcast, or the first after setNobleRenewTip(false), copies asset
        // into upgradeValue before updateNobleInfo changes asset.
        if (firstBcPending) {
            firstBcPending = false;
            nobleInfoBean.upgradeValue = nobleInfoBean.asset;
        }

        boolean enQueue = false;
        // first_asset selects the asset animation and marks the icon effect as wanted. A first
        // purchase, conversion or promotion below overrides it with FIRST_NOBLE and queues the
        // purchase broadcast at the front.
        if (bn.extendInfo.containsKey("first_asset")) {
            nobleInfoBean.animationType = NobleInfoBean.AnimationType.FIRST_ASSET;
            enQueue = true;
        }

        String promoteNoble = "";
        if (bn.extendInfo
                .containsKey("promote_noble")) {
            promoteNoble = bn.extendInfo.get("promote_noble");
        }

        if (fromOldNoble || fisrtnoble || "1".equals(promoteNoble)) {
            nobleInfoBean.animationType = NobleInfoBean.AnimationType.FIRST_NOBLE;
            enqueueNobleBroadcast(bn, true);
            enQueue = true;
        }

        int noticeType = bn.noticeType;

        // For notice type 1, an asset animation still waiting to play becomes FIRST_NOBLE. The
        // old-noble flags are cleared before the merge so that updateNobleInfo copies the real
        // type and level rather than 0.
        if (noticeType == 1) {
            if (nobleInfoBean.needPlayIconEffect &&
                    nobleInfoBean.animationType == NobleInfoBean.AnimationType.FIRST_ASSET) {
                nobleInfoBean.animationType = NobleInfoBean.AnimationType.FIRST_NOBLE;
            }

            int oldNobleType = 0;
            int oldNobleLevel = 0;
            if (nobleTypeBean != null) {
                oldNobleType = nobleTypeBean.type;
                oldNobleLevel = nobleTypeBean.level;
                nobleTypeBean.oldNobleStatus = 0;
                nobleTypeBean.isOldNoble = 0;
            }
            nobleInfoBean.oldNobleStatus = 0;
            nobleInfoBean.isOldNobleExpired = 0;
            updateNobleInfo(bn, isTopUpdated);

            // Types 5 to 7 with a rebate post the rebate event instead of the upgrade event. For
            // example, type 6 with rebate 10 posts the rebate event, while type 4 with rebate 10
            // posts the upgrade event.
            if (bn.rebate > 0 && (nobleInfoBean.type >= 5) && (nobleInfoBean.type <= 7)) {
                NobleGetRebateEventArgs nobleGetRebateEventArgs = new NobleGetRebateEventArgs();
                RxBus.getDefault().post(nobleGetRebateEventArgs);

            } else {
                //升级 发送事件
                NobleUpGradeEvent nobleUpGradeEvent = new NobleUpGradeEvent(1,
                        oldNobleType, oldNobleLevel, bn.type);
                RxBus.getDefault().post(nobleUpGradeEvent);
            }

        } else if (noticeType == 2) {
            // Notice type 2 merges and can post the rebate event, but never an upgrade event.
            updateNobleInfo(bn, isTopUpdated);
            if (bn.rebate > 0) {
                if ((nobleInfoBean.type >= 5) && (nobleInfoBean.type <= 7)) {
                    NobleGetRebateEventArgs nobleGetRebateEventArgs = new NobleGetRebateEventArgs();
                    RxBus.getDefault().post(nobleGetRebateEventArgs);
                }
            }

        } else if (noticeType == 3 || noticeType == 4) {
            MLog.debug(LOG_TAG, "nobleUpgradeNotify");
            // Notice types 3 and 4 first republish the raw info. The old type and level are
            // captured before the merge changes the type record.
            IEntIdentityClient_onNNobleInfoNotify_EventArgs myBean = new IEntIdentityClient_onNNobleInfoNotify_EventArgs(
                    bn.uid, bn.type, bn.level, bn.extendInfo);
            PluginBus.INSTANCE.get().post(myBean);

            int oldNobleType = 0;
            int oldNobleLevel = 0;
            if (nobleTypeBean != null) {
                oldNobleType = nobleTypeBean.type;
                oldNobleLevel = nobleTypeBean.level;
            }

            updateNobleInfo(bn, isTopUpdated);
            int nextNobleType = StringUtils.safeParseInt(bn.extendInfo.get("next_type"));
            int nobleLevel = 0;

            // For non-old nobles, the target is next_type plus one when next_type is neither 2 nor
            // 3, or asset is below next_asset, provided next_level is at most 1. For example,
            // next_type 4 with next_level 1 gives 5, and next_type 2 with asset 500 and next_asset
            // 300 gives 2. Old nobles use reach_type instead.
            if (isNobleRenewing()) {
                if ((nextNobleType != 2 && nextNobleType != 3
                        || bn.asset < StringUtils.safeParseInt(bn.extendInfo.get("next_asset")))
                        && StringUtils.safeParseInt(bn.extendInfo.get("next_level")) <= 1) {
                    nobleLevel = nextNobleType + 1;
                } else {
                    nobleLevel = nextNobleType;
                }
            } else {
                nobleLevel = StringUtils
                        .safeParseInt(bn.extendInfo.get("reach_type"));
            }
            MLog.debug(LOG_TAG, "wwd noble bn.nextType = " + nextNobleType + ",new noble type ="
                    + nobleLevel);

            if (nobleTypeBean != null) {
                MLog.debug(LOG_TAG, "wwd noble oldNobleStatus=" + nobleTypeBean.oldNobleStatus + "|isOldStatus=" + nobleTypeBean.isOldNoble);
            }
            // An old noble whose old status is 1 gets NobleEvent code 245 and no upgrade or rebate
            // event.
            if (nobleTypeBean != null && nobleTypeBean.oldNobleStatus == 1 && nobleTypeBean.isOldNoble == 1) {
                NobleEvent nobleEvent = new NobleEvent(null, 245);
                RxBus.getDefault().post(nobleEvent);
                MLog.debug(LOG_TAG, "wwd noble post NobleEventId.NobleOldToNewTipEventId");
            } else {
                //判断是否是新贵族
                boolean isNewNobleType = isNobleRenewing();

                MLog.debug(LOG_TAG, "isNewNobleType:" + isNewNobleType);

                if (isNewNobleType) {
                    if (bn.rebate > 0 && (nobleInfoBean.type >= 5) && (nobleInfoBean.type <= 7)) {
                        NobleGetRebateEventArgs nobleGetRebateEventArgs = new NobleGetRebateEventArgs();
                        RxBus.getDefault().post(nobleGetRebateEventArgs);
                    } else {
                        // Notice type 3 uses the fixed values 1002 and 4 as the old type and
                        // level; notice type 4 replaces them with the captured values.
                        NobleUpGradeEvent nobleUpGradeEvent = new NobleUpGradeEvent(2,
                                1002, 4, nobleLevel);
                        if (bn.noticeType == 4) {
                            MLog.debug(LOG_TAG, "oldnobleType :" + oldNobleType + "oldnobleLevel:" + oldNobleLevel);
                            nobleUpGradeEvent = new NobleUpGradeEvent(2,
                                    oldNobleType, oldNobleLevel, nobleLevel);
                        }
                        MLog.debug(LOG_TAG, "send NobleUpGradeEvent:" + nobleUpGradeEvent);
                        RxBus.getDefault().post(nobleUpGradeEvent);
                    }
                } else {
                    if (bn.rebate > 0 && (nobleInfoBean.type >= 5) && (nobleInfoBean.type <= 7)) {
                        NobleGetRebateEventArgs nobleGetRebateEventArgs = new NobleGetRebateEventArgs();
                        RxBus.getDefault().post(nobleGetRebateEventArgs);
                    } else {
                        NobleUpGradeEvent nobleUpGradeEvent = new NobleUpGradeEvent(2,
                                oldNobleType,
                                oldNobleLevel, nobleLevel);
                        MLog.debug(LOG_TAG, "send NobleUpGradeEvent:" + nobleUpGradeEvent);
                        RxBus.getDefault().post(nobleUpGradeEvent);
                    }
                }
            }
        }
        // A positive rebate is stored narrowed to int, and notice is reset to 0.
        if (bn.rebate > 0) {
            nobleInfoBean.rebate = (int) bn.rebate;
            nobleInfoBean.notice = 0;
        }
        // Requested once per cycle: needPlayIconEffect stays true until
        // setNobleRenewTip(false), and nothing is requested during a gift combo.
        if (enQueue && !nobleInfoBean.needPlayIconEffect &&
                !CoreFactory.getCore(IGiftUICore.class).isGiftComboShowing()) {
            nobleInfoBean.needPlayIconEffect = true;
            // Only the CAN_TONNOBLE animation waits for effectAllowed; every other animation type
            // posts the notification at once.
            if (nobleInfoBean.animationType == NobleInfoBean.AnimationType.CAN_TONNOBLE
                    && !effectAllowed) {
                iconEffectPending = true;
            } else {
                PluginBus.INSTANCE.get().post(new INNobleClient_onNobleTaskUpGradeNotify_EventArgs());
            }
        }
    }

    /**
     * Packs uid, the nick from extendInfo and type into the keyed map that enqueueBuyBroadcast
     * reads back.
     */
    private void enqueueNobleBroadcast(NobleCommenBCBean commonBean, boolean self) {
        MLog.debug(LOG_TAG,"wwd noble NobleEffectInit");
        Map<Uint32, String> extend = new HashMap<>();
        extend.put(NobleProtocol.BuyNobleBc.code7003, String.valueOf(commonBean.uid));
        extend.put(NobleProtocol.BuyNobleBc.code7004, commonBean.extendInfo.get("nick"));
        extend.put(NobleProtocol.BuyNobleBc.code2520, String.valueOf(commonBean.type));
        enqueueBuyBroadcast(String.valueOf(commonBean.toString()), extend, self);
    }

    //贵族开通广播
    private void enqueueBuyBroadcast(String msg, Map<Uint32, String> extend,
            boolean isMe) {
        MLog.debug(LOG_TAG,"wwd noble enQueue nobleBuyBCInfo " + extend + ",isMyself=" + isMe);
        BuyNobleBcInfo nobleBuyBCInfo = new BuyNobleBcInfo();
        nobleBuyBCInfo.uid = StringUtils.safeParseLong(extend.get(NobleProtocol.BuyNobleBc.code7003));
        nobleBuyBCInfo.level = StringUtils.safeParseInt(extend.get(NobleProtocol.BuyNobleBc.code2520));
        nobleBuyBCInfo.nick = extend.get(NobleProtocol.BuyNobleBc.code7004);

        // The level field holds the broadcast type here, and display time falls as it rises: 6 and
        // above gets 2000 ms, 3 to 5 gets 3000 ms, and below 3 gets 5000 ms.
        int nobleLev = nobleBuyBCInfo.level;
        if (nobleLev >= 6) {
            nobleBuyBCInfo.time = 2000;
        } else if (nobleLev >= 3) {
            nobleBuyBCInfo.time = 3000;
        } else {
            nobleBuyBCInfo.time = 5000;
        }

        // The user's own purchase goes to the front of the queue; other users' purchases wait at
        // the end.
        if (isMe) {
            BroadCastQueueManager.INSTANCE.addMsgToFirst2(nobleBuyBCInfo, "top_right_area_queue");
        } else {
            BroadCastQueueManager.INSTANCE.addMsgToLast2(nobleBuyBCInfo, "top_right_area_queue");
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so a second bind depends on the binder's own
        // guard against registering twice.
        if (eventBinder == null) {
            eventBinder = new NNobleCoreImpl$$EventBinder(); // auto generated
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding before any bind leaves nothing to undo.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
