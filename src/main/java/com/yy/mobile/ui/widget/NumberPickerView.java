package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

/**
 * A scroll wheel over a list of {@link Item}s: value i shows item i (between the min and max
 * values), and the listener hears each change of the picked value.
 */
public class NumberPickerView extends FrameLayout {

    /** One entry of the wheel; name() is the text shown. */
    public interface Item {
        String name();
    }

    /** A text entry; two are equal when text and code are. */
    public static class StringItem implements Item {
        public final String name;
        public final int code;

        public StringItem(String name) {
            this(name, 0);
        }

        public StringItem(String name, int code) {
            this.name = name;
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
            return code == other.code && (name == null ? other.name == null : name.equals(other.name));
        }

        @Override
        public int hashCode() {
            return 31 * (name == null ? 0 : name.hashCode()) + code;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public final NumberPicker wheel;
    public Item[] displayedValues;
    public OnValueChangeListener onValueChangeListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onValueChangeListener != null) {
                    onValueChangeListener.onValueChange(NumberPickerView.this, oldVal, newVal);
                }
            }
        });
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public void setWrapSelectorWheel(boolean wrap) {
        wheel.setWrapSelectorWheel(wrap);
    }

    public Item[] getDisplayedValues() {
        return displayedValues;
    }

    /**
     * Shows the items. The range should follow with setMinValue/setMaxValue; the wheel's range is
     * reset first so it never asks for more names than given.
     */
    public void setDisplayedValues(Item[] items) {
        displayedValues = items;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items == null || items.length == 0 ? 0 : items.length - 1);
        if (items != null && items.length > 0) {
            String[] names = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                names[i] = items[i].name();
            }
            wheel.setDisplayedValues(names);
        }
    }

    /** Shows the items with the given index picked; notifies the listener when asked to. */
    public void setDisplayedValuesAndPickedIndex(Item[] items, int pickedIndex, boolean notifyChange) {
        int oldValue = wheel.getValue();
        setDisplayedValues(items);
        wheel.setValue(pickedIndex);
        if (notifyChange && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldValue, pickedIndex);
        }
    }

    public void setMinValue(int minValue) {
        wheel.setMinValue(Math.max(minValue, 0));
    }

    public void setMaxValue(int maxValue) {
        wheel.setMaxValue(Math.max(maxValue, 0));
    }

    public int getValue() {
        return wheel.getValue();
    }

    public void setValue(int value) {
        wheel.setValue(value);
    }

    /** Index of the picked item in the displayed items. */
    public int getPickedIndexRelativeToRaw() {
        return wheel.getValue() - wheel.getMinValue();
    }

    /** The picked item, or null when nothing is shown. */
    public Item getContentByCurrValue() {
        int index = getPickedIndexRelativeToRaw();
        if (displayedValues == null || index < 0 || index >= displayedValues.length) {
            return null;
        }
        return displayedValues[index];
    }
}
