/*
 * Defines int constants for right title-bar icons: five slot indices from 0 to 4 and seven icon
 * codes from 1000 to 1006.
 */
package com.yy.mobile.ui.popupwebview;

public interface RightBtnIcon {
	 public static final int RIGHT_ICON_INDEX_0 = 0;
	 public static final int RIGHT_ICON_INDEX_1 = 1;
	 public static final int RIGHT_ICON_INDEX_2 = 2;
	 public static final int RIGHT_ICON_INDEX_3 = 3;
	 public static final int RIGHT_ICON_INDEX_4 = 4;
	 
	 /**
	  * The icon codes run consecutively from 1000 to 1006.
	  */
	 public static final int RIGHT_ICON_1000 = 1000;
	 public static final int RIGHT_ICON_1001 = 1001;
	 public static final int RIGHT_ICON_1002 = 1002;
	 public static final int RIGHT_ICON_1003 = 1003;
	 public static final int RIGHT_ICON_1004 = 1004;
	 public static final int RIGHT_ICON_1005 = 1005;
	 public static final int RIGHT_ICON_1006 = 1006;
}
