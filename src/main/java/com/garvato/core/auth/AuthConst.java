/*
 * Shared parameter key names and fixed values used by the auth code when it builds request maps
 * and flags.
 */
package com.garvato.core.auth;

public class AuthConst {

    public final static String UDB_APPID = "udb_appid";
    public final static String SOURCE = "source";
    public final static String THIRD_APPKEY = "third_appkey";
    public final static String THIRD_SUB_SYS = "third_sub_sys";
    public final static String PARTNER_UID = "partner_uid";
    public final static String TOKEN_ID = "tokenid";
    public final static String CALLBACK_URL = "callback_url";

    public final static String BASE_URL = "https://m.example";
    public final static String HAS_BEEN_KICKOFF = "has_been_kickoff";

    public final static String VALUE_TWO = "2";
    //是否为手动输入的密码标记
    public final static String IS_USER_INPUT_PASSWORD = "isUserInputPassword";

}
