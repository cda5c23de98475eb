/*
 * Builds a speech-bubble view by inflating a layout into this frame and keeping references to its
 * text view, its content container and four arrow images. Exactly one arrow is visible at a time,
 * chosen by the current direction (bottom by default). An optional customizer restyles that arrow
 * each time the visibility is refreshed. The arrow's offset along the bubble edge is applied only
 * for the top and bottom arrows. The text, padding and background setters act on the inner text
 * view or container rather than on the frame itself.
 */
package com.yy.mobile.ui.widget.bubblelayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.union.builtin.R;

/**
 * 弹泡布局
 */
public class BubbleLayout1 extends FrameLayout {

    /**
     * Kept so that setBackground can load drawables from this context's resources.
     */
    public Context context;
    /**
     * Consulted only inside updateArrowVisibility, so a customizer set later has no effect until
     * the direction is set again.
     */
    public BubbleArrowCustomizer arrowCustomizer;

    public TextView tip;
    public LinearLayout container;

    public ImageView leftArrow;
    public ImageView rightArrow;
    public ImageView topArrow;
    public ImageView bottomArrow;

    public ArrowDirection arrowDirection = ArrowDirection.BOTTOM;
    /**
     * Stores the last value passed to setArrowPosition; nothing else in this class reads it back.
     */
    public float arrowPosition;

    public BubbleLayout1(Context context) {
        this(context, null);
    }

    public BubbleLayout1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Passing this as the root attaches the inflated views as children of the frame, so the
        // findViewById calls below can locate them.
        LayoutInflater.from(context).inflate(R.layout.layout_bubble, this);

        container = (LinearLayout) findViewById(R.id.ll);
        tip = (TextView) findViewById(R.id.tv_bubble);
        leftArrow = (ImageView) findViewById(R.id.iv_left);
        rightArrow = (ImageView) findViewById(R.id.iv_right);
        topArrow = (ImageView) findViewById(R.id.iv_top);
        bottomArrow = (ImageView) findViewById(R.id.iv_bottom);

        // At this point the customizer is still null, so the default bottom arrow is shown without
        // customization.
        updateArrowVisibility();
    }

    public void addCustomView(View view) {
        if (view == null) {
            return;
        }

        // A view that is already in the container is removed and added again, which moves it to
        // the end of the container's children.
        int index = container.indexOfChild(view);
        if (index != -1) {
            container.removeView(view);
        }
        container.addView(view);
    }

    public void removeTip() {
        int i = container.indexOfChild(tip);
        if (i != -1) {
            container.removeView(tip);
        }
    }

    public TextView getTip() {
        return tip;
    }

    /**
     * Does not refresh the arrow; call setArrowDirection afterwards for the customizer to be
     * applied.
     */
    public void setArrowCustomizer(BubbleArrowCustomizer customizer) {
        this.arrowCustomizer = customizer;
    }

    public void setArrowDirection(int direction) {
        arrowDirection = ArrowDirection.fromInt(direction);
        updateArrowVisibility();
    }

    private void updateArrowVisibility() {
        // Each case shows one arrow and hides the other three, after letting the customizer adjust
        // the arrow that is about to be shown.
        switch (arrowDirection) {
            case TOP: {
                if (arrowCustomizer != null) {
                    arrowCustomizer.customizeTopArrow(topArrow);
                }

                topArrow.setVisibility(View.VISIBLE);
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
                bottomArrow.setVisibility(View.GONE);
                break;
            }
            case BOTTOM: {
                if (arrowCustomizer != null) {
                    arrowCustomizer.customizeBottomArrow(bottomArrow);
                }

                bottomArrow.setVisibility(View.VISIBLE);
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
                topArrow.setVisibility(View.GONE);
                break;
            }
            case LEFT: {
                if (arrowCustomizer != null) {
                    arrowCustomizer.customizeLeftArrow(leftArrow);
                }

                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);
                topArrow.setVisibility(View.GONE);
                bottomArrow.setVisibility(View.GONE);
                break;
            }
            case RIGHT: {
                if (arrowCustomizer != null) {
                    arrowCustomizer.customizeRightArrow(rightArrow);
                }

                rightArrow.setVisibility(View.VISIBLE);
                leftArrow.setVisibility(View.GONE);
                topArrow.setVisibility(View.GONE);
                bottomArrow.setVisibility(View.GONE);
                break;
            }
        }
    }

    public void setArrowPosition(float position) {
        arrowPosition = position;

        ViewGroup.LayoutParams params = null;

        // The offset is applied to the arrow for the current direction, so set the direction
        // first; changing it later does not move the new arrow.
        switch (arrowDirection) {
            // Left and right arrows only record the position and do not move.
            case LEFT: {
                break;
            }
            case RIGHT: {
                break;
            }
            case TOP: {
                // The cast requires the arrow to sit in a RelativeLayout; the float is truncated,
                // so 12.7 becomes a left margin of 12 px.
                params = topArrow.getLayoutParams();
                ((RelativeLayout.LayoutParams) params).leftMargin = (int) position;
                topArrow.setLayoutParams(params);
                break;
            }
            case BOTTOM: {
                params = bottomArrow.getLayoutParams();
                ((RelativeLayout.LayoutParams) params).leftMargin = (int) position;
                bottomArrow.setLayoutParams(params);
                break;
            }
        }
    }

    /**
     * Overload that takes a drawable resource id and paints it on the container; if loading fails
     * or returns null, the old background stays.
     */
    public void setBackground(int resId) {
        Drawable drawable = null;
        try {
            drawable = context.getResources().getDrawable(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (drawable == null || container == null) {
            return;
        }

        container.setBackground(drawable);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // tip is null until the constructor has inflated the layout, so calls made before that are
        // ignored; otherwise the padding goes to the text view, not the frame.
        if (tip == null) {
            return;
        }

        tip.setPadding(left, top, right, bottom);
    }

    public void setText(String content) {
        // Null or empty text is ignored, so this method cannot clear the existing text.
        if (TextUtils.isEmpty(content) || tip == null) {
            return;
        }

        tip.setText(content);
    }

    public void setTextColor(int color) {
        if (tip == null) {
            return;
        }

        try {
            tip.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextSize(float size) {
        if (tip == null) {
            return;
        }

        // Zero or negative sizes are ignored; TextView.setTextSize(float) interprets the value in
        // scaled pixels.
        if (size <= 0) {
            return;
        }
        tip.setTextSize(size);
    }
}
