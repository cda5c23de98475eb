/*
 * Bases chat input behaviour on the chat emotion core's current input content: a stored draft
 * takes precedence over the tip text, its presence hides the element, and the emotion button stays
 * shown.
 */
package com.yy.mobile.livebizwrapper.chatinput;

import android.text.TextUtils;

import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.garvato.core.CoreFactory;

public class TargetChatInputContentInterceptor implements IChatInputContentInterceptor {
    @Override
    public String getDefaultContent(String tipText) {
        CharSequence inputCtx = CoreFactory.getCore(IChatEmotionCore.class).getInputContent();
        return !TextUtils.isEmpty(inputCtx) ? inputCtx.toString() : tipText;
    }

    @Override
    public boolean checkVisible(boolean visible) {
        // false passes through unchanged; true stays true only while the stored input is empty.
        return visible ?
                TextUtils.isEmpty(CoreFactory.getCore(IChatEmotionCore.class).getInputContent())
                : visible;
    }

    @Override
    public boolean isEmotionButtonShown() {
        return true;
    }
}
