/*
 * Holds the settings for a progress dialog and applies them to a Dialog passed to init. Every
 * constructor chains down to the seven-argument one, which only stores the tip text, cancel flags,
 * colors and listeners. init then sets the background, cancel behavior and listeners, inflates the
 * layout from getLayoutResId, and keeps the dialog and its tip TextView. updateProgress rewrites
 * the tip as a percentage only after init has run, while the dialog is showing and once
 * setMaxProgress has given a positive maximum.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.union.builtin.R;

public class ProgressDialog implements IBaseDialog {
    public final String tip;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public final DialogInterface.OnDismissListener dismissListener;
    public final DialogInterface.OnCancelListener cancelListener;
    /**
     * The shorter constructors pass -1, which makes applyWindowBackground use the
     * progress_dialog_bg drawable; any value above -1 is painted on the decor view instead.
     */
    public final int windowBackgroundColor;
    /**
     * Set on the inflated content view when above -1; the shorter constructors pass 0, which is
     * above -1, so they always set color 0 there.
     */
    public final int viewBackgroundColor;

    public String message;
    /**
     * Stays 0 until setMaxProgress is called; while it is 0 or negative, updateProgress does
     * nothing, which also keeps the division from hitting zero.
     */
    public int maxProgress = 0;
    public Dialog dialog;
    public TextView tipView;

    public ProgressDialog() {
        // No tip, so init leaves the layout's own tip text in place.
        this((String)null);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void updateProgress(int curProgress) {
        if (dialog != null && dialog.isShowing()&& maxProgress > 0 && tipView != null) {
            // Integer percentage appended straight after the message: with message "Loading ", 3
            // of 8 gives 300 / 8 = 37, so "Loading 37%"; a null message gives just "37%".
            tipView.setText((message == null ? "" : message) + curProgress * 100 / maxProgress + "%");
        }
    }

    public ProgressDialog(CharSequence tip) {
        this(tip, false);
    }

    public void setMaxProgress(int maxProgress){
        this.maxProgress = maxProgress;
    }

    public ProgressDialog(CharSequence tip,
                          boolean cancelable) {
        this(tip, cancelable, null);
    }
    
    /**
     * @param tip  提示文案
     * @param cancelable contentView是否可以取消 按返回键取消
     * @param dismissListener dialog消失监听
     */
    public ProgressDialog(CharSequence tip,
                          boolean cancelable,
                          DialogInterface.OnDismissListener dismissListener) {
        // A null tip stays null instead of becoming the text "null", and canceledOnTouchOutside
        // defaults to false.
        this(tip == null ? null : String.valueOf(tip), cancelable, false, dismissListener);
    }

    /**
     * @param tip  提示文案
     * @param cancelable contentView是否可以取消 按返回键取消
     * @param canceledOnTouchOutside 点击灰色区域是否消失
     */
    public ProgressDialog(final String tip,
                          boolean cancelable,
                          boolean canceledOnTouchOutside,
                          DialogInterface.OnDismissListener dismissListener) {
        this(tip, cancelable, canceledOnTouchOutside, -1, 0, dismissListener, null);
    }
    /**
     * @param tip  提示文案
     * @param cancelable contentView是否可以取消 按返回键取消
     * @param canceledOnTouchOutside 点击灰色区域是否消失
     */
    public ProgressDialog(final String tip,
                          boolean cancelable,
                          boolean canceledOnTouchOutside,
                          DialogInterface.OnDismissListener dismissListener,
                          DialogInterface.OnCancelListener cancelListener) {
        this(tip, cancelable, canceledOnTouchOutside, -1, 0, dismissListener, cancelListener);
    }

    public ProgressDialog(final String tip,
                          boolean cancelable,
                          boolean canceledOnTouchOutside,
                          int windowBackgroundColor,
                          DialogInterface.OnDismissListener dismissListener) {
        this(tip, cancelable, canceledOnTouchOutside, windowBackgroundColor, 0, dismissListener, null);
    }

    /**
     * @param windowBackgroundColor dialog wrapper布局色值
     * @param viewBackgroundColor   dialog contentView色值
     */
    public ProgressDialog(final String tip,
                          boolean cancelable,
                          boolean canceledOnTouchOutside,
                          int windowBackgroundColor,
                          int viewBackgroundColor,
                          DialogInterface.OnDismissListener dismissListener,
                          DialogInterface.OnCancelListener cancelListener){
        this.tip = tip;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.dismissListener = dismissListener;
        this.windowBackgroundColor = windowBackgroundColor;
        this.viewBackgroundColor = viewBackgroundColor;
        this.cancelListener = cancelListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hp_layout_progress_dialog;
    }

    @Override
    public void init(Dialog dialog) {
        this.dialog = dialog;
        applyWindowBackground(dialog); //先设decor view背景，再初始化contentView
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside); //设置点击灰色区域是否可以取消
        // Inflated without a parent, then installed with setContentView before findViewById, which
        // only finds tv_tip once the content view is set.
        View view = LayoutInflater.from(dialog.getContext()).inflate(getLayoutResId(), null);
        if (viewBackgroundColor > -1) {
            view.setBackgroundColor(viewBackgroundColor);
        }
        dialog.setContentView(view);
        tipView = (TextView) dialog.findViewById(R.id.tv_tip);
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        }
        // Listeners are set only when given, so a listener the dialog already has is left in
        // place.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
    }

    private void applyWindowBackground(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Sets either a color on the decor view or the default drawable as the window background,
        // never both.
        if (windowBackgroundColor> -1) {
            window.getDecorView().setBackgroundColor(windowBackgroundColor);
        } else {
            window.setBackgroundDrawableResource(R.drawable.progress_dialog_bg);
        }
    }
}
