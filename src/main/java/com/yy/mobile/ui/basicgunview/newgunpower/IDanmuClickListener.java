package com.yy.mobile.ui.basicgunview.newgunpower;

import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;

/**
 * 点击监听
 */
public interface IDanmuClickListener {
    /**
     * Receives the stub of the danmu item that was clicked.
     */
    void onDanmuClick(DanMuItemStub stub);
}
