package com.yy.mobile.stringfog;

/**
 * 字符串混淆器基础接口
 */
public interface IStringFog {
    /**
     * 加密
     * @param data 要加密的原始字符串
     * @param key 加密秘钥
     * @return 加密后的字符串
     */
    String obfuscate(String data, String key);

    /**
     * 解密
     * @param base64 密文字符串
     * @param key 解密秘钥
     * @return 原始字符串
     */
    String recover(String base64, String key);

    /**
     * 密文和明文是否匹配
     * @param data 明文字符串
     * @param base64 密文字符串
     * @return true匹配，否则false
     */
    boolean matches(String data, String base64);
}
