/*
 * A fixed menu entry that pairs the id reported on click with the drawable and string resource ids
 * for its icon and label.
 */
package com.baidu.xirang.swanapp.impl.share.menu;

/**
 * 分享item
 */

public class ShareItem {
    private int mId;
    private int mIconRes;
    private int mTitleRes;

    public ShareItem(int id, int iconRes, int titleRes) {
        this.mId = id;
        this.mIconRes = iconRes;
        this.mTitleRes = titleRes;
    }

    public int getId() {
        return mId;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

}
