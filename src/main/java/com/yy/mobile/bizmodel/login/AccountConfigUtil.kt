/*
 * Keeps three account settings in memory and mirrors them in CommonPref so they survive restarts.
 * init reloads the fields from preferences, and updateConfig writes new AppBasicsData values to
 * both preferences and memory. parsePrivateText turns the stored private-text JSON into a
 * prefix/suffix pair. Fields hold their declared defaults until init or updateConfig runs.
 */
package com.yy.mobile.bizmodel.login

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.config.model.AppBasicsData
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object AccountConfigUtil {

    const val TAG = "AccountConfigUtil"

    const val KEY_CANCEL_BD_ACCOUNT_BY_YY = "key_of_cancel_bd_account_by_yy"

    const val KEY_REGISTER_BY_YY = "key_of_register_by_yy"

    const val KEY_ACCOUNT_PRIVATETEXT = "key_of_account_privatetext"

    /**
     * The default of true matches the fallback in init, so a missing preference leaves it true.
     */
    var cancelBaiduByYY : Boolean = true

    var registerByYY : Boolean = false

    private var privateText : String? = null

    fun init(){
        cancelBaiduByYY = CommonPref.getInstance().getBoolean(KEY_CANCEL_BD_ACCOUNT_BY_YY,true)
        registerByYY = CommonPref.getInstance().getBoolean(KEY_REGISTER_BY_YY,false)
        privateText = CommonPref.getInstance().get(KEY_ACCOUNT_PRIVATETEXT)
        MLog.info(TAG,"intit cancelBaiduByYY:${cancelBaiduByYY} registerByYY:${registerByYY} privateText:${privateText}")
    }

    /**
     * 返回二元组，格式 preText to afterText
     */
    @JvmStatic
    fun parsePrivateText() : Pair<String,String> {
        // Missing, empty, blank-part or unparsable JSON all give the same default pair.
        if(privateText.isNullOrEmpty()) return "已阅读并同意" to "示例及合作方用户协议与隐私政策"
        try {
            val json = JSONObject(privateText)
            // Needs both PreText and AfterText keys; a missing key throws JSONException, which is
            // caught below.
            val pair = json.get("PreText").toString() to json.get("AfterText").toString()
            if(pair.first.isBlank() || pair.second.isBlank()) return "已阅读并同意" to "示例及合作方用户协议与隐私政策"
            return pair
        }catch (e : Exception){
            MLog.error(TAG,"parsing privateText error:$e")
        }
        return "已阅读并同意" to "示例及合作方用户协议与隐私政策"
    }

    fun updateConfig(appBasicsData : AppBasicsData){
        // Only the value 1 counts as enabled; 0 or any other number gives false.
        val cancel = appBasicsData.cancelBaiduByYY == 1
        val register = appBasicsData.registerByYY == 1
        MLog.info(TAG,"updateConfig cancelBaiduByYY:${cancel} registerByYY:${register} privateText:${appBasicsData.accountPrivateText}")
        CommonPref.getInstance().put(KEY_CANCEL_BD_ACCOUNT_BY_YY,cancel)
        CommonPref.getInstance().put(KEY_REGISTER_BY_YY,register)
        CommonPref.getInstance().put(KEY_ACCOUNT_PRIVATETEXT,appBasicsData.accountPrivateText)
        privateText = appBasicsData.accountPrivateText
        cancelBaiduByYY = cancel
        registerByYY = register
    }


}
