/*
 * Defines the wire messages for a lucky-wheel feature. Each request class copies its public fields
 * into a JSON object, packs the JSON text as one string and sets it as the message body. Each
 * response class pops that string back and fills its public fields from the JSON. Every message
 * passes module type 168 from MsgMaxType and a subtype from MsgMinType to the EntProtocolAdapter
 * constructor, and every response subtype is one above its request's. registerProtocols hands the
 * request/response pairs, plus the lone broadcast response, to ProtosMapper. A response's fields
 * hold data only after unString has run, and the JSON-parsing responses log parse failures instead
 * of throwing.
 */
package com.garvato.core.turnchair;

import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 幸运转盘
 */
public class TurnChairProtocol {

    /**
     * Used as the log tag for request serialization errors and the betting debug log; response
     * parse errors are logged under the tag CavalierInfoRsp instead, so log searches need both.
     */
    public static final String TAG = "TurnChairProtocol";

    /**
     * Lists each request class next to its response class, with TurnChairBroadcastRsp last and
     * unpaired because no request class has the broadcast subtype.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                TurnChairMainReq.class, TurnChairMainRsp.class,
                TurnChairLotteryReq.class, TurnChairLotteryRsp.class,
                TurnChairUserInfoReq.class, TurnChairUserInfoRsp.class,
                TurnChairRecordReq.class, TurnChairRecordRsp.class,
                TurnChairMyRecordReq.class,TurnChairMyRecordRsp.class,
                TurnChairPapularReq.class,TurnChairPapularRsp.class,
                TurnChairBettingReq.class,TurnChairBettingRsp.class,
                TurnChairPublicReq.class,TurnChairPublicRsp.class,
                TurnChairBroadcastRsp.class);
    }

    /**
     * Desc:查询大转盘主界面信息请求
     */
    public static class TurnChairMainReq extends EntProtocolAdapter {
        /**
         * Serialized with String.valueOf, so pf = 1 goes out as the JSON string "1", not the
         * number 1.
         */
        public int pf;//平台
        public String version;//版本号
        public TurnChairMainReq() {
            // Header pair is module 168 with subtype 320; the matching TurnChairMainRsp uses 321.
            super(MsgMaxType.moduleType, MsgMinType.mainReqType);
        }

        @Override
        public void toString(ByteString body) {
            // Every request here follows the same steps: fill a JSONObject, pack its text as one
            // string, then hand the packed buffer to body.
            final Pack pack = new Pack();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pf", String.valueOf(pf));
                // org.json's put removes the key when the value is null, so a null version is left
                // out of the JSON rather than sent as null.
                jsonObject.put("version", version);
            } catch (JSONException e) {
                // Only put can fail here; the body is still packed below with whatever keys were
                // added before the failure.
                MLog.error(TAG, "toString error " + e);
            }
            // The whole request is a single packed string; the response classes read theirs back
            // the same way with popString.
            pack.putString(jsonObject.toString());
            body.setBuffer(pack.getBuffer());
        }
    }

    /**
     * Desc:查询大转盘主界面信息响应
     */
    public static class TurnChairMainRsp extends EntProtocolAdapter {
        /**
         * Read with optInt, so it stays 0 when the key is absent, the same value a server-sent 0
         * gives.
         */
        public int result;
        public String roundId;
        public int phase;//当前阶段
        public int leftTime;//还剩多少时间
        /**
         * One map per object in the bankerInfo array, with the keys nick, icon, rank and multiple;
         * all values are strings, numeric ones included.
         */
        public ArrayList<Map<String, String>> bankerInfo = new ArrayList<>();
        /**
         * Filled from the infuseInfo array in array order; a non-numeric element becomes 0 rather
         * than being skipped, so positions line up with the array.
         */
        public ArrayList<Integer> infuseInfo = new ArrayList<>();

        public TurnChairMainRsp() {
            super(MsgMaxType.moduleType, MsgMinType.mainRspType);
        }

        @Override
        public String toString() {
            // Log text only; it prints both lists through their own toString.
            return "{" +
                    "result=" + result +
                    ", roundId=" + roundId +
                    ", phase=" + phase +
                    ", leftTime=" + leftTime +
                    ", bankerInfo=" + bankerInfo.toString() +
                    ", infuseInfo=" + infuseInfo.toString() +
                    '}';
        }

        @Override
        public void unString(ByteString body) {
            // Reads the single packed string the server sent; everything after it parses that text
            // as JSON.
            final Unpack unpack = new Unpack(body.getBuffer());
            String str = unpack.popString();

            try {
                // Text that is not a JSON object throws here, and the catch below leaves every
                // field at its previous value.
                JSONObject jsonObj = new JSONObject(str);

                // The opt getters never throw on a missing key: optInt gives 0 and optString gives
                // an empty string.
                result = jsonObj.optInt("result");
                roundId = jsonObj.optString("roundId");
                phase = jsonObj.optInt("phase");
                leftTime = jsonObj.optInt("leftTime");

                // Entries are appended to bankerInfo without clearing it first, so the list holds
                // only this body's entries when the instance is new.
                JSONArray arraySpeakers = jsonObj.optJSONArray("bankerInfo");
                if (arraySpeakers != null && arraySpeakers.length() > 0) {
                    final int length = arraySpeakers.length();
                    for (int i = 0; i < length; i++) {
                        // optJSONObject returns null for an element that is not an object, and the
                        // check below skips it instead of aborting the loop.
                        JSONObject jsonSpeaker = arraySpeakers.optJSONObject(i);
                        if (jsonSpeaker != null) {
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("nick", jsonSpeaker.optString("nick"));
                            param.put("icon", jsonSpeaker.optString("icon"));
                            param.put("rank", jsonSpeaker.optString("rank"));
                            // optString turns a number into text, so a multiple of 2 is stored as
                            // "2".
                            param.put("multiple", jsonSpeaker.optString("multiple"));
                            bankerInfo.add(param);
                        }
                    }
                }
                JSONArray infuseInfoArrays = jsonObj.optJSONArray("infuseInfo");
                if (infuseInfoArrays != null && infuseInfoArrays.length() > 0) {
                    final int length = infuseInfoArrays.length();
                    for (int i = 0; i < length; i++) {
                        // optInt also accepts numeric strings, so both 5 and "5" give 5.
                        infuseInfo.add(infuseInfoArrays.optInt(i));
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and swallowed; fields assigned before the failing step
                // keep their new values, so a response can be partly filled.
                MLog.error("CavalierInfoRsp", "unString error " + e);
            }
        }
    }


    /**
     * Desc:获取中奖分组的主播
     */
    public static class TurnChairLotteryReq extends EntProtocolAdapter {
        public String roundId;
        public int pf;
        public String version;

        public TurnChairLotteryReq() {
            super(MsgMaxType.moduleType, MsgMinType.lotteryReqType);
        }

        @Override
        public void toString(ByteString body) {
            final Pack pack = new Pack();
            JSONObject jsonObject = new JSONObject();
            try {
                // A null roundId drops the key from the JSON, as put does with any null value.
                jsonObject.put("roundId", roundId);
                // pf is sent as a string, matching the other requests.
                jsonObject.put("pf", String.valueOf(pf));
                jsonObject.put("version", version);
            } catch (JSONException e) {
                MLog.error(TAG, "toString error " + e);
            }
            pack.putString(jsonObject.toString());
            body.setBuffer(pack.getBuffer());
        }
    }

    /**
     * Desc:获取中奖分组的主播响应
     */
    public static class TurnChairLotteryRsp extends EntProtocolAdapter {
        public int result;
        public String roundId;
        /**
         * Like the other scalar fields, each of these is 0 or empty when its key is missing.
         */
        public int rank;//名次
        public int multiple;//倍率
        public String nick;
        public int value;//中奖值

        public TurnChairLotteryRsp() {
            super(MsgMaxType.moduleType, MsgMinType.lotteryRspType);
        }

        @Override
        public String toString() {
            return "{" +
                    "result=" + result +
                    ", roundId=" + roundId +
                    ", rank=" + rank +
                    ", multiple=" + multiple +
                    ", nick=" + nick +
                    ", value=" + value +
                    '}';
        }

        @Override
        public void unString(ByteString body) {
            final Unpack unpack = new Unpack(body.getBuffer());
            String str = unpack.popString();

            try {
                JSONObject jsonObj = new JSONObject(str);

                // A flat object is parsed with no nested lists, so only the invalid-JSON case
                // reaches the catch.
                result = jsonObj.optInt("result");
                roundId = jsonObj.optString("roundId");
                rank = jsonObj.optInt("rank");
                multiple = jsonObj.optInt("multiple");
                nick = jsonObj.optString("nick");
                value = jsonObj.optInt("value");

            } catch (Exception e) {
                MLog.error("CavalierInfoRsp", "unString error " + e);
            }
        }
    }

    /**
     * Desc:查询用户投注信息
     */
    public static class TurnChairUserInfoReq extends EntProtocolAdapter {
        /**
         * Sent as a decimal string, for example 12345 becomes "12345".
         */
        public long uid;//用户ID
        public int pf;
        public String version;

        public TurnChairUserInfoReq() {
            super(MsgMaxType.moduleType, MsgMinType.userInfoReqType);
        }

        @Override
        public void toString(ByteString body) {
            final Pack pack = new Pack();
            JSONObject jsonObject = new JSONObject();
            try {
                // The uid goes out as a string, not a JSON number.
                jsonObject.put("uid", String.valueOf(uid));
                jsonObject.put("pf", String.valueOf(pf));
                jsonObject.put("version", version);
            } catch (JSONException e) {
                MLog.error(TAG, "toString error " + e);
            }
            pack.putString(jsonObject.toString());
            body.setBuffer(pack.getBuffer());
        }
    }

    /**
     * Desc:查询用户投注信息
     */
    public static class TurnChairUserInfoRsp extends EntProtocolAdapter {
        public int result;
        public long uid;//用户ID
        public long diamondNum;//用户的钻石数
        public int profit;//收益
        public int maxProfit;//最大收益
        public int roundNum;//总局数
        /**
         * Maps an integer key, parsed from the JSON object's key text, to an integer amount; it is
         * rebuilt from scratch on each unString.
         */
        public Map<Integer, Integer> betInfo = new HashMap<Integer, Integer>();//玩家的押注信息

        public TurnChairUserInfoRsp() {
            super(MsgMaxType.moduleType, MsgMinType.userInfoRspType);
        }

        @Override
        public String toString() {
            // The labels todayNum and maxNum print profit and maxProfit, and betInfo is not
            // printed.
            return "{" +
                    "result=" + result +
                    ", uid=" + uid +
                    ", diamondNum=" + diamondNum +
                    ", todayNum=" + profit +
                    ", maxNum=" + maxProfit +
                    ", roundNum=" + roundNum +
                    '}';
        }

        @Override
        public void unString(ByteString body) {
            final Unpack unpack = new Unpack(body.getBuffer());
            String str = unpack.popString();

            try {
                JSONObject jsonObj = new JSONObject(str);

                result = jsonObj.optInt("result");
                uid = jsonObj.optLong("uid");
                diamondNum = jsonObj.optLong("diamondNum");
                profit = jsonObj.optInt("profit");
                maxProfit = jsonObj.optInt("maxProfit");
                roundNum = jsonObj.optInt("roundNum");

                // Clearing first makes the map reflect only the body being parsed, unlike the list
                // responses, which append.
                betInfo.clear();
                // optString returns the nested object's JSON text, which is parsed again here; if
                // betInfo is missing, optString gives an empty string, this constructor throws,
                // and the scalar fields above are already set while the map stays empty.
                JSONObject jsBetInfo = new JSONObject(jsonObj.optString("betInfo"));
                Iterator<String> it = jsBetInfo.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // Example: the key "3" with the value "50" or 50 becomes the entry 3 -> 50,
                    // since optInt coerces numeric strings.
                    betInfo.put(StringUtils.safeParseInt(key), jsBetInfo.optInt(key));
                }

            } catch (Exception e) {
                MLog.error("CavalierInfoRsp", "unString error " + e);
            }
        }
    }

    /**
     * Desc:历史记录详情拉取
     */
    public static class TurnChairRecordReq extends EntProtocolAdapter {
        public int pf;
        public String version;

        public TurnChairRecordReq() {
            super(MsgMaxType.moduleType, MsgMinType.recordReqType);
        }

        @Override
        public void toString(ByteString body) {
            final Pack pack = new Pack();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pf", String.valueOf(pf));
                jsonObject.put("version", version);
            } catch (JSONException e) {
                MLog.error(TAG, "toString error " + e);
            }
            pack.putString(jsonObject.toString());
            body.setBuffer(pack.getBuffer());
        }
    }

    /**
     * Desc:历史记录详情拉取
     */
    public static class TurnChairRecordRsp extends EntProtocolAdapter {
        public int result;
        /**
         * One map per anchor, with the keys nick, icon and multiple.
         */
        public ArrayList<Map<String, String>> anchorInfos = new ArrayList<Map<String, String>>();

        public TurnChairRecordRsp() {
            super(MsgMaxType.moduleType, MsgMinType.recordRspType);
        }

        @Override
        public String toString() {
            return "{" +
                    "recordInfo=" + anchorInfos.toString() +
                    '}';
        }

        @Override
        public void unString(ByteString body) {
            final Unpack unpack = new Unpack(body.getBuffer());
            String str = unpack.popString();

            try {
                JSONObject jsonObj = new JSONObject(str);
                result = jsonObj.optInt("result");
                // Appends without clearing, like TurnChairMainRsp.
                JSONArray arraySpeakers = jsonObj.optJSONArray("anchorInfos");
                if (arraySpeakers != null && arraySpeakers.length() > 0) {
                    final int length = arraySpeakers.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws on an element that is not an object, which ends the
                        // loop through the catch; entries added before it stay in the list.
                        JSONObject jsonSpeaker = arraySpeakers.getJSONObject(i);
                        if (jsonSpeaker != null) {
                            Map<String, String> param = new HashMap<String, String>();
                            // The server keys anchorName and anchorPhoto are stored under nick and
                            // icon, so these maps share key names with bankerInfo in
                            // TurnChairMainRsp.
                            param.put("nick", jsonSpeaker.optString("anchorName"));
                            param.put("icon", jsonSpeaker.optString("anchorPhoto"));
                            param.put("multiple", jsonSpeaker.optString("multiple"));
                            anchorInfos.add(param);
                        }
                    }
                }
            } catch (Exception e) {
                MLog.error("CavalierInfoRsp", "unString error " + e);
            }
        }
    }

    /**
     * Desc:我的历史记录拉取
     */
    public static class TurnChairMyRecordReq extends EntProtocolAdapter {
        public long uid;//用户ID
        public int pf;
        public String version;
        /**
         * page and pageNum are put as ints, so unlike uid and pf they go out as JSON numbers.
         */
        public int page;//页码
        public int pageNum;//每页条数

        public TurnChairMyRecordReq() {
            super(MsgMaxType.moduleType, MsgMinType.myRecordReqType);
        }

        @Override
        public void toString(ByteString body) {
            final Pack pack = new Pack();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", String.valueOf(uid));
                jsonObject.put("pf", String.valueOf(pf));
                jsonObject.put("version", version);
                // With org.json, page = 1 appears as "page":1 with no quotes.
                jsonObject.put("page", page);
                jsonObject.put("pageNum", pageNum);
            } catch (JSONException e) {
                MLog.error(TAG, "toString error " + e);
            }
            pack.putString(jsonObject.toString());
            body.setBuffer(pack.getBuffer());
        }
    }

    /**
     * Desc:我的历史记录返回
     */
    public static class TurnChairMyRecordRsp extends EntProtocolAdapter {
        public int result;
        /**
         * Each map has the keys time, resNum, betNum, anchorUid and multiple, all as strings.
         */
        public ArrayList<Map<String, String>> recordInfo = new ArrayList<Map<String, String>>();
        /**
         * Filled in the same iteration as recordInfo, so index i here is the anchor of recordInfo
         * entry i.
         */
        public ArrayList<Long> anchorUids = new ArrayList<Long>();
        public TurnChairMyRecordRsp() {
            super(MsgMaxType.moduleType, MsgMinType.myRecordRspType);
        }

        @Override
        public String toString() {
            return "{" +
                    "recordInfo=" + recordInfo.toString() +
                    '}';
        }

        @Override
        public void unString(ByteString body) {
            final Unpack unpack = new Unpack(body.getBuffer());
            String str = unpack.popString();

            try {
                JSONObject jsonObj = new JSONObject(str);
                result = jsonObj.optInt("result");
                JSONArray arraySpeakers = jsonObj.optJSONArray("history");
                if (arraySpeakers != null && arraySpeakers.length() > 0) {
                    final int length = arraySpeakers.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject historyInfo = arraySpeakers.getJSONObject(i);
                        if (historyInfo != null) {
                            Map<String, String> param = new HashMap<String, String>();
                            // lotteryTime is read with optLong and formatted with the given
                            // pattern text; a missing value formats as 0.
                            param.put("time", TimeUtils.formatTime(historyInfo.optLong("lotteryTime"), "year-mon-day hour:min"));
                            int betIndex = historyInfo.optInt("betIndex");
                            int anchorIndex = historyInfo.optInt("anchorIndex");
                            int multiple = historyInfo.optInt("multiple");
                            long betNum = historyInfo.optLong("betNum");
                            // Compares the user's bet index with the anchor index; if both keys
                            // are absent they both default to 0 and this branch is taken.
                            if(betIndex == anchorIndex){
                                //押中了，有收益
                                param.put("resNum", "+"+multiple*betNum);
                            }else{
                                //无收益
                                param.put("resNum", "0");
                            }
                            param.put("betNum", String.valueOf(betNum));
                            param.put("anchorUid", historyInfo.optString("anchorUid"));
                            param.put("multiple", String.valueOf(multiple));
                            // The same anchorUid text is kept both as a string in the map and as a
                            // parsed long here.
                            anchorUids.add(StringUtils.safeParseLong(historyInfo.optString("anchorUid")));
                            recordInfo.add(param);
                        }
                    }
                }
            } catch (Exception e) {
                MLog.error("CavalierInfoRsp", "unString error " + e);
            }
        }
    }

    /**
     * Desc:排行榜拉取
     */
    public static class TurnChairPapularReq extends EntProtocolAdapter {
        public String roundId;
        public int pf;
        public String version;

        public TurnChairPapularReq() {
            super(MsgMaxType.moduleType, MsgMinType.papularReqType);
        }

        @Override
        public void toString(ByteString body) {
            final Pack pack = new Pack();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("roundId", roundId);
                jsonObject.put("pf", String.valueOf(pf));
                jsonObject.put("version", version);
            } catch (JSONException e) {
                MLog.error(TAG, "toString error " + e);
            }
            pack.putString(jsonObject.toString());
            body.setBuffer(pack.getBuffer());
        }
    }

    /**
     * Desc:排行榜拉取返回
     */
    public static class TurnChairPapularRsp extends EntProtocolAdapter {
        public int result;
        public String roundId;
        /**
         * Filled from the JSON key index, not rank.
         */
        public int rank;//用户当前排名

        public TurnChairPapularRsp() {
            super(MsgMaxType.moduleType, MsgMinType.papularRspType);
        }

        @Override
        public String toString() {
            return "{" +
                    "result=" + result +
                    ", roundId=" + roundId +
                    ", rank=" + rank +
                    '}';
        }

        @Override
        public void unString(ByteString body) {
            final Unpack unpack = new Unpack(body.getBuffer());
            String str = unpack.popString();

            try {
                JSONObject jsonObj = new JSONObject(str);

                result = jsonObj.optInt("result");
                roundId = jsonObj.optString("roundId");
                // The server's key is index; a missing key leaves rank at 0.
                rank = jsonObj.optInt("index");

            } catch (Exception e) {
                MLog.error("CavalierInfoRsp", "unString error " + e);
            }
        }
    }

    /**
     * Desc:用户投注
     */
    public static class TurnChairBettingReq extends EntProtocolAdapter {
        public long uid;//用户Uid
        public int type;//投注区域
        public String roundId;//投注的局ID
        public int pf;//平台
        public String version;//版本号
        public String imei;//设备号
        /**
         * Maps an integer key to an integer amount; both are sent as strings, and an empty or null
         * map leaves betInfo out of the request.
         */
        public Map<Integer, Integer> betInfo = new HashMap<Integer, Integer>();//投注详情

        public TurnChairBettingReq() {
            super(MsgMaxType.moduleType, MsgMinType.bettingReqType);
        }

        @Override
        public void toString(ByteString body) {
            final Pack pack = new Pack();
            JSONObject jsonObject = new JSONObject();
            try {
                // Numeric fields go out as strings, so type 2 is sent as "2".
                jsonObject.put("uid", String.valueOf(uid));
                jsonObject.put("type", String.valueOf(type));
                jsonObject.put("roundId", roundId);
                jsonObject.put("pf", String.valueOf(pf));
                jsonObject.put("version", version);
                jsonObject.put("imei", imei);
                JSONObject object = new JSONObject();
                // The betInfo key is added only when at least one entry exists, so the server sees
                // no betInfo at all for an empty bet.
                if(betInfo != null && betInfo.size()>0){
                    for(Integer key:betInfo.keySet()){
                        // Example: the entry 2 -> 100 becomes "betInfo":{"2":"100"}; a null value
                        // in the map throws NullPointerException, which the JSONException catch
                        // does not handle, so entries must be non-null.
                        object.put(Integer.toString(key), Integer.toString(betInfo.get(key)));
                    }
                    jsonObject.put("betInfo", object);
                }
            } catch (JSONException e) {
                MLog.error(TAG, "toString error " + e);
            }
            // Logs the complete request JSON at info level before packing.
            MLog.info("TurnChair", "[queryTurnChairBetting]" + jsonObject.toString());
            pack.putString(jsonObject.toString());
            body.setBuffer(pack.getBuffer());
        }
    }

    /**
     * Desc:用户投注返回
     */
    public static class TurnChairBettingRsp extends EntProtocolAdapter {
        public int result;
        public String roundId;//投注的局ID
        public int type;//投注区域
        public int totalNum;//账户余额；
        /**
         * Read with optLong, so it is 0 when absent.
         */
        public long curTime;//当前服务器端的时间戳
        public int extra;
        public Map<Integer, Integer> betInfo = new HashMap<Integer, Integer>();

        public TurnChairBettingRsp() {
            super(MsgMaxType.moduleType, MsgMinType.bettingRspType);
        }

        @Override
        public String toString() {
            return "{" +
                    "result=" + result +
                    ", roundId=" + roundId +
                    ", type=" + type +
                    ", totalNum=" + totalNum +
                    ", curTime=" + curTime +
                    '}';
        }

        @Override
        public void unString(ByteString body) {
            final Unpack unpack = new Unpack(body.getBuffer());
            String str = unpack.popString();

            try {
                JSONObject jsonObj = new JSONObject(str);
                result = jsonObj.optInt("result");
                roundId = jsonObj.optString("roundId");
                type = jsonObj.optInt("type");
                totalNum = jsonObj.optInt("totalNum");
                curTime = jsonObj.optLong("curTime");

                // Cleared before parsing, so the map holds only the bets in this response.
                betInfo.clear();
                // Same re-parse as in TurnChairUserInfoRsp; a missing betInfo throws here after
                // result, roundId, type, totalNum and curTime are already set.
                JSONObject jsBetInfo = new JSONObject(jsonObj.optString("betInfo"));
                Iterator<String> it = jsBetInfo.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    betInfo.put(StringUtils.safeParseInt(key), jsBetInfo.optInt(key));
                }
                // The guard skips building the map's string when debug logging is off.
                if (MLog.isDebugEnabled()) {
                    MLog.debug(TAG, "xyz betInfoMap " + betInfo.toString());
                }

            } catch (Exception e) {
                MLog.error("CavalierInfoRsp", "unString error " + e);
            }
        }
    }

    /**
     * Desc:横幅拉取请求
     */
    public static class TurnChairPublicReq extends EntProtocolAdapter {
        public int pf;//平台
        public String version;//版本号

        public TurnChairPublicReq() {
            super(MsgMaxType.moduleType, MsgMinType.publicReqType);
        }

        @Override
        public void toString(ByteString body) {
            final Pack pack = new Pack();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pf", String.valueOf(pf));
                jsonObject.put("version", version);
            } catch (JSONException e) {
                MLog.error(TAG, "toString error " + e);
            }
            pack.putString(jsonObject.toString());
            body.setBuffer(pack.getBuffer());
        }
    }

    /**
     * Desc:横幅拉取返回
     */
    public static class TurnChairPublicRsp extends EntProtocolAdapter {
        public int result;//拉取结果
        /**
         * One map per notice, with the keys msg, type and showTime, all kept as strings.
         */
        public ArrayList<Map<String, String>> noticeInfo = new ArrayList<>();    //横幅数据

        public TurnChairPublicRsp() {
            super(MsgMaxType.moduleType, MsgMinType.publicRspType);
        }

        @Override
        public String toString() {
            return "{" +
                    "result=" + result +
                    ", noticeInfo=" + noticeInfo.toString() +
                    '}';
        }

        @Override
        public void unString(ByteString body) {
            final Unpack unpack = new Unpack(body.getBuffer());
            String str = unpack.popString();

            try {
                JSONObject jsonObj = new JSONObject(str);
                result = jsonObj.optInt("result");

                //广播数据
                JSONArray arraySpeakers = jsonObj.optJSONArray("noticeInfo");
                if (arraySpeakers != null && arraySpeakers.length() > 0) {
                    final int length = arraySpeakers.length();
                    for (int i = 0; i < length; i++) {
                        // A non-object element throws and ends the loop through the catch, keeping
                        // the notices already added.
                        JSONObject jsonSpeaker = arraySpeakers.getJSONObject(i);
                        if (jsonSpeaker != null) {
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("msg", jsonSpeaker.optString("msg"));
                            param.put("type", jsonSpeaker.optString("type"));
                            param.put("showTime", jsonSpeaker.optString("showTime"));//是否显示时间
                            noticeInfo.add(param);
                        }
                    }
                }
            } catch (Exception e) {
                MLog.error("CavalierInfoRsp", "unString error " + e);
            }
        }
    }

    /**
     * Desc:广播返回
     */
    public static class TurnChairBroadcastRsp extends EntProtocolAdapter {
        /**
         * Holds the raw popped string with no JSON parsing.
         */
        public String msg;//广播信息

        /**
         * Static copies of the header pair the constructor passes, readable without an instance.
         */
        public final static Uint32 maxType4 = MsgMaxType.moduleType;
        public final static Uint32 minType4 = MsgMinType.broadcastRspType;

        public TurnChairBroadcastRsp() {
            super(MsgMaxType.moduleType, MsgMinType.broadcastRspType);
            // Starting from an empty string means toString prints msg= rather than null before any
            // body is read.
            msg = "";
        }

        @Override
        public String toString() {
            return "{" +
                    "msg=" + msg +
                    '}';
        }

        @Override
        public void unString(ByteString body) {
            final Unpack unpack = new Unpack(body.getBuffer());
            // Unlike the other responses, the body is not parsed, so no exception is caught here.
            msg = unpack.popString();
        }
    }

    /**
     * Desc: 协议子类型值
     */
    public final static class MsgMinType {

        //获取所有主播相关信息
        public static final Uint32 mainReqType = new Uint32(320);
        /**
         * Each response subtype is its request subtype plus one, and the pairs must stay matched
         * with the constructors above.
         */
        public static final Uint32 mainRspType = new Uint32(321);

        //中奖的前几名主播信息
        public static final Uint32 lotteryReqType = new Uint32(322);
        public static final Uint32 lotteryRspType = new Uint32(323);

        //获取个人投注信息
        public static final Uint32 userInfoReqType = new Uint32(304);
        public static final Uint32 userInfoRspType = new Uint32(305);
        //查询历史记录
        public static final Uint32 recordReqType = new Uint32(326);
        public static final Uint32 recordRspType = new Uint32(327);
        //排行榜
        public static final Uint32 papularReqType = new Uint32(332);
        public static final Uint32 papularRspType = new Uint32(333);
        //我的历史记录
        public static final Uint32 myRecordReqType = new Uint32(328);
        public static final Uint32 myRecordRspType = new Uint32(329);

        //投注
        public static final Uint32 bettingReqType = new Uint32(330);
        public static final Uint32 bettingRspType = new Uint32(331);
        //滚动横幅
        public static final Uint32 publicReqType = new Uint32(334);
        public static final Uint32 publicRspType = new Uint32(335);
        //广播返回
        public static final Uint32 broadcastRspType = new Uint32(336);
    }

    /**
     * Holds the single module type that every message in this class puts in its header.
     */
    public final static class MsgMaxType {
        public static final Uint32 moduleType = new Uint32(168);
    }
}
