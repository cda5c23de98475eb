/*
 * Lists the two video decoding modes: hardware and software.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.decode;

public enum VideoDecodeType {
    HARDWARE_DECODE,  //硬解
    SOFTWARE_DECODE  //软解
}
