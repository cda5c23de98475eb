/*
 * Describes each screen of the young-mode password flow: the string resources for its page title,
 * heading and description, whether a forgot-password option is shown, and an optional tips text.
 */
package com.yy.mobile.ui.youngmode

import com.yy.union.builtin.R

/**
 * tipsResId falls back to -1 when a step has no tips text, and only LOGIN_YM_VALIDATE_PWD passes
 * one.
 */
enum class ValidateStep( val pageTitleResId : Int,
                                       val functionTitleResId : Int,
                                       val functionDescResId : Int,
                                       val enableForgetPwd : Boolean,
                                       val tipsResId: Int = -1){


    /**
     * Steps that create or confirm a password pass false for enableForgetPwd. Steps that check an
     * existing password (close, login, logout, modify) pass true.
     */
    SET_PWD(R.string.str_young_mode, R.string.young_mode_set_pwd_title,
        R.string.young_mode_set_pwd_desc, false),
    CONFIRM_PWD(R.string.str_young_mode, R.string.young_mode_set_pwd_confirm_title,
        R.string.young_mode_set_pwd_confirm_desc, false),
    CLOSE_YM_VALIDATE_PWD(R.string.str_young_mode, R.string.young_mode_closeopen_validate_pwd_title,
        R.string.young_mode_close_validate_pwd_desc, true),
    LOGIN_YM_VALIDATE_PWD(R.string.str_young_mode, R.string.young_mode_loginlogout_validate_pwd_title,
        R.string.young_mode_login_validate_pwd_desc, true,R.string.young_mode_login_validate_pwd_tips),
    LOGOUT_YM_VALIDATE_PWD(R.string.str_young_mode, R.string.young_mode_loginlogout_validate_pwd_title,
        R.string.young_mode_logout_validate_pwd_desc, true),
    MODIFY_PWD(R.string.str_young_mode, R.string.young_mode_modify_pwd_title,
        R.string.young_mode_modify_pwd_title_desc, true),
    SET_NEW_PWD(R.string.str_young_mode, R.string.young_mode_modify_pwd_setnew_title,
        R.string.young_mode_modify_pwd_setnew_desc, false),
    CONFIRM_NEW_PWD(R.string.str_young_mode, R.string.young_mode_modify_pwd_confirmnew_title,
        R.string.young_mode_modify_pwd_confirmnew_desc, false),


}
