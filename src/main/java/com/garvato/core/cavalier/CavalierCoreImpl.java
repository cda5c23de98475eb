/*
 * Keeps per-account task and level state in memory, sends requests through sendEntRequest and
 * turns the replies into RxBus or PluginBus events for the UI. Construction binds the event
 * handlers and binds this core under both service ids that onProtocolSuccess handles.
 * onProtocolSuccess routes each reply by its max and min type into taskStates, rewardAmount,
 * taskTipText, cavalierInfos or the static comboTaskFinishInfos. Finish tips for some task ids are
 * parked in delayedFinishTips and shown later, either by the main-looper handler running
 * taskIdRunnable or by an onShowTaskFinishTips event. Logout and kick-off reset the task state,
 * while login may report registration and then requests medals.
 */
package com.garvato.core.cavalier;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.collection.LongSparseArray;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ICavalierClient_onComboTaskBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.guid.GuidPref;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.TaskMessage;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onCavalierOtherInfo_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComboTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowTaskFinishTips_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishRedDotState_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_setComboTaskWebViewState_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_onRefreshTaskSystem_EventArgs;
import com.yy.mobile.ui.turntable.info.TurnTableLotteryResult;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.pref.YSharedPref;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.BaseEnv;
import com.garvato.core.CoreFactory;
import com.garvato.core.cavalier.CavalierProtocol.CavalierInfoRsp;
import com.garvato.core.cavalier.CavalierProtocol.CavalierOtherInfoRsp;
import com.garvato.core.cavalier.CavalierProtocol.ComboTaskBroadcastRsp;
import com.garvato.core.cavalier.CavalierProtocol.ComboTaskFinishRsp;
import com.garvato.core.cavalier.CavalierProtocol.MsgMaxType;
import com.garvato.core.cavalier.CavalierProtocol.MsgMinType;
import com.garvato.core.cavalier.CavalierProtocol.NewUserReq;
import com.garvato.core.cavalier.CavalierProtocol.TaskFinishRsp;
import com.garvato.core.cavalier.CavalierProtocol.TaskListRsp;
import com.garvato.core.cavalier.CavalierProtocol.TaskReportedRsp;
import com.garvato.core.cavalier.CavalierProtocol.TaskRewardReq;
import com.garvato.core.cavalier.CavalierProtocol.TaskRewardRsp;
import com.garvato.core.cavalier.TaskProtocol.MEDAL_TYPE;
import com.garvato.core.channel.ChannelMessage.ChannelMsgType;
import com.garvato.core.ent.IEntClient;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CavalierCoreImpl extends AbstractBaseCore implements ICavalierCore {
    public static final String TAG = "CavalierCoreImpl";
    public static final String CAVALIER_TIP_NOTICE = "cavalier_tip_notice";
    public static final String CAVALIER_TIP_GUID = "cavalier_tip_guid";
    public static final int THREE_MINUTES_MS = 180000;
    /**
     * The stored key text is NEW_USER_REGEISTER_COUNT, the same literal reportTask reads and
     * writes, so changing the spelling in only one place would stop the stored counter from being
     * found.
     */
    public static final String KEY_NEW_USER_REGISTER_COUNT = "NEW_USER_REGEISTER_COUNT";
    public static final String KEY_NEW_DEVICES_CRASH = "NEW_DEVICES_CRASH";
    public static final String KEY_NEW_NICK_GUID = "NEW_NICK_GUID";
    public static final String KEY_DEBUG_NEW_NICK_GUID = "DEBUG_NEW_NICK_GUID";
    public static final int SOURCE_MOBILE = 2;
    public static final int SOURCE_PC = 3;
    public static final int TASK_ID_2 = 2;
    /**
     * The shifts give the values in the names: 2 << 2 is 8, 2 << 3 is 16, 2 << 5 is 64 and 2 << 6
     * is 128; these values are used as keys into taskStates.
     */
    public static final int TASK_ID_8 = 2 << 2;
    public static final int TASK_ID_16 = 2 << 3;
    public static final int TASK_ID_64 = 2 << 5;
    public static final int TASK_ID_128 = 2 << 6;
    /**
     * Both keys live in the per-account preferences; saveNextTask writes them and getSurplusCount
     * reads them, using the same string literals.
     */
    public static final String KEY_NEXT_TASK_TIME = "TASK_NEWGUID_NEXTTASKTIME";
    public static final String KEY_NEXT_TASK_ID = "TASK_NEWGUID_NEXTTASKID";
    /**
     * Static and keyed by uid, so every instance shares the latest combo finish result per user;
     * onProtocolSuccess writes it, setComboTaskWebViewState changes its isWebShow flag and
     * getComboTaskFinishInfo reads it.
     */
    public static HashMap<Long, ComboTaskFinishInfo> comboTaskFinishInfos = new HashMap<>();
    /**
     * Becomes true when the device report reply arrives or when the GuidPref flag is found already
     * set; once true, refreshCavalierInfo sends nothing more.
     */
    public static boolean newDeviceReported = false;
    public static boolean cavalierVisible = false;
    public boolean appStarted = false;
    /**
     * Runs taskIdRunnable on the main looper for the one-second delayed finish tips.
     */
    public Handler handler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Filled from CAVALIER_INFO_RSP replies with a positive uid, and a later reply for the same
     * uid replaces the earlier entry.
     */
    public LongSparseArray<CavalierInfo> cavalierInfos = new LongSparseArray<>();
    public EventBinder eventBinder;
    /**
     * A single runnable is reused for every delayed tip, so setTaskId on a new finish changes the
     * id that any earlier pending post will also use when it runs.
     */
    public CavalierCoreImpl.TaskIdRunable taskIdRunnable = new CavalierCoreImpl.TaskIdRunable();
    public String nicknameColor = "#ffda81";
    public String textColor = "#7bf0d6";
    /**
     * Set from TASK_REWARD_RSP awardCount, returned by getTaskCount and reset to 0 by clear.
     */
    public int rewardAmount = 0;
    public int currentTaskType = -1;
    public int taskProgress = -1;
    /**
     * Date of the last TASK_LIST_RSP, formatted with the same "year-mon-day" pattern that isNewDay
     * compares against.
     */
    public String lastQueryDate;
    public String taskTipText = "";
    public boolean autoRefresh = false;
    public boolean needReportRegister = false;
    public long lastReportTime = 0L;
    /**
     * Task id to value; a TASK_LIST_RSP with result 0 replaces the whole map, while
     * TASK_REPORTED_RSP changes only keys already present; as a ConcurrentHashMap it throws on a
     * null key or value in putAll.
     */
    public Map<Integer, Integer> taskStates = new ConcurrentHashMap<>();
    /**
     * Set by getSurplusCount when the id saved for today is 8 or 32 respectively.
     */
    public boolean nextTask8Pending = false;
    public boolean nextTask32Pending = false;
    /**
     * Keyed by the finished task id as a decimal string, such as "32"; an entry is removed when
     * its tip is posted.
     */
    public Map<String, TaskFinishRsp> delayedFinishTips;

    /**
     * Events are bound first, then the protocol classes are registered, and then this core is
     * bound under the cavalier and device service ids, the two max types onProtocolSuccess
     * handles.
     */
    public CavalierCoreImpl() {
        this.onEventBind();
        CavalierProtocol.registerProtocols();
        TaskProtocol.registerProtocols();
        this.delayedFinishTips = new HashMap<>();
        ProtosMapper.bindCore(MsgMaxType.CAVALIER_SERVICE_ID.longValue(), this);
        ProtosMapper.bindCore(MsgMaxType.DEVICE_SERVICE_ID.longValue(), this);
    }

    @Override
    public void refreshCavalierInfo() {
        // In the Product setting the report is throttled and skipped if the GuidPref flag is set;
        // in any other setting each call sends a report until newDeviceReported becomes true.
        if (BaseEnv.instance().getSvcSetting() == BaseEnv.SvcSetting.Product) {
            if (!newDeviceReported) {
                long now = System.currentTimeMillis();
                // Calls closer than 2000 ms apart are dropped: a call at 0 ms sends, one at 1500
                // ms returns here, one at 2100 ms sends again; newDeviceReported only turns true
                // when the reply arrives, so calls before then can resend.
                if (now - this.lastReportTime < 2000L) {
                    return;
                }

                this.lastReportTime = now;
                CavalierProtocol.ReportNewDeviceReq req = null;
                // This is the flag written when REPORT_NEW_DEVICE_RSP arrives, so once it is set
                // the report is marked done without sending.
                if (!GuidPref.getInstance().getBoolean("NEW_DEVICES_CRASH", false)) {
                    req = new CavalierProtocol.ReportNewDeviceReq();
                    req.deviceInfo.put("userid", String.valueOf(LoginUtil.getCurrentUid()));
                    // The values come from the calls shown, whatever the key names say: "source"
                    // is the string "2", "mac" holds getNetworkName, "imei" holds getSubscriberId,
                    // and userAgent, IP and IMSI are empty strings.
                    req.deviceInfo.put("source", 2 + "");
                    req.deviceInfo.put("userAgent", "");
                    req.deviceInfo.put("mac", TelephonyUtils.getNetworkName(BasicConfig.getInstance().getAppContext()));
                    req.deviceInfo.put("imei", TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext()));
                    req.deviceInfo.put("yyversion", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName());
                    req.deviceInfo.put("IP", "");
                    req.deviceInfo.put("IMSI", "");
                    req.deviceInfo.put("hdid", CoreFactory.getCore(IHiidoStatisticCore.class).getHdid());
                    if (MLog.isDebuggable3()) {
                        MLog.debug("TaskSystem", "ReportNewDeviceReq hdid=" + req.deviceInfo.get("hdid"));
                    }

                    this.sendEntRequest(req);
                } else {
                    newDeviceReported = true;
                }
            }
        } else if (!newDeviceReported) {
            // Unlike the Product branch, this one has no 2000 ms throttle and does not read the
            // GuidPref flag.
            CavalierProtocol.ReportNewDeviceReq req = new CavalierProtocol.ReportNewDeviceReq();
            req.deviceInfo.put("userid", String.valueOf(LoginUtil.getCurrentUid()));
            req.deviceInfo.put("source", 2 + "");
            req.deviceInfo.put("userAgent", "");
            req.deviceInfo.put("mac", TelephonyUtils.getNetworkName(BasicConfig.getInstance().getAppContext()));
            req.deviceInfo.put("imei", TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext()));
            req.deviceInfo.put("yyversion", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName());
            req.deviceInfo.put("IP", "");
            req.deviceInfo.put("IMSI", "");
            req.deviceInfo.put("hdid", CoreFactory.getCore(IHiidoStatisticCore.class).getHdid());
            if (MLog.isDebuggable3()) {
                MLog.debug("TaskSystem", "ReportNewDeviceReq hdid=" + req.deviceInfo.get("hdid"));
            }

            this.sendEntRequest(req);
        }

    }

    @Override
    public CavalierInfo getCavalierInfo(long uid) {
        // Returns null for any uid whose CAVALIER_INFO_RSP has not been stored.
        return this.cavalierInfos.get(uid);
    }

    @Override
    public void updateCavalierLevel(long uid, int level, int type) {
    }

    @Override
    public void openCavalierPanel() {
        // -1 is the value getTaskProgress returns until taskProgress is set again.
        this.taskProgress = -1;
    }

    @Override
    public void requestInfo() {
        if (!this.isNewDay() && this.taskStates.containsKey(TASK_ID_16)) {
            this.taskStates.get(TASK_ID_16).intValue();
        }

    }

    @Override
    public String getCavalierText() {
        return this.taskTipText;
    }

    @Override
    public int getComboLevel() {
        return this.currentTaskType;
    }

    @Override
    public void setCavalierVisible(boolean visible) {
        cavalierVisible = visible;
    }

    @Override
    public boolean isCavalierEnabled() {
        // Returns autoRefresh, which onProtocolSuccess turns on when task 2 finishes with hint
        // type 2.
        return this.autoRefresh;
    }

    @Override
    public int getTaskProgress() {
        return this.taskProgress;
    }

    @Override
    public void startTaskTimer() {
        MLog.info("TaskSystem", "onAppStar");
        if (!this.appStarted) {
            this.appStarted = true;
            LoginUtil.isLogined();
        }

    }

    @Override
    public void reportTask(String uid) {
        // The counter is read with a default of 1, sent as platformId and then stored as count +
        // 1, so the first call sends 1 and leaves 2, and the next sends 2; the increment happens
        // right after sendEntRequest, whatever the reply.
        YSharedPref pref = CommonPref.getInstance();
        int count = pref.getInt("NEW_USER_REGEISTER_COUNT", 1);
        NewUserReq req = new NewUserReq();
        req.imei = TelephonyUtils.getNetworkName(BasicConfig.getInstance().getAppContext());
        req.userId = new Uint32(StringUtils.safeParseLong(uid));
        req.channelId = new Uint32(2);
        // deviceId and osVersion both hold the hdid, imei holds the network name and model holds
        // the app version name.
        req.deviceId = CoreFactory.getCore(IHiidoStatisticCore.class).getHdid();
        req.osVersion = CoreFactory.getCore(IHiidoStatisticCore.class).getHdid();
        req.model = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.platformId = new Uint32(count);
        this.sendEntRequest(req);
        int nextCount = count + 1;
        pref.putInt("NEW_USER_REGEISTER_COUNT", nextCount);
        // The log labels pf, imei, mac and version print channelId, deviceId, imei and model
        // respectively.
        MLog.info("TaskSystem", "[reportTaskRegister] pf=" + req.channelId + ", imei=" + req.deviceId + ", mac=" + req.imei + ", version=" + req.model + ", uid=" + req.userId + ", count" + nextCount);
    }

    @Override
    public int getTaskCount() {
        return this.rewardAmount;
    }

    @Override
    public void resetCavalier() {
        this.currentTaskType = -1;
    }

    /**
     * Returns the next task id saved today and clears it, or 0 if there is none.
     */
    @Override
    public int getSurplusCount() {
        // The preferences belong to the current uid, so a next task saved under one account is not
        // seen by another.
        YSharedPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
        String savedDate = pref.getString("TASK_NEWGUID_NEXTTASKTIME", (String) null);
        String today = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day");
        int nextTaskId = pref.getInt("TASK_NEWGUID_NEXTTASKID", 0);
        // If no date was ever saved, the method returns 0 and leaves the stored id and both flags
        // untouched.
        if (savedDate != null && today != null) {
            // Example: saveNextTask stored today's date and id 8, so this returns 8 and sets
            // nextTask8Pending; if the saved date is another day, it returns 0 and writes nothing.
            if (today.equals(savedDate) && nextTaskId > 0) {
                // The id is overwritten with an empty string under the same key before returning,
                // while the saved date is left as it is.
                pref.putString("TASK_NEWGUID_NEXTTASKID", "");
                if (nextTaskId == 8) {
                    this.nextTask8Pending = true;
                } else if (nextTaskId == 32) {
                    this.nextTask32Pending = true;
                }

                return nextTaskId;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public void handleTaskType64Event(int type) {
        if (!this.isNewDay() && this.taskStates.containsKey(TASK_ID_64)) {
            this.taskStates.get(TASK_ID_64).intValue();
        }

    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        // Only the cavalier service id is routed by min type; any other reply is handled only if
        // it is the device service's REPORT_NEW_DEVICE_RSP.
        if (protocol.getMaxType().equals(MsgMaxType.CAVALIER_SERVICE_ID)) {
            if (protocol.getMinType().equals(MsgMinType.TASK_REPORTED_RSP)) {
                MLog.info("TaskSystem", "TaskReportedRsp=" + protocol.toString());
                this.handleTaskReported((TaskReportedRsp) protocol);
            } else if (protocol.getMinType().equals(MsgMinType.TASK_REWARD_RSP)) {
                MLog.info("TaskSystem", "TaskRewardRsp=" + protocol.toString());
                TaskRewardRsp rewardRsp = (TaskRewardRsp) protocol;
                // The reward event is posted with the new amount before taskTipText is replaced
                // with the reply's dateStr.
                this.rewardAmount = rewardRsp.awardCount;
                RxBus.getDefault().post(new ICavalierClient_onTaskReward_EventArgs(this.rewardAmount));
                this.taskTipText = rewardRsp.dateStr;
            } else if (protocol.getMinType().equals(MsgMinType.TASK_LIST_RSP)) {
                MLog.info("TaskSystem", "TaskListRsp=" + protocol.toString());
                TaskListRsp listRsp = (TaskListRsp) protocol;
                // A non-zero result keeps the previous taskStates, but lastQueryDate is still set
                // to today below, so isNewDay returns false for the rest of the day either way.
                if (listRsp.result == 0) {
                    this.taskStates.clear();
                    if (!listRsp.taskRewards.isEmpty()) {
                        this.taskStates.putAll(listRsp.taskRewards);
                    }
                }

                this.lastQueryDate = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day");
            } else if (protocol.getMinType().equals(MsgMinType.TASK_FINISH_RSP)) {
                MLog.info("TaskSystem", "wwd TaskFinishRsp=" + protocol.toString());
                // The red-dot event and setCavalierVisible(false) happen for every finish reply,
                // before any task-id checks.
                RxBus.getDefault().post(new ICavalierClient_onTaskFinishRedDotState_EventArgs());
                TaskFinishRsp finishRsp = (TaskFinishRsp) protocol;
                this.setCavalierVisible(false);
                if (finishRsp.currentTaskId == 2 && finishRsp.hintType == 2) {
                    this.setAutoRefresh(true);
                }
                this.saveNextTask(finishRsp.nextTaskId);
                // The tip text keeps its old value for tasks 256 and 512 and when dateStr is null
                // or empty.
                if (finishRsp.currentTaskId != 256 && finishRsp.currentTaskId != 512) {
                    if (finishRsp.dateStr != null && finishRsp.dateStr.length() > 0) {
                        this.taskTipText = finishRsp.dateStr;
                    }
                }

                // Routing by task id: 8 is parked and waits for an onShowTaskFinishTips event when
                // TaskCoreProxy is enabled, otherwise it is posted at once; 32 and 256 are parked
                // and also timed; every other id, such as 16, posts
                // ICavalierClient_onTaskFinish_EventArgs at once.
                if (finishRsp.currentTaskId == 8) {
                    if (TaskCoreProxy.getInstance().getEnabled()) {
                        String taskKey = String.valueOf(finishRsp.currentTaskId);
                        this.delayedFinishTips.put(taskKey, finishRsp);
                        RxBus.getDefault().post(new ICavalierClient_onTaskFinishDelayTips_EventArgs(taskKey));
                    } else {
                        RxBus.getDefault().post(new ICavalierClient_onTaskFinish_EventArgs(finishRsp.hintType, finishRsp.currentTaskId, finishRsp.nextTaskId, finishRsp.currentTaskName, finishRsp.taskTypeName));
                    }
                } else if (finishRsp.currentTaskId != 32 && finishRsp.currentTaskId != 256) {
                    RxBus.getDefault().post(new ICavalierClient_onTaskFinish_EventArgs(finishRsp.hintType, finishRsp.currentTaskId, finishRsp.nextTaskId, finishRsp.currentTaskName, finishRsp.taskTypeName));
                } else {
                    // The finish tips of these tasks are shown one second later
                    String taskKey = String.valueOf(finishRsp.currentTaskId);
                    // If onShowTaskFinishTips arrives with this key first, the tip is shown then
                    // and the timed run finds nothing; if onRemoveSendTaskTipsRunnable cancels the
                    // timer, the entry stays until such an event arrives.
                    this.delayedFinishTips.put(taskKey, finishRsp);
                    if (this.handler != null) {
                        this.taskIdRunnable.setTaskId(taskKey);
                        this.handler.postDelayed(this.taskIdRunnable, 1000L);
                    }

                    RxBus.getDefault().post(new ICavalierClient_onTaskFinishDelayTips_EventArgs(taskKey));
                }
            } else {
                if (protocol.getMinType().equals(MsgMinType.CAVALIER_OTHER_INFO_RSP)) {
                    CavalierOtherInfoRsp otherInfoRsp = (CavalierOtherInfoRsp) protocol;
                    RxBus.getDefault().post(new ICavalierClient_onCavalierOtherInfo_EventArgs(otherInfoRsp.uid, otherInfoRsp.level, otherInfoRsp.medalLevel, otherInfoRsp.comboLevel));
                    MLog.info("TaskSystem", "CavalierOtherInfoRsp.sMinType rsp.uid == " + otherInfoRsp.uid);
                } else if (protocol.getMinType().equals(MsgMinType.CAVALIER_INFO_RSP)) {
                    CavalierInfoRsp infoRsp = (CavalierInfoRsp) protocol;
                    // Replies without info or with a uid of 0 or less are logged and not stored.
                    if (infoRsp.cavalierInfo != null && infoRsp.cavalierInfo.uid > 0L) {
                        CavalierInfo info = infoRsp.cavalierInfo;
                        this.cavalierInfos.put(info.uid, info);
                    }

                    MLog.debug("TaskSystem", "CavalierInfoRsp " + infoRsp);
                } else if (protocol.getMinType().equals(MsgMinType.COMBO_TASK_BROADCAST_RSP)) {
                    ComboTaskBroadcastRsp broadcastRsp = (ComboTaskBroadcastRsp) protocol;
                    if (broadcastRsp.broadcastInfo != null && broadcastRsp.broadcastInfo.uid > 0L) {
                        // The broadcast is posted on PluginBus rather than on the default RxBus
                        // used by the other replies here.
                        PluginBus.INSTANCE.get().post(new ICavalierClient_onComboTaskBroadcast_EventArgs(broadcastRsp.broadcastInfo));
                    }
                } else if (protocol.getMinType().equals(MsgMinType.COMBO_TASK_FINISH_RSP)) {
                    ComboTaskFinishRsp comboRsp = (ComboTaskFinishRsp) protocol;
                    if (comboRsp.finishInfo != null && comboRsp.finishInfo.uid > 0L) {
                        // Ignore results older than the cached level
                        if (comboTaskFinishInfos.get(comboRsp.finishInfo.uid) != null && comboTaskFinishInfos.get(comboRsp.finishInfo.uid).curLevel > comboRsp.finishInfo.curLevel) {
                            return;
                        }

                        // Only a strictly lower level is dropped: with a cached curLevel of 3, an
                        // incoming 2 returns early, while 3 or 4 replaces the entry; isWebShow is
                        // set to true for each stored result.
                        comboRsp.finishInfo.isWebShow = true;
                        comboTaskFinishInfos.put(comboRsp.finishInfo.uid, comboRsp.finishInfo);
                        // cavalierInfos is changed only for users already loaded; tailLight is
                        // used as a day count, so a value of 7 gives a due time of now plus seven
                        // days.
                        if (this.cavalierInfos.get(comboRsp.finishInfo.uid) != null) {
                            this.cavalierInfos.get(comboRsp.finishInfo.uid).comboLevel = comboRsp.finishInfo.curLevel;
                            String dueTime = formatDateAfterDays(comboRsp.finishInfo.tailLight);
                            this.cavalierInfos.get(comboRsp.finishInfo.uid).comboDueTime = dueTime;
                        }

                        RxBus.getDefault().post(new ICavalierClient_onComboTaskFinish_EventArgs());
                    } else {
                        MLog.info("CavalierCoreImpl", "wwd rsp.comboTaskFinishInfo is null");
                    }
                }
            }

        } else {
            // Sets the GuidPref flag and newDeviceReported, after which refreshCavalierInfo sends
            // no more device reports.
            if (protocol.getMaxType().equals(MsgMaxType.DEVICE_SERVICE_ID) && protocol.getMinType().equals(MsgMinType.REPORT_NEW_DEVICE_RSP)) {
                MLog.debug("CavalierCoreImpl", "ReportNewDeviceRsp");
                GuidPref.getInstance().putBoolean("NEW_DEVICES_CRASH", true);
                newDeviceReported = true;
            }

        }
    }

    @Override
    public void clearUserCache(long uid) {
        // Sends a CavalierInfoReq for the given uid with source "2"; CavalierInfoRsp replies are
        // stored in cavalierInfos by onProtocolSuccess.
        CavalierProtocol.CavalierInfoReq req = new CavalierProtocol.CavalierInfoReq();
        JSONObject params = new JSONObject();

        boolean success;
        try {
            params.put("uid", String.valueOf(uid));
            params.put("source", 2 + "");
            req.payload = params.toString();
            success = true;
        } catch (Exception e) {
            MLog.error("CavalierCoreImpl", "toString error " + e);
            success = false;
        }

        // The request is sent only if building the JSON payload did not throw.
        if (success) {
            this.sendEntRequest(req);
        }

        // This log runs even when sending was skipped, printing whatever params holds at that
        // point.
        MLog.info("TaskSystem", "queryCavalierInfo params=" + params.toString());
    }

    @Override
    public void closeCavalier() {
        // Sends a TaskRewardReq for the current uid with pf "2" and the app version; TaskRewardRsp
        // replies set rewardAmount and taskTipText in onProtocolSuccess.
        TaskRewardReq req = new TaskRewardReq();
        JSONObject params = new JSONObject();
        long uid = LoginUtil.getCurrentUid();
        String version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();

        try {
            params.put("pf", 2 + "");
            params.put("version", version);
            params.put("uid", String.valueOf(uid));
            req.payload = params.toString();
            this.sendEntRequest(req);
        } catch (JSONException e) {
            MLog.error("CavalierCoreImpl", "toString error " + e);
        }

        MLog.info("TaskSystem", "[queryTaskRewardList] pf=" + 2 + " version=" + version + ", uid=" + uid);
    }

    public void showDelayedTaskFinishTips(String tipsText) {
        // remove both returns and deletes the entry, so each parked tip is posted at most once; an
        // unknown key does nothing.
        if (!FP.isEmpty(this.delayedFinishTips) && this.delayedFinishTips.containsKey(tipsText)) {
            TaskFinishRsp finishRsp = this.delayedFinishTips.remove(tipsText);
            if (finishRsp != null) {
                MLog.info("CavalierCoreImpl", "onShowTaskFinishTips key=" + tipsText);
                RxBus.getDefault().post(new ICavalierClient_onTaskFinish_EventArgs(finishRsp.hintType, finishRsp.currentTaskId, finishRsp.nextTaskId, finishRsp.currentTaskName, finishRsp.taskTypeName));
            }
        }

    }

    @Override
    public boolean isTaskFinished() {
        // Returns the static cavalierVisible flag, which every finish reply and clear set to
        // false.
        return cavalierVisible;
    }

    @Override
    public void setAutoRefresh(boolean enabled) {
        this.autoRefresh = enabled;
    }

    private void saveNextTask(int nextTaskId) {
        // Ids of 0 or less are ignored, so the previously saved date and id stay in place.
        if (nextTaskId > 0) {
            YSharedPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
            pref.putString("TASK_NEWGUID_NEXTTASKTIME", TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day"));
            // The id is written as a string under the key that getSurplusCount reads with getInt.
            pref.putString("TASK_NEWGUID_NEXTTASKID", String.valueOf(nextTaskId));
        }

    }

    private void handleTaskReported(TaskReportedRsp rsp) {
        // Only task ids already in taskStates are updated, so a report for a task missing from the
        // last list is dropped.
        if (rsp.result == 0 && this.taskStates.containsKey(Integer.valueOf(rsp.taskId))) {
            this.taskStates.put(Integer.valueOf(rsp.taskId), rsp.surplus);
        }

    }

    public void onRemoveSendTaskTipsRunnable(ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs args) {
        if (this.handler != null) {
            // Cancels pending taskIdRunnable posts, but the parked entries stay in
            // delayedFinishTips.
            this.handler.removeCallbacks(this.taskIdRunnable);
        }

    }

    public void onShowTaskFinishTips(ICavalierClient_onShowTaskFinishTips_EventArgs args) {
        this.showDelayedTaskFinishTips(args.getTipsText());
    }

    public void onSvcConnectChange(IEntClient_onSvcConnectChange_EventArgs args) {
        // Every change to STATE_READY repeats both calls; refreshCavalierInfo sends nothing once
        // newDeviceReported is true, and startTaskTimer acts only on its first call.
        if (args.getState() == IEntClient.SvcConnectState.STATE_READY) {
            MLog.info("TaskSystem", "onSvcConnectChange");
            this.refreshCavalierInfo();
            this.startTaskTimer();
        }

    }

    public void onRefreshTaskSystem(IWebViewClient_onRefreshTaskSystem_EventArgs args) {
        MLog.info("TaskSystem", "onRefreshTaskSystem type=" + args.getReason());
        this.closeCavalier();
    }

    public void onLogout(IAuthClient_onLogout_EventArgs args) {
        this.clear();
    }

    @Override
    public void queryOtherCavalierInfo(long uid) {
        // Sends a CavalierOtherInfoReq for the uid with source "2"; CAVALIER_OTHER_INFO_RSP
        // replies are posted as ICavalierClient_onCavalierOtherInfo_EventArgs.
        CavalierProtocol.CavalierOtherInfoReq req = new CavalierProtocol.CavalierOtherInfoReq();
        MLog.info("TaskSystem", "queryCavalierOtherInfo uid=" + uid);
        JSONObject params = new JSONObject();

        try {
            params.put("uid", String.valueOf(uid));
            params.put("source", 2 + "");
            req.payload = params.toString();
            this.sendEntRequest(req);
        } catch (JSONException e) {
            MLog.error("CavalierCoreImpl", "toString error " + e);
        }

    }

    /**
     * Resets the task state, reward amount, level type, the static visible flag and
     * needReportRegister; cavalierInfos, comboTaskFinishInfos, delayedFinishTips and
     * newDeviceReported are left unchanged.
     */
    private void clear() {
        this.taskStates.clear();
        this.rewardAmount = 0;
        this.resetCavalier();
        this.setCavalierVisible(false);
        this.needReportRegister = false;
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        args.getData();
        args.getReason();
        this.clear();
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        long uid = args.getUid();
        // The flag is cleared before reportTask runs, so one login sends at most one registration
        // report.
        if (this.needReportRegister) {
            this.needReportRegister = false;
            this.reportTask(String.valueOf(uid));
        }

        this.resetCavalier();
        List<Uint32> uids = new ArrayList<>();
        uids.add(new Uint32(uid));
        // Medals are requested only for the user who just logged in.
        CoreFactory.getCore(ITaskCore.class).requestMedals(uids, MEDAL_TYPE.MOB_DATA_ALL);
    }

    public static ComboTaskFinishInfo getComboTaskFinishInfo(long uid) {
        return comboTaskFinishInfos.get(uid);
    }

    @Override
    public TaskMessage buildCavalierMessage(long uid, String nickname, int level, long time, int type) {
        // Returns null for a null or empty nickname, and also for any type other than 1 or 2,
        // since message.text then stays null.
        if (nickname != null && !"".equals(nickname)) {
            TaskMessage message = new TaskMessage();
            message.channelMessageType = ChannelMsgType.CUSTOMS_MESSAGE_TYPE;
            message.uid = uid;
            message.nickname = nickname;
            if (type == 1) {
                message.text = String.format(" 完成LV%d充值任务, 喜获红包奖励", level);
            } else if (type == 2) {
                message.text = String.format(" 完成LV%d充值任务, 晋升子爵", level);
            }

            if (message.text == null) {
                return null;
            } else {
                // Example: for the nickname "abc", nicknameEnd is 3, so the nickname colour covers
                // 0 to 3 and the text colour covers 3 to the end.
                SpannableStringBuilder builder = new SpannableStringBuilder(nickname);
                int nicknameEnd = builder.length();
                builder.append(message.text);
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge
                // does not take the colour. Here nicknameEnd equals nickname.length(), so the two
                // spans meet without overlapping.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(this.nicknameColor)), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Color.parseColor throws IllegalArgumentException for an unparseable string, so
                // both public colour fields must hold valid colour strings.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(this.textColor)), nicknameEnd, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.spannable = builder;
                return message;
            }
        } else {
            MLog.error("RechargeTaskUpGradeNotify", "userName=" + nickname);
            return null;
        }
    }

    private boolean isNewDay() {
        String today = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day");
        // Returns false until a task list has set lastQueryDate, and true only when today's
        // formatted date differs from it, such as on the first call after midnight.
        return today == null || this.lastQueryDate == null ? false : !today.equals(this.lastQueryDate);
    }

    public static String formatDateAfterDays(int days) {
        // The result is the local time of now plus the given days, keeping the current time of
        // day, in the yyyy-MM-dd HH:mm:ss pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // Days roll over month and year ends, and a negative value moves back.
        calendar.add(Calendar.DATE, days);
        return format.format(calendar.getTime());
    }

    public void onUpdateCurrentChannelMessage(IChannelLinkClient_updateCurrentChannelMessage_EventArgs args) {
        // requestInfo runs only for a message from the logged-in user whose subSid equals that of
        // the current channel.
        if (LoginUtil.isLogined() && args.getMessage().uid == LoginUtil.getCurrentUid() && args.getMessage().subSid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid) {
            this.requestInfo();
        }

    }

    public void onLottery(IChannelTurntableClient_onLottery_EventArgs args) {
        TurnTableLotteryResult lotteryResult = args.lotteryResult;
        if (lotteryResult != null && lotteryResult.result == 0 && !this.isNewDay() && this.taskStates.containsKey(TASK_ID_128)) {
            this.taskStates.get(TASK_ID_128).intValue();
        }

    }

    public void setComboTaskWebViewState(ICavalierClient_setComboTaskWebViewState_EventArgs args) {
        long uid = args.getComboTaskId();
        boolean webShow = args.isWebViewOpen();
        // The combo task id is used as the uid key; only an existing entry is changed, and a later
        // stored COMBO_TASK_FINISH_RSP sets isWebShow back to true.
        if (comboTaskFinishInfos.get(uid) != null) {
            comboTaskFinishInfos.get(uid).isWebShow = webShow;
        }

    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, and its own flag makes a repeated bindEvent a
        // no-op while it stays set.
        if (this.eventBinder == null) {
            this.eventBinder = new CavalierCoreImpl$$EventBinder();
        }

        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }

    }

    /**
     * Shows the delayed finish tips of the task whose id it holds.
     */
    class TaskIdRunable implements Runnable {
        /**
         * Stays "" until setTaskId is called.
         */
        public String taskId = "";

        public TaskIdRunable() {
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public void run() {
            // Runs on the main looper through handler and posts the tip parked under the id set
            // most recently.
            CavalierCoreImpl.this.showDelayedTaskFinishTips(this.taskId);
        }
    }
}
