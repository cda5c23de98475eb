/*
 * Describes a message dialog with OK and Cancel as plain fields, filled by one of the constructors
 * or by Builder. DialogManager.showDialog calls init with the shown dialog. init sets the content
 * layout from DialogController, applies text, spacing, gravity and colors, and wires both buttons
 * to dismiss and then notify the listener. A color of 0 and a spacing of -1 mean the layout's own
 * value is kept. Dismissal clears the listener.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.impl.DialogController;
import com.yy.union.builtin.R;

/**
 * OK和Cancel按钮对话框
 * 输入：消息串、OK按钮文字（可选）、取消按钮文字（可选）
 * 行为：OK、Cancel后关闭dialog
 */
public class OkCancelDialog implements IBaseDialog {

    public CharSequence message;
    public CharSequence okText;
    public CharSequence cancelText;
    /**
     * The value 0 keeps the layout's button color. A color whose int value is 0 therefore cannot
     * be applied.
     */
    public int okTextColor = 0;
    public int cancelTextColor = 0;
    /**
     * -1 is the "not set" value. Spacing is applied only when both this and lineSpacingMult differ
     * from -1.
     */
    public float lineSpacingAdd = -1;
    public float lineSpacingMult = -1;
    /**
     * Through Builder, cancelable and canceledOnTouchOutside default to false, while centered
     * defaults to true.
     */
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public boolean centered = true;

    public OkCancelDialogListener listener;

    /**
     * The builder's values are read once here; later changes to the builder do not reach this
     * dialog.
     */
    public OkCancelDialog(Builder builder) {
        this(builder.message, builder.okText, builder.okTextColor, builder.cancelText, builder.cancelTextColor, builder.lineSpacingAdd, builder.lineSpacingMult,
                builder.cancelable, builder.canceledOnTouchOutside, builder.centered, builder.listener);
    }

    /**
     * Builder mirrors the dialog's fields and defaults. Each setter returns the same builder for
     * chaining.
     */
    public static class Builder {
        public CharSequence message;
        public CharSequence okText;
        public CharSequence cancelText;
        public int okTextColor = 0;
        public int cancelTextColor = 0;
        public float lineSpacingAdd = -1;
        public float lineSpacingMult = -1;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public boolean centered = true;
        public OkCancelDialogListener listener;

        public Builder newBuilder() {
            // This returns a new, empty Builder, not the receiver, so values already set on the
            // receiver are not carried over.
            return new Builder();
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setOkText(CharSequence okText) {
            this.okText = okText;
            return this;
        }

        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelTextColor(int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public Builder setOkTextColor(int okTextColor) {
            this.okTextColor = okTextColor;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setLineSpacingAdd(float lineSpacingAdd) {
            this.lineSpacingAdd = lineSpacingAdd;
            return this;
        }

        public Builder setLineSpacingMult(float lineSpacingMult) {
            this.lineSpacingMult = lineSpacingMult;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCentered(boolean centered) {
            this.centered = centered;
            return this;
        }

        public Builder setListener(OkCancelDialogListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public OkCancelDialog(CharSequence message, CharSequence okText, int okTextColor, CharSequence cancelText, int cancelTextColor, float lineSpacingAdd, float lineSpacingMult,
                          boolean cancelable, boolean canceledOnTouchOutside, boolean centered, OkCancelDialogListener listener) {
        this.message = message;
        this.okText = okText;
        this.okTextColor = okTextColor;
        this.cancelText = cancelText;
        this.cancelTextColor = cancelTextColor;
        this.lineSpacingAdd = lineSpacingAdd;
        this.lineSpacingMult = lineSpacingMult;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.centered = centered;
        this.listener = listener;
    }

    // 提供改变Cancel, Ok按钮文本颜色
    public OkCancelDialog(CharSequence message, CharSequence okText, int okTextColor, CharSequence cancelText, int cancelTextColor,
                          boolean cancelable, boolean canceledOnTouchOutside,
                          OkCancelDialogListener listener) {
        // Line spacing stays at the -1 default, so the layout's spacing is used.
        this(message, okText, okTextColor, cancelText, cancelTextColor, -1.0f, -1.0f, cancelable, canceledOnTouchOutside, true, listener);
    }

    public OkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText, float lineSpacingAdd, float lineSpacingMult,
                          boolean cancelable, boolean canceledOnTouchOutside, boolean centered, OkCancelDialogListener listener) {
        this(message, okText, 0, cancelText, 0, lineSpacingAdd, lineSpacingMult, cancelable, canceledOnTouchOutside, centered, listener);
    }

    // 提供自定义行间距
    public OkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText, float lineSpacingAdd, float lineSpacingMult,
                          boolean cancelable, OkCancelDialogListener listener) {
        // The single cancelable flag sets both cancelable and canceledOnTouchOutside.
        this(message, okText, 0, cancelText, 0, lineSpacingAdd, lineSpacingMult, cancelable, cancelable, true, listener);
    }

    public OkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText,
                          boolean cancelable, boolean canceledOnTouchOutside, boolean centered, OkCancelDialogListener listener) {
        this(message, okText, 0, cancelText, 0, -1.0f, -1.0f, cancelable, canceledOnTouchOutside, centered, listener);
    }

    public OkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText,
                          boolean cancelable, boolean canceledOnTouchOutside,
                          OkCancelDialogListener listener) {
        this(message, okText, 0, cancelText, 0, -1.0f, -1.0f, cancelable, canceledOnTouchOutside, true, listener);
    }

    // 支持是否可取消、取消点击其他位置
    public OkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText,
                          boolean cancelable,
                          OkCancelDialogListener listener) {
        this(message, okText, 0, cancelText, 0, -1.0f, -1.0f, cancelable, cancelable, true, listener);
    }

    public OkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText,
                          OkCancelDialogListener listener) {
        // Cancelable, cancel-on-outside-touch and centered are all true.
        this(message, okText, 0, cancelText, 0, -1.0f, -1.0f, true, true, true, listener);
    }

    // 使用默认按钮文字的对话框
    public OkCancelDialog(CharSequence message, boolean cancelable, OkCancelDialogListener listener) {
        // The fixed button labels replace the layout's labels, because init applies any non-empty
        // text.
        this(message, "确定", 0, "取消", 0, -1.0f, -1.0f, cancelable, cancelable, true, listener);
    }


    @Override
    public int getLayoutResId() {
        // The layout id comes from the DialogController singleton, not from a fixed resource.
        return DialogController.INSTANCE.getOkCancelColorLinkLayoutId();
    }

    @Override
    public void init(Dialog dialog) {

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = dialog.getWindow();
        // init relies on getWindow() returning a window. Through DialogManager the dialog has
        // already been shown, so the window exists.
        window.setContentView(getLayoutResId());

        if (window.getDecorView() != null) {
            // A transparent decor view lets the layout's own background be the visible frame.
            window.getDecorView().setBackgroundResource(R.color.transparent);
        }

        TextView messageTV = (TextView) window.findViewById(R.id.message);
        // LinkMovementMethod makes clickable spans in the message respond to taps. The transparent
        // highlight hides the pressed-link tint.
        messageTV.setMovementMethod(LinkMovementMethod.getInstance());
        messageTV.setHighlightColor(Color.TRANSPARENT);
        // For example, add 4f with mult 1.2f is applied, while add -1 with mult 1.2f skips spacing
        // entirely.
        if (lineSpacingAdd != -1 && lineSpacingMult != -1) {
            messageTV.setLineSpacing(lineSpacingAdd, lineSpacingMult);
        }

        // A null or empty message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            messageTV.setText(message);
        }

        // When not centered, the text is left-aligned but still vertically centered.
        if (centered) {
            messageTV.setGravity(Gravity.CENTER);
        } else {
            messageTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        TextView okTV = (TextView) window.findViewById(R.id.btn_ok);
        if (okTextColor != 0)
            okTV.setTextColor(okTextColor);
        if (!TextUtils.isEmpty(okText)) {
            okTV.setText(okText);
        }
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener is notified only if it is still
                // non-null; the dismiss listener below clears it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });

        TextView cancelTV = (TextView) window.findViewById(R.id.btn_cancel);
        if (cancelTextColor != 0)
            cancelTV.setTextColor(cancelTextColor);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTV.setText(cancelText);
        }

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel follows the same order as OK: dismiss, then onCancel if a listener is
                // still set.
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // This replaces any dismiss listener set before init. Once the dialog closes, the
        // reference to the caller's callbacks is dropped.
        dialog.setOnDismissListener(dialogInterface -> listener = null);

    }

}
