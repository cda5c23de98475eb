/*
 * Contract for showing login prompts and dialogs from an Activity. The variants take extras, an
 * entry string, a title or an entrance type, and there is also AB-test event reporting. The
 * companion holds result codes, bundle keys and flags that implementers and callers share.
 */
package com.yy.mobile.login

import android.app.Activity
import android.os.Bundle

interface ILoginPromptCore {

    fun getDialogTitle(): String

    fun showLoginPrompt(activity: Activity)

    fun showLoginPromptWithExtras(activity: Activity, args: Bundle)

    fun showLoginPromptWithEntry(activity: Activity, entry: String)

    fun showLoginDialog(activity: Activity, dialogTitle: String = "", type: LoginEntranceType)

    /**
     * Both overloads take activity and type, so a call that passes only those two resolves to the
     * title overload; this one is chosen only when flag is passed.
     */
    fun showLoginDialog(activity: Activity, entry: String = "", type: LoginEntranceType, flag: Boolean)

    fun showTitledLoginPrompt(activity: Activity, promptDialogTitle: String)

    /**
     * isFromSilentLogin defaults to false, so ordinary callers pass only the client type.
     */
    fun sendABTestEvent(clientType: Int, isFromSilentLogin: Boolean = false)

    fun getDialogEntry(): String

    companion object {

        /**
         * Login outcome codes; the values skip numbers (there is no 10002 or 10018), so they are
         * separate constants rather than a range.
         */
        const val CODE_LOGIN_SUCCESS = 10001
        const val CODE_LOGIN_CANCEL = 10003
        const val CODE_LOGIN_FAILED = 10005
        const val CODE_LOGIN_TIMEOUT = 10012
        const val CODE_LOGIN_KICKED = 10013
        const val CODE_LOGIN_BIND = 10014
        const val CODE_LOGIN_VERIFY = 10015
        const val CODE_LOGIN_RETRY = 10016
        const val CODE_LOGIN_LIMIT = 10017
        const val CODE_LOGIN_BLOCKED = 10019
        const val CODE_LOGIN_OTHER = 10020


        const val REGISTER_TYPE_PHONE = "register_type_phone"               //手机注册
        const val LIVE_LOGIN_DIALOG_ENTRY = "live_login_dialog_entry"
        const val KEY_LOGIN_TITLE = "key_of_login_title"

        /**
         * Int flags, distinct from the String FLAG_ONE in LoginChainStatisticUtil.
         */
        const val FLAG_ONE = 1
        const val FLAG_TWO = 2
    }
}
