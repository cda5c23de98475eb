/*
 * Turns channel join failures and kick-offs into user-facing text built from string resources. The
 * join parser uses a server-supplied message when there is one and maps the numeric code only when
 * that message is empty. The kick-off builder chooses by reason type, then keeps, prefixes or
 * replaces the given reason text.
 */
package com.duowan.mobile.basemedia.utils;

import android.content.Context;
import android.text.TextUtils;

import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class ChannelErrorCodeParser {

    public static String TAG = "ChannelErrorCodeParser";

    /**
     * isTopChannel matters only for code 19, where it chooses between the top-channel wording and
     * the ordinary guest-limit wording.
     */
    public static String parseJoinError(Context context, int errCode, String errMsg, boolean isTopChannel) {
        String errStr;

        MLog.infoFormat(TAG, "parseJoinError: code:%d, msg:%s", errCode, errMsg);
        // A non-empty message always wins and the code is only logged, e.g. code 12 with a message
        // returns that message instead of the channel-not-exist text.
        if (!StringUtils.isEmpty(errMsg)) {
            return errMsg;
        }

        // Every branch, default included, assigns errStr, so the return below always has a value.
        switch (errCode) {
            // Codes 0 to 3 use the same kick and ban strings that the kick-off builder below uses
            // as prefixes.
            case 0:
                errStr = context.getString(R.string.str_user_kick_off);
                break;
            case 1:
                errStr = context.getString(R.string.str_user_ban_id);
                break;
            case 2:
                errStr = context.getString(R.string.str_user_ban_ip);
                break;
            case 3:
                errStr = context.getString(R.string.str_user_ban_pc);
                break;
            case 4:
                errStr = context.getString(R.string.str_user_login_success);
                break;
            case 5:
                errStr = context.getString(R.string.str_forbid_other_join_channel);
                break;
            case 6:
                errStr = context.getString(R.string.str_user_need_passwd);
                break;
            case 7:
                errStr = context.getString(R.string.str_user_mutijoin);
                break;
            case 8:
                errStr = context.getString(R.string.str_user_mutijoin_err_mode);
                break;
            case 9:
                errStr = context.getString(R.string.str_user_mutijoin_timeout);
                break;
            case 10:
            // Code 17 shares the channel-full text with 10, and 405 further down uses it too.
            case 17:
                errStr = context.getString(R.string.str_channel_full_title);
                break;
            case 11:
                errStr = context.getString(R.string.str_channel_congest);
                break;
            case 12:
                errStr = context.getString(R.string.str_channel_not_exist);
                break;
            case 13:
                errStr = context.getString(R.string.str_channel_frozen);
                break;
            case 14:
                errStr = context.getString(R.string.str_channel_locked);
                break;
            case 15:
                errStr = context.getString(R.string.str_channel_asid_recyled);
                break;
            case 16:
                errStr = context.getString(R.string.str_user_login_topsid_limit);
                break;
            case 18:
                errStr = context.getString(R.string.str_channel_subsid_limit);
                break;
            case 19:
                errStr = isTopChannel ? context.getString(R.string.str_top_guest_access_limit) : context.getString(R.string.str_guest_access_limit);
                break;
            case 20:
                errStr = context.getString(R.string.str_channel_vip_limit);
                break;
            case 21:
                errStr = context.getString(R.string.str_channel_charge_limit);
                break;
            case 22:
                errStr = context.getString(R.string.str_channel_app_limit);
                break;
            // The codes in the 400, 1000, 2000, 3000 and 4000 ranges are matched one by one, so a
            // neighbouring code such as 406 or 1005 gets the generic text.
            case 404:
                errStr = context.getString(R.string.str_join_subchannel_nochanenl_error);
                break;
            case 403:
                errStr = context.getString(R.string.str_join_channel_error_forbid_guest);
                break;
            case 405:
                errStr = context.getString(R.string.str_channel_full_title);
                break;
            case 1000:
                errStr = context.getString(R.string.str_network_error);
                break;
            case 1001:
                errStr = context.getString(R.string.str_db_error);
                break;
            case 1002:
                errStr = context.getString(R.string.str_timeout_error);
                break;
            case 1003:
                errStr = context.getString(R.string.str_server_error);
                break;
            case 1004:
                errStr = context.getString(R.string.str_unknown_error);
                break;
            case 2000:
                errStr = context.getString(R.string.str_auth_user_not_exist_error);
                break;
            case 2001:
                errStr = context.getString(R.string.str_auth_password_error);
                break;
            case 2002:
                errStr = context.getString(R.string.str_auth_user_banned_error);
                break;
            case 3000:
                errStr = context.getString(R.string.str_no_channel_error);
                break;
            case 4000:
                errStr = context.getString(R.string.str_channel_password_error);
                break;
            case 4001:
                errStr = context.getString(R.string.str_user_banned_error);
                break;
            case 4002:
                errStr = context.getString(R.string.str_user_not_exist_error);
                break;
            // Any code not listed, negative codes included, gets the generic other-error text, so
            // an unknown code still produces a message.
            default:
                errStr = context.getString(R.string.str_other_error);
                break;
        }

        return errStr;
    }

    /**
     * Argument order is reason type, then context, then the free-text reason, which may be null or
     * empty.
     */
    public static String getKickOffMessage(int reasonType, Context context, String reasonStr) {
        switch (reasonType) {
            // Type 0 returns a non-empty reason unchanged and uses the admin kick-off text only
            // when the reason is empty.
            case 0:
                if (TextUtils.isEmpty(reasonStr)) {
                    reasonStr = context.getString(R.string.str_channel_kickoff_admin);
                }
                break;
            case 1:
                // Types 1 to 3 follow one pattern. With a reason, the text is the ban-kind string,
                // then the reason label, then the reason. Without one, it is the admin kick-off
                // text followed by the ban-kind string.
                if (!TextUtils.isEmpty(reasonStr))
                    reasonStr = context.getString(R.string.str_user_ban_id) + context.getString(R.string.str_channel_kickoff_admin_reason) + reasonStr;
                else
                    reasonStr = context.getString(R.string.str_channel_kickoff_admin) + context.getString(R.string.str_user_ban_id);

                break;
            case 2:
                if (!TextUtils.isEmpty(reasonStr)) {
                    reasonStr = context.getString(R.string.str_user_ban_ip) + context.getString(R.string.str_channel_kickoff_admin_reason) + reasonStr;
                } else {
                    reasonStr = context.getString(R.string.str_channel_kickoff_admin) + context.getString(R.string.str_user_ban_ip);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(reasonStr)) {
                    reasonStr = context.getString(R.string.str_user_ban_pc) + context.getString(R.string.str_channel_kickoff_admin_reason) + reasonStr;
                } else {
                    reasonStr = context.getString(R.string.str_channel_kickoff_admin) + context.getString(R.string.str_user_ban_pc);
                }
                break;
            default:
                // Unlike type 0, any other unknown type puts the reason label before a given
                // reason and does not return the reason bare.
                if (!TextUtils.isEmpty(reasonStr)) {
                    reasonStr = context.getString(R.string.str_channel_kickoff_admin_reason) + reasonStr;
                } else {
                    reasonStr = context.getString(R.string.str_channel_kickoff_admin);
                }
                break;
        }
        return reasonStr;
    }
}
