/*
 * Callback interface that receives the danmu item stub a user long-pressed.
 */
package com.yy.mobile.ui.basicgunview.newgunpower;

import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;

/**
 * 长按监听
 */
public interface IDanmuLongClickListener {
    void onDanmuLongClick(DanMuItemStub messageInfo);
}
