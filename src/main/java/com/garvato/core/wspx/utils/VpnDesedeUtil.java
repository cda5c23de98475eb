/*
 * Encrypts and decrypts strings with DESede/CBC/PKCS5Padding and carries the ciphertext as Base64
 * through VpnBase64Util. The key comes from a passphrase: the first 24 characters of its MD5 hex
 * digest, as UTF-8 bytes. When no IV is given, the fixed eight-byte DEFAULT_IV is used. decrypt
 * returns null when decryption or charset conversion fails.
 */
package com.garvato.core.wspx.utils;

import com.yy.mobile.stringfog.annotation.YYDTCProtect;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class VpnDesedeUtil {

    public static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";
    public static final String ALGORITHM = "DESede";

    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * Eight bytes, matching the DESede block size that CBC requires for an IV.
     */
    public static final byte[] DEFAULT_IV = {'a', 'n', 'w', 'x', 'p', 'o', 'r', 'e'};

    /**
     * Returns the 32-character lowercase hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5Hex(String text) {
        MessageDigest msgDigest = null;
        try {
            msgDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            msgDigest.update(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new String(toHex(msgDigest.digest()));
    }

    /**
     * 转换成16进制
     */
    public static char[] toHex(byte[] bytes) {

        final int nbytes = bytes.length;
        char[] result = new char[2 * nbytes];

        int j = 0;
        for (int i = 0; i < nbytes; i++) {
            // Char for top 4 bits
            result[j++] = HEX_DIGITS[(0xF0 & bytes[i]) >>> 4];
            // Bottom 4
            result[j++] = HEX_DIGITS[(0x0F & bytes[i])];
        }

        return result;
    }

    public static byte[] decryptBytes(byte[] dataBytes, String key) {
        return cipher(key, Cipher.DECRYPT_MODE, null, dataBytes);
    }

    public static byte[] cipher(String key, int mode, byte[] iv, byte[] dataBytes) {

        SecretKey secretKey = buildKey(key);
        // A null iv selects DEFAULT_IV, which is how every encrypt and decrypt path here calls it.
        IvParameterSpec ivParameterSpec = (iv == null ? buildIv(DEFAULT_IV) : buildIv(iv));
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, secretKey, ivParameterSpec);

            // The whole input is processed in one doFinal, which adds padding when encrypting and
            // checks and removes it when decrypting.
            return cipher.doFinal(dataBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        // Reached after any listed exception is printed, so callers must handle null.
        return null;
    }

    public static SecretKey buildKey(String key) {

        byte[] keyBytes = null;
        try {
            final String md5Hex = md5Hex(key);
            // 24 hex characters are ASCII, so they give exactly 24 key bytes, the DESede key
            // length. Only the first 12 digest bytes affect the key.
            String md5HexKey = md5Hex.substring(0, 24);
            keyBytes = md5HexKey.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new SecretKeySpec(keyBytes, ALGORITHM);
    }

    public static IvParameterSpec buildIv(byte[] iv) {
        return new IvParameterSpec(iv);
    }

    public static String decrypt(String encText, String key) {
        return decrypt(encText, key, "UTF-8");
    }

    public static String decrypt(String encText, String key, String charset) {
        // Base64 is decoded first, so invalid characters throw RuntimeException from decodeChar
        // instead of returning null.
        byte[] encBytes = VpnBase64Util.decode(encText);
        byte[] decrBytes = decryptBytes(encBytes, key);
        if (decrBytes == null) {
            return null;
        }
        try {
            return new String(decrBytes, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encrypt(String decText, String key) {
        return encrypt(decText, key, "UTF-8");
    }

    public static String encrypt(String decText, String key, String charset) {
        byte[] decDataBytes;
        try {
            decDataBytes = decText.getBytes(charset);
            byte[] encDataBytes = encryptBytes(decDataBytes, key);
            final String encryptedText = VpnBase64Util.encode(encDataBytes);
            // encode never emits newlines, so this leaves the text unchanged, including the spaces
            // every 60 characters, which decode accepts.
            return encryptedText.replaceAll("[\\n\\r]", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encryptBytes(byte[] decDataBytes, String key) {
        return cipher(key, Cipher.ENCRYPT_MODE, null, decDataBytes);
    }

    /**
     * Decrypts with a fixed built-in passphrase through the same key derivation. Returns null on
     * cipher failure.
     */
    @YYDTCProtect
    public static String decryptWithDefaultKey(String encryptData) {
        return decrypt(encryptData, "DEFAULT_KEY_PLACEHOLDER", "UTF-8");
    }
}
