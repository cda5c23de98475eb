/*
 * Turns a ready CommonRevenueMessage into a CommonFuncNoticeMessage and passes it to
 * IChatEmotionCore.removeChannelMessage when its text is non-empty. It uses the same priority
 * mapping and command click handling as CommonMessageHandler. Unlike that path, the text is
 * URL-decoded first and no nick or medal styling is added, and the extension map is carried over
 * when present.
 */
package com.yy.live.module.commonfuncnotice;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.comfunctionnotice.CommonFuncNoticeMessage;
import com.garvato.core.comfunctionnotice.CommonRevenueMessage;

import java.net.URLDecoder;

import org.json.JSONObject;

/* package */ final class RevenueMessageHandler implements CommonRevenueMessage.IHandler {
    /* package */ final CommonFuncNoticeController controller;
    /* package */ final JSONObject object;
    /* package */ final Activity activity;

    /* package */ RevenueMessageHandler(CommonFuncNoticeController controller, JSONObject object, Activity activity) {
        this.controller = controller;
        this.object = object;
        this.activity = activity;
    }

    @Override // com.garvato.core.comfunctionnotice.CommonRevenueMessage.IHandler
    public void onMessageReady(CommonRevenueMessage commonMessage) {
        ChannelMessage obtain = new CommonFuncNoticeMessage();
        int priority = this.object.optInt("priority", 1);
        String command = this.object.optString("command");
        // A missing key counts as 1. Then 0 to 2 become 3, 3 becomes 2, 4 becomes 1, and other
        // values keep the default.
        if (priority <= 2 && priority >= 0) {
            obtain.priority = 3;
        } else if (priority == 3) {
            obtain.priority = 2;
        } else if (priority == 4) {
            obtain.priority = 1;
        }
        if (!BlankUtil.isEmpty(commonMessage.spannable)) {
            try {
                // The text is decoded as UTF-8 and rewrapped, so any spans it carried are dropped;
                // "a%20b" and "a+b" both become "a b". If decoding fails, the undecoded text is
                // kept and only an error is logged.
                commonMessage.spannable = new SpannableStringBuilder(URLDecoder.decode(commonMessage.spannable.toString(), "utf-8"));
            } catch (Throwable ex) {
                MLog.error("CommonFuncNoticeController", "sendNormalMessageToServer URLDecoder.decode error: " + ex);
            }
        }
        obtain.spannable = commonMessage.spannable;
        if (commonMessage.medalEntryList != null && !commonMessage.medalEntryList.isEmpty()) {
            obtain.medalEntryList.addAll(commonMessage.medalEntryList);
        }
        // The span is set on the decoded text, so the click range covers all of it.
        if (!FP.isNullOrEmpty((CharSequence) command)) {
            obtain.spannable.setSpan(new RevenueMessageClickSpan(this, command), 0, obtain.spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!BlankUtil.isNull((Object) commonMessage.extensionMap)) {
            obtain.extensionMap = commonMessage.extensionMap;
        }
        MLog.infoTagged("CommonFuncNoticeController", "sendNormalMessageToServer content: %s", obtain.spannable);
        // Empty text skips the core call entirely.
        if (!BlankUtil.isEmpty(obtain.spannable)) {
            CoreFactory.getCore(IChatEmotionCore.class).removeChannelMessage(obtain);
        }
    }
}
