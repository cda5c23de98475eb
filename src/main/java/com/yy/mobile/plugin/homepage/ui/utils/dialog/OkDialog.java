/*
 * Describes a message dialog with a single OK button, using a fixed layout resource. The
 * constructors differ only in which of text, color, HTML and cancel flags they take, and fall back
 * to an empty OK text, color 0 and HTML off. init applies the cancel flags, sets the layout and a
 * transparent window background, and shows the message either parsed as HTML or as plain text. OK
 * cancels the dialog and then calls the listener.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.union.builtin.R;

/**
 * 有确定按钮的对话框，hp_layout_ok_dialog_newstyle
 * 输入：消息串、OK按钮文字（可选）
 * 行为：OK后关闭dialog
 */
public class OkDialog implements IBaseDialog {

    public CharSequence message;
    public CharSequence okText;
    public int okTextColor = 0;
    /**
     * HTML parsing applies only when message is an actual String. Other CharSequence types are
     * shown as plain text even when this is true.
     */
    public boolean html = false;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public OkDialogListener listener;

    public OkDialog(CharSequence message, CharSequence okText, int okTextColor, boolean html, boolean cancelable, boolean canceledOnTouchOutside, OkDialogListener listener) {
        this.message = message;
        this.okText = okText;
        this.okTextColor = okTextColor;
        this.html = html;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.listener = listener;
    }

    // 提供改变 Ok 按钮文本颜色
    public OkDialog(CharSequence message, CharSequence okText, int okTextColor, boolean cancelable, OkDialogListener listener) {
        this(message, okText, okTextColor, false, cancelable, cancelable, listener);
    }

    public OkDialog(CharSequence message, CharSequence okText, boolean cancelable, OkDialogListener listener) {
        this(message, okText, 0, false, cancelable, cancelable, listener);
    }

    // 是否支持HTML标签字符串
    public OkDialog(CharSequence message, boolean html, boolean cancelable, boolean canceledOnTouchOutside, OkDialogListener listener) {
        // An empty okText means init keeps the layout's default button label.
        this(message, "", 0, html, cancelable, canceledOnTouchOutside, listener);
    }

    public OkDialog(CharSequence message, boolean cancelable, boolean canceledOnTouchOutside, OkDialogListener listener, boolean html) {
        // This has the same effect as the constructor above; only the parameter order differs.
        this(message, "", 0, html, cancelable, canceledOnTouchOutside, listener);
    }

    public OkDialog(CharSequence message, boolean html, boolean cancelable, OkDialogListener listener) {
        // Here canceledOnTouchOutside is always true, whatever cancelable is.
        this(message, "", 0, html, cancelable, true, listener);
    }

    public OkDialog(CharSequence message, boolean cancelable, OkDialogListener listener) {
        // Here canceledOnTouchOutside is always false, even when cancelable is true.
        this(message, "", 0, false, cancelable, false, listener);
    }

    public OkDialog(CharSequence message, OkDialogListener listener) {
        // Neither the back key nor an outside touch closes this dialog; only OK does.
        this(message, "", 0, false, false, false, listener);
    }

    /**
     * This is the static accessor the OK click handler uses to read the listener.
     */
    public static OkDialogListener getListener(OkDialog dialog) {
        return dialog.listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hp_layout_ok_dialog_newstyle;
    }

    @Override
    public void init(Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = dialog.getWindow();
        window.setContentView(getLayoutResId());

        // A transparent window background leaves only the layout's own shape visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView messageTV = (TextView) window.findViewById(R.id.message);
        // For example, html true with the String "<b>Hi</b>" is parsed by Html.fromHtml and gets
        // clickable links. The same text as a SpannedString falls through to the plain branch.
        if (html && message instanceof String && !TextUtils.isEmpty(message)) {
            messageTV.setText(Html.fromHtml((String) message));
            messageTV.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (!TextUtils.isEmpty(message)) {
            messageTV.setText(message);
        }

        TextView okTV = (TextView) window.findViewById(R.id.btn_ok);
        if (okTextColor != 0) {
            okTV.setTextColor(okTextColor);
        }
        if (!TextUtils.isEmpty(okText)) {
            okTV.setText(okText);
        }
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(): Dialog.cancel also notifies any OnCancelListener
                // before dismissing. onOk then runs if a listener is set.
                dialog.cancel();
                if (getListener(OkDialog.this) != null) {
                    getListener(OkDialog.this).onOk();
                }
            }
        });
    }

}
