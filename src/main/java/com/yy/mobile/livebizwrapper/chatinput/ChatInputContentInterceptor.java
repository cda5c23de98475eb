/*
 * Supplies the default chat input behaviour: the starting text falls back to the chat emotion
 * core's input text when the caller passes none, the emotion button is reported hidden, and the
 * visibility flag passes through unchanged. ShowChatPresenter picks it for any scene other than
 * ENTERTAINMENT.
 */
package com.yy.mobile.livebizwrapper.chatinput;

import android.text.TextUtils;

import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

public class ChatInputContentInterceptor implements IChatInputContentInterceptor{
    public static final String logTag = "ChatInputContentInterceptor";

    @Override
    public String getDefaultContent(String content) {
        String defaultContent = content;
        CharSequence chatText = CoreFactory.getCore(IChatEmotionCore.class).getInputContent();
        // The caller's text wins whenever it is non-empty, and only the fallback to the core's
        // text is logged.
        if (TextUtils.isEmpty(defaultContent) && !TextUtils.isEmpty(chatText)) {
            defaultContent = chatText.toString();
            MLog.infoTagged(logTag, "showChatInput defaultContent=%s", defaultContent);
        }
        return defaultContent;
    }

    @Override
    public boolean isEmotionButtonShown() {
        return false;
    }

    @Override
    public boolean checkVisible(boolean showing) {
        return showing;
    }
}
