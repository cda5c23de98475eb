/*
 * Integer request codes used when starting pages for a result. Each constant's name repeats its
 * value. A returned code is matched against these, so two callers sharing one value cannot be told
 * apart.
 */
package com.yy.mobile.ui.common;

/**
 * 页面跳转使用的requestCode
 */
public class ActivityCodes {
    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final int CODE_2003 = 2003;
    public static final int CODE_2005 = 2005;
    public static final int CODE_2007 = 2007;

    public static final int CODE_4002 = 4002;
    public static final int CODE_4003 = 4003;

    public static final int CODE_6100 = 6100;
    public static final int CODE_6101 = 6101;
    public static final int CODE_6102 = 6102;
    public static final int CODE_6103 = 6103;
    public static final int CODE_6900 = 6900;

    public static final int CODE_7100 = 7100;
    public static final int CODE_7200 = 7200;

    public static final int CODE_8100 = 8100;

}
