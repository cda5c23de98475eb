/*
 * Builds chat-screen entry messages in which a placeholder token inside the text is drawn as an
 * icon. The constructor reads the formatted nickname and the "hostId" and "from" tail entries
 * once. Subclasses decide through isMatch whether they apply, then call buildDefaultIconMessage,
 * which passes through buildIconMessage and getMessageText down to buildIconSpannable.
 */
package com.yy.mobile.livebizwrapper.chatscreen.entermsg;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.garvato.core.channel.ChannelMessage;

public abstract class AbsEnterMessageCreator implements IEnterMessageCreator {

    public final ChannelMessage message;

    public final String formattedNick;
    public final String hostId;
    public final String from;

    public AbsEnterMessageCreator(ChannelMessage message) {
        this.message = message;
        this.formattedNick = message.getFormatNick(message.nickname, true);
        this.hostId = message.tailMap.get("hostId");
        this.from = message.tailMap.get("from");
    }

    /**
     * Covers only the first occurrence of subText with a square image span, imageWidth on each
     * side. subText must occur in text, because a missing one gives index -1 to setSpan.
     */
    public Spannable buildIconSpannable(String text, String subText, Drawable icon, float
            imageWidth) {
        float imageHeight = imageWidth;
        SpannableStringBuilder options = new SpannableStringBuilder(text);
        int imgUrl = options.toString().indexOf(subText);
        int imgSize = icon.getIntrinsicWidth();

        // The drawable's bounds keep its intrinsic size, and the span receives the target size
        // separately.
        icon.setBounds(0, 0, imgSize, icon.getIntrinsicHeight());
        CustomImageSpan span = new CustomImageSpan(icon, 2, imageWidth, imageHeight);
        options.setSpan(span, imgUrl, imgUrl + subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return options;
    }

    public String getMessageText() {
        return formattedNick + " 通过[icon]来了";
    }

    public Spannable buildIconMessage(Drawable icon, float imageWidth) {
        return buildIconSpannable(getMessageText(), "[icon]", icon, imageWidth);
    }

    public Spannable buildDefaultIconMessage(Drawable icon) {
        return buildIconMessage(icon, ResolutionUtils.convertDpToPixel(2.0F, BasicConfig.getInstance().getAppContext()));
    }
}
