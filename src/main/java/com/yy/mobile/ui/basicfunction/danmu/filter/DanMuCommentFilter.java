/*
 * Turns public chat messages into rich text for the danmu layer and decides which channel messages
 * are intercepted. getSpannable keeps only COMMON_MESSAGE_TYPE messages that are PublicChatMessage
 * and returns null for all others. It writes noble and vulgar levels and a shortened nickname back
 * onto the message. It then builds plain text with placeholders and hands it to the text manager
 * and RichTextUtil for icons and colours. The enum singleton INSTANCE holds the shared settings:
 * filterUserInfo gates interceptAnchorLiveFilter, and nickLength caps nicknames.
 */
package com.yy.mobile.ui.basicfunction.danmu.filter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage;
import com.yy.mobile.livebizwrapper.utils.RichTextUtil;
import com.yy.mobile.richtext.NewChannelTextManager;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.medal.MedalBaseEntry;
import com.garvato.core.medal.MedalNobleEntry;

import java.util.List;

public enum  DanMuCommentFilter {
    INSTANCE;
    public static final String TAG = "DanMuCommentFilter";
    public boolean filterUserInfo = false;
    /**
     * Maximum number of nickname characters getSpannable keeps; with 7, "abcdefghij" becomes
     * "abcdefg".
     */
    public int nickLength = 7;

    public Spannable getSpannable(Context context, ChannelMessage channelMessage, List<RichTextManager.Feature> defaultFeatures, NewChannelTextManager sChannelTextManager) {
        ChannelMessage message = channelMessage;
        boolean isPublic = message.channelMessageType == ChannelMessage.ChannelMsgType.COMMON_MESSAGE_TYPE && (message instanceof PublicChatMessage);
        Spannable spanStr = null;
        if (isPublic) {
            MLog.infoTagged(TAG, "[getSpannable] message: %s", message);
            StringBuilder sBuilder = new StringBuilder();
            MedalNobleEntry medalNobleEntry = null;
            // Scans the whole medal list, so when several noble entries exist the last one wins.
            // Its levels overwrite the message's own, and later isNormalPeople calls read the
            // overwritten values.
            for (MedalBaseEntry medalBaseEntry : message.medalEntryList) {
                if (medalBaseEntry instanceof MedalNobleEntry) {
                    medalNobleEntry = (MedalNobleEntry)medalBaseEntry;
                }
            }
            if (null != medalNobleEntry) {
                message.nobleLevel = medalNobleEntry.getNobleLevel();
                message.vulgarLevel = medalNobleEntry.getVulgarLevel();
            }
            /** 需求不显示普通用户昵称 */
            boolean normalPeople = message.nobleLevel <= 0 && message.vulgarLevel <= 0;//普通人
            if (normalPeople) {

            } else {
                // The [noblelv] and [role] placeholders go ahead of the nickname as plain text,
                // before applyFeatures and the RichTextUtil calls process the builder.
                sBuilder.append("[noblelv]");
                normalPeople = false;
            }
            /** 需求不显示普通用户昵称 */
            if (null != ChannelApi.Factory.get().getChannelAdminRoles(message.uid)) {
                sBuilder.append("[role]");
                normalPeople = false;
            }
            if (!normalPeople) {
                // Truncation changes message.nickname itself, so the shortened name stays on the
                // message object after this call.
                if (null != message.nickname && message.nickname.length() > nickLength) {
                    message.nickname = message.nickname.substring(0, nickLength);
                }
                sBuilder.append(message.nickname);
            }

            // Always appended, so a normal user's line is a leading space followed by the text,
            // e.g. " hello".
            sBuilder.append(" " + message.pureText);

            //复杂类型全部在这个里面完成。 全部返回 SpannableStringBuilder 的
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(sChannelTextManager.applyFeatures(context, sBuilder, defaultFeatures));
            // The medal, role icon and nickname colour passes run in this order on the builder
            // that applyFeatures already processed; colorNickname gets ChannelMessage.nickColor
            // and white as its two colours.
            RichTextUtil.applyNobleMedal(message, spanBuilder, true);
            RichTextUtil.applyRoleIcon(message , spanBuilder , true);
            RichTextUtil.colorNickname(message, spanBuilder, Color.parseColor(ChannelMessage.nickColor), Color.parseColor("#ffffff"));
            spanStr = spanBuilder;

            MLog.info(TAG, "[getSpannable] span="+spanStr);
        } else {
            MLog.infoTagged(TAG, "[getSpannable] skip msg: %s",message);
        }

        return spanStr;
    }

    /**
     * Returns false only for a GiftChannelMessage whose type is FreeGift; every other message,
     * gift or not, returns true.
     */
    public boolean intercept(ChannelMessage message) {
        if (message instanceof GiftChannelMessage) {
            if (((GiftChannelMessage) message).type == GiftChannelMessage.GiftType.FreeGift) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies intercept only while filterUserInfo is on, as set through setCanFilterUserInfo; when
     * it is off, every message returns false.
     */
    public boolean interceptAnchorLiveFilter(ChannelMessage message){
        if(filterUserInfo){
            return  intercept(message);
        }
        return false;
    }

    /**
     * 普通用户：无贵族等级、无vulgar等级、无管理角色
     * @param message 弹幕
     * @return 是否普通用户
     */
    public boolean isNormalPeople(ChannelMessage message){
        // Reads nobleLevel and vulgarLevel as currently stored, so for a message that has already
        // been through getSpannable these include the values copied from its noble medal.
        boolean normalPeople = message.nobleLevel <= 0 && message.vulgarLevel <= 0;//普通人
        normalPeople = (null == ChannelApi.Factory.get().getChannelAdminRoles(message.uid))?normalPeople:false;
        return normalPeople;
    }
    /**
     * 过滤用户信息的开关
     */
    public void setCanFilterUserInfo(boolean enable) {
        this.filterUserInfo = enable;
    }
}
