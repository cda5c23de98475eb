/*
 * Wraps a Toast in builder-style setters that return this, so a caller can chain layout, gravity
 * and duration and then call show. showGuideTip fills a fixed guide layout with two texts, sizes
 * and places it at the bottom and sets a long duration, but does not show it.
 */
package com.yy.mobile.ui.truelove;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.union.builtin.R;

public class CustomToast {
    public static final String TAG = "CustomToast";
    public Context context;
    public Toast toast;

    public CustomToast(Context context) {
        this.context = context;
        this.toast = new Toast(context);
    }

    /**
     * Static accessor that the click listener in showGuideTip uses to reach the toast from inside
     * the anonymous class.
     */
    public static Toast getToast(CustomToast customToast) {
        return customToast.toast;
    }

    public CustomToast setContentLayout(int resId) {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
        toast.setView(view);
        return this;
    }

    public CustomToast setContentView(View view) {
        toast.setView(view);
        return this;
    }

    public CustomToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public CustomToast setDuration(int duration) {
        toast.setDuration(duration);
        return this;
    }

    public void show() {
        toast.show();
    }

    public CustomToast showGuideTip(String des1, String des2, final View.OnClickListener listener) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.truelove_guide_tip_new, null);

        TextView txtView1 = (TextView) view.findViewById(R.id.truelove_txt_new_1);
        TextView txtView2 = (TextView) view.findViewById(R.id.three_txt_new_3);
        if (txtView1 != null) {
            txtView1.setText(des1);
        }
        if (txtView2 != null) {
            txtView2.setText(des2);
        }
        // The view is made clickable only when a listener is given; a tap cancels the toast before
        // the listener runs.
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getToast(CustomToast.this) != null) {
                        getToast(CustomToast.this).cancel();
                    }
                    listener.onClick(view);
                }
            });
        }

        // Minimum size is 304dp by 64dp, whatever the length of the texts.
        view.setMinimumHeight((int) ResolutionUtils.convertDpToPixel(64, context));
        view.setMinimumWidth((int) ResolutionUtils.convertDpToPixel(304, context));

        toast.setView(view);
        // Horizontally centred at the bottom, 44dp up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, (int) ResolutionUtils.convertDpToPixel(44, context));
        // The toast is only configured here, so the caller must still call show.
        toast.setDuration(android.widget.Toast.LENGTH_LONG);
        return this;
    }
}
