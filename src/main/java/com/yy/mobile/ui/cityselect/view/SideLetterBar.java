/*
 * Vertical index bar that divides its height evenly among indicator strings, draws each centred in
 * its slot, and maps touch positions to a slot. On down or move, entering a new slot reports that
 * string to the listener, highlights it and shows it in the optional overlay TextView. On up the
 * highlight clears and the overlay hides. selectedIndex is shared by touch handling and onDraw.
 * setIndicators swaps the list and redraws.
 */
package com.yy.mobile.ui.cityselect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yy.union.builtin.R;

import java.util.Arrays;
import java.util.List;

/**
 * 右侧竖向字母索引顺序栏
 */
public class SideLetterBar extends View {
    /**
     * Strings drawn from top to bottom. Defaults to a fixed-size list over LETTERS.
     */
    public List<String> indicators;

    public TextView overlayView;
    /**
     * Highlighted slot, or -1 for none. It is set only during a touch and reset on up.
     */
    public int selectedIndex = -1;
    public Paint paint = new Paint();
    public boolean touching = false;
    public OnLetterChangedListener letterChangedListener;
    public int normalColor = Color.parseColor("#fac200");
    public int selectedColor = Color.parseColor("#FAD500");

    /**
     * A star slot followed by A to Z, 27 entries in all.
     */
    public static final String[] LETTERS = {"★", "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};

    public Context context;

    public SideLetterBar(Context context) {
        super(context);
        indicators = Arrays.asList(LETTERS);
        this.context = context;
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicators = Arrays.asList(LETTERS);
        this.context = context;
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        indicators = Arrays.asList(LETTERS);
        this.context = context;
    }

    public void setColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnLetterChangedListener listener = letterChangedListener;
        String str;
        // Float division maps y to a slot. With height 540 and 27 entries, y=100 gives
        // (int)(100/540*27)=5, which is "E". A touch outside the bar yields an index out of range,
        // which the checks below drop.
        final int selectedIndex = (int) (y / getHeight() * indicators.size());

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A change is applied only when the slot differs from the last one and a listener
                // is set. Without a listener, neither the highlight nor the overlay changes.
                if (oldSelectedIndex != selectedIndex && listener != null) {
                    if (selectedIndex >= 0 && selectedIndex < indicators.size()) {
                        str = indicators.get(selectedIndex);
                        listener.onLetterChanged(str);
                        this.selectedIndex = selectedIndex;
                        invalidate();
                        if (overlayView != null) {
                            overlayView.setVisibility(VISIBLE);
                            overlayView.setText(indicators.get(selectedIndex));
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Same handling as down, except touching is left as it is.
                if (oldSelectedIndex != selectedIndex && listener != null) {
                    if (selectedIndex >= 0 && selectedIndex < indicators.size()) {
                        str = indicators.get(selectedIndex);
                        listener.onLetterChanged(str);
                        this.selectedIndex = selectedIndex;
                        invalidate();
                        if (overlayView != null) {
                            overlayView.setVisibility(View.VISIBLE);
                            overlayView.setText(indicators.get(selectedIndex));
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                touching = false;
                // Lifting the finger clears the highlight and hides the overlay.
                this.selectedIndex = -1;
                invalidate();
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (touching) {
            canvas.drawColor(0x00000000);
        }
        int height = getHeight();
        int width = getWidth();
        // Integer slot height, so 540/27 gives 20. Pixels left over by the division stay unused at
        // the bottom.
        int eachHeight = height / indicators.size();
        for (int i = 0; i < indicators.size(); i++) {
            // Size, colour and anti-aliasing are set again on every pass because paint.reset() at
            // the end clears them, along with the bold flag used for the highlight.
            paint.setTextSize(getResources().getDimension(R.dimen.side_letter_bar_letter_size));
            paint.setColor(normalColor);
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(selectedColor);
                paint.setFakeBoldText(true);
            }
            // Centres the text in the bar. width / 2 is integer division.
            final float xPos = width / 2 - paint.measureText(indicators.get(i)) / 2;
            // The baseline sits at the bottom of slot i, so slot 5 with 20px slots draws at y=120.
            final float yPos = eachHeight * i + eachHeight;
            canvas.drawText(indicators.get(i), xPos, yPos, paint);
            paint.reset();
        }
    }

    /**
     * Touch mapping and drawing use the new list's size right away.
     */
    public void setIndicators(List<String> indicators) {
        this.indicators = indicators;
        invalidate();
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.letterChangedListener = listener;
    }

    public void setOverlay(TextView textView) {
        overlayView = textView;
    }

    public interface OnLetterChangedListener {
        public void onLetterChanged(String letter);
    }

}
