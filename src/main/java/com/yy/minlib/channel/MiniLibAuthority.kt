/*
 * Login and signing helpers. A numeric uid is parsed from the host open id. An access token is
 * fetched through the host login API, falling back to an empty string. HMAC-SHA256 signatures are
 * derived from fixed app constants.
 */
package com.yy.minlib.channel

import com.yy.minlib.utils.EncryptUtils
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.util.log.MLog

class MiniLibAuthority {
    companion object {
         const val TAG = "MiniLibAuthority"

        private const val APP_ID = "YOUR_APP_ID"
        private const val SIGN_SECRET = "YOUR_SIGN_SECRET"
        private const val SIGN_SUFFIX = "123456789"

        /**
         * Returns 0 when the login API is absent, the open id is empty, or the open id is not
         * numeric.
         */
        fun getLongUid(): Long {
            var openId: String = ""
            InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.let {
                openId = it.getOpenId() ?: ""
            }
            var accId: Long = 0L
            if (openId.isNotEmpty()) {
                try {
                    // Example: "123" gives 123, while "abc" is logged and leaves 0.
                    accId = openId.toLong()
                } catch (e: NumberFormatException) {
                    MLog.error(TAG, "getLongUid fail err： ${e.message}")
                }
            }
            return accId
        }

        /**
         * The callback receives "" when the API is missing, the host is not logged in, or the
         * request fails.
         */
        fun getOpenAccessToken(callback: (String) -> Unit) {
            MLog.info(TAG, "getOpenAccessToken invoke")
            val loginApi = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
            if (loginApi == null || !loginApi.isHostLogined()) {
                callback("")
                return
            }

            InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.let { api ->
                api.getOpenAccessToken(BasicConfig.getInstance().appContext, object : OpenThirdPartyInfoCallback {
                    override fun onResult(accessToken: String) {
                        MLog.info(TAG, "accessToken received, empty = ${accessToken.isEmpty()}")
                        callback(accessToken)
                    }

                    override fun onFailed(e: Exception) {
                        MLog.info(TAG, "getOpenAccessToken Failed ->" + e.localizedMessage)
                        callback("")
                    }
                })
            }
        }

        /**
         * Signature header of the channel-api requests: HMAC-SHA256 hex of app id and the
         * timestamp that goes in the Timestamp header, under the sign secret.
         */
        fun getSignature(timestamp: Long): String {
            return EncryptUtils.hmacSha256Hex("$APP_ID$timestamp", SIGN_SECRET)
        }

        /**
         * Returns the lowercase-or-upper hex string of the three-round chain below. All keys are
         * constants, so the same uid always gives the same sign.
         */
        fun buildSignKey(uid: Long): String {
            // 1 ) 使用 sign_secret 为秘钥对 uid 使用 hmac_sha256 计算  key1
            val key1 = EncryptUtils.hmacSha256(uid.toString().toByteArray(), SIGN_SECRET.toByteArray())
            // 2 ) 使用 sign_suffix 为秘钥对 key1 使用 hmac_sha256 计算  key2
            val key2 = EncryptUtils.hmacSha256(key1, SIGN_SUFFIX.toByteArray())
            // 3 ) 以 uidsign_str = ${uid}/${sign_suffix} 为内容，使用 key2 为秘钥再次进行 hmac_sha256 计算  sign_str
            val sign_str = EncryptUtils.hmacSha256("$uid/$SIGN_SUFFIX".toByteArray(), key2)
            // 4) 将 sign_str 进行 16 进制编码即为 sign
            val sign = EncryptUtils.toHex(sign_str)
            return sign
        }

    }

}
