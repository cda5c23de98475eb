/*
 * Mutable base record for a sticker of any type: identity, download source and state, thumbnails,
 * default text and icon, render effect data, keyword bubble sizes and bitmaps, file paths and a
 * selection flag. EmotionStickerInfo extends it with more fields and its own toString.
 */
package com.garvato.core.sticker;

import android.graphics.Bitmap;

import java.util.List;

public class StickerInfo {
    /**
     * Type codes kept in the type field; the first three match the same-named constants in
     * GestureStickerInfo, and TYPE_TEXT exists only here.
     */
    public static final int TYPE_EMOTION = 1;
    public static final int TYPE_GESTURE = 2;
    public static final int TYPE_FACE = 3;
    public static final int TYPE_TEXT = 4;

    /**
     * Mode codes; no field in this class stores them.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    public int type;
    public int id;
    public String name;
    public String url;
    public String md5;
    /**
     * Starts at 1 for every new instance, while StickerStoreInSpInfo starts its downloadState at
     * -1.
     */
    public int downloadState = 1;
    public int operationType;

    public String horizontalThumb;
    public String verticalThumb;
    public String defaultText;
    public String defaultIcon;

    public String renderId;
    public String effectPath;
    public String effectTag;

    // 表情推荐功能
    public int fortims;  // 关键词数量，从第0位开始，切0位情况下没有关键词
    public int highHorizontal;  //推荐关键词在安全区域上方横版气泡框的基准高度
    public int highVertical; //推荐关键词在安全区域上方竖版气泡框的基准高度
    public int widthHorizontal;  //推荐关键词在安全区域上方横版气泡框的基准wigth
    public int widthVertical;  //推荐关键词在安全区域上方竖版气泡框的基准wigth
    /**
     * Keeps decoded Bitmaps in memory; toString prints the list's own string form, not pixel data.
     */
    public List<Bitmap> stickerBitmaps;   //所有关键词
    public int timeInterval; // 切换关键词的间隔时间 单位秒

    public String filePath;
    public String savePath;
    public long useTimeStamp;

    /**
     * Per-instance selection flag, false by default and included in toString.
     */
    public boolean isItemSelected = false;


    /**
     * Prints every field declared here except operationType, in a fixed order.
     */
    @Override
    public String toString() {
        return "StickerInfo {" +
                "id = " + id +
                ", name = " + name +
                ", type = " + type +
                ", horizontalthumb = " + horizontalThumb +
                ", verticalthumb = " + verticalThumb +
                ", url = " + url +
                ", md5 = " + md5 +
                ", downloadState = " + downloadState +
                ", fortims = " + fortims +
                ", highHorizontal = " + highHorizontal +
                ", highVertical = " + highVertical +
                ", widthHorizontal = " + widthHorizontal +
                ", widthVertical = " + widthVertical +
                ", stickerBitmaps = " + stickerBitmaps +
                ", timeinterval = " + timeInterval +
                ", filePath = " + filePath +
                ", savePath = " + savePath +
                ", useTimeStamp = " + useTimeStamp +
                ", isItemSelected = " + isItemSelected +
                ", defaultText = " + defaultText +
                ", defaultIcon = " + defaultIcon +
                ", effectTag=" + effectTag +
                ", renderId=" + renderId +
                ", effectPath=" + effectPath +
                "}";
    }


}
