/*
 * Transforms byte arrays two ways for the network package. The AES path encrypts in CBC mode and
 * appends the 16-byte MD5 of the plaintext, which decryption strips off and checks. The RC4-style
 * path XORs a key-derived keystream plus a constant into the data, so one routine serves both
 * directions. The public methods only reorder arguments and delegate. AES failures, including a
 * digest mismatch, come back as null rather than as exceptions.
 */
package com.baidu.xirang.framework.network;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class EncryptUtil {

    private static final String ALGORITHM_NAME = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
    private static final boolean ENABLE_LOG = false;

    public static byte[] aesEncrypt(byte[] data, byte[] key) {
        return encrypt(key, data);
    }

    public static byte[] aesDecrypt(byte[] data, byte[] key) {
        return decrypt(key, data);
    }

    public static byte[] rc4Encrypt(byte[] data, byte[] key) {
        return encryRC4(data, key);
    }

    public static byte[] rc4Decrypt(byte[] data, byte[] key) {
        return decryRC4(data, key);
    }

    private static byte[] encrypt(byte[] keyBytes, byte[] input) {
        byte[] data = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, ALGORITHM_NAME);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            // The IV is 16 zero bytes in both encrypt and decrypt, and the two must match or
            // earlier output will not decrypt.
            byte[] iv = new byte[16];
            for (int i = 0; i < iv.length; i++) {
                iv[i] = 0x0;
            }

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));

            data = cipher.doFinal(input);

            // add input md5
            byte[] md5 = getMD5Bytes(input);
            // The result is the ciphertext followed by the MD5 of the plaintext. For example, a
            // 20-byte input pads to 32 cipher bytes, giving 48 bytes in all.
            byte[] encrypt = new byte[data.length + md5.length];
            System.arraycopy(data, 0, encrypt, 0, data.length);
            System.arraycopy(md5, 0, encrypt, data.length, md5.length);

            data = encrypt;

        } catch (Throwable t) {
            data = null;
        }

        return data;
    }

    private static byte[] decrypt(byte[] keyBytes, byte[] encryptedData) {

        byte[] originalData = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, ALGORITHM_NAME);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            byte[] iv = new byte[16];
            for (int i = 0; i < iv.length; i++) {
                iv[i] = 0x0;
            }

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));

            // remove input md5
            byte[] decrypt = new byte[encryptedData.length - 16];
            // The last 16 bytes are the digest that encrypt appended and the rest is ciphertext.
            // Input shorter than 16 bytes makes the array size negative, which throws and ends in
            // a null result.
            System.arraycopy(encryptedData, 0, decrypt, 0, encryptedData.length - 16);
            byte[] md5 = new byte[16];
            System.arraycopy(encryptedData, encryptedData.length - 16, md5, 0, 16);
            encryptedData = decrypt;

            byte[] plain = cipher.doFinal(encryptedData);
            // The plaintext is returned only if its MD5 equals the stored digest. A mismatch
            // leaves the result null, the same as a key or padding error.
            if (MessageDigest.isEqual(md5, getMD5Bytes(plain))) {
                originalData = plain;
            }

        } catch (Throwable t) {

        }

        return originalData;
    }

    private static byte[] getMD5Bytes(byte[] data) {
        byte[] md5 = null;

        // Null input, or a failure to obtain the digest, gives null.
        if (data != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md5 = md.digest(data);
            } catch (Throwable throwable) {
            }
        }

        return md5;
    }

    private static byte[] encryRC4(byte[] src, byte[] key) {
        if (src == null || key == null) {
            return null;
        }

        return rc4Base(src, key);
    }

    private static byte[] decryRC4(byte[] src, byte[] key) {
        if (src == null || key == null) {
            return null;
        }

        return rc4Base(src, key);
    }

    /**
     * Builds the 256-byte permutation. It starts from the identity, then for each position adds
     * the next key byte (cycling through the key) and the current entry to j modulo 256, and
     * swaps. An empty or null key gives null.
     */
    private static byte[] initKey(byte[] key) {
        byte[] s = new byte[256];
        for (int i = 0; i < s.length; i++) {
            s[i] = (byte) i;
        }
        if (key == null || key.length == 0)
            return null;
        int keyIndex = 0;
        int j = 0;
        for (int i = 0; i < s.length; i++) {
            j = ((key[keyIndex] & 0xff) + (s[i] & 0xff) + j) & 0xff;
            byte temp = s[i];
            s[i] = s[j];
            s[j] = temp;
            keyIndex++;
            keyIndex = keyIndex % key.length;
        }
        return s;
    }

    /**
     * Derives one keystream byte per input byte from the evolving permutation and XORs it in. The
     * keystream depends only on the key, so running this routine again restores the input.
     */
    private static byte[] rc4Base(byte[] input, byte[] key) {
        byte[] s = initKey(key);
        int x = 0;
        int y = 0;
        byte[] output = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            x = (x + 1) & 0xff;
            y = ((s[x] & 0xff) + y) & 0xff;
            byte temp = s[x];
            s[x] = s[y];
            s[y] = temp;
            int t = ((s[x] & 0xff) + (s[y] & 0xff)) & 0xff;
            byte k = s[t];
            byte in = input[i];
            byte out = (byte) (in ^ k);
            // The extra XOR with 42 cancels itself on a second pass, so decryption through the
            // same routine still yields the original bytes.
            out ^= 42;
            output[i] = out;
        }
        return output;
    }
}
