/*
 * Shows icon-and-text toasts of three kinds (success, error and alert) near the top of the screen,
 * plus a two-line toast with a title and content at a chosen position. Each entry point picks a
 * drawable for the type. The private makeText then inflates the layout, fills the icon and text,
 * and sets gravity, offset and duration. show and showLong display the toast at once, while the
 * public makeText and makeTwoLineToast return it so the caller decides when to show it.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AHToast {

    /**
     * Source-only annotation: lint checks arguments against the three constants, but other ints
     * still pass at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TOAST_SUC, TOAST_ERROR, TOAST_ALERT})
    public @interface ToastType {}

    public static final int TOAST_SUC = 0; // 操作成功提示
    public static final int TOAST_ERROR = 1; // 操作失败提示
    public static final int TOAST_ALERT = 2; // 常规提示

    private static final int X_OFFSET = 0;
    /**
     * Toast offsets are in pixels, so this distance from the top edge looks different on screens
     * of different densities.
     */
    private static final int Y_OFFSET = 162;

    public static void show(Context context, @ToastType int type, CharSequence msg) {

        // A type outside the three constants matches no case, so nothing is shown.
        switch (type) {
            case TOAST_SUC:
                showContent(context, R.drawable.toast_success, msg, Toast.LENGTH_SHORT);
                break;
            case TOAST_ERROR:
                showContent(context, R.drawable.toast_failed, msg, Toast.LENGTH_SHORT);
                break;
            case TOAST_ALERT:
                showContent(context, R.drawable.toast_alert, msg, Toast.LENGTH_SHORT);
                break;
        }

    }

    public static void show(Context context, @ToastType int type, int stringId) {
        // As in the other show, an unknown type shows nothing, and the string is looked up only
        // inside a matching case.
        switch (type) {
            case TOAST_SUC:
                showContent(context, R.drawable.toast_success, context.getString(stringId), Toast.LENGTH_SHORT);
                break;
            case TOAST_ERROR:
                showContent(context, R.drawable.toast_failed, context.getString(stringId), Toast.LENGTH_SHORT);
                break;
            case TOAST_ALERT:
                showContent(context, R.drawable.toast_alert, context.getString(stringId), Toast.LENGTH_SHORT);
                break;
        }
    }

    public static void showLong(Context context, @ToastType int type, CharSequence msg){
        // Unlike show, an unknown type still displays the toast, using icon id 0 from iconFor.
        showContent(context, iconFor(type), msg, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, @ToastType int type, int stringId){
        showLong(context, type, context.getString(stringId));
    }

    private static void showContent(Context context, int iconResId, CharSequence msg, int type) {
        makeText(context, iconResId, msg, type).show();
    }

    private static int iconFor(@ToastType int type) {
        switch (type) {
            case TOAST_SUC:
                return R.drawable.toast_success;
            case TOAST_ERROR:
                return R.drawable.toast_failed;
            case TOAST_ALERT:
                return R.drawable.toast_alert;
            default:
                // Unknown types map to 0, which makeText still passes to setImageResource.
                return 0;
        }
    }

    public static Toast makeText(Context context, @ToastType int type, int stringId) {
        return makeText(context, type, context.getString(stringId));
    }

    public static Toast makeText(Context context, @ToastType int type, CharSequence charSequence) {
        // The public makeText always uses the short duration.
        return makeText(context, iconFor(type), charSequence, Toast.LENGTH_SHORT);
    }

    private static Toast makeText(Context context, int iconResId, CharSequence msg, int type) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the toast takes the view over through setView.
        View layout = inflater.inflate(R.layout.ah_toast, null);

        ((ImageView) layout.findViewById(R.id.toast_icon)).setImageResource(iconResId);
        ((TextView) layout.findViewById(R.id.toast_tv)).setText(msg);

        Toast toast = new Toast(context);
        // Horizontally centered and pushed Y_OFFSET pixels down from the top.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, X_OFFSET, Y_OFFSET);
        toast.setDuration(type);
        toast.setView(layout);
        return toast;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {TOAST_LOCATE_BOTTOM, TOAST_LOCATE_CENTER, TOAST_LOCATE_TOP})
    public @interface ToastLocate {}

    public static final int TOAST_LOCATE_BOTTOM = 0;
    public static final int TOAST_LOCATE_CENTER = 1;
    public static final int TOAST_LOCATE_TOP = 2;

    /**
     * locate picks bottom, center or top placement with no offset. When show is true the toast is
     * displayed before being returned.
     */
    public static Toast makeTwoLineToast(Context context, Drawable topIcon, CharSequence title, CharSequence content, @ToastLocate int locate, int duration, boolean show) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.ah_toast_twoline, null);

        Toast toast = new Toast(context);
        toast.setDuration(duration);

        TextView titleView = (TextView) layout.findViewById(R.id.toast_title);
        if (topIcon != null) {
            // setCompoundDrawables draws the icon with its existing bounds, so topIcon must
            // already have bounds set; the icon goes to the left of the title.
            titleView.setCompoundDrawables(topIcon, null, null, null);
        }
        // A null or empty title leaves the title view's existing text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        ((TextView) layout.findViewById(R.id.toast_content_txt)).setText(content);
        toast.setView(layout);

        // A locate outside the three constants leaves the toast's default gravity.
        switch (locate) {
            case TOAST_LOCATE_BOTTOM:
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                break;
            case TOAST_LOCATE_CENTER:
                toast.setGravity(Gravity.CENTER, 0, 0);
                break;
            case TOAST_LOCATE_TOP:
                toast.setGravity(Gravity.TOP, 0, 0);
                break;
        }

        if (show) {
            toast.show();
        }

        return toast;
    }
}
