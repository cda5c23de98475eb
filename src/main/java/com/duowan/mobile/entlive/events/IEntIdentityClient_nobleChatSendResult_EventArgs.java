/*
 * Result of sending a noble chat, holding a result code, a noble level and messages keyed by
 * Uint32. The getters return the final fields directly, so the map they hand out is the one passed
 * to the constructor.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

public final class IEntIdentityClient_nobleChatSendResult_EventArgs {
    public final int resultCode;
    public final int nobleLevel;
    public final Map<Uint32, String> messages;

    public IEntIdentityClient_nobleChatSendResult_EventArgs(int resultCode, int nobleLevel, Map<Uint32, String> messages) {
        this.resultCode = resultCode;
        this.nobleLevel = nobleLevel;
        this.messages = messages;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Map<Uint32, String> getMessages() {
        return messages;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }
}
