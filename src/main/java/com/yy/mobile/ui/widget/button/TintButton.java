package com.yy.mobile.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose background is tinted per state (pressed, enabled...), as TintImageButton does.
 */
public class TintButton extends Button {
    public TintButtonHelper tintHelper;

    public TintButton(Context context) {
        this(context, null);
    }

    public TintButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TintButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tintHelper = new TintButtonHelper(this);
        tintHelper.readAttributes(attrs, defStyle);
        tintHelper.applyBgTint(getBackground());
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The super constructor calls this before the helper exists.
        if (tintHelper != null) {
            tintHelper.applyBgTint(getBackground());
        }
    }
}
