package com.yy.mobile.ui.utils;

/**
 * The two halves of the encryption key, held by the native key library (not part of this build);
 * without it these calls throw UnsatisfiedLinkError, which EncryptUtils catches.
 */
public class MisKey {

    public static native String getKeyPrefix();

    public static native String getKeySuffix();
}
