/*
 * Turns an official notice event into a styled chat line. The constructor keeps the event's
 * message segments and its wordId extra. buildMessage then joins the segments into one
 * SpannableStringBuilder and stores it in the inherited spannable field. Plain segments are tinted
 * with the inherited notice color. Segments with a url get a yellow rounded background, and
 * tapping them reports the wordId and then opens a half-screen page.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.ent.mobile.office.message.pb.nano.OfficialMessage;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.event.OfficialMessageNoticeEvent;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatStatisticUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelMessage;

import java.util.Map;

public class OfficialChannelMessage extends ChannelMessage {

    public static final String TAG = "OfficialChannelMessage";
    public OfficialMessage.msgInfo[] msgInfos;
    public String wordId;


    public OfficialChannelMessage(OfficialMessageNoticeEvent event) {
        msgInfos = event.getMessages();
        // The extras map must be non-null. A missing wordId key leaves wordId null, and a value
        // that is not a String fails the cast.
        Map map = event.getExtras();
        String wordId = (String) map.get("wordId");
        this.wordId = wordId;
    }


    public static String getWordId(OfficialChannelMessage message){
        return message.wordId;
    }

    public void buildMessage() {
        MLog.info(TAG, "[officialMessage] buildMessage");
        buildSpannable();
    }

    /**
     * builderLen always equals the builder's length, because only segment text is appended inside
     * the loop, so each span covers exactly its segment. With segments "Hi" (plain) and "Go"
     * (url), the color span covers 0 to 2 and the background and click spans cover 2 to 4. The
     * final space sits at 4, outside every span. Segments with empty text are skipped even if they
     * carry a url.
     */
    private void buildSpannable() {

        MLog.info(TAG, "[officialMessage] msgInfo length=" + msgInfos.length);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int builderLen = 0;
        for (OfficialMessage.msgInfo msgInfo : msgInfos) {
            // to parse every msg
            Map<String, String> map = msgInfo.attributes;
            MLog.info(TAG, "[officialMessage] msgInfo=" + map.toString());

            final String msg = map.get("text");
            final String url = map.get("url");

            // 普通文本：公告颜色
            if (!TextUtils.isEmpty(msg) && TextUtils.isEmpty(url)) {
                builder.append(msg);
                // Color.parseColor throws IllegalArgumentException if noticeColor is not a
                // parsable color string.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(noticeColor)), builderLen,
                        builderLen + msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builderLen += msg.length();
            // 带url的文案：圆角背景，点击打开半屏页
            } else if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(url)) {
                builder.append(msg);
                // 这个span可以当背景色的设置
                builder.setSpan(new RoundBackgroundSpannable(Color.parseColor("#FFDD00"),
                        ScreenUtil.getInstance().dpToPx(10)),
                        builderLen, builderLen + msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            MLog.info(TAG, "[officialMessage] openHalfWindow url=" + url);
                            PublicChatStatisticUtils.reportDeskId(OfficialChannelMessage.getWordId(OfficialChannelMessage.this));
                            ARouter.getInstance().build(Uri.parse("garvato://HalfWindow/openHalfWindow?actUrl=" + Uri.encode(url) + "&ratio=1"))
                                    .navigation(BasicConfig.getInstance().getAppContext());
                        }
                    }
                , builderLen, builderLen + msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builderLen += msg.length();
            }
        }
        builder.append(" ");

        this.spannable = builder;
    }


}
