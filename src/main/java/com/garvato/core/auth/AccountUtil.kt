/*
 * Converts account strings between stored and plain forms. One form is AES hex followed by a
 * marker, written by encrypt and read back by decryptString. The other is MiscUtils-encrypted text
 * framed by a fixed prefix and suffix: encryptCached and wrapPassword build it, and decodePassword
 * unwraps it and returns MiscUtils.hashText of the inner text. Null or empty input gives an empty
 * string in every conversion. encryptCached memoises its results per plain password in a shared
 * concurrent map, and isAllowedTimestamp is a standalone range check.
 */
package com.garvato.core.auth

import com.yy.abtest.utils.AesUtils
import com.yy.mobile.encrypt.EncryptManager
import com.yy.mobile.stringfog.annotation.YYDTCProtect
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.util.log.MLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * 帐号字符串操作的工具类
 */
@YYDTCProtect
object AccountUtil {

    const val TAG = "AccountUtil"

    const val AES_MARKER = "56EFTG78TTWK"

    const val PASSWORD_PREFIX = "C5DF6AA$"

    const val PASSWORD_SUFFIX = "#AA6FD5C"

    /**
     * Only strings containing AES_MARKER are decrypted: every occurrence of the marker is removed,
     * and the rest is read as hex and decrypted with the default AES key. Other strings come back
     * unchanged, and a decryption error is logged and gives an empty string.
     */
    fun decryptString(content: String?): String {
        if (content.isNullOrEmpty()) return ""
        var result: String = content
        if (content.contains(AES_MARKER)) {
            result = try {
                AesUtils.decryptHex(content.replace(AES_MARKER, ""), EncryptManager.defaultAESKey)
            } catch (e: Exception) {
                MLog.error(TAG, "decode err:", e)
                ""
            }
        }
        return result
    }

    /**
     * For a value framed by PASSWORD_PREFIX and PASSWORD_SUFFIX, the inner text is passed to
     * MiscUtils.hashText and that result is returned. Anything else is returned as given, and only
     * the length is logged.
     */
    fun decodePassword(originPwd: String?): String {
        if (originPwd.isNullOrEmpty()) return ""
        var result: String = originPwd
        if (originPwd.startsWith(PASSWORD_PREFIX) && originPwd.endsWith(PASSWORD_SUFFIX)) {
            // 如果符合加密密码的格式前后缀,就解明文出来
            val origin = unwrapPassword(originPwd)
            val hashPass = MiscUtils.hashText(origin)
            MLog.info(TAG, "decodePassword, length: ${origin.length}")
            result = hashPass
        }
        return result
    }

    /**
     * Output is the AES hex with AES_MARKER appended, which is the form decryptString recognises.
     * On an exception the result stays empty.
     */
    fun encrypt(toEncrypt: String?): String {
        if (toEncrypt.isNullOrEmpty()) return ""
        var result = ""
        try {
            result = AesUtils.encryptToHex(toEncrypt, EncryptManager.defaultAESKey) + AES_MARKER
        } catch (e: Exception) {
            MLog.error(TAG, "encode err:", e)
        }
        return result
    }

    /**
     * Returns true for values above 4200000000 or inside any of the listed half-open ranges. For
     * example, 2100000000 lies in [2074428900, 2114428900) and passes, while 2115000000 falls
     * between two ranges and fails.
     */
    @JvmStatic
    fun isAllowedTimestamp(data: Long): Boolean {
        if (data > 4200000000) {
            return true
        }
        if (2074428900 <= data && data < 2114428900) {
            return true
        }
        if (2117428900 <= data && data < 2118428900) {
            return true
        }
        if (2118429900 <= data && data < 2122429900) {
            return true
        }
        if (2122449900 <= data && data < 2126499900) {
            return true
        }
        if (2126500000 <= data && data < 2127000000) {
            return true
        }
        if (2140000000 <= data && data < 2142000000) {
            return true
        }
        if (2148000000 <= data && data < 2158000000) {
            return true
        }
        if (2168000000 <= data && data < 2171000000) {
            return true
        }
        return false
    }


    // 缓存当前账号加密,避免重复的加密操作
    val cache = ConcurrentHashMap<String, String>()

    /**
     * Looks up the plain password in cache first. On a miss it encrypts with MiscUtils.encryptText
     * and wraps the result. An empty encryption result is returned as empty and not cached, so the
     * next call tries again.
     */
    fun encryptCached(password: String?): String {
        if (password.isNullOrEmpty()) return ""
        val encryptPassword = cache[password]
        if (encryptPassword.isNullOrEmpty()) {
            val encryptContent = MiscUtils.encryptText(password)
            MLog.info(TAG, "encryptContent length:${encryptContent.length}")
            if (encryptContent.isEmpty()) {
                return ""
            } else {
                val result = wrapPassword(encryptContent)
                cache[password] = result
                return result
            }
        }
        return encryptPassword
    }

    fun wrapPassword(encryptContent: String) = "$PASSWORD_PREFIX$encryptContent$PASSWORD_SUFFIX"

    /**
     * Removes the first PASSWORD_PREFIX and every PASSWORD_SUFFIX, so PASSWORD_PREFIX + "abc" +
     * PASSWORD_SUFFIX becomes "abc".
     */
    fun unwrapPassword(encryptContent: String) =
        encryptContent.replaceFirst(PASSWORD_PREFIX, "").replace(PASSWORD_SUFFIX, "")

}
