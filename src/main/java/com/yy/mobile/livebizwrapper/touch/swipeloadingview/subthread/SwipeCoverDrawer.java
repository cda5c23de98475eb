package com.yy.mobile.livebizwrapper.touch.swipeloadingview.subthread;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;

/**
 * Paints the room cover that slides with the finger on the swipe surface: the cover fills the
 * surface's width and is shifted down by the position's Y (the draw thread keeps Y within 0 and
 * the view height); hiding clears the surface. The last drawn position is kept for the next frame.
 */
public class SwipeCoverDrawer {

    private final Bitmap cover;
    private final int viewHeight;
    private CoverPosInfo posInfo = new CoverPosInfo(0f, 1);

    public SwipeCoverDrawer(Bitmap cover, int viewHeight) {
        this.cover = cover;
        this.viewHeight = viewHeight;
    }

    public void draw(Canvas canvas, CoverPosInfo pos) {
        if (canvas == null || pos == null) {
            return;
        }
        posInfo = pos;
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (cover != null) {
            int top = (int) pos.positionY;
            canvas.drawBitmap(cover, null, new Rect(0, top, canvas.getWidth(), top + viewHeight), null);
        }
    }

    public void hideCover(Canvas canvas) {
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    public CoverPosInfo getPosInfo() {
        return posInfo;
    }

    public int getViewHeight() {
        return viewHeight;
    }
}
