package com.yy.mobile.guid;

/**
 * Symmetric encryption of the stored device id; null means the operation failed.
 */
public interface Crypto {

    byte[] encode(byte[] data);

    byte[] decode(byte[] data);
}
