package com.yy.mobile.ui.dialog;

import com.yy.union.builtin.R;

/**
 * One button of a popup dialog: its text, type (2 and 3 are warnings) and click action. The
 * dialog inflates resourceID, a layout whose root is a TextView, for it.
 */
public class ButtonItem {

    public String mText;
    public int mButtonType;
    public OnClickListener mClickListener;
    public int resourceID = R.layout.common_popup_dialog_item;

    public ButtonItem(String text, OnClickListener listener) {
        this(text, 0, listener);
    }

    public ButtonItem(String text, int buttonType, OnClickListener listener) {
        mText = text;
        mButtonType = buttonType;
        mClickListener = listener;
    }

    public void setText(String text) {
        mText = text;
    }

    public interface OnClickListener {
        void onClick();
    }
}
