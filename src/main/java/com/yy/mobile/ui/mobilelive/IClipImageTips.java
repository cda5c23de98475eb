/*
 * Callback for showing a tip message of a given type.
 */
package com.yy.mobile.ui.mobilelive;

public interface IClipImageTips {
    public void showTip(int type, String msg);
}
