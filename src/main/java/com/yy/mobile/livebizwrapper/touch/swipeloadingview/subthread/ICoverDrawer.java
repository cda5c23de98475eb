package com.yy.mobile.livebizwrapper.touch.swipeloadingview.subthread;

import android.view.SurfaceHolder;

/**
 * Used from the draw thread. Every canvas access is synchronized on getCanvasLock().
 */
public interface ICoverDrawer {

    /**
     * 设置surfaceView 尺寸
     *
     * @param width  宽
     * @param height 高
     */
    void setSize(int width, int height);

    /**
     * 准备
     */
    void prepare();

    /**
     * 清除
     */
    void clear();

    void updateCoverPos(CoverPosInfo posInfo);

    /**
     * 提供当前SurfaceView 的高度信息
     *
     * @return surfaceView的高度
     */
    int getHeight();

    SurfaceHolder getSurfaceHolder();

    /**
     * 获取绘制对象
     */
    SwipeCoverDrawer getDrawer();

    /**
     * 判断当前是否可以进行绘制
     *
     * @return true 表示可以绘制
     */
    boolean isReady();

    /**
     * Must stay the same object while drawing. Both lockCanvas and unlockCanvasAndPost run inside
     * it.
     */
    Object getCanvasLock();
}
