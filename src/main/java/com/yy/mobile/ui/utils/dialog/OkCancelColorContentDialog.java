/*
 * An OkCancelDialog with a different layout: getLayoutResId is the only override. Each constructor
 * passes its arguments unchanged to the superclass constructor with the same parameters. Whatever
 * the superclass builds from the layout id therefore uses the color-content link layout instead of
 * its own.
 */
package com.yy.mobile.ui.utils.dialog;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.union.builtin.R;

public class OkCancelColorContentDialog extends OkCancelDialog {
    /**
     * Returns the layout this subclass substitutes; nothing else about the dialog changes here.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.layout_ok_cancel_color_context_link_dialog;
    }

    /**
     * All settings come from the superclass Builder.
     */
    public OkCancelColorContentDialog(Builder builder) {
        super(builder);
    }

    /**
     * The widest form, carrying button colors, line spacing, auto-hide, outside-touch and
     * cancelable flags, and the listener.
     */
    public OkCancelColorContentDialog(CharSequence message, CharSequence okText, int okTextColor, CharSequence cancelText, int cancelTextColor, float lineSpacingAdd, float lineSpacingMult, boolean autoHide, boolean canceledOnTouchOutside, boolean cancelable, OkCancelDialogListener listener) {
        super(message, okText, okTextColor, cancelText, cancelTextColor, lineSpacingAdd, lineSpacingMult, autoHide, canceledOnTouchOutside, cancelable, listener);
    }

    public OkCancelColorContentDialog(CharSequence message, CharSequence okText, int okTextColor, CharSequence cancelText, int cancelTextColor, boolean autoHide, boolean cancelable, OkCancelDialogListener listener) {
        super(message, okText, okTextColor, cancelText, cancelTextColor, autoHide, cancelable, listener);
    }

    /**
     * Forms without color arguments leave button colors to the superclass.
     */
    public OkCancelColorContentDialog(CharSequence message, CharSequence okText, CharSequence cancelText, float lineSpacingAdd, float lineSpacingMult, boolean autoHide, boolean canceledOnTouchOutside, boolean cancelable, OkCancelDialogListener listener) {
        super(message, okText, cancelText, lineSpacingAdd, lineSpacingMult, autoHide, canceledOnTouchOutside, cancelable, listener);
    }

    public OkCancelColorContentDialog(CharSequence message, CharSequence okText, CharSequence cancelText, float lineSpacingAdd, float lineSpacingMult, boolean autoHide, OkCancelDialogListener listener) {
        super(message, okText, cancelText, lineSpacingAdd, lineSpacingMult, autoHide, listener);
    }

    public OkCancelColorContentDialog(CharSequence message, CharSequence okText, CharSequence cancelText, boolean autoHide, boolean cancelable, OkCancelDialogListener listener) {
        super(message, okText, cancelText, autoHide, cancelable, listener);
    }

    public OkCancelColorContentDialog(CharSequence message, CharSequence okText, CharSequence cancelText, boolean autoHide, boolean canceledOnTouchOutside, boolean cancelable, OkCancelDialogListener listener) {
        super(message, okText, cancelText, autoHide, canceledOnTouchOutside, cancelable, listener);
    }

    public OkCancelColorContentDialog(CharSequence message, CharSequence okText, CharSequence cancelText, boolean autoHide, OkCancelDialogListener listener) {
        super(message, okText, cancelText, autoHide, listener);
    }

    public OkCancelColorContentDialog(CharSequence message, CharSequence okText, CharSequence cancelText, OkCancelDialogListener listener) {
        super(message, okText, cancelText, listener);
    }

    /**
     * The narrowest form takes only the message, the cancelable flag and the listener, and leaves
     * everything else to the superclass.
     */
    public OkCancelColorContentDialog(CharSequence message, boolean cancelable, OkCancelDialogListener listener) {
        super(message, cancelable, listener);
    }
}
