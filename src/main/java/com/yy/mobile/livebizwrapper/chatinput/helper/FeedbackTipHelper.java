/*
 * Turns numeric chat send-failure codes and character-restriction species into localized tip
 * strings from resources. getChatErrorTip maps each code through a switch, computes a remaining
 * wait for the access-time code, and falls back to a generic failure tip for unknown codes. Both
 * lookups go through getFormattedString, which yields an empty string when no context is given.
 */
package com.yy.mobile.livebizwrapper.chatinput.helper;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.ui.utils.DurationUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.union.builtin.R;

public class FeedbackTipHelper {

    /**
     * Codes 13 through 16 share one timeout tip; code 20 inserts the channel's guestMaxLength.
     */
    public static String getChatErrorTip(Context context, int error) {
        String errorTip = null;
        switch (error) {
            case 6:
                errorTip = getTipText(context, R.string.str_chat_usr_disable_text_tip);
                break;
            case 21:
                errorTip = getTipText(context, R.string.str_chat_chan_forbid_ticket_url);
                break;
            case 8://访问时间受限
                // Remaining seconds equal the guest waiting minutes times 60, minus the seconds
                // since channel entry: 5 minutes with entry 100 s ago leaves 300 - 100 = 200.
                long currentTime = ChannelApi.Factory.get().getCurrentChannelInfo().guestWaitingTime * 60
                        - (TimeUtils.MILLIS.toSeconds(System.currentTimeMillis())
                        - ChannelApi.Factory.get().getCurrentChannelInfo().enterChannelTime);

                // An entry time of 0 is treated as unknown, and an expired wait shows the tip
                // without a time.
                if (ChannelApi.Factory.get().getCurrentChannelInfo().enterChannelTime == 0 || currentTime <= 0) {
                    errorTip = getTipText(context, R.string.str_chat_access_time_limit_notime_tip);
                } else if (currentTime < 60) {
                    errorTip = getFormattedString(context, R.string.str_chat_access_time_limit_second_tip, currentTime + "");
                } else {
                    // Rounds up to whole minutes: 200 s gives 200 % 60 = 20 > 0, so 3 + 1 = 4; 120
                    // s gives exactly 2.
                    currentTime = (currentTime % 60) > 0 ? (currentTime / 60 + 1) : (currentTime / 60);
                    errorTip = getFormattedString(context, R.string.str_chat_access_time_limit_tip, currentTime + "");
                }
                break;
            case 10:
                errorTip = getTipText(context, R.string.str_chat_bind_phone_limit_tip);
                break;
            case 11:
                errorTip = getTipText(context, R.string.str_chat_text_counter_limited_tip);
                break;
            case 13:
                errorTip = getTipText(context, R.string.str_caht_timeout_tip_common);
                break;
            case 14:
                errorTip = getTipText(context, R.string.str_caht_timeout_tip_common);
                break;
            case 15:
                errorTip = getTipText(context, R.string.str_caht_timeout_tip_common);
                break;
            case 16:
                errorTip = getTipText(context, R.string.str_caht_timeout_tip_common);
                break;
            case 7:
                errorTip = getTipText(context, R.string.str_chat_visitor_disalbe_text_tip);
                break;
            case 9:
                errorTip = getTipText(context, R.string.str_chat_interval_time_limit_tip);
                break;
            case 29:
                errorTip = getTipText(context, R.string.str_chat_chan_forbid_ticket);
                break;
            case 30:
                errorTip = getTipText(context, R.string.str_chat_chan_forbid_url);
                break;
            case 31:
                errorTip = getTipText(context, R.string.str_chat_normal_text_interval_limited_tip);
                break;
            case 32:
                errorTip = getTipText(context, R.string.str_chat_manager_text_interval_limited_tip);
                break;
            case 25:
                errorTip = getTipText(context, R.string.str_police_limited);
                break;
            case 2:
                errorTip = getTipText(context, R.string.str_chat_tid_not_found_tip);
                break;
            case 3:
                errorTip = getTipText(context, R.string.str_chat_sid_not_found_tip);
                break;
            case 23:
                errorTip = getTipText(context, R.string.str_chat_character_value);
                break;
            case 4:
                errorTip = getTipText(context, R.string.str_channel_not_exit);
                break;
            case 5:
                errorTip = getTipText(context, R.string.str_chat_chan_disable_text_tip);
                break;
            case 19:
                errorTip = getTipText(context, R.string.str_chat_text_max_long_limited_tip);
                break;
            case 20:
                errorTip = getFormattedString(context, R.string.str_chat_text_length_limited_tip, ChannelApi.Factory.get().getCurrentChannelInfo().guestMaxLength + "");
                break;
            case 26:
                errorTip = getTipText(context, R.string.str_vip_expression_too_much_limit);
                break;
            case 27:
                errorTip = getTipText(context, R.string.str_ticket_too_much);
                break;
            case 28:
                errorTip = getTipText(context, R.string.str_specific_ticket_too_much);
                break;
            // Allowed as a case label because ipLocationUnusualCode is a compile-time constant.
            case ipLocationUnusualCode:
                errorTip = getTipText(context, R.string.ip_location_unusual);
                break;
        }

        // Catches both unmatched codes and the empty string from a null context; with a null
        // context the fallback is also empty.
        if (TextUtils.isEmpty(errorTip)) {
            errorTip = getTipText(context, R.string.str_chat_failed_common);
        }

        return errorTip;
    }


    /**
     * Passes "" as the format argument; Java's formatter ignores an argument the string has no
     * placeholder for.
     */
    public static String getTipText(Context context, int res) {
        return getFormattedString(context, res, "");
    }

    /**
     * A null context returns "" instead of throwing.
     */
    public static String getFormattedString(Context context, int res, String param) {
        if (context == null) {
            return "";
        }
        return context.getResources().getString(res, param);
    }

    public static final int ipLocationUnusualCode = 35;


    /**
     * charSpecies must not be null, because a Java switch on a null String throws
     * NullPointerException. Unmatched species return null here, with no generic fallback.
     */
    public static String getCharacterLimitTip(Context context, String charSpecies, String reserve) {
        String tip;
        switch (charSpecies) {
            case "0":
                tip = getTipText(context, R.string.str_chat_character_value);
                break;
            case "1":
                try {
                    // reserve is in seconds: "90" gives "01:30". A null or non-numeric reserve
                    // leaves the time blank.
                    String timeStr = DurationUtils.formatDuration(Integer.valueOf(reserve));
                    tip = getFormattedString(context, R.string.str_chat_character_two_value, timeStr);
                } catch (Exception e) {
                    tip = getFormattedString(context, R.string.str_chat_character_two_value, "");
                }
                break;
            // Species 2 and 3 share the same tip.
            case "2":
            case "3":
                tip = getTipText(context, R.string.str_chat_character_three_value);
                break;
            case "4":
                tip = getTipText(context, R.string.str_chat_character_four_value);
                break;
            default:
                tip = null;
        }
        return tip;
    }
}
