/*
 * Declares three consecutive int view-type constants, 0 through 2, as annotation fields.
 */
package com.yy.mobile.sdkwrapper.player.vod.constants;

public @interface ViewType {
	int VIEW_FIRST = 0;
	int VIEW_SECOND = 1;
	int VIEW_THIRD = 2;
}
