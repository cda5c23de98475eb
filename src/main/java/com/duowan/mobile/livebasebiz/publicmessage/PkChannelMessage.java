/*
 * A channel chat message that changes only how its text view is drawn, giving it the channel PK
 * background; the copy constructor passes the source to the parent's copy constructor.
 */
package com.duowan.mobile.livebasebiz.publicmessage;

import android.content.Context;
import android.widget.TextView;

import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelMessage;

public class PkChannelMessage extends ChannelMessage {

    public PkChannelMessage() {
    }

    @Override
    public void decorateMsgBgStyle(Context context, TextView textView) {
        textView.setBackgroundResource(R.drawable.public_chat_channelpk_message_bg);
    }

    public PkChannelMessage(PkChannelMessage message) {
        super(message);
    }

}
