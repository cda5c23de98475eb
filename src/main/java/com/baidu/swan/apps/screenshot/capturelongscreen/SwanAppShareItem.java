/*
 * Describes one entry of a share panel: an id, a title string resource and an icon drawable
 * resource, which are resolved against a Context on request, plus a click listener held in a
 * static field that all items share; the nested enum pairs share targets with string names.
 */
package com.baidu.swan.apps.screenshot.capturelongscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * share item bean
 */
public class SwanAppShareItem {

    /**
     * Values for the id passed to the constructor.
     */
    public static final int SHARE_ITEM_SAVE_STORAGE = 0;
    public static final int SHARE_ITEM_WEIXIN_TIMELINE = 1;
    public static final int SHARE_ITEM_WEIXIN_FRIEND = 2;
    public static final int SHARE_ITEM_QQ_FRIEND = 3;
    public static final int SHARE_ITEM_SINA_WEIBO = 4;
    private int mId;
    /**
     * -1 marks "no resource"; the getters treat any value <= 0 as absent.
     */
    private int mTitleResId = -1;
    private int mIconResId = -1;
    /**
     * Static, so one listener serves all items, and setting it through any item replaces it for
     * all.
     */
    public static OnSwanAppShareItemClickListener shareItemClickListener;

    /**
     * Each constant carries a fixed string name returned by getName.
     */
    public enum ShareItem {
        WXFRIEND("weixin_friend"),
        WXTIMELINE("weixin_timeline"),
        SINAWEIBO("sinaweibo"),
        QQFRIEND("qqfriend"),
        QZONE("qqdenglu"),
        BAIDUHI("baiduhi"),
        BDFRIEND("baidu_friend");

        private String name;

        ShareItem(String str) {
            this.name = str;
        }

        public String getName() {
            return this.name;
        }
    }

    public SwanAppShareItem(int id, int title, int icon) {
        mId = id;
        mTitleResId = title;
        mIconResId = icon;
    }

    public int getId() {
        return mId;
    }

    public String getTitle(Context context) {
        // Returns null instead of looking up a non-positive resource id.
        if (mTitleResId <= 0) {
            return null;
        }

        return context.getResources().getString(mTitleResId);
    }

    public Drawable getIcon(Context context) {
        // Returns null for a non-positive id; otherwise the drawable is loaded with the deprecated
        // single-argument getDrawable.
        if (mIconResId <= 0) {
            return null;
        }

        return context.getResources().getDrawable(mIconResId);
    }

    /**
     * Writes the shared static field, not per-item state.
     */
    public void setShareItemClickListener(OnSwanAppShareItemClickListener listener) {
        shareItemClickListener = listener;
    }

    public OnSwanAppShareItemClickListener getShareItemClickListener() {
        return shareItemClickListener;
    }

}
