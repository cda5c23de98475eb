/*
 * Declares two int constants, 0 and 1, naming software and hardware decoding.
 */
package com.yy.mobile.sdkwrapper.player.vod.constants;

public @interface DecodeType {
	int SOFTWARE_DECODE = 0;
	int HARDWARE_DECODE = 1;
}
