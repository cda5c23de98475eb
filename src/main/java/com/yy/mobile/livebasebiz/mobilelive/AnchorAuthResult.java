/*
 * Holds the result of an anchor's auth check before going on mic: a result code, channel id,
 * message, program id and channel type, plus per-uid messages keyed by Uint32 and a string
 * extension map. Three constructors fill different subsets of these, and plain getters expose
 * every field.
 */
package com.yy.mobile.livebasebiz.mobilelive;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.HashMap;
import java.util.Map;

public class AnchorAuthResult {
    public int authResultCode;//主播上麦鉴权结果
    public long authCid;//主播上麦鉴权cid
    public String authMsg;//主播上麦鉴权信息
    public String authProgramId;//主播上麦鉴权program id
    public int authChannelType;//主播上麦频道类型
    public Map<Uint32, String> uidMessages = new HashMap<>();
    public Map<String, String> extendInfo = new HashMap<>();

    /**
     * Code-only result: text fields become empty strings rather than null, numeric fields become
     * zero, and both maps keep the empty HashMaps from the field initializers.
     */
    public AnchorAuthResult(int authResultCode) {
        this.authResultCode = authResultCode;
        this.authCid = 0;
        this.authMsg = "";
        this.authProgramId = "";
        this.authChannelType = 0;
    }

    /**
     * Stores the given maps as they are, including null; authMsg and authProgramId are not set
     * here and stay null.
     */
    public AnchorAuthResult(int authResultCode, Map<Uint32, String> uidMessages, Map<String, String> extendInfo) {
        this.authResultCode = authResultCode;
        this.uidMessages = uidMessages;
        this.extendInfo = extendInfo;
    }

    /**
     * Both maps keep their empty initial HashMaps.
     */
    public AnchorAuthResult(int authResultCode, long authCid, String authMsg, String authProgramId, int authChannelType) {
        this.authResultCode = authResultCode;
        this.authCid = authCid;
        this.authMsg = authMsg;
        this.authProgramId = authProgramId;
        this.authChannelType = authChannelType;
    }

    public int getAuthChannelType() {
        return authChannelType;
    }

    public long getAuthCid() {
        return authCid;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public String getAuthProgramId() {
        return authProgramId;
    }

    public int getAuthResultCode() {
        return authResultCode;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }

    public Map<Uint32, String> getUidMessages() {
        return uidMessages;
    }

    /**
     * Leaves out uidMessages and extendInfo.
     */
    @Override
    public String  toString() {
        return "AnchorAuthResult{" +
                "authResultCode=" + authResultCode +
                ", authCid=" + authCid +
                ", authMsg='" + authMsg + '\'' +
                ", authProgramId='" + authProgramId + '\'' +
                ", authChannelType=" + authChannelType +
                '}';
    }



}
