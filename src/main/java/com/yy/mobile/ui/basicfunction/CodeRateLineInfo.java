/*
 * One code-rate line option, made of its display text and a road id; toString prints both for
 * logging.
 */
package com.yy.mobile.ui.basicfunction;

public class CodeRateLineInfo {

    /**
     * 显示用文字 eg:超清
     */
    public String itemText;

    public int roadId;

    @Override
    public String toString() {
        return "CodeRateLineInfo{" +
                "itemText='" + itemText + "'" +
                "roadId='" + roadId + "'" +
                '}';
    }

}
