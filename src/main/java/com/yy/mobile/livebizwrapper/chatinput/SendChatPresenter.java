/*
 * Checks and sends one chat message from the chat input popup. onPreSendMessage is the entry
 * point: it treats the chat emotion core's input text as a pending error and shows it, or else
 * applies a two-second throttle and calls sendMessage. sendMessage rejects empty text, a missing
 * network, a channel-police sender and forbidden links or tickets. It then has the core build,
 * filter, save and send the message and clears the shared input. Messages blocked by an error
 * text, the police rule or the link rules still go through saveLocalMessage, so they are recorded
 * without being sent.
 */
package com.yy.mobile.livebizwrapper.chatinput;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.livebasebiz.privatechat.ChatMsgInfo;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.livebasebiz.utils.MsgValidator;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.events.SendMessageTriggerShareEvent;
import com.yy.mobile.livebizwrapper.hotword.UnionHotwordWrapper;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.YCommonTicketFilter;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

import javax.annotation.Nullable;

public class SendChatPresenter {

    public static final String TAG = "SendChatPresenter";
    /**
     * Used only to check network availability before sending.
     */
    public Context context;
    /**
     * Filled lazily from CoreFactory by getChatEmotionCore on first use, and every method here
     * reads the core through that getter.
     */
    public IChatEmotionCore chatEmotionCore;

    public SendChatPresenter(Context context) {
        this.context = context;
    }

    private IChatEmotionCore getChatEmotionCore() {
        if (chatEmotionCore == null) {
            chatEmotionCore = CoreFactory.getCore(IChatEmotionCore.class);
        }
        return chatEmotionCore;
    }

    /**
     * Asks isChannelMABelow about the current channel's topSid and subSid, and returns false when
     * the power API or its power info is null.
     */
    private boolean isChannelManager() {
        ChannelLoginPowerApi channelLoginPowerApi = ChannelLoginPowerApi.Factory.get();
        if (channelLoginPowerApi != null && channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo() != null) {
            return channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo().isChannelMABelow(ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
        }
        return false;
    }

    /**
     * hasInputItemInited is a one-element array used as an in-out flag. When it is true, the
     * core's input text and the optional TextView are cleared and the flag is reset to false, so
     * the caller sees the reset. loginId is passed to the core when the message is built.
     */
    public void sendMessage(String defaultInputInfo, @Nullable TextView channelMicHorizontalContent, boolean[] hasInputItemInited, String loginId) {
        if (TextUtils.isEmpty(defaultInputInfo)) {
            MLog.info(TAG, "sendMessage fail: content is empty");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            SingleToastUtil.showToast(R.string.str_net_error_common);
            MLog.info(TAG, "sendMessage fail: network is unavailable");
            return;
        }
        // The checks run in this order and each one returns early. The police and link checks save
        // the text locally before returning; the empty-text and network checks do not.
        if (isBlockedByChannelPolice(defaultInputInfo, loginId)) {
            MLog.info(TAG, "sendMessage fail: contain Sensitive Words");
            return;
        }
        if (checkUrlAndTicketForbidden(defaultInputInfo, loginId)) {
            MLog.info(TAG, "sendMessage fail: Forbid Url And Ticket");
            return;
        }
        getChatEmotionCore().setTargetId(System.currentTimeMillis());
        ChatMsgInfo chatMsgInfo = getChatEmotionCore().buildChatMsg(defaultInputInfo, loginId);
        chatMsgInfo = getChatEmotionCore().filterChatMsg(chatMsgInfo);
        // The filtered message is saved whether or not this presenter then sends it.
        getChatEmotionCore().saveChatMsg(chatMsgInfo);
        // Only a non-empty message with a positive length and shouldSend set is sent here through
        // buildTextChat. Otherwise another holder sends it, and the input is cleared only when
        // shouldKeepMsg is false.
        if (!TextUtils.isEmpty(chatMsgInfo.msgToSend) && chatMsgInfo.msgLength > 0 && chatMsgInfo.shouldSend) {
            getChatEmotionCore().buildTextChat(chatMsgInfo);
            MLog.info(TAG, "component send to sdk by self");
            if (hasInputItemInited[0]) {
                getChatEmotionCore().setInputText("");
                if (channelMicHorizontalContent != null) {
                    channelMicHorizontalContent.setText(null);
                }
                hasInputItemInited[0] = false;
            }
            // Panel height -1 is chosen only when isDefaultChat is "1" or "2" and the raw input
            // has non-whitespace text; any other value gives 3.
            if ((StringUtils.equal(chatMsgInfo.isDefaultChat, "1") || StringUtils.equal(chatMsgInfo.isDefaultChat, "2")) && !StringUtils.isBlank(defaultInputInfo)) {
                getChatEmotionCore().setPanelHeight(-1);
            } else {
                getChatEmotionCore().setPanelHeight(3);
            }
            // The share-trigger event carries the raw input text and an empty second argument, and
            // is posted only after a message is sent here.
            RxBus.getDefault().post(new SendMessageTriggerShareEvent(defaultInputInfo, ""));
        } else {
            MLog.info(TAG, "msg send by other holder");
            if (!chatMsgInfo.shouldKeepMsg) {
                if (hasInputItemInited[0]) {
                    getChatEmotionCore().setInputText("");
                    if (channelMicHorizontalContent != null) {
                        channelMicHorizontalContent.setText(null);
                    }
                    hasInputItemInited[0] = false;
                }
            }
        }
    }

    /**
     * A sender flagged as channel police is blocked whatever the text says; the text is still
     * saved locally and a toast explains the block.
     */
    private boolean isBlockedByChannelPolice(String defaultInputInfo, String loginId) {
        if (ChannelLoginPowerApi.Factory.get().isChannelPOLICE()) {
            saveLocalMessage(defaultInputInfo, loginId);
            SingleToastUtil.showToast(R.string.str_forbid_send_with_userInfo_channelPolice);
            return true;
        }
        return false;
    }

    /**
     * Builds, filters and saves the message the same way sendMessage does, then records a
     * statistic for its filtered text. It never calls buildTextChat, so nothing is sent.
     */
    private void saveLocalMessage(String defaultInputInfo, String loginId) {
        if (getChatEmotionCore() != null) {
            ChatMsgInfo chatMsgInfo = getChatEmotionCore().buildChatMsg(defaultInputInfo, loginId);
            chatMsgInfo = getChatEmotionCore().filterChatMsg(chatMsgInfo);
            getChatEmotionCore().saveChatMsg(chatMsgInfo);
            getChatEmotionCore().putStatistic(chatMsgInfo.msgToSend, null, null);
        }
    }

    /**
     * Returns false only when throttled. It returns true both after sendMessage runs and after an
     * error is shown, so the result alone does not tell whether a message went out.
     */
    public boolean onPreSendMessage(String defaultInputInfo, @Nullable TextView channelMicHorizontalContent, boolean[] hasInputItemInited, String loginId) {
        String errorMsg = getChatEmotionCore().getInputText();
        MLog.info(TAG, "onPreSendMessage error msg=" + errorMsg);
        // Runs with the current uid and true on every attempt, before any check.
        UnionHotwordWrapper.INSTANCE.isUidShownToday(LoginUtil.getUid(), true);
        // A non-null input text from the core is treated as an error message to show instead of
        // sending.
        if (errorMsg == null) {//无错误信息时直接发送
            long time = System.currentTimeMillis();
            // The millisecond gap to the core's session id is divided by 1000 as an integer. A gap
            // of 1999 ms gives 1 and is rejected as too fast; a gap of 2000 ms gives 2 and is
            // allowed.
            if ((time - getChatEmotionCore().getSessionId()) / 1000 < 2) {
                MLog.info(TAG, "[sendMessage] send chat msg too fast");
                SingleToastUtil.showToast(R.string.str_chat_text_counter_limited_tip);
                return false;
            }
            sendMessage(defaultInputInfo, channelMicHorizontalContent, hasInputItemInited, loginId);
            return true;
        }
        // When an error is present, the text is saved locally and the error itself is the toast;
        // no throttle applies on this path.
        MLog.infoTagged(TAG, "[sendMessage] errorMsg: %s", errorMsg);
        saveLocalMessage(defaultInputInfo, loginId);
        SingleToastUtil.showToast(errorMsg);
        return true;
    }

    /**
     * 黄马示发url和ticket限制
     */
    private boolean checkUrlAndTicketForbidden(String defaultInputInfo, String loginId) {
        // Only text containing an external link or any of the three ticket kinds is checked
        // against the channel's URL rules.
        if (!TextUtils.isEmpty(defaultInputInfo)
                && (MsgValidator.containsExternalLink(defaultInputInfo) || ChannelTicketFilter.containsTicket((CharSequence) defaultInputInfo)
                || YGroupTicketFilter.containsTicket((CharSequence) defaultInputInfo)
                || YCommonTicketFilter.containsTicket((CharSequence) defaultInputInfo))) {
            // With both the guest and member URL bans set, guests and users for whom
            // isChannelManager is true are blocked. With only the guest ban set, only guests are
            // blocked. With the guest ban off, nothing is blocked here. Each block saves the text
            // locally before the toast.
            if (ChannelApi.Factory.get().getCurrentChannelInfo().forbidGuestSendUrl &&
                    ChannelApi.Factory.get().getCurrentChannelInfo().forbidMemberSendUrl && (isChannelGuest2() || isChannelManager())) {
                MLog.info(TAG, "sendMessage  guest and member -> forbidGuestSendUrl");
                saveLocalMessage(defaultInputInfo, loginId);
                SingleToastUtil.showToast("禁止黄马及以下成员发送包含YY链接的文字信息");
                return true;
            } else if (ChannelApi.Factory.get().getCurrentChannelInfo().forbidGuestSendUrl &&
                    !ChannelApi.Factory.get().getCurrentChannelInfo().forbidMemberSendUrl && isChannelGuest2()) {
                MLog.info(TAG, "sendMessage  guest -> forbidGuestSendUrl");
                saveLocalMessage(defaultInputInfo, loginId);
                SingleToastUtil.showToast("本频道禁止游客发送url和飞机票");
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the current power info whether the user is a guest in the current channel's topSid and
     * subSid.
     */
    private boolean isChannelGuest2() {
        return ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo().isChannelGuest(
                ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
    }

}
