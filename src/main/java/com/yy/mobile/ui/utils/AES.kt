/*
 * AES/CBC/PKCS5Padding helpers that encrypt bytes or UTF-8 strings to NO_WRAP Base64 text and
 * decrypt such text back to bytes. They use either the built-in key and IV or ones passed in by
 * the caller. Each call builds a new Cipher, so no cipher state is shared between calls. Cipher
 * failures are printed and turned into a null result instead of being thrown.
 */
package com.yy.mobile.ui.utils

import android.util.Base64
import taltetia.duowan.com.taltetia.hide.YYDTCProtect
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@YYDTCProtect
class AES {
    companion object {
        private val key: String = "YOUR_AES_KEY_16B"
        private val iv: String = "0123456789ABCDEF"
        const val algorithm: String = "AES"
        const val transformation: String = "AES/CBC/PKCS5Padding"

        /**
         * AES加密
         * @param content 待加密内容
         * @return base64String
         */
        fun encryptBytes(content: ByteArray): String {
            // Delegates to the keyed version with the built-in key and IV; the other two
            // default-key functions do the same.
            return encryptBytesWithKey(content, key, iv)
        }

        /**
         * AES加密
         * @param content 待加密内容
         * @return base64String
         */
        fun encryptString(content: String): String {
            return encryptStringWithKey(content, key, iv)
        }

        /**
         * AES解密
         * @param base64Str
         * @return byte[]
         */
        fun decrypt(base64Str: String): ByteArray? {
            return decryptWithKey(base64Str, key, iv)
        }

        /**
         * AES加密
         * @param content 待加密内容
         * @return base64String
         */
        fun encryptBytesWithKey(content: ByteArray, encryptKey: String, iv: String): String {
            // Padding always rounds up to the next 16-byte block. A 5-byte input gives 16 bytes of
            // ciphertext, or 24 Base64 characters, and a 16-byte input gives 32 bytes, or 44
            // characters.
            val result: ByteArray? = try {
                //1.获取Cipher实例，指定为AES/CBC/PKCS5Padding
                val cipher = Cipher.getInstance(transformation)
                //2.初始化cipher
                val ivParam = iv.toByteArray()
                // The key string's UTF-8 bytes are the raw key and must be 16, 24 or 32 bytes
                // long; otherwise init throws and the catch below takes over.
                val secretKeySpec = SecretKeySpec(encryptKey.toByteArray(), algorithm)
                // The IV bytes must be exactly 16 long for CBC, and the same IV must be passed
                // when decrypting.
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, IvParameterSpec(ivParam))
                //3.根据待加密内容生成字节数组
                val encodeByte = content
                //4.根据字节数组生成密文
                cipher.doFinal(encodeByte)
            } catch (e: Exception) {
                // Any cipher exception, such as a bad key or IV length, ends here and gives a null
                // result.
                e.printStackTrace()
                null
            }

            // NO_WRAP keeps the output on one line with no newlines, which decryptWithKey expects.
            return Base64.encodeToString(result, Base64.NO_WRAP)
        }

        /**
         * AES加密
         * @param content 待加密内容
         * @return base64String
         */
        fun encryptStringWithKey(content: String, encryptKey: String, iv: String): String {
            val result = try {
                //1.获取Cipher实例，指定为AES/CBC/PKCS5Padding
                val cipher = Cipher.getInstance(transformation)
                //2.初始化cipher
                val ivParam = iv.toByteArray()
                val secretKeySpec = SecretKeySpec(encryptKey.toByteArray(), algorithm)
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, IvParameterSpec(ivParam))
                //3.根据待加密内容生成字节数组
                val encodeByte = content.toByteArray()
                //4.根据字节数组生成密文
                cipher.doFinal(encodeByte)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            return Base64.encodeToString(result, Base64.NO_WRAP)
        }

        /**
         * AES解密
         * @param base64Str
         * @return byte[]
         */
        fun decryptWithKey(base64Str: String, decryptKey: String, iv: String): ByteArray? {
            // Decoding runs before the try, so malformed Base64 throws out of this method instead
            // of returning null.
            val byteArray = Base64.decode(base64Str, Base64.NO_WRAP)
            val result = try {
                //1.获取Cipher实例，指定为AES/CBC/PKCS5Padding
                val cipher = Cipher.getInstance(transformation)
                //2.初始化cipher
                val secretKeySpec = SecretKeySpec(decryptKey.toByteArray(), algorithm)
                // Key and IV must match those used to encrypt; a mismatch usually fails the
                // padding check and returns null.
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(iv.toByteArray()))
                //3.解密
                cipher.doFinal(byteArray)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Null means decryption failed; otherwise it holds the raw plaintext bytes.
            return result
        }
    }
}
