/*
 * A channel chat message that gives its text view the gift-message background with 6 dp of
 * horizontal and 2 dp of vertical padding; the copy constructor passes the source message to the
 * parent's copy constructor.
 */
package com.duowan.mobile.livebasebiz.publicmessage;

import android.content.Context;
import android.widget.TextView;

import com.yy.mobile.util.ResolutionUtils;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelMessage;

public class CustomChatMessage extends ChannelMessage {

    public CustomChatMessage() {
    }

    @Override
    public void decorateMsgBgStyle(Context context, TextView textView) {
        // Each dp value is converted to pixels for the given context, and the int cast drops any
        // fractional pixel.
        textView.setPadding((int) ResolutionUtils.convertDpToPixel(6.0f, context),
                (int) ResolutionUtils.convertDpToPixel(2.0f, context),
                (int) ResolutionUtils.convertDpToPixel(6.0f, context),
                (int) ResolutionUtils.convertDpToPixel(2.0f, context));
        textView.setBackgroundResource(R.drawable.public_chat_gift_message_bg);
    }

    public CustomChatMessage(CustomChatMessage message) {
        super(message);
    }
}
