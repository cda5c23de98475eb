/*
 * Describes a two-button confirmation dialog with an optional contact-service link, implementing
 * IBaseDialog. The constructor fixes all text, colors, cancel flags and listeners in final fields.
 * init() then places the layout into the given Dialog's window, fills in the message and both
 * buttons, and wires each button to dismiss the dialog before calling its listener. The contact
 * link is wired only when showContact is true; otherwise it is hidden.
 */
package com.duowan.mobile.livebasebiz.feedback;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.union.builtin.R;

/**
 * 附带一个字段：showContact:是否显示联系客服。
 */
public class FeedbackOkCancelColorDialog implements IBaseDialog {

    public final CharSequence message;
    public final CharSequence okText;
    public final CharSequence cancelText;
    public final int okTextColor;
    public final int cancelTextColor;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    /**
     * May be null; either button then only dismisses the dialog.
     */
    public final OkCancelDialogListener okCancelListener;
    /**
     * May be null; the contact link then only dismisses the dialog.
     */
    public final FeedbackDialogListener contactListener;
    public final boolean showContact;


    /**
     * Passes 0 for both text colors, which init() treats as "keep the layout's own color".
     */
    public FeedbackOkCancelColorDialog( CharSequence message,CharSequence okText, CharSequence cancelText, boolean cancelable, boolean canceledOnTouchOutside,
                          OkCancelDialogListener okCancelListener,FeedbackDialogListener contactListener,boolean showContact) {

        this(message, okText,  0,cancelText, 0, cancelable, canceledOnTouchOutside, okCancelListener, contactListener, showContact);

    }

     public FeedbackOkCancelColorDialog(CharSequence message, CharSequence okText, int okTextColor, CharSequence cancelText,
                                 int cancelTextColor, boolean cancelable, boolean canceledOnTouchOutside,
                                 OkCancelDialogListener okCancelListener,FeedbackDialogListener contactListener,boolean showContact) {
        this.message = message;
        this.okText = okText;
        this.okTextColor = okTextColor;

        this.cancelText = cancelText;
        this.cancelTextColor = cancelTextColor;

        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.okCancelListener = okCancelListener;
        this.contactListener=contactListener;
        this.showContact=showContact;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_mobilelive_feedback_ok_cancel_color_link_dialog;
    }

    @Override
    public void init( final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setContentView(getLayoutResId());
        // Replaces the default window background with a transparent one, so only the layout's own
        // background shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView messageView = (TextView) window.findViewById(R.id.message);
        messageView.setText(message);

        TextView okView = (TextView) window.findViewById(R.id.btn_ok);
        // A color of 0 means "not set", so the value 0 itself is never applied. For example, 0
        // keeps the layout color, while 0xFFFF0000 makes the text red.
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
                // Dismisses first, so the dialog closes even when no listener is set, and it is
                // already closed when onOk() runs.
                dialog.dismiss();
                if (okCancelListener != null) {
                    okCancelListener.onOk();
                }
            }
        });

        TextView cancelView = (TextView) window.findViewById(R.id.btn_cancel);
        // Follows the same rule as the OK color: 0 leaves the layout's color unchanged.
        if (cancelTextColor != 0) {
            cancelView.setTextColor(cancelTextColor);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and then reports onCancel(), never onOk().
                dialog.dismiss();
                if (okCancelListener != null) {
                    okCancelListener.onCancel();
                }
            }
        });

        //联系客服
        TextView contactView=(TextView)window.findViewById(R.id.contact_server);
        // The contact view is looked up in every case, so the layout must contain it even when it
        // will be hidden.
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
            // Uses GONE rather than INVISIBLE, so the hidden link takes up no space in the layout.
            contactView.setVisibility(View.GONE);
        }

    }
}
