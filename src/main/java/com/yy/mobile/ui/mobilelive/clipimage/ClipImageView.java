/*
 * Shows an image under a dimmed mask with a clip frame, lets the user pan, pinch-zoom and
 * double-tap-zoom it, and cuts the framed region out of the source bitmap. onLayout computes
 * clipBorder and coverBorder from the view size, aspect, padding and the orientation flags, then
 * fitToClipBorder sets the shared matrix so the image covers the frame and resets min, mid and max
 * scale from that fit. Touches pass through onTouch into the double-tap and scale detectors, and
 * each pan or zoom changes matrix, which constrainMatrix shifts back over the frame before
 * setImageMatrix. getClippedBitmap maps clipBorder back through matrix into bitmap pixels. Aspect,
 * padding, landscape and photoEdit are read only by updateClipBorder, which runs from onLayout.
 */
package com.yy.mobile.ui.mobilelive.clipimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class ClipImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener {

    public static final String TAG = "ClipImageView";

    /**
     * Width part of the frame's width:height ratio, default 1 from attributes; updateClipBorder
     * divides by aspectX or aspectY, so neither may be zero.
     */
    public int aspectX;
    public int aspectY;
    /**
     * Inset in pixels between the view edge and the frame; setMaxOutputWidth also subtracts it
     * twice.
     */
    public int clipPadding;
    public String tip;
    /**
     * Fill colour for everything outside the frame, read once from attributes.
     */
    public final int maskColor;
    /**
     * When set, the frame is forced square, the mask hole is a circle, and no brackets or cover
     * preview are drawn.
     */
    public final boolean clipCircle;
    public final float clipRoundCorner;
    /**
     * True while an AutoScaleRunnable is animating; further double-taps are swallowed until its
     * final step clears it.
     */
    public boolean autoScaling;
    /**
     * Defaults only; fitToClipBorder replaces these with 4x, 2x and 1x of the scale that makes the
     * image cover the frame.
     */
    public float maxScale = 4.0f;
    public float midScale = 2.0f;
    public float minScale = 1.0f;

    /**
     * 矩阵参数
     */
    public final float[] matrixValues = new float[9];
    /**
     * The one drawable-to-view transform shared by fitting, gestures, animation and clipping;
     * every change is followed by setImageMatrix to show it.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Clip frame in view coordinates; recomputed on every layout and read by drawing, constraining
     * and clipping.
     */
    public final Rect clipBorder = new Rect();
    /**
     * Square preview frame, drawn dashed only when photoEdit and coverSizeComp are both set on a
     * rectangular frame.
     */
    public final Rect coverBorder = new Rect();
    /**
     * Widest allowed output in bitmap pixels; 0 disables downscaling in getClippedBitmap.
     */
    public int maxOutputWidth = 0;
    /**
     * Reused for the four corner brackets and reset between them.
     */
    public final Path clipPath = new Path();
    public boolean photoEdit = false;
    public boolean coverSizeComp = false;
    /**
     * 横竖屏要求显示不同的裁剪框，默认是竖屏
     */
    public boolean landscape = false;

    /**
     * Centroid of the pointers at the previous touch event, the baseline for drag deltas.
     */
    public float lastTouchX;
    public float lastTouchY;
    public float focusX;
    public float focusY;
    public boolean dragging;
    /**
     * Pointer count at the previous event; a change resets the drag baseline so adding or lifting
     * a finger does not make the image jump.
     */
    public int lastPointerCount;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;

    /**
     * Paint for the tip text; its size comes from attributes and onDraw sets its colour to
     * maskColor before drawing.
     */
    public final Paint paint;

    public ClipImageView(final Context context) {
        this(context, null);
    }

    public ClipImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // MATRIX scale type makes the view draw the drawable through setImageMatrix instead of its
        // own fitting.
        setScaleType(ImageView.ScaleType.MATRIX);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(final MotionEvent e) {

                // Ignore taps while an animation runs so two runnables never fight over matrix.
                if (autoScaling) {
                    return true;
                }

                final float x = e.getX();
                final float y = e.getY();

                // Below midScale zoom in to it, otherwise zoom back to the fit scale. Example: fit
                // scale 0.5 gives mid 1.0, so a tap at 0.7 animates to 1.0 and a tap at 1.2
                // returns to 0.5.
                if (getScale() < midScale) {
                    // 16 ms is about one frame at 60 Hz, the same step the runnable reposts itself
                    // with.
                    postDelayed(new AutoScaleRunnable(midScale, x, y), 16);
                } else {
                    postDelayed(new AutoScaleRunnable(minScale, x, y), 16);
                }

                autoScaling = true;

                return true;
            }
        });

        scaleDetector = new ScaleGestureDetector(context, this);
        // The view handles its own touches, routing every event through onTouch.
        this.setOnTouchListener(this);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        // Styled attributes must be recycled once read, which happens after the text size below.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClipImageView);
        aspectX = ta.getInteger(R.styleable.ClipImageView_civWidth, 1);
        aspectY = ta.getInteger(R.styleable.ClipImageView_civHeight, 1);
        clipPadding = ta.getDimensionPixelSize(R.styleable.ClipImageView_civClipPadding, 0);
        tip = ta.getString(R.styleable.ClipImageView_civTipText);
        maskColor = ta.getColor(R.styleable.ClipImageView_civMaskColor, 0xB2000000);
        clipCircle = ta.getBoolean(R.styleable.ClipImageView_civClipCircle, false);
        clipRoundCorner = ta.getDimension(R.styleable.ClipImageView_civClipRoundCorner, 0);

        // Tip text size falls back to 24 pixels when the attribute is absent.
        paint.setTextSize(ta.getDimensionPixelSize(R.styleable.ClipImageView_civTipTextSize, 24));
        ta.recycle();
        paint.setDither(true); // 设置防抖动

    }

    /**
     * Three layouts: landscape photo edit spans full width with height from the aspect, centred
     * vertically; other landscape spans the height inside clipPadding with width from the aspect,
     * centred horizontally; portrait spans the width inside the padding with height from the
     * aspect, centred vertically. Integer division truncates the derived side.
     */
    private void updateClipBorder() {
        MLog.info(TAG, "updateBorder aspectX = %s, aspectY = %s", aspectX, aspectY);


        int width = getWidth();
        int height = getHeight();

        MLog.debug(TAG, "updateBorder width = %s, height = %s", width, height);

        if (landscape) {// 显示横向的剪切框
            if (photoEdit) { // 编辑照片的时候
                clipBorder.left = 0;
                clipBorder.right = (clipBorder.left + width);

                // Example: width 1920 and aspect 16:9 give 1920 * 9 / 16 = 1080.
                int clipHeight = clipBorder.width() * aspectY / aspectX;

                // A circle frame uses the width as its height so the hole stays round.
                if (clipCircle) {
                    int clipWidth = clipBorder.width();
                    clipBorder.top = (height - clipWidth) / 2;
                    clipBorder.bottom = (clipBorder.top + clipWidth);
                } else {
                    clipBorder.top = ((height - clipHeight) / 2);
                    clipBorder.bottom = (clipBorder.top + clipHeight);
                }

            } else {
                clipBorder.top = clipPadding;
                clipBorder.bottom = (height - clipBorder.top);

                int clipWidth = clipBorder.height() * aspectX / aspectY;

                if (clipCircle) {
                    clipWidth = clipBorder.height();
                    clipBorder.left = (width - clipWidth) / 2;
                    clipBorder.right = (clipBorder.left + clipWidth);
                } else {
                    clipBorder.left = ((width - clipWidth) / 2);
                    clipBorder.right = (clipBorder.left + clipWidth);
                }

            }
        } else {
            int dpTo20 = ScreenUtil.getInstance().dpToPx(20);
            // Views less than 1.8 times as tall as wide get an extra 20 dp inset each side.
            // Example: 1080x1920 is 1.78, so at 3 px per dp left is 60 and right 1020; aspect 4:5
            // then gives height 1200, top 360, bottom 1560.
            if ((1f * height / width) < 1.8) {
                clipBorder.left = dpTo20 + clipPadding;
                clipBorder.right = width - clipPadding - dpTo20;
            } else {
                clipBorder.left = clipPadding;
                clipBorder.right = (width - clipBorder.left);
            }

            int clipHeight = clipBorder.width() * aspectY / aspectX;

            if (clipCircle) {
                clipHeight = clipBorder.width();
                clipBorder.top = (height - clipHeight) / 2;
                clipBorder.bottom = (clipBorder.top + clipHeight);
            } else {
                clipBorder.top = ((height - clipHeight) / 2);
                clipBorder.bottom = (clipBorder.top + clipHeight);
            }
        }
    }

    /**
     * The cover frame is always square. In landscape its side is the clip frame's width, centred
     * vertically and flush with the left edge, so clipBorder must be computed first; in portrait
     * it uses the same horizontal inset as the clip frame and is centred vertically.
     */
    private void updateCoverBorder() {
        int width = getWidth();
        int height = getHeight();
        if (landscape) {
            coverBorder.top = ((height - clipBorder.width()) / 2);
            coverBorder.bottom = (coverBorder.top + clipBorder.width());

            int coverWidth = coverBorder.height();
            coverBorder.left = 0;
            coverBorder.right = coverBorder.left + coverWidth;
        } else {
            int dpTo20 = ScreenUtil.getInstance().dpToPx(20);
            if ((1f * height / width) < 1.8) {
                coverBorder.left = dpTo20 + clipPadding;
                coverBorder.right = width - clipPadding - dpTo20;
            } else {
                coverBorder.left = clipPadding;
                coverBorder.right = (width - coverBorder.left);
            }

            int clipWidth = coverBorder.width();
            coverBorder.top = ((height - clipWidth) / 2);
            coverBorder.bottom = (coverBorder.top + clipWidth);
        }
    }

    /**
     * Maps the drawable's intrinsic bounds through matrix to get where the image sits on screen;
     * with no drawable the rect stays empty, so width and height read 0.
     */
    private RectF getMatrixRectF() {
        final RectF rect = new RectF();
        final Drawable drawable = getDrawable();
        if (null != drawable) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    public Rect getClipBorder() {
        return clipBorder;
    }

    /**
     * Reads only the x scale, which is enough because every change to matrix scales both axes
     * equally and never rotates.
     */
    public final float getScale() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // The image is drawn first by the superclass so the mask and tip lie on top of it.
        super.onDraw(canvas);
        int width = getWidth();

        //画蒙版
        paint.setColor(maskColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);

        drawOverlay(canvas);

        if (tip != null) {
            float textWidth = paint.measureText(tip);// 得到总体长度
            float dx = (width - textWidth) / 2;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float textHeight = fontMetrics.descent - fontMetrics.ascent;
            // Baseline sits below the frame by half the frame's top offset, less half the text
            // height. Example: top 360, bottom 1560, text height 30 gives 1560 + 180 - 15 = 1725.
            float dy = clipBorder.bottom + clipBorder.top / 2.0f - textHeight / 2;
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(tip, dx, dy, paint);
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Order matters: the cover frame reads clipBorder in landscape, and the fit reads both the
        // frame and the view size.
        updateClipBorder();
        updateCoverBorder();
        fitOnLayout();
    }

    /**
     * Applies the pinch only when it moves toward the allowed range's open side, clamping the
     * factor so the result lands inside [minScale, maxScale]. Example: scale 1.8, max 2.0 and
     * factor 1.2 would reach 2.16, so the factor becomes 2.0 / 1.8, about 1.11.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        final float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        MLog.info(TAG, "onScale scale: %f , scaleFactor: %f", scale, scaleFactor);
        if (getDrawable() == null) {
            return true;
        }

        if ((scale < maxScale && scaleFactor > 1.f) || (scale > minScale && scaleFactor < 1.f)) {

            final float curFocusX = detector.getFocusX();
            final float curFocusY = detector.getFocusY();

            focusX = curFocusX;
            focusY = curFocusY;

            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }

            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale;
            }

            matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            // Constrain before showing so no gap between image and frame is ever drawn.
            constrainMatrix();
            setImageMatrix(matrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // The focus stored here is also the pivot onScaleEnd uses when it trims the zoom.
        focusX = (detector.getFocusX());
        focusY = (detector.getFocusY());
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return;
        }
        final float scale = getScale();
        // A zoom past an absolute scale of 1.5 is pulled back to 1.5 about the last focus.
        // Example: scale 2.0 gives a factor of 0.75.
        if (scale * detector.getScaleFactor() > 1.5f) {
            float scaleFactor = 1.5f / scale;
            MLog.info(TAG, "onScaleEnd scale = %f, scaleFactor = %f, curFocusX = %f, curFocusY = %f", scale,
                    scaleFactor, focusX, focusY);
            matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            constrainMatrix();
            setImageMatrix(matrix);
        }
        // Afterwards the image is refitted if either side ended smaller than the frame.
        checkClipImageSize();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A recognised double-tap consumes the event so it neither pinches nor drags.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        scaleDetector.onTouchEvent(event);

        final int pointerCount = event.getPointerCount();
        float sumX = 0;
        float sumY = 0;

        for (int i = 0; i < pointerCount; ++i) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }

        // Dragging follows the centroid of all pointers rather than one finger.
        final float avgX = sumX / pointerCount;
        final float avgY = sumY / pointerCount;

        // A new pointer count restarts the baseline, so the first move after it has a zero delta.
        if (pointerCount != lastPointerCount) {
            dragging = false;
            lastTouchX = avgX;
            lastTouchY = avgY;
        }

        lastPointerCount = pointerCount;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Multi-finger moves are left to the scale detector.
                if (pointerCount > 1) {
                    break;
                }

                float dx = avgX - lastTouchX;
                float dy = avgY - lastTouchY;

                if (!dragging) {
                    dragging = exceedsThreshold(dx, dy);
                }

                if (dragging && getDrawable() != null) {
                    final RectF rect = getMatrixRectF();

                    // 图片缩放后的宽度小于裁剪框的宽度，x轴移动距离为0
                    if (rect.width() <= clipBorder.width()) {
                        dx = 0;
                    }
                    // 图片缩放后的高度小于裁剪框的高度，y轴移动距离为0
                    if (rect.height() <= clipBorder.height()) {
                        dy = 0;
                    }

                    matrix.postTranslate(dx, dy);
                    constrainMatrix();
                    setImageMatrix(matrix);
                }

                // The baseline advances on every move, so each delta is relative to the previous
                // event.
                lastTouchX = avgX;
                lastTouchY = avgY;

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing the count forces a baseline reset on the next gesture's first event.
                lastPointerCount = 0;
                break;

            default:
                break;
        }

        // Every event is consumed so the view keeps receiving the whole gesture.
        return true;
    }

    /**
     * 设置当前ImageView 横竖屏显示效果
     *
     * @param isLand
     */
    public void setLandscape(boolean isLand) {
        landscape = isLand;
    }

    /**
     * 设置当前ImageView 图片输出大小
     *
     * @param outputRectWidth 输出图片的大小
     */
    public void setMaxOutputWidth(int outputRectWidth) {
        // Uses the padding current at call time, so set the padding first. Example: 720 with
        // padding 20 stores 680.
        maxOutputWidth = outputRectWidth - clipPadding * 2;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * 设置裁剪比例
     *
     * @param x x 比例
     * @param y y 比例
     */
    public void setAspect(int x, int y) {
        // Only the next layout pass redraws the frame with the new ratio.
        aspectX = x;
        aspectY = y;
    }

    public void setClipPadding(int padding) {
        clipPadding = padding;
    }

    public void setPhotoEdit(boolean bIsPhotoEdit) {
        photoEdit = bIsPhotoEdit;
    }

    public void setCoverSizeComp(boolean bCoverSizeComp) {
        coverSizeComp = bCoverSizeComp;
    }

    /**
     * 约束图片缩放范围
     */
    private void constrainMatrix() {
        final RectF rect = getMatrixRectF();

        float deltaY = 0, deltaX = 0;

        if (rect.width() >= clipBorder.width()) {
            if (rect.left > clipBorder.left) {
                deltaX = -rect.left + clipBorder.left;
            }

            if (rect.right < clipBorder.right) {
                deltaX = clipBorder.right - rect.right;
            }
        } else {
            deltaX = -rect.left + clipBorder.left;
        }

        if (rect.height() >= clipBorder.height()) {
            if (rect.top > clipBorder.top) {
                deltaY = -rect.top + clipBorder.top;
            }

            if (rect.bottom < clipBorder.bottom) {
                deltaY = clipBorder.bottom - rect.bottom;
            }

        } else {
            deltaY = -rect.top + clipBorder.top;
        }

        matrix.postTranslate(deltaX, deltaY);
    }

    private boolean exceedsThreshold(float dx, float dy) {
        return Math.sqrt(dx * dx + dy * dy) >= 0;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Each image setter refits so a new image starts covering the frame at its fit scale.
        fitOnLayout();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitOnLayout();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        fitOnLayout();
    }

    /**
     * Before the first layout the width is 0 and clipBorder is empty, so the fit is posted to run
     * after the view is measured.
     */
    private void fitOnLayout() {
        if (getWidth() != 0) {
            fitToClipBorder();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    fitToClipBorder();
                }
            });
        }
    }

    /**
     * 生成裁剪结果的方法:核心方法
     * bitmapwidth/bitmapheight =(浮点数)matrixvalues[0]*drawable的宽高/图片的宽高；
     * scale 的比例其实上面都已经通过公式得出来了；
     * 切割图 = Bitmap.createBitmap(原图, (int) ((-matrixvalues[2] + clipBorder.left)/ scale), (int) ((-matrixvalues[5] + clipBorder.top) / scale), (int) (clipBorder.width()/ scale), (int) (clipBorder.height() / scale));
     *
     * @return bitmap
     */
    public Bitmap getClippedBitmap() {
        Drawable drawable = getDrawable();
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        // 是否可以剪切的条件
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        final float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);

        // bitmapwidth/bitmapheight =matrixvalues[0]*drawable的宽高/图片的宽高；
        // scale 的比例其实上面都已经通过公式得出来了；
        float scale = matrixValues[0] * drawable.getIntrinsicWidth() / bitmap.getWidth();
        float cropLeft = matrixValues[Matrix.MTRANS_X];
        float cropTop = matrixValues[Matrix.MTRANS_Y];
        float cropWidth = clipBorder.width() / scale;
        float cropHeight = clipBorder.height() / scale;

        // 如果输出宽度大于0设置输出宽度
        Matrix matrixOut = null;
        // Only a crop wider than the limit is shrunk. Example: crop 1920 and limit 1080 give a
        // ratio of 0.5625, about 1080 px out.
        if (maxOutputWidth > 0 && cropWidth > (float) maxOutputWidth) {
            float radio = (float) maxOutputWidth / cropWidth;
            matrixOut = new Matrix();
            matrixOut.setScale(radio, radio);
        }

        MLog.error(TAG,
                "clip cropX = " + (-cropLeft + clipBorder.left) / scale + ", cropY = " + (-cropTop + clipBorder.top)
                        / scale
                        + ", cropWidth = "
                        + cropWidth
                        + ", cropHeight = " + cropHeight + ", scale=" + scale);

        // Frame offset from the image's top-left in view pixels, divided by scale to land in
        // bitmap pixels.
        float cropX = (-cropLeft + clipBorder.left) / scale;
        float cropY = (-cropTop + clipBorder.top) / scale;

        //情况一：左侧crop时，应该避免落到左边缩放范围内
        if (cropX < 0) {
            cropX = 0;
        }

        //情况二：顶部crop时，应该避免落到上部缩放范围内
        if (cropY < 0) {
            cropY = 0;
        }

        Bitmap ret = null;
        try {
            // createBitmap rejects a region outside the bitmap; that exception is caught and
            // logged and ret stays null.
            ret = Bitmap.createBitmap(bitmap, (int) (cropX), (int) (cropY), (int) (cropWidth), (int) (cropHeight),
                    matrixOut, false);
        } catch (Exception e) {// 图片剪裁应该进行一下宽高的判断
            MLog.error(TAG, "clip width and height valid width = %s, height = %s", bitmap.getWidth(),
                    bitmap.getHeight());
        }

        return ret;
    }

    /**
     * 占满剪切区域：核心是一样的 ，注意到还是基于bitmapiwdth/bitmapheight= 图片的宽高比例； 做常规处理：
     * 使得图片完全包裹剪切框：
     */
    public void fitToClipBorder() {
        final Drawable d = getDrawable();
        if (null == d) {
            return;
        }

        int sourceWidth = d.getIntrinsicWidth();
        int sourceHeight = d.getIntrinsicHeight();
        int clipWidth = clipBorder.width();
        int clipHeight = clipBorder.height();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        float scaleFactor;
        // Cross-multiplied comparison of the width:height ratios, avoiding division; a source
        // wider in proportion than the frame is fitted by height.
        if (sourceWidth * clipHeight > clipWidth * sourceHeight) {
            scaleFactor = (float) clipHeight / (float) sourceHeight;
        } else {
            scaleFactor = (float) clipWidth / (float) sourceWidth;
        }

        float scaledWidth = scaleFactor * sourceWidth;
        float scaledHeight = scaleFactor * sourceHeight;
        final float reduceX = (viewWidth - scaledWidth) * 0.5f;
        final float reduceY = (viewHeight - scaledHeight) * 0.5f;

        matrix.setScale(scaleFactor, scaleFactor);
        // 更新封面与编辑封面目前使用相同的偏移
        if (photoEdit && landscape) {
            matrix.postTranslate((int) (reduceX + 0.5f), (int) (reduceY + 0.5f));//转为int 防止有一像素的偏差
        } else {
            matrix.postTranslate((int) (reduceX + 0.5f), (int) (reduceY + 0.5f));//转为int 防止有一像素的偏差
        }
        setImageMatrix(matrix);
        // With the fit scale as minimum, pinching cannot shrink the image below covering the
        // frame.
        minScale = scaleFactor;
        midScale = scaleFactor * 2.f;
        maxScale = scaleFactor * 4.f;
    }

    public float[] getClipMatrixValues() {
        // A fresh copy, so callers cannot alter the live matrix through it.
        final float[] ret = new float[9];
        matrix.getValues(ret);
        return ret;
    }

    /**
     * 检查缩放后图片大小是否大于剪切框
     */
    public void checkClipImageSize() {
        RectF rect = getMatrixRectF();
        float rectWidth = rect.width();
        float rectHeight = rect.height();
        int clipBorderWidth = clipBorder.width();
        int clipBorderHeight = clipBorder.height();

        if (rectWidth < clipBorderWidth || rectHeight < clipBorderHeight) {
            fitToClipBorder();
        }

        MLog.info(
                TAG,
                "checkClipImageSize rectWidth = %f rectHeight = %f clipBorderWidth = %d " + "clipBorderHeight = %d",
                rectWidth, rectHeight, clipBorderWidth, clipBorderHeight);
    }

    /**
     * 画蒙板
     *
     * @param canvas
     */
    private void drawRectMask(Canvas canvas) {
        RectF roundRect;
        RectF layerRF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int newLayer = canvas.saveLayer(layerRF, layerPaint, Canvas.ALL_SAVE_FLAG);
        layerPaint.setColor(maskColor);
        canvas.drawRect(layerRF, layerPaint);

        // DST_IN with a fully transparent colour multiplies the layer's alpha by 0 wherever the
        // shape is drawn, punching a hole; outside the shape the layer is untouched.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        layerPaint.setColor(0x00000000);
        layerPaint.setXfermode(porterDuffXfermode);
        roundRect = new RectF(clipBorder.left, clipBorder.top, clipBorder.right, clipBorder.bottom);
        canvas.drawRoundRect(roundRect, clipRoundCorner, clipRoundCorner, layerPaint);
        // Restoring composites the holed layer over the image drawn earlier.
        canvas.restoreToCount(newLayer);

        Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(Color.parseColor("#80ffffff"));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2.5f);
        canvas.drawRect(roundRect, framePaint);

        //画四角
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);    // 抗锯齿
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) 7);

        final int thirty = ScreenUtil.getInstance().dpToPx(20);
        //左上角
        clipPath.moveTo(clipBorder.left, clipBorder.top + thirty);
        clipPath.lineTo(clipBorder.left, clipBorder.top);
        clipPath.lineTo(clipBorder.left + thirty, clipBorder.top);
        canvas.drawPath(clipPath, paint);
        // Reset so the next bracket starts a separate path instead of being joined to this one.
        clipPath.reset();
        //右上角
        clipPath.moveTo(clipBorder.right - thirty, clipBorder.top);
        clipPath.lineTo(clipBorder.right, clipBorder.top);
        clipPath.lineTo(clipBorder.right, clipBorder.top + thirty);
        canvas.drawPath(clipPath, paint);
        clipPath.reset();
        //左下角
        clipPath.moveTo(clipBorder.left, clipBorder.bottom - thirty);
        clipPath.lineTo(clipBorder.left, clipBorder.bottom);
        clipPath.lineTo(clipBorder.left + thirty, clipBorder.bottom);
        canvas.drawPath(clipPath, paint);
        clipPath.reset();
        //右下角
        clipPath.moveTo(clipBorder.right - thirty, clipBorder.bottom);
        clipPath.lineTo(clipBorder.right, clipBorder.bottom);
        clipPath.lineTo(clipBorder.right, clipBorder.bottom - thirty);
        canvas.drawPath(clipPath, paint);

        if (photoEdit && coverSizeComp) {
            int textSize = ScreenUtil.getInstance().spToPx(12.0f);
            int tipPadding = ScreenUtil.getInstance().dpToPx(10);
            int tipPadding2 = ScreenUtil.getInstance().dpToPx(20);
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.parseColor("#b3ffffff"));
            textPaint.setTextSize(textSize);
            canvas.drawText("4:5封面预览", clipBorder.left + tipPadding, clipBorder.top + tipPadding2, textPaint);
        }

    }


    /**
     * Circle frames get only the circular mask; rectangular ones get the rect mask and, in
     * cover-compare edit mode, the dashed cover preview.
     */
    public void drawOverlay(Canvas canvas) {
        // 矩形边框
        if (clipCircle) {
            drawCircleMask(canvas);
        } else {
            drawRectMask(canvas);
            if (photoEdit && coverSizeComp)//更新或者编辑的时候
            {
                drawCoverPreview(canvas);
            }
        }


    }

    /**
     * 画虚线
     *
     * @param canvas
     */
    private void drawCoverPreview(Canvas canvas) {
        RectF coverRectF = new RectF(coverBorder.left, coverBorder.top, coverBorder.right, coverBorder.bottom);
        int intervalNum = ScreenUtil.getInstance().dpToPx(3);//虚线实行长度
        int intervalSolid = ScreenUtil.getInstance().dpToPx(2);//虚线间隔

        Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(Color.parseColor("#FFDD00"));
        framePaint.setStyle(Paint.Style.STROKE);
        PathEffect effects = new DashPathEffect(new float[]{intervalNum, intervalSolid}, 0);
        framePaint.setPathEffect(effects);
        framePaint.setStrokeWidth(2f);
        canvas.drawRect(coverRectF, framePaint);

        int textSize = ScreenUtil.getInstance().spToPx(12.0f);
        int tipPadding = ScreenUtil.getInstance().dpToPx(10);
        int tipPadding2 = ScreenUtil.getInstance().dpToPx(20);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#b3ffffff"));
        textPaint.setTextSize(textSize);
        canvas.drawText("1:1封面预览", coverBorder.left + tipPadding, coverBorder.top + tipPadding2, textPaint);
    }

    /**
     * 画圆形蒙层
     *
     * @param canvas
     */
    private void drawCircleMask(Canvas canvas) {
        RectF layerRF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int newLayer = canvas.saveLayer(layerRF, layerPaint, Canvas.ALL_SAVE_FLAG);
        layerPaint.setColor(maskColor);
        canvas.drawRect(layerRF, layerPaint);


        float xCircle = clipBorder.left + clipBorder.width() / 2.0F;
        float yCircle = clipBorder.top + clipBorder.height() / 2.0F;
        float radius = clipBorder.height() / 2.0F;
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        layerPaint.setColor(0x00000000);
        layerPaint.setXfermode(porterDuffXfermode);
        canvas.drawCircle(xCircle, yCircle, radius, layerPaint);
        canvas.restoreToCount(newLayer);
    }

    /**
     * Animates the scale toward a target in fixed 7% steps, one per 16 ms, then makes a final
     * exact correction about the tap point. The step direction is chosen once, at construction,
     * from the scale at that moment.
     */
    private class AutoScaleRunnable implements Runnable {
        public static final float ZOOM_IN_SCALE = 1.07f;
        public static final float ZOOM_OUT_SCALE = 0.93f;

        public final float targetScale;
        public final float tmpScale;

        public final float focusX;
        public final float focusY;

        public AutoScaleRunnable(float scale, float x, float y) {
            targetScale = scale;
            this.focusX = x;
            this.focusY = y;

            if (getScale() < targetScale) {
                tmpScale = ZOOM_IN_SCALE;
            } else {
                tmpScale = ZOOM_OUT_SCALE;
            }
        }

        @Override
        public void run() {
            // Without a pivot each step scales about the view's top-left, and constrainMatrix
            // shifts the image back over the frame.
            matrix.postScale(tmpScale, tmpScale);
            constrainMatrix();
            setImageMatrix(matrix);
            final float currentScale = getScale();
            MLog.info(TAG, "run tmpScale = %f , mTargetScale = %f , currentScale = %f , x = %f , y = %f ", tmpScale,
                    targetScale, currentScale, focusX, focusY);

            // Keeps stepping until the target is reached or passed; the overshoot is corrected
            // below. Example: 0.5 toward 1.0 reaches about 0.98 after ten steps and 1.05 after
            // eleven, so the final factor is about 0.95.
            if ((tmpScale > 1f && currentScale < targetScale) || (tmpScale > 0f && tmpScale < 1f
                    && targetScale < currentScale)) {
                postDelayed(this, 16);
            } else {
                final float deltaScale = targetScale / currentScale;
                matrix.postScale(deltaScale, deltaScale, focusX, focusY);
                constrainMatrix();
                setImageMatrix(matrix);
                // Clearing the flag lets the next double-tap start a new animation.
                autoScaling = false;
            }
        }
    }
}
