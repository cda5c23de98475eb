/*
 * A TextView that paints a colored speech-bubble shape behind its text. Arrow size, corner angle,
 * arrow position, color, side and centering are read once from XML attributes, and the side the
 * arrow sits on widens the matching padding so the text stays clear of the arrow. Every layout
 * pass, and every size change to a positive size, rebuilds a BubbleDrawable covering the whole
 * view from these fields, and onDraw paints it before the text.
 */
package com.yy.mobile.ui.widget.bubbleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.yy.union.builtin.R;

public class BubbleTextView extends AppCompatTextView {
    /**
     * Arrow size in pixels; the width is added to left or right padding, the height to top or
     * bottom padding.
     */
    public float arrowWidth;

    public float arrowHeight;

    public float angle;

    public float arrowPosition;

    /**
     * Stays null when the view is created without attributes, which leaves the padding unchanged.
     */
    public BubbleDrawable.ArrowLocation arrowLocation;

    public int bubbleColor;

    public boolean arrowCenter;

    /**
     * Null until the first layout or size change, so onDraw draws only the text before then;
     * replaced on each later pass.
     */
    public BubbleDrawable bubbleDrawable;


    public BubbleTextView(Context context) {
        super(context);
        readAttributes(null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Without attributes no field is set, so the numeric fields stay 0 and arrowLocation stays
        // null.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.common_bubbleView);
            arrowWidth = a.getDimension(R.styleable.common_bubbleView_common_arrowWidth,
                    BubbleDrawable.Builder.DEFAULT_ARROW_WIDTH);
            arrowHeight = a.getDimension(R.styleable.common_bubbleView_common_arrowHeight,
                    BubbleDrawable.Builder.DEFAULT_ARROW_HEIGHT);
            angle = a.getDimension(R.styleable.common_bubbleView_common_angle,
                    BubbleDrawable.Builder.DEFAULT_ANGLE);
            arrowPosition = a.getDimension(R.styleable.common_bubbleView_common_arrowPosition,
                    BubbleDrawable.Builder.DEFAULT_ARROW_POSITION);
            bubbleColor = a.getColor(R.styleable.common_bubbleView_common_bubbleColor,
                    BubbleDrawable.Builder.DEFAULT_BUBBLE_COLOR);
            // The side comes from the stored integer attribute, with 0 passed when the attribute
            // is absent.
            arrowLocation = BubbleDrawable.ArrowLocation
                    .mapIntToValue(a.getInt(R.styleable.common_bubbleView_common_arrowLocation,
                            0));
            arrowCenter = a.getBoolean(R.styleable.common_bubbleView_common_arrowCenter, false);
            a.recycle();
        }
        // Runs only at construction, so changing arrowLocation or the arrow sizes later does not
        // re-pad the view.
        applyArrowPadding();
    }


    private void applyArrowPadding() {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        if (arrowLocation == null) {
            return;
        }
        switch (arrowLocation) {
            case LEFT:
                // The float is added and truncated back to int by the compound assignment, e.g.
                // padding 10 plus arrowWidth 8.6 gives 18.
                paddingLeft += arrowWidth;
                break;
            case RIGHT:
                paddingRight += arrowWidth;
                break;
            case TOP:
                paddingTop += arrowHeight;
                break;
            case BOTTOM:
                paddingBottom += arrowHeight;
                break;
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        // Rebuilds the bubble from the current size after every layout, even when the size is
        // unchanged, so field changes show after the next layout.
        refreshBubble();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bubbleDrawable != null) {
            // Drawn before super.onDraw so the text lands on top of the bubble.
            bubbleDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero-sized changes are skipped here; the layout override still rebuilds afterwards.
        if (w > 0 && h > 0) {
            setBubbleSize(w, h);
        }
    }

    private void setBubbleSize(int width, int height) {
        buildBubble(0, width, 0, height);
    }

    private void refreshBubble() {
        setBubbleSize(getWidth(), getHeight());
    }

    private void buildBubble(int left, int right, int top, int bottom) {
        // The rect runs from 0,0 to the full width and height in view-local coordinates, so the
        // bubble also covers the padding, including the arrow strip.
        RectF rect = new RectF(left, top, right, bottom);
        bubbleDrawable = new BubbleDrawable.Builder()
                .rect(rect)
                .arrowLocation(arrowLocation)
                .bubbleType(BubbleDrawable.BubbleType.COLOR)
                .angle(angle)
                .arrowHeight(arrowHeight)
                .arrowWidth(arrowWidth)
                .bubbleColor(bubbleColor)
                .arrowPosition(arrowPosition)
                .arrowCenter(arrowCenter)
                .build();
    }

}
