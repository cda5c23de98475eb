/*
 * Public chat message whose whole text is drawn in the shared notice color. The constructor builds
 * the spannable at once from the given content.
 */
package com.yy.mobile.liveapi.mobilelive.anchorflowesthsis;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.duowan.mobile.livebasebiz.utils.StringUtil;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.PublicChatMessage;

@DontProguardClass
public class AnchorFlowEsthesisChannelMessage extends PublicChatMessage {

    public static final String TAG = "AnchorFlowEsthesisChannelMessage";

    public AnchorFlowEsthesisChannelMessage(String content) {
        makeSpannable(content);
    }

    private void makeSpannable(String content) {
        // With empty content this only logs and returns, so spannable keeps whatever the
        // superclass gave it.
        if (StringUtil.isEmpty((CharSequence) content)) {
            MLog.error(TAG, "makeSpannable: empty msg return");
            return;
        }

        spannable = new SpannableStringBuilder(content);

        // Color.parseColor throws IllegalArgumentException if noticeColor is not a color string it
        // can parse.
        int color = Color.parseColor(ChannelMessage.noticeColor);
        ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(color);
        // The span covers offsets 0 to content length; EXCLUSIVE_EXCLUSIVE means text inserted at
        // either end is not colored.
        spannable.setSpan(foreColorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
