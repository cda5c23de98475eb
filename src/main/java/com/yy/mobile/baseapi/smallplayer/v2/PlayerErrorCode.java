/*
 * Integer codes for three player error kinds: network, decode and timeout.
 */
package com.yy.mobile.baseapi.smallplayer.v2;

public class PlayerErrorCode {
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_DECODE = 2;
    public static final int ERROR_TIMEOUT = 3;
}
