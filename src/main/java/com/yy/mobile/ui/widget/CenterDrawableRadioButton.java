/*
 * A radio button that shifts its drawing so the left compound drawable and its text appear centred
 * together across the button width.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 居中Drawable的控件
 */
public class CenterDrawableRadioButton extends RadioButton {

    public CenterDrawableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CenterDrawableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterDrawableRadioButton(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable iconDrawable = drawables[0];
            if (iconDrawable != null) {
                // Only the left drawable (index 0) is considered. For example, width 200, text 60,
                // icon 24 and padding 8 give a 92 px body, so the canvas moves right by 54 before
                // super draws.
                float fontWdith = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = iconDrawable.getIntrinsicWidth();
                float bodyWidth = fontWdith + drawableWidth + drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

}
