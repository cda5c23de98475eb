/*
 * Turns a touch on the danmaku canvas into click callbacks. On a down event, dispatchTouch asks
 * findDanmakusAt for every visible danmaku whose bounds contain the touch point. It then wraps
 * each hit in a DanMuItemStub and sends it to the view's click listener. The hit rectangle is a
 * single reused field that is reset and refilled for each danmaku during a search.
 */
package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.view;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.controller.ICanvasView;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.IDanmakuIterator;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.IDanmakus;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.android.Danmakus;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;

/**
 * DanmakuView的点击事件分发逻辑
 */
public class DanmakuTouchHelper {

    public ICanvasView view;

    public RectF hitRect;

    public DanmakuTouchHelper(ICanvasView view) {
        this.view = view;
        this.hitRect = new RectF();
    }

    public static synchronized DanmakuTouchHelper create(ICanvasView view) {
        return new DanmakuTouchHelper(view);
    }

    public boolean dispatchTouch(MotionEvent event) {
        // Only ACTION_DOWN is handled; move and up events pass through untouched. Overlapping
        // danmaku at the point each fire their own click, in the order the iterator yields them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            IDanmakus danmakus = findDanmakusAt(event.getX(), event.getY());
            if (null != danmakus && !danmakus.isEmpty()) {
                IDanmakuIterator it = danmakus.iterator();
                while (it.hasNext()) {
                    BaseDanmaku bd = it.next();
                    boolean doesHit = bd != null;
                    if (doesHit) {
                        if(view != null && view.getClickListener() != null){
                            view.getClickListener().onDanmuClick(new DanMuItemStub(bd.gunId, bd.senderUid, bd.content, bd.pureText));
                        }
                    }
                }

            }
        }
        // Always false, so this helper never consumes the event and the caller's own touch
        // handling still runs.
        return false;
    }

    private IDanmakus findDanmakusAt(float x, float y) {
        // A fresh collection is made per call, so an empty one, not null, comes back when nothing
        // is visible or hit.
        IDanmakus retDanmakus = new Danmakus(4);
        hitRect.setEmpty();
        IDanmakus danmakuses = view.getCurrentVisibleDanmakus();
        if (danmakuses == null || danmakuses.isEmpty())
            return retDanmakus;
        IDanmakuIterator it = danmakuses.iterator();
        while (it.hasNext()) {
            BaseDanmaku danmaku = it.next();
            if (danmaku != null) {
                hitRect.set(danmaku.getLeft(), danmaku.getTop(), danmaku.getRight(),
                        danmaku.getBottom());
                // RectF.contains is true for left <= x < right and top <= y < bottom. A danmaku at
                // 10,20,110,60 is hit by a touch at 50,40 but not by one at 110,40.
                if (hitRect.contains(x, y)) {
                    retDanmakus.addItem(danmaku);
                }
            }
        }
        return retDanmakus;
    }

    @SuppressWarnings("unused")
    private BaseDanmaku getLastDanmaku(IDanmakus danmakus) {
        if (danmakus.isEmpty())
            return null;

        return danmakus.last();
    }

}
