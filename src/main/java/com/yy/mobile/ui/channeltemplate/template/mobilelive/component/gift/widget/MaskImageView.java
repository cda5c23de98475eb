/*
 * An image view that plays a left-to-right sweep over its image. A mask bitmap is revealed through
 * a clip whose width grows with maskPosX, and a light bitmap is drawn centred on the moving edge.
 * startFlash records the start time, and each onDraw derives the position from elapsed time and
 * posts another redraw after 10 ms. This redraw loop runs until maskPosX reaches the view width.
 * At that point the listener is notified and both bitmaps are dropped. A maskPosX of 0 means idle,
 * and onDraw then draws only the plain image.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.gift.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.yy.mobile.image.RecycleImageView;

public class MaskImageView extends RecycleImageView {

    public Bitmap maskBitmap;
    public Bitmap lightBitmap;

    public OnFlashFinishListener finishListener;

    public Paint paint = new Paint();
    /**
     * 0 marks "no sweep". startSweep uses 0.01 to leave that state.
     */
    public float maskPosX = 0f;

    public long startTime;
    public long duration;

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Deprecated
    public void setFlashResources(int bg, int maskResid, int lightResId) {
        setImageResource(bg);
        // A mask id of 0 gives no mask. The light id has no such check.
        maskBitmap = maskResid == 0 ? null : BitmapFactory.decodeResource(getResources(), maskResid);
        lightBitmap = BitmapFactory.decodeResource(getResources(), lightResId);
    }

    public void setFlashBitmaps(Bitmap backgroundBitmap, Bitmap maskBitmap, Bitmap lightBitmap) {
        setImageBitmap(backgroundBitmap);
        this.maskBitmap = maskBitmap;
        this.lightBitmap = lightBitmap;
    }

    /**
     * duration is in milliseconds, like elapsedRealtime. A duration of 0 makes the next draw jump
     * straight to full width and finish.
     */
    public void startFlash(long duration) {
        startTime = SystemClock.elapsedRealtime();
        this.duration = duration;
        startSweep();
    }

    /**
     * Clears the position and start time so onDraw stops the sweep. Bitmaps dropped by finishSweep
     * are not restored, so a new flash needs setFlashBitmaps again.
     */
    public void reset() {
        maskPosX = 0f;
        startTime = 0;
        invalidate();
    }

    private void finishSweep() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
        // 回收
        maskBitmap = null;
        lightBitmap = null;
    }

    private void startSweep() {
        // Any non-zero value gets past onDraw's idle check, which starts the redraw loop.
        setCurrentMaskPosX(0.01f);
    }

    private void setCurrentMaskPosX(float newLoc) {
        maskPosX = newLoc;
        // onDraw calls this again each frame, so the animation advances roughly every 10 ms.
        postInvalidateDelayed(10);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskPosX == 0f) {
            return;
        }

        if (maskBitmap != null) {
            // The layer is clipped to maskPosX pixels wide from the left padding and to the mask's
            // height. The mask is drawn into it, so only the swept part shows. For example,
            // maskPosX = 50 shows the leftmost 50 px of the mask.
            int layer = canvas.saveLayer(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + maskPosX,
                    getPaddingTop() + maskBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(maskBitmap, getPaddingLeft(), getPaddingTop(), paint);
            canvas.restoreToCount(layer);
        }

        if (lightBitmap != null) {
            // The light is shown only while the edge sits between 0.3 and (view width − 0.1)
            // light-widths. For example, with a 100 px light and a 400 px view it shows for 30 < x
            // < 390. Its left edge is at x − 50, and its bottom is aligned with the view's bottom.
            if (maskPosX < getWidth() - lightBitmap.getWidth() * 0.1f && maskPosX > lightBitmap.getWidth() * 0.3f) {
                canvas.drawBitmap(lightBitmap, maskPosX - lightBitmap.getWidth() * 0.5f,
                        getHeight() - lightBitmap.getHeight(), null);
            }
        }

        // Once full width is reached, no further redraw is scheduled and the loop stops.
        if (maskPosX >= getWidth()) {
            return;
        }

        // A startTime of 0, before startFlash or after reset, keeps the position from advancing.
        if (startTime != 0) {
            float percent;
            if (duration != 0) {
                // For example, 300 ms elapsed of 600 gives 0.5, so maskPosX becomes half the
                // width.
                percent = (SystemClock.elapsedRealtime() - startTime) * 1f / duration;
            } else {
                percent = 1f;
            }

            float progress = easeProgress(percent);
            setCurrentMaskPosX(progress * getWidth());

            // finishSweep fires in the draw where the position first reaches the width. The redraw
            // already posted by setCurrentMaskPosX then finds the bitmaps cleared.
            if (maskPosX >= getWidth()) {
                finishSweep();
            }
        }
    }

    private float easeProgress(float process) {
        if (process <= 0.f) {
            return 0;
        } else if (process >= 1f) {
            return 1f;
        } else {
            // Math.sin(Math.PI / 2) is 1, so the result equals process. Progress is therefore
            // linear between the clamps at 0 and 1.
            return (float) (Math.sin(Math.PI / 2) * process);
        }
    }

    public void setOnFinishListener(OnFlashFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface OnFlashFinishListener {
        void onFinish();
    }
}
