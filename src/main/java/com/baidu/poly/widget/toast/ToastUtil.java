/*
 * Shows custom-layout toasts centred on screen for a short time, keeping one shared Toast in a
 * static field. Each public show method returns on a null context and cancels any toast still
 * held. It then builds a new Toast on the application context through createToast and sets a view
 * made by createView (icon, text, optional spin) or by createSimpleView (text only). Because each
 * show cancels the previous toast, rapid calls replace messages rather than queue them.
 */
package com.baidu.poly.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.poly.R;

public class ToastUtil {

    /**
     * Sentinel icon id meaning no icon; createView hides the image view when it receives this
     * value.
     */
    private static final int NONE_IMG = -1;

    /**
     * The last toast shown, kept so the next show call can cancel it first.
     */
    private static Toast mToast;

    /**
     * 显示toast
     */
    public static void show(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        createToast(context);
        mToast.setView(createView(context, NONE_IMG, msg, false));
        mToast.show();

    }

    public static void show(final Context context, final int icon, final String msg) {
        if (context == null) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        createToast(context);
        mToast.setView(createView(context, icon, msg, false));
        mToast.show();

    }

    /**
     * Same as the icon variant of show, except the icon spins with the loading_rotate animation.
     */
    public static void showAnim(final Context context, final int icon, final String msg) {
        if (context == null) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        createToast(context);
        mToast.setView(createView(context, icon, msg, true));
        mToast.show();

    }

    public static void showSimple(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        createToast(context);
        mToast.setView(createSimpleView(context, msg));
        mToast.show();

    }

    private static void createToast(Context context) {
        mToast = new Toast(context.getApplicationContext());
        // Every toast from this class is centred with zero offsets and uses the short duration.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
    }

    private static View createSimpleView(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_poly_sdk_simple_toast, null);
        TextView msgTxt = (TextView) view.findViewById(R.id.poly_sdk_toast_msg_tv);
        msgTxt.setText(msg);
        return view;
    }

    /**
     * An icon of NONE_IMG hides the image. Any other value is set as the image resource, and when
     * showAnimation is true the icon also spins. The message is set in both cases.
     */
    private static View createView(Context context, int icon, String msg, boolean showAnimation) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_poly_sdk_common_toast, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.poly_sdk_toast_msg_icon);
        TextView msgTxt = (TextView) view.findViewById(R.id.poly_sdk_toast_msg_tv);
        if (NONE_IMG == icon) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(icon);
            if (showAnimation) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
                iconView.startAnimation(animation);
            }
        }
        msgTxt.setText(msg);

        return view;
    }
}
