/*
 * Draws a fixed-size round check badge. Unchecked, it shows a translucent filled circle, a white
 * ring and an untick drawable; checked, it shows a filled circle with the current number centred
 * on it. setChecked and setCheckNum store the state and invalidate, and onDraw reads that state on
 * the next pass. Every size is a dp constant multiplied by the density read once at construction.
 */
package com.yy.mobile.ui.widget.photopicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.yy.union.builtin.R;

/**
 * Check view, you can set state to checked or unchecked, and you can also set number to this button.
 * If set number to this button, the state must be checked.
 */
public class CheckView extends View {
    /**
     * A checked view whose checkNum equals this draws nothing. checkNum starts at 0, so a number
     * is shown unless this value is set explicitly.
     */
    public static final int NUM_UNSET = Integer.MIN_VALUE;

    /**
     * Side of the square view in dp. With density 2 the view measures 70 by 70 px and every circle
     * is centred at (35, 35).
     */
    public static final int CHECK_SIZE = 35;
    public static final float BG_RADIUS = 12f;
    public static final float CIRCLE_RADIUS = 13f;
    /**
     * Passed as the Paint flags value, which equals Paint.ANTI_ALIAS_FLAG.
     */
    public static final int ANTI_ALIAS = 1;
    public static final float CHECK_MARGIN = 6f;
    public static final String UNCHECKED_COLOR = "#11000000";

    public int checkNum;
    public boolean checked;

    public Paint fillPaint;
    public Paint strokePaint;
    public TextPaint textPaint;

    public Drawable untickDrawable;
    public Rect checkRect;

    public float density;

    public CheckView(Context context) {
        super(context);
        initPaints(context);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Every constructor calls this, so density, both paints and the untick drawable exist before
     * the first draw. The stroke is 1 dp wide.
     */
    private void initPaints(Context context) {
        density = context.getResources().getDisplayMetrics().density;

        fillPaint = new Paint(ANTI_ALIAS);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint(ANTI_ALIAS);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1 * density);

        untickDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.unselected_untick_selector, context.getTheme());
    }

    /**
     * Created on the first numbered draw only. Text size reuses BG_RADIUS, so with density 2 it is
     * 24 px.
     */
    private void initTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint(ANTI_ALIAS);
            textPaint.setColor(Color.parseColor("#1d1d1d"));
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            textPaint.setTextSize(BG_RADIUS * density);
        }
    }

    /**
     * Cached on first use, which holds because density is fixed after construction. With density 2
     * the padding is 12 px and the rect is (12, 12, 58, 58).
     */
    private Rect getCheckRect() {
        if (checkRect == null) {
            int rectPadding = (int) (CHECK_MARGIN * density);
            checkRect = new Rect(
                    rectPadding, rectPadding,
                    (int) (CHECK_SIZE * density - rectPadding), (int) (CHECK_SIZE * density - rectPadding));
        }
        return checkRect;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            if (checkNum != NUM_UNSET) {

                fillPaint.setColor(Color.parseColor("#ffdd00"));
                canvas.drawCircle((float) CHECK_SIZE * density / 2, (float) CHECK_SIZE * density / 2,
                        CIRCLE_RADIUS * density, fillPaint);

                initTextPaint();
                String text = String.valueOf(checkNum);
                // The left edge sits half of the width left over after the measured text.
                int baseX = (int) (canvas.getWidth() - textPaint.measureText(text)) / 2;
                // ascent is negative, so subtracting both and halving centres the glyphs
                // vertically. For example, height 70, ascent -22 and descent 6 give baseline 43,
                // and the text spans 21 to 49 around 35.
                int baseY = (int) (canvas.getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
                canvas.drawText(text, baseX, baseY, textPaint);
            }
        } else {
            fillPaint.setColor(Color.parseColor(UNCHECKED_COLOR));
            // The fill uses BG_RADIUS, one dp smaller than the ring drawn next at CIRCLE_RADIUS.
            canvas.drawCircle((float) CHECK_SIZE * density / 2, (float) CHECK_SIZE * density / 2,
                    BG_RADIUS * density, fillPaint);

            strokePaint.setColor(Color.WHITE);
            canvas.drawCircle((float) CHECK_SIZE * density / 2, (float) CHECK_SIZE * density / 2,
                    CIRCLE_RADIUS * density, strokePaint);

            untickDrawable.setBounds(getCheckRect());
            untickDrawable.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored. Both specs become EXACTLY CHECK_SIZE dp, truncated to
        // whole pixels.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec((int) (CHECK_SIZE * density), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (CHECK_SIZE * density), MeasureSpec.EXACTLY));
    }

    public void setCheckNum(int checkedNum) {
        checkNum = checkedNum;
        invalidate();

    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }
}
