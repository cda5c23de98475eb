package com.yy.mobile.ui.widget.labelView;

/** Default look of a {@link Label}: text colours for the light and dark themes, paddings, delete mark colour. */
public class LabelDefine {
    public static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    public static final int DEFAULT_TEXT_COLOR_DARK = 0xFFE6E6E6;
    public static final int DEFAULT_PADDING_LEFT = 10;
    public static final int DEFAULT_PADDING_RIGHT = 10;
    public static final int DEFAULT_DELETE_TEXT_COLOR = 0xFF999999;
}
