/*
 * Decrypts byte arrays with AES, using either a built-in key string or a caller-supplied password;
 * any cipher error propagates to the caller.
 */
package com.garvato.core.utils

import com.yy.mobile.stringfog.annotation.YYDTCProtect
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESUtils {

    /**
     * SecretKey
     */
    @YYDTCProtect
    fun getSecretKey(): String {
        return "REPLACE_WITH_KEY"
    }

    @Throws(Exception::class)
    @JvmStatic
    fun decrypt(content: ByteArray): ByteArray {
        return decryptWithPassword(content, getSecretKey())
    }

    @Throws(Exception::class)
    @JvmStatic
    fun decryptWithPassword(content: ByteArray, password: String): ByteArray {
        // The key bytes are the password's UTF-8 encoding, so its byte length must be 16, 24 or
        // 32, or cipher.init throws.
        val key = SecretKeySpec(password.toByteArray(), "AES/CBC/PKCS5PADDING")
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.DECRYPT_MODE, key)
        // doFinal processes the whole array in one call and throws if the padding or block length
        // does not check out.
        return cipher.doFinal(content)
    }
}
