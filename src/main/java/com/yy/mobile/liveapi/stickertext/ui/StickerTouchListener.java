package com.yy.mobile.liveapi.stickertext.ui;

import android.graphics.Point;

/**
 * Both callbacks receive the layout's single shared Point, which later moves overwrite. Copy it to
 * keep a value.
 */
public interface StickerTouchListener {

    /**
     * 拖拽位置改变时回调
     * @param cp 中心点位置
     */
    void onDragPositionChanged(Point cp);

    /**
     * 拖拽完成时回调
     * @param cp 中心点位置
     */
    void onDragFinished(Point cp);

}
