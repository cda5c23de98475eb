/*
 * Encrypts and decrypts strings through AesUtils and memoises each direction in its own concurrent
 * map keyed by the input. getEncryptKey builds the key lazily from the two MisKey parts and reuses
 * it afterwards. Every failure is logged and turned into an empty string instead of being thrown.
 */
package com.yy.mobile.ui.utils;

import android.text.TextUtils;

import com.yy.mobile.util.AllowPrivacyUtil;
import com.yy.mobile.util.log.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 加密工具
 *
 */
public class EncryptUtils {

    public static final String TAG = "EncryptUtils";

    /**
     * Entries are never removed, so each distinct input stays cached for the life of the process.
     */
    public static Map<String, String> encodeCache = new ConcurrentHashMap<>();
    public static Map<String, String> decodeCache = new ConcurrentHashMap<>();
    public static String encryptKey;

    public static String getEncryptKey() {
        // If building the key throws, encryptKey stays empty and the next call tries again.
        if (TextUtils.isEmpty(encryptKey)) {
            try {
                encryptKey = MisKey.getKeyPrefix() + MisKey.getKeySuffix();
            } catch (Throwable e) {
                MLog.errorWithThrowableTag(TAG, "getEncryptKey err:", e);
            }
        }
        return encryptKey;
    }

    /**
     * 加密
     *
     * @return 空字符串 or 密文
     */
    public static String encode(String plaintext) {
        try {

            // Null or empty input is returned unchanged, so null stays null rather than becoming
            // "".
            if (TextUtils.isEmpty(plaintext)) {
                return plaintext;
            }

            String ciphertext = encodeCache.get(plaintext);
            // An empty cached value counts as a miss, so a "" stored after a null encryption
            // result is retried on the next call.
            if (!TextUtils.isEmpty(ciphertext)) {
                return ciphertext;
            }

            ciphertext = AesUtils.encryptToHex(plaintext, getEncryptKey());
            if (ciphertext == null) {
                ciphertext = "";
            }
            encodeCache.put(plaintext, ciphertext);
            return ciphertext;
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "encode err:", e);
        }
        return "";
    }

    /**
     * 用户允许隐私后再执行
     *
     * @return 空字符串 or 密文
     */
    public static String encodeIfAllowed(String plaintext) {
        // Returns "" when privacy is not allowed, without touching the caches or the key.
        if (TextUtils.isEmpty(plaintext) || !AllowPrivacyUtil.isAllowPrivacy()) {
            return "";
        }
        return encode(plaintext);
    }

    public static String decode(String ciphertext) {
        try {

            if (TextUtils.isEmpty(ciphertext)) {
                return ciphertext;
            }

            String plaintext = decodeCache.get(ciphertext);
            if (!TextUtils.isEmpty(plaintext)) {
                return plaintext;
            }

            // If decryptHex returns null, ConcurrentHashMap rejects the null value with
            // NullPointerException, and the catch below turns the result into "".
            plaintext = AesUtils.decryptHex(ciphertext, getEncryptKey());
            decodeCache.put(ciphertext, plaintext);
            return plaintext;
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "decode err:", e);
        }
        return "";
    }

}
