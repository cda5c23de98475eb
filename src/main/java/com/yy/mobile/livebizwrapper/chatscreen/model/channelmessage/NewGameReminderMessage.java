/*
 * A chat message built from a NewGameReminderInfo. buildMessage writes info.text followed by a
 * shortened linkText into the inherited spannable. The text part gets the notice color and 13 sp
 * size, the link part a rounded background, and clickSpan covers the whole line. info and
 * clickSpan are read only when buildMessage runs, so they must be set before it.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.res.ResourcesCompat;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelMessage;

public class NewGameReminderMessage extends ChannelMessage {

    public final static String TAG = "NewGameReminderMessage";
    public NewGameReminderInfo info;
    public ClickableSpan clickSpan;

    public NewGameReminderMessage() {
        super();
    }

    private void buildSpannable() {
        String myText;
        String leftText = info.text;
        String newGame;
        // Link text over 6 characters is cut to 6 plus "...", so 8 characters become 9. Both text
        // and linkText must be non-null.
        if(info.linkText.length()>6){
            newGame = info.linkText.substring(0,6)+"...";
        } else {
            newGame = info.linkText;
        }
        myText = leftText+newGame;

        // [0, leftLength) is the plain text and [leftLength, length) is the link part.
        int leftLength = info.text.length();
        int length = myText.length();
        spannable = new SpannableStringBuilder(myText);
        int color = Color.parseColor(ChannelMessage.noticeColor);
        ForegroundColorSpan textColor = new ForegroundColorSpan(color);
        spannable.setSpan(textColor, 0, leftLength, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        int fontSize = ScreenUtil.getInstance().spToPx(13.0f);
        AbsoluteSizeSpan absoluteSize = new AbsoluteSizeSpan(fontSize);
        // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take on the size.
        spannable.setSpan(absoluteSize, 0, leftLength, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);

        int bgColor = ResourcesCompat.getColor(BasicConfig.getInstance().getAppContext().getResources(), R.color.live_biz_round_background_white, null);
        // Rounded background color comes from a resource; the corner is 10 dp converted to pixels.
        int corner = ScreenUtil.getInstance().dpToPx(10);
        RoundBackgroundSpannable roundSpan = new RoundBackgroundSpannable(bgColor, corner);
        spannable.setSpan(roundSpan, leftLength, length, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);

        spannable.setSpan(clickSpan, 0,length, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    public void buildMessage() {
        MLog.info(TAG, "buildMessage");
        buildSpannable();
    }

    public NewGameReminderMessage(NewGameReminderMessage message) {
        // The copy leaves info and clickSpan null, so buildMessage cannot run on it until they are
        // set.
        super(message);
    }
}
