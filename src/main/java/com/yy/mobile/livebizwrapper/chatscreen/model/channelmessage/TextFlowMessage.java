/*
 * Wraps a text-flow broadcast as a chat message of the text-flow type. buildSpannable first asks
 * the notice core to show a prompt for the sender's avatar. It then builds the nick, a space, and
 * the text with its nickname templates filled in from the broadcast extras. addActionSpan can then
 * append an invisible, tappable placeholder that carries a nameplate icon and opens the action's
 * url.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.duowan.mobile.livebasebiz.utils.StringUtil;
import com.yy.ent.textflow.domain.nano.TextFlow;
import com.yy.mobile.livebizwrapper.chatscreen.INoticeMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.parser.NameplateSpannableHelper;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;

public class TextFlowMessage extends ChannelMessage{

    public static final String TAG = "TextFlowMessage";
    public static final String ACTION_HOLDER = "[ACTION_HOLDER]";
    public TextFlow.TextFlowCast textFlowCast;

    public TextFlowMessage(TextFlow.TextFlowCast textFlowCast) {
        this.textFlowCast = textFlowCast;
        channelMessageType = ChannelMessage.ChannelMsgType.TEXTFLOW_MESSAGE_TYPE;
    }

    /**
     * Does nothing when the broadcast has no user or the user's avatar key is empty. Otherwise it
     * hands this message and the key to the notice core.
     */
    private void sendNoticeMessage() {
        //发送召唤提示信息到召唤提示组件
        TextFlow.User user = textFlowCast.user;
        if(user == null)
            return;
        String avatarKey = user.avatar;
        if(StringUtil.isEmpty(avatarKey))
            return;
        INoticeMessageCore noticeMessageCore = CoreFactory.getCore(INoticeMessageCore.class);
        noticeMessageCore.showNotice(this, avatarKey);
    }

    /**
     * Each call sends the notice again, so calling this twice shows the prompt twice. When
     * getFormatNick returns an empty string, the result starts with a lone space.
     */
    public Spannable buildSpannable(){
        sendNoticeMessage();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getFormatNick());
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(NameplateSpannableHelper.INSTANCE.replaceNickTemplates(textFlowCast.text, textFlowCast.extra));
        return spannableStringBuilder;
    }

    @Override
    public String getFormatNick() {
        // The nickname is rebuilt only when a user and a non-empty extras map are both present. It
        // overwrites the inherited nickname field before the base formatter reads it.
        if(this.textFlowCast.user != null && textFlowCast.extra != null && !textFlowCast.extra.isEmpty()){
            this.nickname = NameplateSpannableHelper.INSTANCE.getNickName(textFlowCast.user.uid, textFlowCast.extra);
            return super.getFormatNick();
        }else{
            return "";
        }
    }

    public Spannable addActionSpan(final Context context , Spannable spannable){
        final TextFlow.Action action = textFlowCast.action;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannable);
        if(action == null
            || StringUtil.isEmpty(action.label)
            || StringUtil.isEmpty(action.url)
            || action.value <= 0
            || action.kind <= 0){
            return spannableStringBuilder;
        }
        spannableStringBuilder.append("");
        spannableStringBuilder.append(ACTION_HOLDER);
        // indexOf finds the first occurrence, so the input must not already contain the
        // placeholder. The placeholder is 15 characters long, hence end = start + 15. For a
        // 10-character input, start is 10 and end is 25.
        int start = spannableStringBuilder.toString().indexOf(ACTION_HOLDER);
        int end = start + 15;
        if(start > -1 && start < end && end <= spannableStringBuilder.toString().length()){
            // 占位文字透明，点击后跳转到action的url
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    MLog.info(TAG, "onClick, url:"+action.url);
                    NavigationUtilApi navigationUtilApi =  CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
                    // The context passed to addActionSpan must be an Activity, or this cast throws
                    // ClassCastException on tap.
                    navigationUtilApi.navTo((Activity)context, action.url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // A transparent color with no underline keeps the placeholder characters
                    // themselves from being seen.
                    ds.setColor(Color.TRANSPARENT);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Passes the trimmed label, kind and value converted from dp to px, the placeholder
            // range, and 4dp twice to the nameplate helper. The helper's result replaces the
            // builder.
            spannableStringBuilder = NameplateSpannableHelper.applyNameplateIcon(context, new SpannableStringBuilder(spannableStringBuilder), action.label.trim(), ScreenUtil.getInstance().dpToPx(action.kind), ScreenUtil.getInstance().dpToPx(action.value), start, end, ScreenUtil.getInstance().dpToPx(4), ScreenUtil.getInstance().dpToPx(4));
        }
        return spannableStringBuilder;
    }

}
