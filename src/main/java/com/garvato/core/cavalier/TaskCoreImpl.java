/*
 * Keeps the signed-in user's medal and combo task state and talks to the medal and combo services
 * through TaskProtocol requests. The outgoing calls only send requests. The answers arrive in
 * onProtocolSuccess, which fills medalConfig, currentTaskId, taskRewardCount, commonInfo and the
 * two maps for the getters to read. Medal lists fetched through getUserMedalsFlowable pass through
 * the same onShowedMedals step, so they are cached too. Device info goes out only if it was
 * reported before a request is built. clearTaskCache drops the per-session answers but keeps the
 * medal config, device info and tail light id.
 */
package com.garvato.core.cavalier;

import android.content.Context;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NTCommonInfo;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The medal and combo task core: asks the medal service (TaskProtocol, max type 8825) for the
 * medals users show, the medal config and the tail light, reports combo clicks to the combo
 * service (170), and keeps the answers for the chat and task views that read them.
 */
public class TaskCoreImpl extends AbstractBaseCore implements ITaskCore {
    public static final String TAG = "TaskCoreImpl";

    public Context context;
    /**
     * Only setTaskEnabled changes this, and only for the signed-in uid; it starts true.
     */
    public boolean taskEnabled = true;
    public boolean taskNotify = true;
    public boolean taskVisible = true;
    /**
     * Set true when updateTaskProgress sends its query, and set false by markTaskDone, pauseTask
     * and an NComboTaskFinishRsp that carries commonInfo.
     */
    public boolean taskRunning = false;
    /**
     * The tail light id from the last successful PQueryTaillightRsp, or whatever setCurrentTask
     * last wrote; 0 until either happens.
     */
    public int currentTaskId = 0;
    /**
     * The updated count from the last successful PQueryMedalUpdatedRsp; sendTaskReward lowers it
     * by one but never below 0, and clearTaskCache resets it.
     */
    public int taskRewardCount = 0;
    /**
     * The last commonInfo from either combo finish push; clearTaskCache sets it back to null.
     */
    public NTCommonInfo commonInfo;
    /** The medal config's JSON value from PQueryMedalConfigRsp, or null before it arrives. */
    public JSONObject medalConfig;
    /** Extra parameters (device info) sent with the medal requests. */
    public final Map<String, String> deviceInfo = new HashMap<>();
    /** The medals each uid shows, from the last PQueryShowedMedalRsp naming it. */
    public final Map<Long, UserMedalInfo> userMedals = new ConcurrentHashMap<>();
    /**
     * Filled only by NComboTaskFinishRsp and keyed by the uid signed in when that push arrived, so
     * a later push for the same uid replaces the entry.
     */
    public final Map<Long, ComsumeTaskFinishInfo> consumeTaskFinishInfos = new ConcurrentHashMap<>();

    /**
     * Protocols are registered before this core is bound; both max types are bound to this one
     * instance.
     */
    public TaskCoreImpl() {
        TaskProtocol.registerProtocols();
        ProtosMapper.bindCore(TaskProtocol.MsgMaxType.MEDAL_SERVICE_TYPE.longValue(), this);
        ProtosMapper.bindCore(TaskProtocol.MsgMaxType.COMBO_SERVICE_TYPE.longValue(), this);
    }

    @Override
    public void initTaskSystem(Context context) {
        this.context = context;
        // When no user is signed in, nothing is requested here, so medalConfig and currentTaskId
        // stay unset until loadTaskData is called later.
        if (LoginUtil.isLogined()) {
            loadTaskData();
        }
    }

    @Override
    public boolean isTaskEnabled() {
        return taskEnabled;
    }

    @Override
    public void setTaskEnabled(long uid, boolean isOpen) {
        // Calls for another uid are ignored: uid 2002 while 1001 is signed in leaves taskEnabled
        // as it was.
        if (uid == LoginUtil.getCurrentUid()) {
            taskEnabled = isOpen;
        }
    }

    @Override
    public void setTaskNotify(boolean isOpen) {
        taskNotify = isOpen;
    }

    /** Asks for the signed-in user's medal config and tail light. */
    @Override
    public void loadTaskData() {
        long uid = LoginUtil.getCurrentUid();
        // 0 or a negative uid means no user is signed in, and nothing is sent.
        if (uid <= 0) {
            return;
        }
        TaskProtocol.PQueryMedalConfigReq configReq = new TaskProtocol.PQueryMedalConfigReq();
        configReq.uid = new Uint32(uid);
        // Device info is copied into each request as it is built, so it must be reported before
        // this call to go out with it.
        configReq.params.putAll(deviceInfo);
        sendEntRequest(configReq);
        TaskProtocol.PQueryTaillightReq taillightReq = new TaskProtocol.PQueryTaillightReq();
        taillightReq.uid = new Uint32(uid);
        taillightReq.params.putAll(deviceInfo);
        sendEntRequest(taillightReq);
    }

    @Override
    public void reportDeviceInfo(Map<String, String> deviceInfo) {
        // A null map is ignored. Keys already present are overwritten, and neither this method nor
        // clearTaskCache ever removes them.
        if (deviceInfo != null) {
            this.deviceInfo.putAll(deviceInfo);
        }
    }

    @Override
    public NTCommonInfo getCommonInfo() {
        return commonInfo;
    }

    @Override
    public void clearTaskCache() {
        // medalConfig, currentTaskId, deviceInfo and the switches survive the clear.
        commonInfo = null;
        taskRewardCount = 0;
        userMedals.clear();
        consumeTaskFinishInfos.clear();
    }

    @Override
    public void setTaskVisible(long uid, boolean isShow) {
        if (uid == LoginUtil.getCurrentUid()) {
            taskVisible = isShow;
        }
    }

    /** A null, empty or non-numeric id gives 0. */
    @Override
    public int parseTaskId(String taskId) {
        // Whitespace is trimmed first, so " 42 " gives 42.
        if (taskId == null || taskId.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(taskId.trim());
        } catch (NumberFormatException e) {
            MLog.error(TAG, "parseTaskId bad id: " + taskId);
            return 0;
        }
    }

    /** Called on entering a channel (uid, top sid, sub sid): asks whether the medals changed. */
    @Override
    public void updateTaskProgress(long taskId, long currentTaskId, long nextTaskId) {
        if (taskId <= 0) {
            return;
        }
        // The flag is raised before sending, whether or not an answer ever arrives.
        taskRunning = true;
        TaskProtocol.PQueryMedalUpdatedReq req = new TaskProtocol.PQueryMedalUpdatedReq();
        // The first argument goes out as the request uid, the other two as the sid and ssid
        // parameters. The device info is added after them, so it replaces those two if it holds
        // the same keys.
        req.uid = new Uint32(taskId);
        req.params.put("sid", String.valueOf(currentTaskId));
        req.params.put("ssid", String.valueOf(nextTaskId));
        req.params.putAll(deviceInfo);
        sendEntRequest(req);
    }

    @Override
    public void markTaskDone(long taskId) {
        taskRunning = false;
    }

    @Override
    public void sendTaskReward(Uint32 taskId) {
        // The local count drops at once, before the server answers; the successful answer to the
        // query below then replaces it.
        if (taskRewardCount > 0) {
            taskRewardCount--;
        }
        TaskProtocol.PQueryMedalUpdatedReq req = new TaskProtocol.PQueryMedalUpdatedReq();
        req.uid = new Uint32(LoginUtil.getCurrentUid());
        // This is the same update query as updateTaskProgress, but it is sent for the signed-in
        // uid and carries the task id instead of sid and ssid.
        req.params.put("taskId", String.valueOf(taskId));
        sendEntRequest(req);
    }

    @Override
    public boolean hasTaskReward() {
        return taskRewardCount > 0;
    }

    @Override
    public int getTaskRewardCount() {
        return taskRewardCount;
    }

    @Override
    public void pauseTask(long taskId) {
        taskRunning = false;
    }

    /** Reports a finished combo of the given count to the combo service. */
    @Override
    public void selectTaskType(int taskType) {
        TaskProtocol.UploadComobClickedEventReq req = new TaskProtocol.UploadComobClickedEventReq();
        // With uid 1001 and taskType 5, the upload text is a JSON object with members uid 1001 and
        // count 5.
        try {
            JSONObject params = new JSONObject();
            params.put("uid", LoginUtil.getCurrentUid());
            params.put("count", taskType);
            req.uploadParams = params.toString();
        } catch (Exception e) {
            // If building the JSON fails, the error is logged and the request is still sent, with
            // uploadParams left unset.
            MLog.error(TAG, "selectTaskType: " + e);
        }
        sendEntRequest(req);
    }

    @Override
    public int getCurrentTaskId() {
        return currentTaskId;
    }

    @Override
    public int getNextTaskId() {
        // This is just the next number (current 5 gives 6); nothing checks that such a task
        // exists.
        return currentTaskId + 1;
    }

    @Override
    public void setCurrentTask(int taskId) {
        currentTaskId = taskId;
    }

    /** The signed-in user's shown medals, or null before they are known. */
    @Override
    public UserMedalInfo getUserMedalInfo() {
        // The lookup uses the uid signed in now, so after an account switch it gives the new
        // user's entry, or null.
        return userMedals.get(LoginUtil.getCurrentUid());
    }

    @Override
    public String getMedalName(int medalType, TaskProtocol.MEDAL_TYPE medalCode) {
        return medalConfigValue(medalType, medalCode, "name");
    }

    @Override
    public String getMedalIcon(int medalId, TaskProtocol.MEDAL_TYPE medalCode) {
        return medalConfigValue(medalId, medalCode, "icon");
    }

    /**
     * Looks the medal id up in the config, first in the part for the display type's key (when the
     * config has one), then at the top level; "" when it is not there.
     */
    private String medalConfigValue(int medalId, TaskProtocol.MEDAL_TYPE medalCode, String field) {
        // The field is read once into a local, so a config replaced in onProtocolSuccess during
        // the lookup cannot mix two configs.
        JSONObject config = medalConfig;
        if (config == null) {
            return "";
        }
        JSONObject scope = config;
        // If the display type's key is missing from the config, or its member is not an object,
        // the top level stays the scope.
        if (medalCode != null && config.optJSONObject(medalCode.getKey()) != null) {
            scope = config.optJSONObject(medalCode.getKey());
        }
        JSONObject medal = scope.optJSONObject(String.valueOf(medalId));
        // Trace: with config {"k":{},"12":{"name":"B"}} and a medal code whose key is "k", medal
        // 12 is not in the "k" part, so it is found at the top level and gives "B". A field
        // missing from the found medal also gives "".
        if (medal == null && scope != config) {
            medal = config.optJSONObject(String.valueOf(medalId));
        }
        return medal == null ? "" : medal.optString(field, "");
    }

    @Override
    public Flowable<List<UserMedalInfo>> getUserMedalsFlowable(List<Uint32> uids, TaskProtocol.MEDAL_TYPE medalType) {
        // Unlike requestMedals, this sends even for a null or empty uid list. The mapped answer is
        // also cached through onShowedMedals.
        return sendEntRequest(TaskProtocol.PQueryShowedMedalRsp.class, buildShowedMedalReq(uids, medalType))
                .map(new Function<TaskProtocol.PQueryShowedMedalRsp, List<UserMedalInfo>>() {
                    @Override
                    public List<UserMedalInfo> apply(TaskProtocol.PQueryShowedMedalRsp rsp) {
                        return onShowedMedals(rsp);
                    }
                });
    }

    @Override
    public void requestMedals(List<Uint32> uids, TaskProtocol.MEDAL_TYPE medalType) {
        // A null or empty list sends nothing.
        if (uids == null || uids.isEmpty()) {
            return;
        }
        sendEntRequest(buildShowedMedalReq(uids, medalType));
    }

    private TaskProtocol.PQueryShowedMedalReq buildShowedMedalReq(List<Uint32> uids, TaskProtocol.MEDAL_TYPE medalType) {
        TaskProtocol.PQueryShowedMedalReq req = new TaskProtocol.PQueryShowedMedalReq();
        // A null uid list goes out as an empty list, and a null type as MOB_DATA_ALL.
        req.medalIds = uids == null ? new ArrayList<Uint32>() : uids;
        req.medalType = medalType == null ? TaskProtocol.MEDAL_TYPE.MOB_DATA_ALL : medalType;
        return req;
    }

    @Override
    public ComsumeTaskFinishInfo getConsumeTaskFinishInfo(long medalType) {
        // The map is keyed by the uid signed in when a combo finish push arrived, so only such a
        // uid finds an entry; any other key gives null.
        return consumeTaskFinishInfos.get(medalType);
    }

    @Override
    public boolean isTaskRunning() {
        return taskRunning;
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        // Dispatches by answer type; types not handled here are ignored.
        if (protocol instanceof TaskProtocol.PQueryShowedMedalRsp) {
            onShowedMedals((TaskProtocol.PQueryShowedMedalRsp) protocol);
        } else if (protocol instanceof TaskProtocol.PQueryMedalUpdatedRsp) {
            TaskProtocol.PQueryMedalUpdatedRsp rsp = (TaskProtocol.PQueryMedalUpdatedRsp) protocol;
            if (isOk(rsp.resultCode) && rsp.updatedCount != null) {
                // The count is replaced, so an answer of 3 after a local decrement sets it back to
                // 3.
                taskRewardCount = rsp.updatedCount.intValue();
            }
        } else if (protocol instanceof TaskProtocol.PQueryMedalConfigRsp) {
            TaskProtocol.PQueryMedalConfigRsp rsp = (TaskProtocol.PQueryMedalConfigRsp) protocol;
            if (isOk(rsp.resultCode) && rsp.configValue != null) {
                try {
                    // A config that fails to parse keeps the previous medalConfig.
                    medalConfig = new JSONObject(rsp.configValue);
                } catch (Exception e) {
                    MLog.error(TAG, "medal config is not JSON: " + e);
                }
            }
        } else if (protocol instanceof TaskProtocol.PQueryTaillightRsp) {
            TaskProtocol.PQueryTaillightRsp rsp = (TaskProtocol.PQueryTaillightRsp) protocol;
            if (isOk(rsp.resultCode) && rsp.taillightId != null) {
                currentTaskId = rsp.taillightId.intValue();
            }
        } else if (protocol instanceof TaskProtocol.UploadComobClickedEventRsp) {
            TaskProtocol.UploadComobClickedEventRsp rsp = (TaskProtocol.UploadComobClickedEventRsp) protocol;
            // This answer is only logged; no state changes.
            MLog.info(TAG, "combo click reported: result=" + rsp.result + " count=" + rsp.count);
        } else if (protocol instanceof TaskProtocol.NComboTaskFinishRsp) {
            TaskProtocol.NComboTaskFinishRsp rsp = (TaskProtocol.NComboTaskFinishRsp) protocol;
            // A push without commonInfo changes nothing, not even taskRunning.
            if (rsp.commonInfo != null) {
                commonInfo = rsp.commonInfo;
                ComsumeTaskFinishInfo info = new ComsumeTaskFinishInfo();
                info.webData = rsp.originStr;
                // The key is the uid signed in now, not a uid read from the push.
                consumeTaskFinishInfos.put(LoginUtil.getCurrentUid(), info);
                taskRunning = false;
            }
        } else if (protocol instanceof TaskProtocol.ComboTaskFinishNotifyRsp) {
            TaskProtocol.ComboTaskFinishNotifyRsp rsp = (TaskProtocol.ComboTaskFinishNotifyRsp) protocol;
            if (rsp.commonInfo != null) {
                // Only commonInfo is taken from this push; the task state is left alone.
                commonInfo = rsp.commonInfo;
            }
        }
    }

    private static boolean isOk(Uint32 resultCode) {
        // A missing result code counts as success.
        return resultCode == null || resultCode.intValue() == 0;
    }

    /**
     * Keeps each uid's shown medals (the first id is the one of highest priority) and returns them
     * in the answer's order. A failed answer changes nothing and gives an empty list.
     */
    private List<UserMedalInfo> onShowedMedals(TaskProtocol.PQueryShowedMedalRsp rsp) {
        List<UserMedalInfo> result = new ArrayList<>();
        // On a failed answer or a missing map, the cache keeps its old entries.
        if (!isOk(rsp.resultCode) || rsp.medalsByType == null) {
            return result;
        }
        for (Map.Entry<Uint32, List<Uint32>> entry : rsp.medalsByType.entrySet()) {
            UserMedalInfo info = new UserMedalInfo();
            info.uid = entry.getKey().longValue();
            // Trace: entry 1001 -> [7, 3] gives uid 1001, count 2 and maxPriorityMedalId 7. An
            // empty or null list gives count 0 and leaves maxPriorityMedalId at its initial value.
            info.medalIdList = entry.getValue() == null ? new ArrayList<Uint32>() : entry.getValue();
            info.count = info.medalIdList.size();
            if (!info.medalIdList.isEmpty()) {
                info.maxPriorityMedalId = info.medalIdList.get(0);
            }
            // This replaces any older entry for the uid; uids not in the answer keep theirs.
            userMedals.put(info.uid, info);
            result.add(info);
        }
        return result;
    }
}
