/*
 * Decides whether an incoming public-chat message is caught by the channel's chat rules.
 * filterMessage skips the current user's own messages and absorbs exceptions, then validateMessage
 * tries three rules in order. The first two, a ticket-presence rule and a ticket-length rule, run
 * only when the admin-list request succeeded. The third is a text-limit rule delegated to the
 * passed ChannelMsgRecvFilter. Channel info and the admin list are fetched anew on each access.
 */
package com.yy.mobile.livebizwrapper.chatscreen.filter;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelRoleApi;
import com.duowan.mobile.basemedia.api.channel.basechannel.PublicChatFilterStatisticSampling;
import com.duowan.mobile.basemedia.api.channel.config.ChannelChatConfig;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.ChannelMsgRecvFilter;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.FlowerChinneMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NobleChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NobleLevelUpgradeChannelMessage;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelAdminListInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.NoticeMessage;

public class ChannelChatFilter {

    public final static String TAG = "ChannelChatFilter";

    /**
     * Returns false for the logged-in user's own messages; otherwise it returns the result of
     * validateMessage.
     */
    public static boolean filterMessage(ChannelMessage message, ChannelMsgRecvFilter channelMsgRecvFilter) {
        try {
            // The condition reduces to: not logged in, or the sender uid differs from the current
            // uid.
            if (!LoginUtil.isLogined() || (LoginUtil.isLogined() && LoginUtil.getCurrentUid() != message.uid)) {
                return validateMessage(message, channelMsgRecvFilter);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable("ChannelCore", e);
        }
        return false;
    }

    public static ChannelInfo getCurrentChannelInfo2() {
        return ChannelApi.Factory.get().getCurrentChannelInfo();
    }

    /**
     * Returns true as soon as one rule catches the message. It returns false when no rule catches
     * it, including when channel info is null.
     */
    public static boolean validateMessage(ChannelMessage message, ChannelMsgRecvFilter channelMsgRecvFilter) {
        // Every validated message is counted before any rule runs, whether or not it is later
        // caught.
        PublicChatFilterStatisticSampling.getInstance().countTotal(message.uid);

        // Both ticket rules depend on a successful admin-list request; the text-limit rule below
        // does not.
        if (getChannelAdminListInfo().isReqSuccess) {
            if (ChannelChatConfig.getInstance().chatTicketEnabled) {
                // Gift, noble and flower messages are exempt from the ticket-presence rule.
                if (!(message instanceof GiftChannelMessage) && !(message instanceof NobleChannelMessage) && !(message instanceof FlowerChinneMessage)) {
                    if (getCurrentChannelInfo2() != null) {
                        if (getCurrentChannelInfo2().channelType != ChannelInfo.ChannelType.NULL_TYPE) {
                            if (getCurrentChannelInfo2().isGuestLimited) {
                                // This rule needs forbidGuestSendUrl or forbidMemberSendUrl to be
                                // set.
                                if (getCurrentChannelInfo2().forbidGuestSendUrl || getCurrentChannelInfo2().forbidMemberSendUrl) {
                                    // An empty admin list disables the rule, and listed admins are
                                    // exempt.
                                    if (getChannelAdminListInfo().channelAdminList.size() > 0) {
                                        if (!getChannelAdminListInfo().channelAdminList.contains(message.uid)) {
                                            // Either ticket kind in the text is enough. A hit is
                                            // counted as type two and logged with the sender's
                                            // details.
                                            if (ChannelTicketFilter.containsTicket((CharSequence) message.text) || YGroupTicketFilter.containsTicket((CharSequence) message.text)) {
                                                PublicChatFilterStatisticSampling.getInstance().countTypeTwo(message.uid);
                                                MLog.info(TAG, "[appendChannelMessage] : [MsgValidator] TicketFilter:  message.nickname = " + message.nickname +
                                                        " message.text = " + message.text + " message.uid = " + message.uid + " message.nobleLevel=" + message.nobleLevel);
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The length rule runs even when chatTicketEnabled is off. It also exempts
            // noble-upgrade and notice messages.
            if (ChannelChatConfig.getInstance().chatTextEnabled) {
                if (!(message instanceof GiftChannelMessage) && !(message instanceof NobleChannelMessage) && !(message instanceof FlowerChinneMessage) && !(message instanceof NobleLevelUpgradeChannelMessage) && !(message instanceof NoticeMessage)) {
                    if (getCurrentChannelInfo2() != null) {
                        if (getCurrentChannelInfo2().channelType != ChannelInfo.ChannelType.NULL_TYPE) {
                            if (getCurrentChannelInfo2().isGuestLimited) {
                                // No forbid-URL flag is needed here. The rule needs only guest
                                // limiting, a non-empty admin list and a sender who is not an
                                // admin.
                                if (getChannelAdminListInfo().channelAdminList.size() > 0) {
                                    if (!getChannelAdminListInfo().channelAdminList.contains(message.uid)) {
                                        if (ChannelTicketFilter.containsTicket((CharSequence) message.text) || YGroupTicketFilter.containsTicket((CharSequence) message.text)) {
                                            // Channel tickets take precedence. When both kinds
                                            // appear, only channel tickets are replaced before
                                            // measuring, and the YGroup branch is never tried.
                                            if (ChannelTicketFilter.containsTicket((CharSequence) message.text)) {
                                                // Each ticket is replaced by the string "1" before
                                                // EmoticonFilter measures the text, so a ticket's
                                                // raw length does not count against the limit.
                                                int length = EmoticonFilter.getTextLength(ChannelTicketFilter.replaceTickets(message.text, "1"));
                                                // The check is strictly greater: with guestMaxLength
                                                // 30, a measured length of 31 is caught and counted
                                                // as type three, while 30 passes.
                                                if (length > getCurrentChannelInfo2().guestMaxLength) {
                                                    PublicChatFilterStatisticSampling.getInstance().countTypeThree(message.uid);
                                                    MLog.info(TAG, "[appendChannelMessage] : [MsgValidator] ChannelTicketFilter length:  message.nickname = " + message.nickname +
                                                            " message.text = " + message.text + " message.uid = " + message.uid + " message.nobleLevel=" + message.nobleLevel + " length = " + length + " currentChannelInfo.guestMaxLength = " + (getCurrentChannelInfo2().guestMaxLength));
                                                    return true;
                                                }
                                            } else if (YGroupTicketFilter.containsTicket((CharSequence) message.text)) {
                                                // Same measurement as above, with YGroup tickets
                                                // replaced instead.
                                                int length = EmoticonFilter.getTextLength(YGroupTicketFilter.replaceTickets(message.text, "1"));
                                                if (length > getCurrentChannelInfo2().guestMaxLength) {
                                                    PublicChatFilterStatisticSampling.getInstance().countTypeThree(message.uid);
                                                    MLog.info(TAG, "[appendChannelMessage] : [MsgValidator] YGroupTicketFilter length:  message.nickname = " + message.nickname +
                                                            " message.text = " + message.text + " message.uid = " + message.uid + " message.nobleLevel=" + message.nobleLevel + " length = " + length + " currentChannelInfo.guestMaxLength = " + (getCurrentChannelInfo2().guestMaxLength));

                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The text-limit rule runs regardless of the admin-list request and records no statistics.
        if (getCurrentChannelInfo2() != null) {
            if (getCurrentChannelInfo2().isTxtLimit) {
                // No size check comes first here, so an empty admin list exempts nobody.
                if (!getChannelAdminListInfo().channelAdminList.contains(message.uid)) {
                    // The passed filter decides, using the channel's txtLimitTime, whether the
                    // message breaks the limit.
                    if (channelMsgRecvFilter.shouldFilter(message, getCurrentChannelInfo2().txtLimitTime)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Queries ChannelRoleApi for the current channel's admin list on every call, and
     * validateMessage calls it repeatedly.
     */
    public static ChannelAdminListInfo getChannelAdminListInfo() {
        return ChannelRoleApi.Factory.get().getCurrentChannelAdminListInfo();
    }

}
