package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scroll-wheel picker of {@link Item}s. The value runs from the min value to the max value and
 * picks the displayed item at index (value - min value). The picked item is drawn in the middle,
 * its neighbours above and below it; dragging up or down moves the value one item per item height.
 */
public class NumberPickerView extends View {

    /**
     * One entry of the wheel; {@link #name()} is the text shown.
     */
    public interface Item {
        String name();
    }

    /**
     * A text entry. Two entries are equal when their text and their code are equal, so an entry
     * can serve as a map key and be found again by an entry built the same way.
     */
    public static class StringItem implements Item {
        private final String name;
        private final int code;

        public StringItem(String name) {
            this(name, 0);
        }

        public StringItem(String name, int code) {
            this.name = name == null ? "" : name;
            this.code = code;
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof StringItem)) {
                return false;
            }
            StringItem other = (StringItem) o;
            return code == other.code && name.equals(other.name);
        }

        @Override
        public int hashCode() {
            return 31 * name.hashCode() + code;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Told when a drag moves the value; setting the value in code tells nobody.
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private static final int SHOWN_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Item[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;
    private boolean wrapSelectorWheel = true;
    private OnValueChangeListener onValueChangeListener;
    private float lastTouchY;
    private float dragOffset;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public void setWrapSelectorWheel(boolean wrap) {
        wrapSelectorWheel = wrap;
    }

    public Item[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(Item[] values) {
        displayedValues = values;
        invalidate();
    }

    /**
     * Shows the given items from index 0 up to their last index with the given index picked.
     */
    public void setDisplayedValuesAndPickedIndex(Item[] values, int pickedIndex, boolean needRefresh) {
        displayedValues = values;
        minValue = 0;
        maxValue = values == null ? -1 : values.length - 1;
        value = clamp(pickedIndex);
        if (needRefresh) {
            requestLayout();
        }
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        value = clamp(value);
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        value = clamp(value);
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = clamp(value);
        invalidate();
    }

    /**
     * The picked index among the displayed items.
     */
    public int getPickedIndexRelativeToRaw() {
        return value - minValue;
    }

    /**
     * The picked item, or null when nothing is displayed.
     */
    public Item getContentByCurrValue() {
        int index = getPickedIndexRelativeToRaw();
        if (displayedValues == null || index < 0 || index >= displayedValues.length) {
            return null;
        }
        return displayedValues[index];
    }

    private int clamp(int v) {
        if (maxValue < minValue) {
            return minValue;
        }
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private float itemHeight() {
        return paint.getFontSpacing() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        if (displayedValues != null) {
            for (Item item : displayedValues) {
                if (item != null) {
                    widest = Math.max(widest, paint.measureText(item.name()));
                }
            }
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * SHOWN_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (displayedValues == null || maxValue < minValue) {
            return;
        }
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        int count = maxValue - minValue + 1;
        for (int offset = -SHOWN_COUNT / 2; offset <= SHOWN_COUNT / 2; offset++) {
            int index = value - minValue + offset;
            if (wrapSelectorWheel) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            if (index >= displayedValues.length || displayedValues[index] == null) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(displayedValues[index].name(), centerX, centerY + offset * itemHeight + dragOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                float itemHeight = itemHeight();
                while (Math.abs(dragOffset) >= itemHeight) {
                    int step = dragOffset > 0 ? -1 : 1;
                    dragOffset += step * itemHeight;
                    moveBy(step);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int step) {
        if (maxValue < minValue) {
            return;
        }
        int oldValue = value;
        int newValue = value + step;
        if (newValue > maxValue) {
            newValue = wrapSelectorWheel ? minValue : maxValue;
        } else if (newValue < minValue) {
            newValue = wrapSelectorWheel ? maxValue : minValue;
        }
        if (newValue != oldValue) {
            value = newValue;
            if (onValueChangeListener != null) {
                onValueChangeListener.onValueChange(this, oldValue, newValue);
            }
        }
    }
}
