package com.yy.mobile.ui.widget.toast;

import android.text.TextPaint;
import android.view.View;

public interface ToastClickListener {
    /** @return true to close the overlay */
    boolean onClick(View widget);

    void updateDrawState(TextPaint ds);
}
