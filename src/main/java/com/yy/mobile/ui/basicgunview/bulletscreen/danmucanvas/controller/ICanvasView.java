package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.controller;

import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.IDanmakus;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;

/**
 * What the touch helper needs of a canvas danmaku view: the danmakus now on screen and who is told
 * of a click on one.
 */
public interface ICanvasView {

    IDanmakus getCurrentVisibleDanmakus();

    IDanmuClickListener getClickListener();
}
