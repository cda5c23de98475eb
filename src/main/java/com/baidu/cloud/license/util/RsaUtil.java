/*
 * Performs RSA encryption with a public key, RSA decryption with a private key, and SHA1-with-RSA
 * signing, with keys decoded from text into X.509 and PKCS#8 specs. Encryption and decryption each
 * build a key, initialise a PKCS#1 cipher and pass it to rsaHandle, which processes the input in
 * fixed-size chunks and joins the outputs. Encryption and signing return null on any failure,
 * while decryption rethrows the original exception through sneakyThrow.
 */
package com.baidu.cloud.license.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {
    /**
     * 加密算法RSA
     */
    public static final String RSA = "RSA";

    public static final String CIPHER_ALGORITHM_ECB1 = RSA + "/ECB/PKCS1Padding";

    /**
     * 签名算法
     */
    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    /**
     * 解密最大长度
     **/
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * 加密最大长度
     **/
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * 使用公钥进行加密
     *
     * @param data           要加密的数据
     * @param encryptionKeyB Base64编码的公钥key
     * @return Base64编码的加密数据，失败时为null
     */
    public static String encryptByPublicKey(String data, String encryptionKeyB) {
        try {
            // Encodes with the platform default charset, and decryptByPrivateKey decodes its
            // result with the same default.
            byte[] srcData = data.getBytes();
            // 得到公钥字符串
            String publicKey = encryptionKeyB;
            // 将公钥String 进行Base64解码变为byte[]
            byte[] keyBytes = Base64Utils.decode(publicKey);
            // 得到封装公钥数据的规范的key
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            // 得到公钥
            PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
            // 加密数据
            Cipher cp = Cipher.getInstance(CIPHER_ALGORITHM_ECB1);
            cp.init(Cipher.ENCRYPT_MODE, pubKey);
            // Plaintext longer than 117 bytes is encrypted as several independent blocks, and
            // their ciphertexts are concatenated before encoding.
            byte[] destData = rsaHandle(srcData, cp, MAX_ENCRYPT_BLOCK);
            return Base64Utils.encode(destData);
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * 使用私钥进行解密，失败时抛出异常
     *
     * @param data       要解密的数据
     * @param decryptKey Base64编码的私钥key
     * @return 解密后的字符串
     */
    public static String decryptByPrivateKey(String data, String decryptKey) {
        try {
            byte[] srcData = Base64Utils.decode(data);
            // 得到密钥字符串（经过base64编码）
            String privateKey = decryptKey;
            // 将密钥字符串进行base64解码变为byte【】
            byte[] keyBytes = Base64Utils.decode(privateKey);
            // 得到密钥封装对象
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            PrivateKey privateK;
            // 得到密钥工厂
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            privateK = keyFactory.generatePrivate(pkcs8KeySpec);
            Cipher ci = Cipher.getInstance(CIPHER_ALGORITHM_ECB1);
            ci.init(Cipher.DECRYPT_MODE, privateK);
            byte[] destData = rsaHandle(srcData, ci, MAX_DECRYPT_BLOCK);
            return new String(destData);
        } catch (Exception e) {
            // The original exception reaches the caller unwrapped and undeclared; if rsaHandle
            // returns null, new String throws a NullPointerException, which is rethrown the same
            // way.
            throw sneakyThrow(e);
        }
    }


    /**
     * 加解密公共算法
     *
     * @param srcData  输入数据
     * @param cp       已初始化的Cipher
     * @param maxBlock MAX_ENCRYPT_BLOCK或MAX_DECRYPT_BLOCK
     * @return 处理后的数据，失败时为null
     */
    private static byte[] rsaHandle(byte[] srcData, Cipher cp, int maxBlock) {
        ByteArrayOutputStream out = null;
        try {
            int inputLen = srcData.length;
            out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密、解密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > maxBlock) {
                    // doFinal resets the cipher to its initialised state, so the same cipher can
                    // process every chunk.
                    cache = cp.doFinal(srcData, offSet, maxBlock);
                } else {
                    cache = cp.doFinal(srcData, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the chunk count, which gives the same value as
                // adding maxBlock.
                offSet = i * maxBlock;
            }
            byte[] destData = out.toByteArray();
            out.close();
            return destData;
        } catch (Exception e) {
        }
        return null;
    }

    public static String sign(String content, String privateKey, String input_charset) {
        try {
            // The key is decoded with Android Base64 here rather than Base64Utils. Failures in
            // decoding, charset lookup or signing are printed and yield null.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey,
                    Base64.DEFAULT));

            KeyFactory keyf = KeyFactory.getInstance(RSA);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initSign(priKey);
            signature.update(content.getBytes(input_charset));

            byte[] signed = signature.sign();

            // DEFAULT wraps output lines at 76 characters and ends with a newline.
            return Base64.encodeToString(signed, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
