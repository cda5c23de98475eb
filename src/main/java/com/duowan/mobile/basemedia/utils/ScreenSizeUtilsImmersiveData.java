/*
 * Holds the remote isBlack flag read by isSpecialDevice. parse stores the delivered value, and the
 * default is 0.
 */
package com.duowan.mobile.basemedia.utils;

// Publess 配置数据
public class ScreenSizeUtilsImmersiveData {
    public int isBlack = 0;//没有下发的时候,当然是0

    public void parse(int value) {
        isBlack = value;
    }

    @Override
    public String toString() {
        return "ScreenSizeUtilsImmersiveData{" +
                "isBlack=" + isBlack +
                "}";
    }
}
