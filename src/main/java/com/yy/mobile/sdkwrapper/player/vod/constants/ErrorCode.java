/*
 * Declares three consecutive int error constants, 256 through 258, as annotation fields.
 */
package com.yy.mobile.sdkwrapper.player.vod.constants;

public @interface ErrorCode {
	int ERROR_FIRST = 256;
	int ERROR_SECOND = 257;
	int ERROR_THIRD = 258;
}
