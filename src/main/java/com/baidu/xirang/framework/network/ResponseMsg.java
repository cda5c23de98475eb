/*
 * Holds a parsed server reply whose six fields are read by index through getValue, with getKeys
 * supplying the JSON names and the JsonTypes annotation their types in the same order. Getters
 * fall back to defaults when a field is absent, and decrypt recovers a payload from skey and data.
 */
package com.baidu.xirang.framework.network;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.xirang.framework.message.BaseJsonMsg;

@BaseJsonMsg.JsonTypes(types = {int.class, String.class, int.class, int.class, String.class, String.class})
class ResponseMsg extends BaseJsonMsg {

  private static final int KEY_REQ_ID = 0;
  private static final int KEY_SKEY = 1;
  private static final int KEY_TIME = 2;
  private static final int KEY_CODE = 3;
  private static final int KEY_MSG = 4;
  private static final int KEY_DATA = 5;

  static final private boolean ENABLE_LOG = false;

  // Indexed by the KEY_* constants above
  private static final String[] KEYS = {
      "request_id",
      "skey", "time",
      "code", "msg",
      "data"
  };

  @Override
  protected String[] getKeys() {
    return KEYS;
  }

  // Returns -10001 when the code field is absent, which getRspType maps to -1.
  public int getCode() {
    Integer value = (Integer) getValue(KEY_CODE);
    if (value != null) {
      return value.intValue();
    }
    return -10001;
  }

  // Falls back to the current time in seconds since the epoch when no time field is present.
  public int getTime() {
    Integer value = (Integer) getValue(KEY_TIME);
    if (value != null) {
      return value.intValue();
    }
    return (int) (System.currentTimeMillis() / 1000);
  }

  public String getMsg() {
    return (String) getValue(KEY_MSG);
  }

  // RC4-decrypts the Base64-decoded skey with the caller's key to get the AES key, then
  // AES-decrypts the Base64-decoded data with it. Returns null if skey or data is empty; the text
  // uses the platform default charset.
  public String decrypt(byte[] key) {
    String skey = (String) getValue(KEY_SKEY);
    String bstr64 = (String) getValue(KEY_DATA);
    if (TextUtils.isEmpty(skey) || TextUtils.isEmpty(bstr64)) {
      return null;
    }
    byte[] key1 = Base64.decode(skey, Base64.DEFAULT);
    byte[] key2 = EncryptUtil.rc4Decrypt(key1, key);
    byte[] content = Base64.decode(bstr64, Base64.DEFAULT);
    byte[] retVal = EncryptUtil.aesDecrypt(content, key2);
    return new String(retVal);
  }

  public String getData() {
    return (String) getValue(KEY_DATA);
  }
}
