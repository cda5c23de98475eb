/*
 * Reports login funnel events to the Hiido statistics core. Each log method turns its scene code
 * and ThirdType into fixed strings and passes them with an event name to sendStatistic.
 * sendStatistic numbers the values key1, key2 and so on in a Property sent under one app id and
 * event id. logEvent also records its login type through LgnBindMobLoginTypeStore before sending,
 * and nothing is sent when no statistics core is registered.
 */
package com.yy.mobile.login

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.ThirdType
import com.garvato.core.statistic.IHiidoStatisticCore

import kotlin.jvm.JvmStatic

class LoginChainStatisticUtil() {

    companion object {

        /**
         * 场景：
         */
        const val SCENE_LOGIN = "LoginScene"    //登录
        const val SCENE_WECHAT = "WechatScene"  //微信登录唤醒前
        const val SCENE_PHONE = "PhoneScene"    //手机登录
        const val SCENE_BOTTOM = "BottomScene"
        //事件名称：
        const val THIRD_LOGIN_CLICK = "ThirdLoginClick"
        const val LOGIN_CLICK_CANCEL = "LoginClickCancel"
        const val SD_COMPLETE = "SDComplete"
        const val SD_CANCEL = "SDCancel"
        const val SD_ERROR = "SDError"
        const val UDB_SUCCESS = "UDBSuccess"
        const val UDB_FAILED = "UDBFailed"
        //登录类型：
        const val LOGIN_TYPE_WEIBO = "Weibo"
        /**
         * LgnBindMobLoginTypeStore compares against this exact string to store code 1, so changing
         * it changes both the reported value and the stored mark.
         */
        const val LOGIN_TYPE_WECHAT = "Wachat"
        const val LOGIN_TYPE_QQ = "QQ"
        const val LOGIN_TYPE_XIAOMI = "XiaoMi"
        const val LOGIN_TYPE_PHONE = "Phone"
        const val LOGIN_TYPE_YY = "YY"
        const val LOGIN_TYPE_BAIDU = "baidu"
        //flag标志

        const val FLAG_ONE = "1"

        @JvmField
        val APP_ID = "52002"
        @JvmField
        val EVENT_ID = "0024"

        @JvmStatic
        fun logSdError(
                sceneCode: Int //key1
        ) {
            // Scene codes map as 0 to login, 2 to phone and 3 to wechat; 1 or any other value
            // sends an empty scene.
            val scene = when (sceneCode) {
                0 -> SCENE_LOGIN
                2 -> SCENE_PHONE
                3 -> SCENE_WECHAT
                else -> ""
            }

            // Argument order fixes the keys: key1 is the scene, key2 the event, key3 the login
            // type and key4 the extra value, and empty strings still fill their keys.
            sendStatistic(APP_ID, EVENT_ID,
                    scene,
                    SD_ERROR
                    , "", "")
        }

        @JvmStatic
        fun logSdComplete(
                sceneCode: Int,//key1
                thirdType: ThirdType//key3
        ) {
            val scene = when (sceneCode) {
                0 -> SCENE_LOGIN
                2 -> SCENE_PHONE
                3 -> SCENE_WECHAT
                // Only logSdComplete maps code 4 to the bottom scene; the other scene mappings
                // send an empty scene for 4.
                4 -> SCENE_BOTTOM
                else -> ""
            }
            val loginType = when (thirdType) {
                ThirdType.SINA -> LOGIN_TYPE_WEIBO
                ThirdType.QQ -> LOGIN_TYPE_QQ
                ThirdType.MI -> LOGIN_TYPE_XIAOMI
                ThirdType.WECHAT -> LOGIN_TYPE_WECHAT
                // All four phone-style types report as Phone, and any ThirdType not listed sends
                // an empty key3.
                ThirdType.PHONE, ThirdType.BDPHONE, ThirdType.TELECOM,ThirdType.UNICOM -> LOGIN_TYPE_PHONE
                else -> ""
            }

            sendStatistic(APP_ID, EVENT_ID,
                    scene,
                    SD_COMPLETE,
                    loginType, "")
        }

        @JvmStatic
        fun logSdCancel(
                sceneCode: Int//key1
        ) {
            val scene = when (sceneCode) {
                0 -> SCENE_LOGIN
                2 -> SCENE_PHONE
                3 -> SCENE_WECHAT
                else -> ""
            }
            sendStatistic(APP_ID, EVENT_ID,
                    scene, SD_CANCEL,
                    "", "")
        }

        /**
         * 登录点击取消
         */
        @JvmStatic
        fun logLoginClickCancel() {
            // Always uses the login scene, with empty key3 and key4.
            sendStatistic(APP_ID, EVENT_ID, SCENE_LOGIN, LOGIN_CLICK_CANCEL, "", "")
        }

        @JvmStatic
        fun logUdbSuccess(
                sceneCode: Int,//key1
                thirdType: ThirdType) {//key3
            val scene = when (sceneCode) {
                0 -> SCENE_LOGIN
                2 -> SCENE_PHONE
                3 -> SCENE_WECHAT
                else -> ""
            }
            val loginType = when (thirdType) {
                ThirdType.SINA -> LOGIN_TYPE_WEIBO
                ThirdType.QQ -> LOGIN_TYPE_QQ
                ThirdType.MI -> LOGIN_TYPE_XIAOMI
                ThirdType.WECHAT -> LOGIN_TYPE_WECHAT
                ThirdType.PHONE, ThirdType.BDPHONE, ThirdType.TELECOM,ThirdType.UNICOM -> LOGIN_TYPE_PHONE
                else -> ""
            }

            // key4 stays empty on success; only logUdbFailed fills it.
            sendStatistic(APP_ID, EVENT_ID,
                    scene, UDB_SUCCESS, loginType, "")
        }

        @JvmStatic
        fun logUdbFailed(sceneCode: Int, //key1
                         thirdType: ThirdType, //key3
                         errorCode: Int//key4
        ) {
            val scene = when (sceneCode) {
                0 -> SCENE_LOGIN
                2 -> SCENE_PHONE
                3 -> SCENE_WECHAT
                else -> ""
            }
            val loginType = when (thirdType) {
                ThirdType.SINA -> LOGIN_TYPE_WEIBO
                ThirdType.QQ -> LOGIN_TYPE_QQ
                ThirdType.MI -> LOGIN_TYPE_XIAOMI
                ThirdType.WECHAT -> LOGIN_TYPE_WECHAT
                ThirdType.BDPHONE, ThirdType.PHONE, ThirdType.UNICOM, ThirdType.TELECOM -> LOGIN_TYPE_PHONE
                else -> ""
            }

            // The error code goes into key4 as decimal text, so -5 is sent as "-5".
            sendStatistic(APP_ID, EVENT_ID,
                    scene,
                    UDB_FAILED,
                    loginType,
                    errorCode.toString())
        }

        /**
         * 第三方平台登录点击
         * @param key1 sceneCode
         * @param key2 thirdType SD...
         * @param key3 loginType 登录平台[有值表明之前是哪个第三方登录平台
         * @param key4 flag 是否有新的登录行为[长度是1]
         */
        @JvmStatic
        fun logEvent(key1: String, key2: String, key3: String, key4: String) {
            //保存这次的登录类型
            LgnBindMobLoginTypeStore.markLoginType(key3)
            // The type is stored before sending, so a key3 that LgnBindMobLoginTypeStore does not
            // map, such as Phone, clears the stored mark even though the event is still reported.
            sendStatistic(APP_ID, EVENT_ID, key1, key2, key3, key4)
        }

        /**
         * 发送统计任务
         * @param appId String
         * @param eventId String
         * @param keyValues Array<out String>
         */
        @JvmStatic
        @Suppress("UNUSED")
        private fun sendStatistic(appId: String, eventId: String, vararg keyValues: String) {
            // Each value is stored under key plus its 1-based position, so (scene, event, type,
            // "") becomes key1 to key4 in that order.
            val property = Property()
            keyValues.forEachIndexed { index: Int, value: String ->
                property.putString(
                        "key${index + 1}",
                        value)
            }
            // When getDartsNullable returns null, the ?. call skips sending and the event is
            // dropped without an error.
            DartsApi.getDartsNullable(IHiidoStatisticCore::class.java)?.sendEventStatistic(appId, eventId, property)
        }
    }

}
