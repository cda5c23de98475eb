/*
 * Encrypts and decrypts UTF-8 text with DES in ECB mode with PKCS5 padding under the fixed KEY,
 * carrying the ciphertext as single-line Base64.
 */
package com.yy.mobile.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for values kept in local preferences (saved channel passwords): encrypt gives Base64 text,
 * decrypt takes it back.
 */
public class DESUtils {
    private static final byte[] KEY = "yymobile".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        // Throws on text that is not Base64, or that is not ciphertext under KEY, such as text
        // with bad padding.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // A fresh Cipher is made for each call, so no cipher state is shared between threads.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
        return cipher;
    }
}
