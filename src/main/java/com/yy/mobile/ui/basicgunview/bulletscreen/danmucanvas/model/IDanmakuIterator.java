/*
 * Yields the danmakus of a collection one by one, through hasNext and next.
 */
package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model;

import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.BaseDanmaku;

public interface IDanmakuIterator {

    boolean hasNext();

    BaseDanmaku next();
}
