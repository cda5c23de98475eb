/*
 * Describes a lucky bag the user can send, built either from a URL parameter map or from a
 * PUserGetLuckyBagNotify protocol message. The protocol path turns the message's conditions and
 * types maps into JSON array strings of {id, text} objects, so both paths leave those two fields
 * as strings. The no-argument constructor leaves everything at its default.
 */
package com.garvato.core.luckybag.bean;

import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.luckybag.LuckyBagProtocol;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户发送红包内容实体信息(发送)
 *
 */
public class UserPacketInfo {

    public String bagId;//红包编号
    public String conditions;//前置条件编号
    public String types;//红包类型编号
    public int maxPackets;//最大红包数量
    public int minPackets;//最小红包数量
    public int rid;//用户房间号
    public String value;//红包个数

    /**
     * A null map leaves all fields at their defaults.
     */
    public UserPacketInfo(Map<String, String> urlParam) {
        if (urlParam != null) {
            bagId = urlParam.get("bag_id");
            conditions = urlParam.get("conditions");
            types = urlParam.get("types");
            maxPackets = StringUtils.safeParseInt(urlParam.get("maxPackets"));
            minPackets = StringUtils.safeParseInt(urlParam.get("minPackets"));
            rid = StringUtils.safeParseInt(urlParam.get("rid"));
            value = urlParam.get("value");
        }
    }

    /**
     * The message and its rid must be non-null, because both are dereferenced before the try
     * block; rid is narrowed with intValue.
     */
    public UserPacketInfo(LuckyBagProtocol.PUserGetLuckyBagNotify pUserGetLuckyBagNotify) {
        bagId = pUserGetLuckyBagNotify.packetId;
        maxPackets = StringUtils.safeParseInt(pUserGetLuckyBagNotify.maxPackets);
        minPackets = StringUtils.safeParseInt(pUserGetLuckyBagNotify.minPackets);
        rid = pUserGetLuckyBagNotify.rid.intValue();
        value = pUserGetLuckyBagNotify.value;
        // If anything in this block throws, such as a null conditions or types map, the error is
        // logged. conditions stays null if its own step fails, and types stays null if either step
        // fails.
        try {
            JSONArray jsonArray = new JSONArray();
            // Each entry becomes an object whose id is the key's toString and whose text is the
            // mapped value. Array order follows the map's keySet iteration order.
            for (Uint32 item : pUserGetLuckyBagNotify.conditions.keySet()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", item.toString());
                jsonObject.put("text", pUserGetLuckyBagNotify.conditions.get(item));
                jsonArray.put(jsonObject);
            }
            conditions = jsonArray.toString();
            jsonArray = new JSONArray();
            for (Uint32 item : pUserGetLuckyBagNotify.types.keySet()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", item.toString());
                jsonObject.put("text", pUserGetLuckyBagNotify.types.get(item));
                jsonArray.put(jsonObject);
            }
            types = jsonArray.toString();
        } catch (Exception e) {
            MLog.errorWithObject(this, "数据转化错误，发放福袋界面无法正常显示");
        }
    }

    /**
     * For callers that fill the public fields themselves.
     */
    public UserPacketInfo() {

    }
}
