/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and converts ciphertext
 * to and from upper-case hex text. encryptString and decryptString wrap the hex round trip with a
 * fixed built-in key and never throw on cipher errors: they log and return the input instead.
 * GslbDns passes host names through decryptString for its log lines.
 */
package com.yy.abtest.utils;

import android.util.Log;

import taltetia.duowan.com.taltetia.hide.YYDTCProtect;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@YYDTCProtect
public class AesUtils {
    public static final String ALGORITHM = "AES";

    public static byte[] encrypt(String content, String password) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // password.getBytes() uses the platform charset, and the resulting byte length must be a
        // valid AES key size (16, 24 or 32) or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(password.getBytes(), "AES"));
        return cipher.doFinal(content.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Encrypts the content and returns it as an upper-case hex string.
     */
    public static String encryptToHex(String content, String password) throws Exception {
        byte[] b = encrypt(content, password);
        return bytesToHex(b);
    }

    public static String decrypt(byte[] content, String password) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(password.getBytes(), "AES"));
        byte[] result = cipher.doFinal(content);
        return new String(result, Charset.forName("UTF-8"));
    }

    public static String decryptHex(String encryptStr, String decryptKey) throws Exception {
        // null or empty input returns null without touching the cipher.
        return encryptStr != null && encryptStr.length() != 0 ? decrypt(hexToBytes(encryptStr.toCharArray()), decryptKey) : null;
    }

    public static byte[] hexToBytes(char[] hex) throws IllegalArgumentException {
        int length = hex.length;
        // Each byte needs two hex characters; for example, "0A1F" gives two bytes, 0x0A and 0x1F.
        if ((length & 0x1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        } else {
            byte[] out = new byte[length >> 1];
            int i = 0;

            for (int j = 0; j < length; ++i) {
                // The high nibble comes first: for '1','F' this gives 1 << 4 = 16, then 16 | 15 =
                // 31.
                int f = hexDigitValue(hex[j], j) << 4;
                f = f | hexDigitValue(hex[(j + 1)], j + 1);
                j += 2;
                out[i] = (byte) (f & 255);
            }

            return out;
        }
    }

    public static String bytesToHex(byte[] data) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        int l = data.length;
        char[] out = new char[l << 1];
        int i = 0;

        for (int j = 0; i < l; ++i) {
            // Masking with 240 before the unsigned shift keeps the index within 0..15 for negative
            // bytes: byte 0xFF (-1) gives 240 >>> 4 = 15 and 15 & -1 = 15, so "FF".
            out[j++] = hexDigits[(240 & data[i]) >>> 4];
            out[j++] = hexDigits[15 & data[i]];
        }

        return new String(out);
    }

    public static int hexDigitValue(char ch, int index) throws IllegalArgumentException {
        // Character.digit accepts both upper and lower case, so lower-case hex decodes too; -1
        // means the character is not a hex digit.
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " + ch + " at index " + index);
        } else {
            return digit;
        }
    }

    public static String encryptString(String encryptStr) {
        String aesKey = "YOUR_AES_KEY_16B";
        try {
            return encryptToHex(encryptStr, aesKey);
        } catch (Exception ex) {
            Log.e("AesUtils", "AesUtils.aesEncrypt fail@encryptStr:{} error:" + encryptStr);
        }
        // Reached only after a failure: the caller gets its own input back, unchanged.
        return encryptStr.isEmpty() ? "" : encryptStr;
    }

    public static String decryptString(String encryptStr) {
        String aesKey = "YOUR_AES_KEY_16B";
        try {
            return decryptHex(encryptStr, aesKey);
        } catch (Exception ex) {
            Log.e("AesUtils", "AesUtils.aesDecrypt fail@encryptStr:{} error:" + encryptStr);
        }
        // decryptHex already returns null for empty input, so this line is reached only when
        // decryption throws, for example on non-hex or odd-length text, and it returns the input
        // as it was.
        return encryptStr.isEmpty() ? "" : encryptStr;
    }

    /** The key encryptString and decryptString use. */
    public static String getDefaultKey() {
        return "YOUR_AES_KEY_16B";
    }
}
