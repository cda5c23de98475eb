/*
 * Describes a single-button notice dialog with an optional contact-service link, implementing
 * IBaseDialog. The constructor stores text, color, cancel flags and listeners in final fields.
 * init() applies the flags, shows the dialog, sets the layout into its window, fills in the
 * message and OK button, and wires the contact link only when showContact is true. Both clickable
 * views dismiss the dialog before calling their listener, and a null listener only dismisses.
 */
package com.duowan.mobile.livebasebiz.feedback;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.union.builtin.R;

public class FeedbackOkDialog implements IBaseDialog {

    public final CharSequence message;
    public final CharSequence okText;
    public final int okTextColor;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public final OkDialogListener okListener;
    public final FeedbackDialogListener contactListener;
    public final boolean showContact;


    /**
     * The okCancelListener parameter is stored as okListener, and only onOk() is ever called on
     * it.
     */
    public FeedbackOkDialog(CharSequence message, CharSequence okText, int okTextColor,
                            boolean cancelable, boolean canceledOnTouchOutside,
                            OkDialogListener okCancelListener,FeedbackDialogListener contactListener,boolean showContact) {
        this.message = message;
        this.okText = okText;
        this.okTextColor = okTextColor;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.contactListener=contactListener;
        this.showContact=showContact;
        this.okListener = okCancelListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_mobilelive_feedback_ok_dialog;
    }

    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // show() runs inside init(), so this method itself displays the dialog. The content view
        // and click listeners are then set on a window that is already showing.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(getLayoutResId());

        TextView messageView = (TextView) window.findViewById(R.id.message);
        messageView.setText(message);

        TextView okView = (TextView) window.findViewById(R.id.btn_ok);
        // A color of 0 means "not set" and keeps the layout's color; any other value is applied as
        // is.
        if (okTextColor != 0) {
            okView.setTextColor(okTextColor);
        }
        // Null or empty text keeps the button label defined in the layout.
        if (!TextUtils.isEmpty(okText)) {
            okView.setText(okText);
        }
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the dialog closes even when okListener is
                // null.
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onOk();
                }
            }
        });
        //联系客服
        TextView contactView=(TextView)window.findViewById(R.id.contact_server);
        // The contact view is looked up in every case, so the layout must contain it even when it
        // is hidden.
        if(showContact){
            contactView.setVisibility(View.VISIBLE);
            contactView.setClickable(true);
            contactView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(contactListener!=null){
                        contactListener.onContactServer();
                    }
                }
            });
        }else {
            // Uses GONE, so the hidden link leaves no empty space under the OK button.
            contactView.setVisibility(View.GONE);
        }
    }

}
