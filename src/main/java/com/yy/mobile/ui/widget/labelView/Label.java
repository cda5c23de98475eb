/*
 * Holds one tag's text and display settings, which LabelView reads when it builds that tag's view.
 * Only the constructor sets defaults here, and any later change is made by assigning the public
 * fields directly.
 */
package com.yy.mobile.ui.widget.labelView;

import com.yy.mobile.util.ScreenUtil;

public class Label {
    public int originX;
    public int originY;
    public String text;

    /*-------- Label --------*/
    public int textColor;
    /**
     * Values of 0 or less leave the text size from LabelView's item layout in place.
     */
    public float textSize;

    /*-------- Background --------*/
    public int backgroundRes;
    public int paddingLeft;
    public int paddingRight;

    /*--------- Delete --------*/
    public boolean deletable;
    public int deleteTextColor;
    public float deleteTextSize;
    public float deleteTextHeight;
    /**
     * Shown only when deletable is true, and measured to widen the tag.
     */
    public String deleteText;

    /*-------- Extra -------*/
    public String extraLabel;

    /*-------- Flags --------*/
    public int flags = 0;

    /**
     * Defaults are fixed at construction: the text color depends on dark mode at that moment, size
     * is 13, the tag is not deletable, and the delete mark uses size 7 and height 16.
     * backgroundRes stays 0, so LabelView applies no background resource.
     */
    public Label(String text) {
        initialize(0, 0, text,
                ScreenUtil.isDarkMode() ? LabelDefine.DEFAULT_TEXT_COLOR_DARK : LabelDefine.DEFAULT_TEXT_COLOR,
                13,LabelDefine.DEFAULT_PADDING_LEFT,
                LabelDefine.DEFAULT_PADDING_RIGHT,
                false, LabelDefine.DEFAULT_DELETE_TEXT_COLOR, 7, 16, "×");
    }

    private void initialize(int originX, int originY, String text, int textColor, float textSize,
                              int paddingLeft, int paddingRight, boolean deletable,
                              int deleteTextColor, float deleteTextSize, float deleteTextHeight, String deleteText) {
        this.originX        = originX;
        this.originY        = originY;
        this.text           = text;
        this.textColor      = textColor;
        this.textSize       = textSize;
        this.paddingLeft    = paddingLeft;
        this.paddingRight   = paddingRight;
        this.deletable      = deletable;
        this.deleteTextColor= deleteTextColor;
        this.deleteTextSize = deleteTextSize;
        this.deleteTextHeight = deleteTextHeight;
        this.deleteText     = deleteText;
    }

    /**
     * Includes only the text, not the style or delete settings.
     */
    @Override
    public String toString() {
        return "Label{" +
                "text='" + text + '\'' +
                '}';
    }
}
