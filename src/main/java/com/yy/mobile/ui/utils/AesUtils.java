/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using a key taken
 * directly from a string's bytes, and converts the ciphertext to and from uppercase hex.
 * encryptToHex runs encrypt and then bytesToHex. decryptHex runs hexToBytes, which calls hexDigit
 * for each character, and then decrypt, so output from one decrypts through the other with the
 * same key.
 */
package com.yy.mobile.ui.utils;

import taltetia.duowan.com.taltetia.hide.YYDTCProtect;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static final String ALGORITHM = "AES";

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encryptToHex(String plainText, String aesKey) throws Exception {
        return bytesToHex(encrypt(plainText, aesKey));
    }

    @YYDTCProtect
    public static byte[] encrypt(String plainText, String aesKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key is the string's bytes in the platform default charset; AES needs 16, 24 or 32 of
        // them, or init throws InvalidKeyException.
        SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey.getBytes(), ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        // Padding rounds up to whole 16-byte blocks: 5 bytes of UTF-8 text give 16 bytes of
        // ciphertext, or 32 hex characters, and 16 bytes of text give 32.
        return cipher.doFinal(plainText.getBytes(UTF8));
    }

    public static String decryptHex(String hex, String aesKey) throws Exception {
        // Null or empty input returns null before the key is ever used.
        if (hex == null || hex.length() == 0) {
            return null;
        }
        return decrypt(hexToBytes(hex.toCharArray()), aesKey);
    }

    @YYDTCProtect
    public static String decrypt(byte[] data, String aesKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey.getBytes(), ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] result = cipher.doFinal(data);
        return new String(result, UTF8);
    }

    public static String bytesToHex(byte[] data) {
        final int len = data.length;
        final char[] out = new char[len << 1];

        for (int i = 0, j = 0; i < len; i++) {
            // Masking before the shift keeps a negative byte from sign-extending: 0xA7 yields 'A'
            // and then '7'.
            out[j++] = HEX_DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = HEX_DIGITS[0x0F & data[i]];
        }
        return new String(out);
    }

    public static byte[] hexToBytes(char[] hex) throws IllegalArgumentException {
        final int length = hex.length;
        // Each byte takes two characters, so an odd count cannot be decoded.
        if ((length & 0x01) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }

        final byte[] out = new byte[length >> 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; j < length; i++) {
            // For "A7": 10 << 4 = 160, OR 7 = 167, stored as the byte -89.
            int f = hexDigit(hex[j], j) << 4;
            j++;
            f = f | hexDigit(hex[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }

        return out;
    }

    public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static int hexDigit(char ch, int index) throws IllegalArgumentException {
        // Character.digit accepts both cases, so decoding is case-insensitive, while bytesToHex
        // only emits uppercase.
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " + ch
                    + " at index " + index);
        }
        return digit;
    }

}
