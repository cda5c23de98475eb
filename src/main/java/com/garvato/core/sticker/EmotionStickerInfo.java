/*
 * Extends StickerInfo with the extra fields an emotion sticker carries: thumbnail, sort number,
 * catalog, new flag, operation type string, tip and a click switch. Its toString prints these
 * together with many inherited fields in one line.
 */
package com.garvato.core.sticker;

public class EmotionStickerInfo extends StickerInfo {

    public String thumb;  // 缩略图地址
    public int sort;    // 排序号
    public int catalog; // 一级分类
    public int isNew; // 是否为最新的道具
    public String strOperationType;
    public String tip;

    /**
     * Defaults to false on each new instance.
     */
    public boolean clickSwitch = false;


    /**
     * Leaves every field at its default, so the inherited downloadState starts at 1 from
     * StickerInfo.
     */
    public EmotionStickerInfo() {
    }


    /**
     * Leaves out the inherited savePath, isItemSelected, defaultText, defaultIcon, renderId,
     * effectPath and effectTag. It prints the inherited int operationType next to the string
     * strOperationType.
     */
    @Override
    public String toString() {
        return "EmotionStickerInfo{" +
                "thumb='" + thumb + '\'' +
                ", sort=" + sort +
                ", catalog=" + catalog +
                ", isNew=" + isNew +
                ", useTimeStamp=" + useTimeStamp +
                ", operationType='" + operationType + '\'' +
                ", strOperationType='" + strOperationType + '\'' +
                ", md5='" + md5 + '\'' +
                ", tip='" + tip + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", horizontalthumb='" + horizontalThumb + '\'' +
                ", verticalthumb='" + verticalThumb + '\'' +
                ", url='" + url + '\'' +
                ", fortims=" + fortims +
                ", highHorizontal=" + highHorizontal +
                ", highVertical=" + highVertical +
                ", widthHorizontal=" + widthHorizontal +
                ", widthVertical=" + widthVertical +
                ", stickerBitmaps=" + stickerBitmaps +
                ", timeinterval=" + timeInterval +
                ", downloadState=" + downloadState +
                ", filePath='" + filePath + '\'' +
                ", clickSwitch=" + clickSwitch +
                '}';
    }
}
