package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model;

import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.BaseDanmaku;

/**
 * A collection of canvas danmakus, in the order they were added.
 */
public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    boolean isEmpty();

    int size();

    /** The last danmaku added, or null when empty. */
    BaseDanmaku last();

    IDanmakuIterator iterator();
}
