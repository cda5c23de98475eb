/*
 * Turns a built CommonMessage into a CommonFuncNoticeMessage and passes it to
 * IChatEmotionCore.handleChannelMessage. The notice JSON supplies the priority and an optional
 * command, and a command makes the body clickable through CommonMessageClickSpan. The body is then
 * prefixed with the formatted nick, suffixed with medal text and styled by a PublicChatParser.
 */
package com.yy.live.module.commonfuncnotice;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatParser;
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatBaseParser;
import com.yy.mobile.util.FP;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.comfunctionnotice.CommonFuncNoticeMessage;
import com.garvato.core.comfunctionnotice.CommonMessage;

import org.json.JSONObject;

/* package */ final class CommonMessageHandler implements CommonMessage.IHandler {
    /* package */ final CommonFuncNoticeController controller;
    /* package */ final JSONObject object;
    /* package */ final Activity activity;

    /* package */ CommonMessageHandler(CommonFuncNoticeController controller, JSONObject object, Activity activity) {
        this.controller = controller;
        this.object = object;
        this.activity = activity;
    }

    @Override // com.garvato.core.comfunctionnotice.CommonMessage.IHandler
    public void onMessageBuilt(CommonMessage commonMessage) {
        ChannelMessage obtain = new CommonFuncNoticeMessage();
        // A missing "priority" counts as 1. Inputs 0 to 2 map to 3, 3 maps to 2 and 4 maps to 1,
        // and values outside 0 to 4 keep the message's default; for example, a missing key gives
        // 3.
        int priority = this.object.optInt("priority", 1);
        String command = this.object.optString("command");
        if (priority <= 2 && priority >= 0) {
            obtain.priority = 3;
        } else if (priority == 3) {
            obtain.priority = 2;
        } else if (priority == 4) {
            obtain.priority = 1;
        }
        obtain.spannable = commonMessage.spannable;
        obtain.nickname = commonMessage.nickname;
        if (commonMessage.medalEntryList != null && !commonMessage.medalEntryList.isEmpty()) {
            obtain.medalEntryList.addAll(commonMessage.medalEntryList);
        }
        if (!FP.isNullOrEmpty((CharSequence) command)) {
            // The click span covers only the body, so the
            // nick prepended below and the medal suffix stay outside the clickable range.
            obtain.spannable.setSpan(new CommonMessageClickSpan(this, command), 0, obtain.spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        try {
            Spannable spanStrBuilder = obtain.spannable;
            // The text reads nick, a space, then the body; SpannableStringBuilder carries the
            // body's click span along when it is appended.
            SpannableStringBuilder appendReturn = new SpannableStringBuilder(commonMessage.getFormatNick()).append(" ").append((CharSequence) spanStrBuilder);
            if (appendReturn != null) {
                SpannableStringBuilder nickStrBuilder = new SpannableStringBuilder(appendReturn);
                SpannableStringBuilder nickAppendBuilder = nickStrBuilder.append((CharSequence) obtain.getSuffixMedalText());
                PublicChatBaseParser chatParser = new PublicChatParser();
                // The parser uses the controller's activity and applies medal spans, then nick
                // style, in that order, and is reset and released right after.
                chatParser.init(this.controller.getActivity());
                obtain.spannable = chatParser.applyNickStyle(commonMessage, chatParser.applyMedalSpans(commonMessage, nickAppendBuilder));
                chatParser.reset();
                chatParser.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(obtain);
    }
}
