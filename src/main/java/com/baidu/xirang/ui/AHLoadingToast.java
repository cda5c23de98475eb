/*
 * Shows a long-duration, screen-centered toast with a spinning loading image and a message taken
 * from a string resource. show looks up the text, makeText inflates and fills the custom layout,
 * and showContent displays the result.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class AHLoadingToast {
    private static final int X_OFFSET = 0;
    private static final int Y_OFFSET = 0;

    public static void show(Context context, int resId) {
        showContent(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void showContent(Context context, CharSequence msg, int type) {
        makeText(context, msg, type).show();
    }

    private static Toast makeText(Context context, CharSequence msg, int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent because the toast takes the view over through
        // setView; the spin animation starts on the image before the toast is shown.
        View layout = inflater.inflate(R.layout.ah_loading_toast, null);

        ((ImageView) layout.findViewById(R.id.loading_cycle)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.ah_loading_cycle));

        ((TextView) layout.findViewById(R.id.loading_txt)).setText(msg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, X_OFFSET, Y_OFFSET);
        toast.setDuration(type);
        toast.setView(layout);
        return toast;
    }
}
