/*
 * Carries a list of Uint32-keyed string maps, one map per message. The list reference is stored
 * without copying, so getMessages returns exactly what the constructor received, null included.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;
import java.util.Map;

public final class IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs {
    public final List<Map<Uint32, String>> messages;

    public IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs(List<Map<Uint32, String>> messages) {
        this.messages = messages;
    }

    public List<Map<Uint32, String>> getMessages() {
        return messages;
    }
}
