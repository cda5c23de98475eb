/*
 * Plain field holder for one right-side button: identifier, size, enabled/hidden/selected flags,
 * icon or image, title text styling, badge and style. It has no Parcel support and no equals, so
 * instances compare by identity. The defaults leave a new button enabled and visible, with
 * textSize 0.
 */
package com.garvato.core.live.gson;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class RightBtnInfo {
    public int identifier;
    public int width;
    public boolean enable = true;
    public boolean hidden = false;
    public int icon;
    public boolean changeColor = false;
    public int textSize = 0;
    public String title;
    public String textColor;
    public String badge;
    public boolean selected;
    public boolean selectable;
    public String img;
    public String style;

    public static String STYLE_TASK = "task";
    public static String STYLE_TASK_DEFAULT = "task_default";

    public int rightBarItemImgStyle;

    public RightBtnInfo() {

    }

    @Override
    public String toString()
    {
        // Lists only identity, icon, title, badge, selection, image and style, and leaves out size
        // and colour fields.
        return "[ identifier = " + identifier + ", icon = " + icon + ", title = " +
                title + ", badge = " + badge + ", selected =" + selected + ", selectable =" + selectable + ", img =" + img +
                ", stype" + style + "]";
    }
}
