/*
 * Shows a login dialog with a picture code that the user types into a text field. The constructor
 * only stores the title, labels, code bitmap and the two listeners; init(Dialog) then inflates the
 * layout into the given dialog's window, fills in texts and the image, and wires every button and
 * the Enter key. The refresh, confirm and Enter actions first check strict network availability,
 * showing a toast when it is missing, and then pass the dialog to the listener. init must run
 * before any click, because the handlers and the network check read mDialog, and dismiss() closes
 * a showing dialog and clears the bitmap and listener references.
 */
package com.yy.mobile.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class PicLoginDialog implements IBaseDialog {
    public static final String TAG = "PicLoginDialog";
    public Bitmap mCodeBitmap;
    public PicLoginDialogListener mListener;
    public Dialog mDialog;
    public boolean mShowErrorTip;
    public TextView mErrorTips;
    public RecycleImageView mPicCode;
    public String mTitle;
    public String mOkLabel;
    public String mCancelLabel;
    public DialogInterface.OnDismissListener mDismissListener;

    public PicLoginDialog(String title, String okLabel, String cancelLabel, boolean showErrorTip, Bitmap codeBitmap, PicLoginDialogListener listener, DialogInterface.OnDismissListener dismissListener) {
        mTitle = title;
        mOkLabel = okLabel;
        mCancelLabel = cancelLabel;
        mShowErrorTip = showErrorTip;
        mCodeBitmap = codeBitmap;
        mListener = listener;
        mDismissListener = dismissListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_pic_login_dialog;
    }

    /**
     * Reads strict availability from the dialog's context, so it needs mDialog from init; it
     * toasts before returning false.
     */
    private boolean checkNetToast() {
        boolean conn = NetworkUtils.isNetworkStrictlyAvailable(mDialog.getContext());
        if (!conn) {
            SingleToastUtil.showToast(R.string.str_network_not_capable);
        }
        return conn;
    }

    @Override
    public void init(Dialog dialog) {
        mDialog = dialog;
        // Touches outside the dialog do nothing, so it closes only through the cancel button, the
        // listener or dismiss().
        mDialog.setCanceledOnTouchOutside(false);

        Window window = mDialog.getWindow();
        // With no window nothing is inflated or wired, so mErrorTips and mPicCode stay null.
        if (window == null) {
            MLog.info(TAG, "show PicLoginDialog error for window is null");
            return;
        }
        final EditText input;

        window.setContentView(getLayoutResId());
        TextView title = window.findViewById(R.id.pic_login_title);

        input = window.findViewById(R.id.pic_login_input);
        mErrorTips = window.findViewById(R.id.pic_login_fail_msg);
        mPicCode = window.findViewById(R.id.pic_login_image);
        TextView changePic = window.findViewById(R.id.pic_login_change);

        TextView okButton = window.findViewById(R.id.btn_ok);
        TextView cancelButton = window.findViewById(R.id.btn_cancel);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the input field take the soft keyboard, and the next
        // line asks for the keyboard to be shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // A null or empty label keeps the text from the layout.
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mCancelLabel)) {
            cancelButton.setText(mCancelLabel);
        }
        if (!TextUtils.isEmpty(mOkLabel)) {
            okButton.setText(mOkLabel);
        }
        // INVISIBLE rather than GONE keeps the tip's space, so showing it later does not shift the
        // layout.
        mErrorTips.setVisibility(mShowErrorTip ? View.VISIBLE : View.INVISIBLE);
        MLog.info(TAG, "pic dialog init");
        if (mCodeBitmap != null) {
            mPicCode.setImageBitmap(mCodeBitmap);
        }
        changePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkNetToast()) {
                    return;
                }
                // The typed text is cleared only when a listener is there to load a new picture,
                // which makes the old input useless.
                if (mListener != null) {
                    mListener.onChangePic(mDialog);
                    input.setText("");
                }
            }
        });


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, neither the network check nor its toast runs, and the click
                // does nothing.
                if (mListener != null && !checkNetToast()) {
                    return;
                }
                if (mListener != null) {
                    mListener.onConfirm(mDialog, input);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is told about the cancel.
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });

        input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of Enter confirms, so one press calls onConfirm once; that
                // event is consumed even when the network check fails.
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && ((event.getAction() == KeyEvent.ACTION_DOWN))) {
                    if (mListener != null && !checkNetToast()) {
                        return true;
                    }
                    if (mListener != null) {
                        mListener.onConfirm(mDialog, input);
                    }
                    MLog.info(TAG, "enter to confirm");
                    return true;
                }
                return false;
            }
        });
        // Wraps the caller's dismiss listener so that every dismissal, including one from
        // dismiss() or from the listener, also drops the bitmap reference.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss(dialog);
                }
                mCodeBitmap = null;
            }
        });
    }

    /**
     * mDialog is null-checked, so this can run before init; because the listener is nulled
     * afterwards, any later click reaches no callback.
     */
    public void dismiss() {
        MLog.info("PicLoginDialog", "dismiss");
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mCodeBitmap = null;
        mListener = null;
        mDismissListener = null;
    }

    /**
     * Each callback gets the dialog so the receiver can close it or change the picture, and
     * onConfirm also gets the field that holds the typed code.
     */
    public interface PicLoginDialogListener {
        void onChangePic(Dialog dialog);

        void onConfirm(Dialog dialog, EditText editText);

        void onCancel();
    }
}
