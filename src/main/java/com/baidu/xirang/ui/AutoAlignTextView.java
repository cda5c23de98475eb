/*
 * Text view that centers single-line text and start-aligns text that wraps, rechecking after every
 * layout.
 */
package com.baidu.xirang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoAlignTextView extends AppCompatTextView {

    public AutoAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The line count is reliable only after super.onLayout has placed the text.
        if (getLineCount() > 1) {
            setGravity(Gravity.START);
        } else {
            setGravity(Gravity.CENTER);
        }
    }
}
