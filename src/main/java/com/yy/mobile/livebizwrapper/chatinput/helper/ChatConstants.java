/*
 * Holds preference key names for moral-quality state, and getters that prefix the current user's
 * uid and an underscore so each account reads its own entries.
 */
package com.yy.mobile.livebizwrapper.chatinput.helper;

import com.yy.mobile.bizmodel.login.LoginUtil;

public class ChatConstants {

    public static final String stateKey = "moral_quality_state";
    public static final String flagKey = "moral_quality_flag";
    public static final String stateRecordDateKey = "moral_quality_state_record_date";
    public static final String noticeLoginClickedKey = "moral_quality_notice_login_clicked";
    public static final String noticeLastUserIdKey = "moral_quality_notice_last_user_id";
    public static final String noticeToastPeriodKey = "moral_quality_notice_toast_period";
    public static final String monthStateRecordPrefix = "moral_quality_month_state_record";
    /**
     * State levels one to three as plain ints; nothing here validates a stored value against them.
     */
    public static final int moralStateLevelOne = 1;
    public static final int moralStateLevelTwo = 2;
    public static final int moralStateLevelThree = 3;

    public static String getStateKey() {
        return LoginUtil.getCurrentUid() + "_" + stateKey;
    }

    public static String getFlagKey() {
        return LoginUtil.getCurrentUid() + "_" + flagKey;
    }

    public static String getLastUserIdKey() {
        return LoginUtil.getCurrentUid() + "_" + noticeLastUserIdKey;
    }

    /**
     * Example: uid 123 and month 3 give "123_moral_quality_month_state_record_3". Keys without a
     * getter carry no uid unless a caller adds one.
     */
    public static String getMonthStateRecordKey(int month) {
        return LoginUtil.getCurrentUid() + "_" + monthStateRecordPrefix + "_" + month;
    }
}
