/*
 * Holds the placement and styling of one text sticker. Gson fills the annotated fields from JSON
 * keys such as x, y, w, h, text, scroll, fontColor and capture_w. The unannotated fields, such as
 * video size, uid, mic number, display size, margins and scale, are matched by Gson under their
 * own field names and can also be set directly. The colour getters pass the stored string through
 * sGetArgbColor, so a nine-character value comes back reordered, while the fields and toString
 * keep the raw text.
 */
package com.yy.mobile.liveapi.stickertext;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.StringUtils;

@DontProguardClass
public class StickerPosInfo {

    @SerializedName("x")
    public float x;
    @SerializedName("y")
    public float y;
    @SerializedName("w")
    public float w;
    @SerializedName("h")
    public float h;
    @SerializedName("text")
    public String text;
    /**
     * The JSON key is scroll, but the field is isScroll, so only the key scroll fills it.
     */
    @SerializedName("scroll")
    public boolean isScroll;
    @SerializedName("index")
    public int index;

    @SerializedName("fontSize")
    public int fontSize;
    @SerializedName("fontColor")
    public String fontColor;
    @SerializedName("bgColor")
    public String bgColor;

    @SerializedName("url")
    public String url;

    /**
     * The JSON keys use underscores (capture_h, capture_w) while the fields are camel case, and
     * the annotations bridge the two.
     */
    @SerializedName("capture_h")
    public int captureH;

    @SerializedName("capture_w")
    public int captureW;


    @SerializedName("shadowColor")
    public String shadowColor;

    /**
     * 描边
     */
    @SerializedName("strokeColor")
    public String strokeColor;


    /**
     * 视频流编码宽度
     */
    public int videoW;

    /**
     * 视频流编码高度
     */
    public int videoH;

    public long uid;

    /**
     * 视频窗口的麦位号
     */
    public int micNo;

    /**
     * 显示在视频窗的宽度，视频大小缩放后的宽度
     */
    public int displayWidth;

    /**
     * 显示在视频窗的高度，视频大小缩放后的高度
     */
    public int displayHeight;

    public int marginTop;

    public int marginLef;

    /**
     * Initialised to 1. Gson builds this class through its implicit no-argument constructor, so a
     * parsed object without a scale key keeps 1 rather than 0.
     */
    public float scale = 1;

    // 把 9 位的 "#RRGGBBAA" 转成 "#AARRGGBB"，其他情况原样返回
    public static String sGetArgbColor(String ori) {
        // When ori is null or empty or the length is not 9, ori is returned as given. The
        // characters are not checked to be hex.
        if (StringUtils.isEmpty(ori) || ori.length() != 9) {
            return ori;
        }
        // The result is the leading character, then characters 7 and 8, then characters 1 to 6.
        // For "#11223344" that is "#" + "44" + "112233" = "#44112233".
        return ori.substring(0, 1) + ori.substring(7, 9) + ori.substring(1, 7);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getW() {
        return w;
    }

    public float getH() {
        return h;
    }

    public String getText() {
        return text;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public int getIndex() {
        return index;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * The setter stores its argument unchanged, so a value read back here can differ from the one
     * set. For example, setting "#AABBCCDD" returns "#DDAABBCC".
     */
    public String getFontColor() {
        return sGetArgbColor(fontColor);
    }

    public String getBgColor() {
        return sGetArgbColor(bgColor);
    }

    public int getMarginTop() {
        return marginTop;
    }


    public int getMarginLef() {
        return marginLef;
    }


    public float getScale() {
        return scale;
    }


    public String getUrl() {
        return url;
    }

    /**
     * Takes an int although the field is a float, so a width set here has no fractional part,
     * while JSON parsing can store one.
     */
    public void setW(int w) {
        this.w = w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setText(String text) {
        this.text = text;
    }



    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
    public void setMarginLef(int marginLef) {
        this.marginLef = marginLef;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCaptureH() {
        return captureH;
    }

    public void setCaptureH(int captureH) {
        this.captureH = captureH;
    }

    public int getCaptureW() {
        return captureW;
    }

    public void setCaptureW(int captureW) {
        this.captureW = captureW;
    }

    public String getShadowColor() {
        return sGetArgbColor(shadowColor);
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public String getStrokeColor() {
        return sGetArgbColor(strokeColor);
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Prints the four colour fields as stored, without the reordering that the getters apply.
     */
    @Override
    public String toString() {
        return "StickerPosInfo{" +
                "marginLef=" + marginLef +
                ", marginTop=" + marginTop +
                ", scale=" + scale +
                ", uid=" + uid +
                ", micNo=" + micNo +
                ", displayWidth=" + displayWidth +
                ", displayHeight=" + displayHeight +
                ", videoW=" + videoW +
                ", videoH=" + videoH +
                ", x=" + x +
                ", y=" + y +
                ", w=" + w +
                ", h=" + h +
                ", text='" + text + '\'' +
                ", scroll=" + isScroll +
                ", index=" + index +
                ", fontSize=" + fontSize +
                ", fontColor='" + fontColor + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", url='" + url + '\'' +
                ", captureH=" + captureH +
                ", captureW=" + captureW +
                ", shadowColor=" + shadowColor +
                ", strokeColor=" + strokeColor +
                '}';
    }
}
