/*
 * Every state change goes through the private setChecked(boolean, boolean). The click listener and
 * toggle call it with fromUser true, and the public setChecked calls it with false. It stores the
 * state, redraws and notifies the one listener, and onDraw paints from the stored state alone.
 */
package com.yy.mobile.ui.setting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch: a tap flips it and reports the change as from the user; setChecked reports
 * a change as not from the user; setting the current state reports nothing.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked, boolean fromUser);
    }

    /**
     * One Paint reused for every draw, recoloured for the track and the thumb.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> setChecked(!checked, true));
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Only one listener is held; a new one replaces the old, and null removes it.
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    private void setChecked(boolean checked, boolean fromUser) {
        // An unchanged state neither redraws nor calls back, so a listener that sets the same
        // value again does not loop.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked, fromUser);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // toggle is reported as a user change, the same as a tap.
        setChecked(!checked, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // A dark amber track when on, grey when off.
        paint.setColor(checked ? Color.rgb(179, 107, 0) : Color.rgb(128, 128, 128));
        // Corner radius h/2 rounds both ends fully into a pill.
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The thumb's centre sits h/2 in from the active end, and its radius leaves a 2 px margin:
        // at 100 x 40 it is at x 80 when on and x 20 when off, with radius 18.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
