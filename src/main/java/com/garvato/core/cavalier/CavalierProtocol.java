/*
 * Defines the wire messages for two services, the cavalier and task service and a device-report
 * service. Each nested class passes a service id and a message id to EntProtocolAdapter in its
 * constructor. Requests write their body with Pack in toString(ByteString), and responses read
 * theirs with Unpack in unString. Most cavalier messages carry one packed string, holding a
 * free-form payload for requests and JSON for responses. The device-report pair carries a string
 * map instead. registerProtocols hands the message classes to ProtosMapper.
 */
package com.garvato.core.cavalier;

import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CavalierProtocol {
    public static final String TAG = "CavalierProtocol";

    /**
     * Service ids; every message class passes one of these as the first constructor argument.
     */
    public static final class MsgMaxType {
        public static final Uint32 CAVALIER_SERVICE_ID = new Uint32(168);
        public static final Uint32 DEVICE_SERVICE_ID = new Uint32(8818);
    }

    /**
     * Message ids within a service. Requests and replies mostly sit in consecutive pairs such as
     * 200 and 201. Ids repeat across services: REPORT_NEW_DEVICE_REQ and UNUSED_1 are both 1. A
     * message is therefore told apart only by the pair of service id and message id, and
     * ReportNewDeviceReq pairs 1 with DEVICE_SERVICE_ID rather than CAVALIER_SERVICE_ID.
     */
    public static final class MsgMinType {
        public static final Uint32 CAVALIER_INFO_REQ = new Uint32(200);
        public static final Uint32 CAVALIER_INFO_RSP = new Uint32(201);

        public static final Uint32 CAVALIER_OTHER_INFO_REQ = new Uint32(213);
        public static final Uint32 CAVALIER_OTHER_INFO_RSP = new Uint32(214);

        public static final Uint32 UNUSED_1 = new Uint32(1);
        public static final Uint32 UNUSED_2 = new Uint32(2);

        public static final Uint32 NEW_USER_REQ = new Uint32(3);
        public static final Uint32 UNUSED_4 = new Uint32(4);

        public static final Uint32 TASK_REPORTED_REQ = new Uint32(215);
        public static final Uint32 TASK_REPORTED_RSP = new Uint32(216);

        public static final Uint32 TASK_LIST_REQ = new Uint32(221);
        public static final Uint32 TASK_LIST_RSP = new Uint32(222);

        public static final Uint32 TASK_REWARD_REQ = new Uint32(219);
        public static final Uint32 TASK_REWARD_RSP = new Uint32(220);
        public static final Uint32 UNUSED_223 = new Uint32(223);
        public static final Uint32 UNUSED_224 = new Uint32(224);
        public static final Uint32 TASK_FINISH_RSP = new Uint32(225);

        public static final Uint32 COMBO_TASK_FINISH_RSP = new Uint32(500);
        public static final Uint32 COMBO_TASK_BROADCAST_RSP = new Uint32(501);

        public static final Uint32 COMSUME_TASK_JOIN_CHANNEL_RSP = new Uint32(601);
        public static final Uint32 COMSUME_TASK_JOIN_CHANNEL_REQ = new Uint32(600);
        public static final Uint32 COMSUME_TASK_FINISH_RSP = new Uint32(603);


        public static final Uint32 REPORT_NEW_DEVICE_REQ = new Uint32(1);
        public static final Uint32 REPORT_NEW_DEVICE_RSP = new Uint32(2);
    }


    /**
     * Passes the listed request and response classes to ProtosMapper in a single call. Classes
     * from both services share the list, because each class brings its own service and message id
     * from its constructor.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                CavalierInfoReq.class,
                CavalierInfoRsp.class,
                CavalierOtherInfoReq.class,
                CavalierOtherInfoRsp.class,
                NewUserReq.class,
                TaskReportedReq.class,
                TaskReportedRsp.class,
                TaskListRsp.class,
                TaskRewardReq.class,
                TaskRewardRsp.class,
                TaskFinishRsp.class,
                ReportNewDeviceReq.class,
                ReportNewDeviceRsp.class,
                ComboTaskBroadcastRsp.class,
                ComboTaskFinishRsp.class,
                ComsumeTaskFinishRsp.class,
                ComsumeTaskJoinChannelReq.class
        );
    }

    /**
     * The body is payload pushed as one packed string. The field starts as "", so a request whose
     * payload is never set still pushes one string.
     */
    public static class CavalierInfoReq extends EntProtocolAdapter {
        public long uid;
        public int source;
        public String payload = "";

        public CavalierInfoReq() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.CAVALIER_INFO_REQ);
        }

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.pushString(payload);
            bs.setBytes(pack.toBytes());
        }
    }

    public static class CavalierInfoRsp extends EntProtocolAdapter {
        public CavalierInfo cavalierInfo;

        public CavalierInfoRsp() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.CAVALIER_INFO_RSP);
        }

        @Override
        public String toString() {
            return "{cavalier=" + cavalierInfo + "}";
        }

        /**
         * Pops one string and maps it onto CavalierInfo through JsonParser. If parsing throws, the
         * error is logged and cavalierInfo keeps its previous value, which is null on a new
         * object, and toString then prints it as null.
         */
        @Override
        public void unString(ByteString buf) {
            Unpack unItem = new Unpack(buf.getBytes());
            String pl = unItem.popString();

            try {
                cavalierInfo = JsonParser.parseJson(pl, CavalierInfo.class);
            } catch (Exception e) {
                MLog.error("CavalierInfoRsp", "unString error " + e);
            }
        }
    }

    public static class CavalierOtherInfoReq extends EntProtocolAdapter {
        public String payload = "";

        public CavalierOtherInfoReq() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.CAVALIER_OTHER_INFO_REQ);
        }

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            // With a null payload nothing is pushed, so the body carries no string at all.
            // Otherwise the body is exactly one packed string.
            if (payload != null) {
                pack.pushString(payload);
            }
            bs.setBytes(pack.toBytes());
        }
    }

    public static class CavalierOtherInfoRsp extends EntProtocolAdapter {
        public long uid;

        public int level;
        public int medalLevel;
        public int comboLevel;

        public CavalierOtherInfoRsp() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.CAVALIER_OTHER_INFO_RSP);
        }

        @Override
        public String toString() {
            return "{level=" + level + "medalLevel=" + medalLevel + "uid=" + uid + "}";
        }

        /**
         * Reads uid, level, medalLevel and comboLevel from one JSON string. optLong and optInt
         * give 0 for a missing key, so {"uid":7,"level":3} yields uid 7, level 3, medalLevel 0 and
         * comboLevel 0. Malformed JSON throws from the JSONObject constructor, is logged, and
         * leaves all four fields unchanged.
         */
        @Override
        public void unString(ByteString buf) {
            Unpack unItem = new Unpack(buf.getBytes());
            String str = unItem.popString();

            try {
                JSONObject object = new JSONObject(str);
                uid = object.optLong("uid");
                level = object.optInt("level");
                medalLevel = object.optInt("medalLevel");
                comboLevel = object.optInt("comboLevel");

            } catch (Exception e) {
                MLog.error("CavalierUpGradeNotify", "unString error " + e);
            }
        }
    }

    /**
     * The push order in toString, not the order the fields are declared in, sets the wire layout:
     * userId, deviceId, imei, osVersion, model, channelId, platformId. Pack writes fields by
     * position, so moving a push changes which value the receiver reads in each slot.
     */
    public static class NewUserReq extends EntProtocolAdapter {
        public NewUserReq() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.NEW_USER_REQ);
        }

        /**
         * The Uint32 fields start at 0 and the strings at "", so every push has a value even when
         * the caller sets nothing.
         */
        public Uint32 userId = new Uint32(0);
        public String deviceId = "";
        public String imei = "";
        public String model = "";
        public String osVersion = "";
        public Uint32 channelId = new Uint32(0);
        public Uint32 platformId = new Uint32(0);

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.pushUint32(userId);
            pack.pushString(deviceId);
            pack.pushString(imei);
            pack.pushString(osVersion);
            pack.pushString(model);
            pack.pushUint32(channelId);
            pack.pushUint32(platformId);
            bs.setBytes(pack.toBytes());
        }
    }

    public static class TaskReportedReq extends EntProtocolAdapter {
        public TaskReportedReq() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.TASK_REPORTED_REQ);
        }

        public String payload = "";

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            // Same null rule as the other payload requests: a null payload leaves the body without
            // a string.
            if (payload != null) {
                pack.pushString(payload);
            }
            bs.setBytes(pack.toBytes());
        }
    }

    public static class TaskReportedRsp extends EntProtocolAdapter {
        public int result;
        public int taskId;

        public int surplus;

        public TaskReportedRsp() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.TASK_REPORTED_RSP);
        }

        @Override
        public String toString() {
            return "{result=" + result + ", taskId=" + taskId + ", surplus=" + surplus + "}";
        }

        /**
         * result falls back to -1 when the key is absent, so a missing result is not read as 0.
         * For example, {"taskId":5} gives result -1, taskId 5 and surplus 0. If the JSON itself
         * fails to parse, no assignment runs and result stays at its field default of 0.
         */
        @Override
        public void unString(ByteString buf) {
            Unpack unItem = new Unpack(buf.getBytes());
            String str = unItem.popString();

            try {
                JSONObject object = new JSONObject(str);
                result = object.optInt("result", -1);
                taskId = object.optInt("taskId");
                surplus = object.optInt("surplus");
            } catch (Exception e) {
                MLog.error("CavalierInfoRsp", "unString error " + e);
            }
        }

    }

    /**
     * Sends payload under TASK_LIST_REQ as a single packed string, skipped when payload is null.
     */
    public static class TaskListReq extends EntProtocolAdapter {
        public TaskListReq() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.TASK_LIST_REQ);
        }

        public String payload = "";

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            if (payload != null) {
                pack.pushString(payload);
            }
            bs.setBytes(pack.toBytes());
        }
    }

    public static class TaskListRsp extends EntProtocolAdapter {
        public int result;
        /**
         * Maps taskId to surplus. The map is created once per object and never cleared, so
         * decoding twice into the same instance merges both lists.
         */
        public HashMap<Integer, Integer> taskRewards = new HashMap<>();

        public TaskListRsp() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.TASK_LIST_RSP);
        }

        @Override
        public String toString() {
            return "{result=" + result + ", taskRewards=" + taskRewards.toString() + "}";
        }

        @Override
        public void unString(ByteString buf) {
            Unpack unItem = new Unpack(buf.getBytes());
            String str = unItem.popString();

            try {
                JSONObject object = new JSONObject(str);
                result = object.optInt("result", -1);
                JSONArray array = object.optJSONArray("taskList");

                // A missing or empty taskList leaves the map as it was, and entries that are not
                // JSON objects are skipped. For a duplicate taskId the last surplus wins:
                // [{"taskId":3,"surplus":2},{"taskId":3,"surplus":5}] leaves {3=5}. An item
                // without taskId is stored under key 0.
                if (array != null && array.length() > 0) {
                    for (int i = 0, j = array.length(); i < j; i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            taskRewards.put(item.optInt("taskId"), item.optInt("surplus"));
                        }
                    }
                }
            } catch (Exception e) {
                MLog.error("TaskListRsp", "unString error " + e);
            }
        }

    }

    public static class TaskRewardReq extends EntProtocolAdapter {
        public TaskRewardReq() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.TASK_REWARD_REQ);
        }

        public String payload = "";

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            if (payload != null) {
                pack.pushString(payload);
            }
            bs.setBytes(pack.toBytes());
        }
    }

    /**
     * awardCount is derived from the reply, not read as a number: it is the length of the
     * taskOrderInfo array.
     */
    public static class TaskRewardRsp extends EntProtocolAdapter {
        public int awardCount;
        public String dateStr = "";

        public TaskRewardRsp() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.TASK_REWARD_RSP);
        }

        @Override
        public String toString() {
            return "{, awardCount=" + awardCount + ", dateStr=" + dateStr + "}";
        }

        @Override
        public void unString(ByteString buf) {
            Unpack unItem = new Unpack(buf.getBytes());
            String str = unItem.popString();

            try {
                JSONObject object = new JSONObject(str);

                // With three entries in taskOrderInfo, awardCount becomes 3. If the array is
                // absent, awardCount keeps its prior value, which is 0 on a new object. dateStr
                // falls back to optString's empty default when the key is missing.
                JSONArray array = object.optJSONArray("taskOrderInfo");
                if (array != null) {
                    awardCount = array.length();
                }
                dateStr = object.optString("dateStr");
            } catch (Exception e) {
                MLog.error("CavalierInfoRsp", "unString error " + e);
            }
        }

    }

    /**
     * The string fields have no initializer, so they stay null, not "", when the JSON fails to
     * parse.
     */
    public static class TaskFinishRsp extends EntProtocolAdapter {
        public int hintType;

        public String taskTypeName;
        public int currentTaskId;
        public int nextTaskId;
        public String currentTaskName;
        public String dateStr;

        public TaskFinishRsp() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.TASK_FINISH_RSP);
        }

        @Override
        public String toString() {
            return "{,hintType=" + hintType + ", currentTaskId=" + currentTaskId + ", nextTaskId=" + nextTaskId + ", taskTypeName=" + taskTypeName + ", currentTaskName" + currentTaskName + ", dateStr" + dateStr + "}";
        }

        @Override
        public void unString(ByteString buf) {
            MLog.info("TaskSystem", "TaskFinishRsp unString");
            Unpack unItem = new Unpack(buf.getBytes());
            String str = unItem.popString();

            try {
                JSONObject object = new JSONObject(str);
                hintType = object.optInt("hintType");
                currentTaskId = object.optInt("currentTaskId");
                // nextTaskId is filled from the key "nextKeyTaskId". If that key is absent, optInt
                // leaves nextTaskId at 0.
                nextTaskId = object.optInt("nextKeyTaskId");
                taskTypeName = object.optString("taskTypeName");
                currentTaskName = object.optString("currentTaskName");
                dateStr = object.optString("dateStr");
            } catch (Exception e) {
                MLog.error("TaskProgerssRsp", "unString error " + e);
            }
        }
    }

    /**
     * Goes to DEVICE_SERVICE_ID. The body is the whole deviceInfo map marshalled by
     * MarshalContainer.marshalStringMap, not a JSON string, and callers fill the map created in
     * the constructor.
     */
    public static class ReportNewDeviceReq extends EntProtocolAdapter {
        public Map<String, String> deviceInfo;

        public ReportNewDeviceReq() {
            super(MsgMaxType.DEVICE_SERVICE_ID, MsgMinType.REPORT_NEW_DEVICE_REQ);
            deviceInfo = new HashMap<>();
        }

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            MarshalContainer.marshalStringMap(pack, deviceInfo);

            bs.setBytes(pack.toBytes());
        }

    }

    public static class ReportNewDeviceRsp extends EntProtocolAdapter {
        public Map<String, String> deviceInfo;

        public ReportNewDeviceRsp() {
            super(MsgMaxType.DEVICE_SERVICE_ID, MsgMinType.REPORT_NEW_DEVICE_RSP);
            deviceInfo = new HashMap<>();
        }

        @Override
        public String toString() {
            return "{info=" + deviceInfo.toString() + "}";
        }

        /**
         * Unmarshals straight into the map built in the constructor, so entries are added to
         * whatever it already holds. There is no try/catch here, so a decoding exception
         * propagates to whoever calls unString.
         */
        @Override
        public void unString(ByteString bs) {
            Unpack unItem = new Unpack(bs.getBytes());
            UnmarshalContainer.unmarshalStringMap(unItem, deviceInfo);
        }

    }

    public static class ComboTaskFinishRsp extends EntProtocolAdapter {
        public ComboTaskFinishInfo finishInfo;

        public ComboTaskFinishRsp() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.COMBO_TASK_FINISH_RSP);
        }

        @Override
        public void unString(ByteString buf) {
            Unpack unItem = new Unpack(buf.getBytes());
            String str = unItem.popString();

            try {
                // After parsing, the raw JSON is stored in finishInfo.webData, so the full payload
                // stays available alongside the parsed fields. Any exception in this block is
                // caught and logged at info level rather than error.
                finishInfo = JsonParser.parseJson(str, ComboTaskFinishInfo.class);
                finishInfo.webData = str;

                // The debug dump, including finishInfo.toString(), is built only when
                // MLog.isDebuggable3() is true.
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "wwd comboFinishContent=" + finishInfo.toString());
                }
            } catch (Exception e) {
                MLog.info(TAG, "wwd log=" + e.toString());
            }
        }

    }

    public static class ComboTaskBroadcastRsp extends EntProtocolAdapter {
        public ComboBroadcastInfo broadcastInfo;

        public ComboTaskBroadcastRsp() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.COMBO_TASK_BROADCAST_RSP);
        }

        @Override
        public void unString(ByteString buf) {
            Unpack unItem = new Unpack(buf.getBytes());
            String str = unItem.popString();
            try {
                // Parses into ComboBroadcastInfo without keeping the raw JSON. On failure the
                // exception is logged at info level and broadcastInfo keeps its previous value.
                broadcastInfo = JsonParser.parseJson(str, ComboBroadcastInfo.class);
            } catch (Exception e) {
                MLog.info(TAG, "wwd ex=" + e.toString());
            }


        }

    }

    public static class ComsumeTaskFinishRsp extends EntProtocolAdapter {

        public ComsumeTaskFinishRsp() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.COMSUME_TASK_FINISH_RSP);
        }

        public ComsumeTaskFinishInfo finishInfo;


        @Override
        public void unString(ByteString buf) {
            Unpack unItem = new Unpack(buf.getBytes());

            String str = unItem.popString();

            try {
                // Like the combo finish reply, this keeps the raw JSON in webData, but it logs
                // failures at error level.
                finishInfo = JsonParser.parseJson(str, ComsumeTaskFinishInfo.class);
                finishInfo.webData = str;
            } catch (Exception e) {
                MLog.error("ComsumeTaskFinishRsp", "unString error " + e);
            }
        }

    }

    public static class ComsumeTaskJoinChannelReq extends EntProtocolAdapter {
        public ComsumeTaskJoinChannelReq() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.COMSUME_TASK_JOIN_CHANNEL_REQ);
        }

        public String payload = "";

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            // Pushes payload with no null check and relies on the "" default, unlike the requests
            // that skip a null payload.
            pack.pushString(payload);
            bs.setBytes(pack.toBytes());
        }
    }

    @Deprecated
    public static class ComsumeTaskJoinChannelRsp extends EntProtocolAdapter {

        public long uid;
        public int level;
        public int result;
        public String nick;
        public int nobleLevel;

        public ComsumeTaskJoinChannelRsp() {
            super(MsgMaxType.CAVALIER_SERVICE_ID, MsgMinType.COMSUME_TASK_JOIN_CHANNEL_RSP);
        }

        @Override
        public void unString(ByteString buf) {
            Unpack unItem = new Unpack(buf.getBytes());
            String str = unItem.popString();

            // Missing keys give 0 for the numeric fields and an empty string for nick through
            // optString. A parse failure is logged and leaves every field unchanged.
            try {
                JSONObject jsonObj = new JSONObject(str);
                uid = jsonObj.optLong("uid");
                level = jsonObj.optInt("level");
                result = jsonObj.optInt("reslut");
                nick = jsonObj.optString("nick");
                nobleLevel = jsonObj.optInt("nobleLevel");
            } catch (Exception e) {
                MLog.error("ComsumeTaskJoinChannelRsp", "unString error " + e);
            }
        }

    }


}
