/*
 * Reads an input stream to its end into a byte array, returning null instead of throwing on any
 * failure.
 */
package com.baidu.xirang.framework.network;

import com.baidu.xirang.framework.util.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

class StreamUtils {

  private final static int BUF_LEN = 1024;
  private final static boolean ENABLE_LOG = false;

  /**
   * Copies in 1024-byte chunks; only the output buffer is closed in finally, so the caller must
   * close the input stream.
   */
  public static byte[] readAllBytes(InputStream is) {

    ByteArrayOutputStream bos = null;
    try {
      bos = new ByteArrayOutputStream(BUF_LEN);
      int len = -1;
      byte[] wBuf = new byte[BUF_LEN];
      while ((len = is.read(wBuf, 0, BUF_LEN)) != -1) {
        bos.write(wBuf, 0, len);
      }

      return bos.toByteArray();
    } catch (Throwable e) {
      // read failure: fall through and return null
    } finally {
      FileHelper.close(bos);
    }
    return null;
  }
}
