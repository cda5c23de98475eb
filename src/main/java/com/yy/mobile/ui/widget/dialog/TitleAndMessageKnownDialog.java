/*
 * Sets up a given Dialog as a title-and-message notice with one OK button. init applies the cancel
 * flags, shows the dialog, sets its window content and fills the texts. The button dismisses the
 * dialog and then calls OkDialogListener.
 */
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.union.builtin.R;

public class TitleAndMessageKnownDialog implements IBaseDialog {

    public String title;
    public String message;
    public boolean cancelable;
    public OkDialogListener listener;

    public TitleAndMessageKnownDialog(String title, String message, boolean cancelable, OkDialogListener listener) {
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_known_dialog_big_tip;
    }

    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        // The one flag controls both back-press and outside-tap cancellation.
        dialog.setCanceledOnTouchOutside(cancelable);
        // init itself shows the dialog and only then sets the window's content view.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(getLayoutResId());
        // The title goes into the view with id message. An empty title or message leaves the
        // layout's default text.
        TextView tvTitle = (TextView) window.findViewById(R.id.message);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        TextView tvContent = (TextView) window.findViewById(R.id.message_content);
        if (!TextUtils.isEmpty(message)) {
            tvContent.setText(message);
        }
        TextView btnOk = (TextView) window.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before onOk, so the listener runs after the dialog is closed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });
    }
}
