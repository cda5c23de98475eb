/*
 * Computes HMAC-SHA256 with javax.crypto and formats bytes as lowercase two-digit hex; string
 * inputs are UTF-8 encoded first.
 */
package com.yy.minlib.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * hmacSha256Hex(data, key) gives the same result as toHex(hmacSha256(...)) applied to the
     * UTF-8 bytes of data and key; null inputs throw from getBytes.
     */
    public static String hmacSha256Hex(String data, String key) throws Exception {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        sha256_HMAC.init(secret_key);
        byte[] hash_bytes = sha256_HMAC.doFinal(data.getBytes(StandardCharsets.UTF_8));

        StringBuilder sb = new StringBuilder();
        for (byte b : hash_bytes) {
            // OR-ing with 0x100 forces a three-digit hex string, so substring(1, 3) keeps exactly
            // two digits; e.g. byte 0x0a becomes "10a", then "0a".
            sb.append(Integer.toHexString((b & 0x000000ff) | 0x00000100).substring(1, 3));
        }
        String hmacSha256Hex = sb.toString();
        return hmacSha256Hex.toLowerCase();
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Integer.toHexString((b & 0x000000ff) | 0x00000100).substring(1, 3));
        }
        String hmacSha256Hex = sb.toString();
        return hmacSha256Hex.toLowerCase();
    }

    /**
     * Returns the raw 32-byte MAC; pass it to toHex for text.
     */
    public static byte[] hmacSha256(byte[] sign, byte[] key) throws Exception {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        SecretKeySpec secret_key = new SecretKeySpec(key, "HmacSHA256");
        sha256_HMAC.init(secret_key);
        return sha256_HMAC.doFinal(sign);
    }

}
