/*
 * Static screen and bar sizes plus a drag touch slop, read by floating views.
 */
package com.yy.mobile.ui.screencapture;

public class CaptureConstant {
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static int navBarHeight;
    public static int touchSlop = 10;
}
