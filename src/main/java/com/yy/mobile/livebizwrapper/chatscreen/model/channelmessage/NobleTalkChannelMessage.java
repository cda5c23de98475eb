/*
 * Marks a noble's talk message in the chat and gives its text view a padded background when the
 * message is shown.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import android.content.Context;
import android.widget.TextView;

import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelMessage;

@DontProguardClass
public class NobleTalkChannelMessage extends ChannelMessage {

    public NobleTalkChannelMessage() {
        super();
    }

    @Override
    public void decorateMsgBgStyle(Context context, TextView tvContent) {
        // Padding is 6dp on the left and right and 2dp on the top and bottom, each truncated to
        // whole pixels by the int cast before the background drawable is set.
        tvContent.setPadding((int) ResolutionUtils.convertDpToPixel(6.0F, context),
                (int) ResolutionUtils.convertDpToPixel(2.0F, context),
                (int) ResolutionUtils.convertDpToPixel(6.0F, context),
                (int) ResolutionUtils.convertDpToPixel(2.0F, context));
        tvContent.setBackgroundResource(R.drawable.lr_game_template_gift_text_bg);
    }

    public NobleTalkChannelMessage(NobleTalkChannelMessage copy) {
        super(copy);
    }
}
