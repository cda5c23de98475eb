/*
 * Holds clip settings (aspect ratio, maximum width, input path and tip text) as public fields,
 * with a toString that prints each field quoted.
 */
package com.yy.mobile.ui.mobilelive.clipimage;

public class ClipParaInfo {
    public int aspectX;
    public int aspectY;
    public int maxWidth;
    public String inputPath;
    public String tip;

    @Override
    public String toString() {
        return "clipParaInfo{" +
                "aspectX='" + this.aspectX + '\'' +
                ", aspectY='" + this.aspectY + '\'' +
                ", maxWidth='" + this.maxWidth + '\'' +
                ", tip='" + this.tip + '\'' +
                ", inputPath='" + this.inputPath + '\'' +
                '}';
    }
}
