package com.yy.mobile.ui.widget;

import android.content.Context;

import com.yy.mobile.ui.widget.toast.Toast;

/**
 * A short toast placed with the given gravity and offsets. Success and failure notices look the
 * same here: no art for either is in the tree, so the flag does not change the toast.
 */
public class SuccessAndFailToast {

    public static void show(Context context, CharSequence text, int gravity, int xOffset, int yOffset,
                            boolean success) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
