/*
 * Supplies a paying-progress dialog through IBaseDialog: init makes the dialog cancelable by the
 * back key but not by touches outside it, loads the layout into its window and fills in the text.
 */
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.union.builtin.R;

public class PayingDialog implements IBaseDialog {

    public CharSequence text;

    public PayingDialog(CharSequence text) {
        this.text = text;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_paying_dialog;
    }

    @Override
    public void init(Dialog dialog) {
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(getLayoutResId());
        TextView tvPayingText = (TextView) window.findViewById(R.id.tv_payingtext);
        // A null or empty text leaves the text view as the layout defines it.
        if (!TextUtils.isEmpty(text)) {
            tvPayingText.setText(text);
        }
    }
}
