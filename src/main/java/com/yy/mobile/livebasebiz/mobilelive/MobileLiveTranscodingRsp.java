/*
 * Parses server JSON replies about mobile live transcoding into MobileLiveTranscodingInfo objects,
 * and reads a mic-permission flag. parseMsg reads a nested "data" object whose "mic" and "code"
 * members are objects keyed by index. parseMsgWithFlag reads top-level arrays and fills in code
 * and uri itself. Both turn each entry into a MobileLiveTranscodeInfo through JsonParser, tag it
 * with an index string and append it to transMicInfos or transCodeInfos. Both return null on blank
 * input or on any Exception thrown while parsing. The three static methods share no state.
 */
package com.yy.mobile.livebasebiz.mobilelive;

import android.text.TextUtils;

import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.media.MobileLiveTranscodeInfo;
import com.garvato.core.media.MobileLiveTranscodingInfo;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileLiveTranscodingRsp {

    public static final String TAG = "MobileLiveTranscodingRsp";
    /**
     * Returns null for a blank msg or when any step throws. For example, a reply without "data"
     * leaves dataJson null, so the optString call throws NullPointerException, which the catch
     * turns into a null result.
     */
    public static MobileLiveTranscodingInfo parseMsg(String msg) {
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "parseMsg msg = " + msg);
        }

        try {
            if (BlankUtil.isBlank(msg)) {
                MLog.error(TAG, "parseMsg error msg = " + msg);
                return null;
            }

            JSONObject json = new JSONObject(msg);
            int code = json.optInt("code");
            String uri = json.optString("uri");
            JSONObject dataJson = json.optJSONObject("data");
            String beautyParam = dataJson.optString("meiyan");
            MobileLiveTranscodingInfo info = new MobileLiveTranscodingInfo();

            JSONObject micJson = dataJson.optJSONObject("mic");
            JSONObject encodeJson = dataJson.optJSONObject("encode");
            // These screen entries come from the "code" member inside "data", not from the
            // top-level "code" int read above; the two share a name at different levels.
            JSONObject screenJson = dataJson.optJSONObject("code");
            JSONObject playCodeJson = dataJson.optJSONObject("playcode");

            // Each key of the "mic" object becomes the index of its entry, so
            // {"mic":{"1":{...},"2":{...}}} yields two infos with index "1" and "2" in
            // key-iterator order. Values that are not JSON objects are skipped.
            if (!BlankUtil.isEmpty(micJson)) {
                Iterator<String> keyIter = micJson.keys();
                String key;
                JSONObject micItemJsonObj;
                MobileLiveTranscodeInfo micInfo = null;
                while (keyIter.hasNext()) {
                    key = keyIter.next();
                    micItemJsonObj = micJson.optJSONObject(key);
                    if (BlankUtil.isEmpty(micItemJsonObj)) {
                        continue;
                    }
                    micInfo = JsonParser.parseJsonObject(micItemJsonObj.toString(), MobileLiveTranscodeInfo.class);
                    micInfo.index = key;
                    info.transMicInfos.add(micInfo);
                }
            }

            if (!BlankUtil.isEmpty(screenJson)) {
                Iterator<String> keyIter = screenJson.keys();
                String key;
                JSONObject playCodeItemObj;
                MobileLiveTranscodeInfo playcodeInfo = null;
                while (keyIter.hasNext()) {
                    key = keyIter.next();
                    playCodeItemObj = screenJson.optJSONObject(key);
                    if (BlankUtil.isEmpty(playCodeItemObj)) {
                        continue;
                    }
                    playcodeInfo = JsonParser.parseJsonObject(playCodeItemObj.toString(), MobileLiveTranscodeInfo.class);
                    playcodeInfo.index = key;
                    info.transCodeInfos.add(playcodeInfo);
                }
            }

            // hcode and vcode keep whatever MobileLiveTranscodingInfo starts with when "playcode"
            // is absent or empty.
            if (!BlankUtil.isEmpty(playCodeJson)) {
                info.hcode = playCodeJson.optString("hcode");
                info.vcode = playCodeJson.optString("vcode");
            }

            // encodeInfo is only filled when MobileLiveTranscodingInfo already holds one. This
            // method never allocates it, so with a null encodeInfo the "encode" data is dropped.
            if (info.encodeInfo != null && encodeJson != null) {
                info.encodeInfo.encodeId = encodeJson.optInt("encode_id");
                info.encodeInfo.param = encodeJson.optString("param");
            }

            info.code = code;
            info.uri = uri;
            info.beautyParam = beautyParam;

            return info;
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }

        return null;
    }

    /**
     * Returns true only when data.result equals 1. A missing result defaults to 0. Blank input,
     * malformed JSON, or a missing "data" object (its NullPointerException is caught as Throwable)
     * all give false.
     */
    public static boolean parseIsAllowMic(String msg) {
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "parseIsAllowMic");
        }

        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject json = new JSONObject(msg);
                JSONObject jsonObject = json.optJSONObject("data");
                int result = jsonObject.optInt("result", 0);
                boolean isAllowMic = (result == 1) ? true : false;
                MLog.info(TAG, "isAllowMic " + isAllowMic);
                return isAllowMic;
            } catch (Throwable e) {
                MLog.error(TAG, "parse error! " + e);
            }
        }
        return false;
    }

    /**
     * This reply format carries no code or uri, so code is fixed at 200 and uri is chosen by flag:
     * 0 gives the getTranscodeResultMob path, any other value the switchTranscodeResultMob path.
     * isLianmai picks the "mic2" array instead of "mic1".
     */
    public static MobileLiveTranscodingInfo parseMsgWithFlag(String msg, int flag, boolean isLianmai) {
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "parseMsg msg = " + msg + ",flag = " + flag + ",isLianmai = " + isLianmai);
        }

        try {
            if (BlankUtil.isBlank(msg)) {
                MLog.error(TAG, "parseMsg error, msg is blank");
                return null;
            }

            JSONObject json = new JSONObject(msg);
            MobileLiveTranscodingInfo info = new MobileLiveTranscodingInfo();
            info.code = 200;
            info.uri = flag == 0 ? "/mobtranscode/getTranscodeResultMob" : "/mobtranscode/switchTranscodeResultMob";

            JSONArray codeArray = json.optJSONArray("code");
            JSONArray micArray1 = null;
            JSONObject playCodeJson = null;
            int size = 0;
            if (codeArray != null && codeArray.length() > 0) {
                size = codeArray.length();
                JSONObject obj = null;
                MobileLiveTranscodeInfo playcodeInfo = null;
                for (int i = 0; i < size; i++) {
                    obj = codeArray.optJSONObject(i);
                    if (obj != null) {
                        playcodeInfo = JsonParser.parseJsonObject(obj.toString(), MobileLiveTranscodeInfo.class);
                        // Code entries are numbered from 1 by array position. Null elements are
                        // skipped but still use up a number, so [obj, null, obj] yields indexes
                        // "1" and "3".
                        playcodeInfo.index = String.valueOf(i + 1);
                        info.transCodeInfos.add(playcodeInfo);
                    }
                }
            }

            micArray1 = json.optJSONArray(isLianmai ? "mic2" : "mic1");
            if (micArray1 != null && micArray1.length() > 0) {
                JSONObject obj = null;
                MobileLiveTranscodeInfo micInfo = null;
                size = micArray1.length();
                for (int i = 0; i < size; i++) {
                    obj = micArray1.optJSONObject(i);
                    if (obj != null) {
                        micInfo = JsonParser.parseJsonObject(obj.toString(), MobileLiveTranscodeInfo.class);
                        // Unlike code entries, mic entries are numbered from 0, so the first mic
                        // element gets index "0".
                        micInfo.index = String.valueOf(i);
                        info.transMicInfos.add(micInfo);
                    }
                }
            }

            playCodeJson = json.optJSONObject("playcode");
            if (playCodeJson != null) {
                info.hcode = playCodeJson.optString("hcode");
                info.vcode = playCodeJson.optString("vcode");
            }
            return info;
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }

        return null;
    }
}
