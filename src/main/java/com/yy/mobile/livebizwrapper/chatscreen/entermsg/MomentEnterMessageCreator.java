/*
 * Entry-message creator that fits only when "from" is "33" and "hostId" is "1". It then replaces
 * the message's spannable with the entry text carrying the moment icon.
 */
package com.yy.mobile.livebizwrapper.chatscreen.entermsg;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.yy.mobile.config.BasicConfig;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelMessage;

public class MomentEnterMessageCreator extends AbsEnterMessageCreator {

    public MomentEnterMessageCreator(ChannelMessage message) {
        super(message);
    }

    @Override
    public boolean isMatch() {
        // String.valueOf(33) yields "33", so both tail values must match exactly.
        return !TextUtils.isEmpty(from) && String.valueOf(33).equals(from) && "1".equals(hostId);
    }

    @Override
    public void apply() {
        Drawable icon = BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable
                .ic_public_chat_from_moment);
        message.spannable = buildDefaultIconMessage(icon);
    }
}
