/*
 * A dialog fragment with a title, a two-part content line and cancel and ok buttons, whose look
 * depends on a type chosen at creation. newInstance stores the type, texts and an ok callback in
 * plain fields. onCreateView inflates the layout, finds the views, wires the buttons and binds the
 * texts according to the type. Type 0 binds them plainly, type 1 adds a background behind the
 * right text, and type 2 moves the right text to another view, colors the left text white and
 * hides the ok button. Both buttons dismiss the dialog, and ok then runs the callback if one was
 * set.
 */
package com.yy.mobile.ui.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class DialogFragmentForWebView extends DialogFragment {

    public TextView titleView;

    public TextView contentLeftView;

    public TextView contentRightView;
    public TextView contentRightNewView;

    public TextView okButton;

    public TextView cancelButton;

    public View placeholderView;

    public String title;
    public String content;
    public String rightText;
    /**
     * Selects the binding in showByType. Values 0, 1 and 2 are handled, and any other value binds
     * nothing.
     */
    public int type;
    public String cancelText;
    public String okText;
    public RelativeLayout contentRightLayout;


    public OnCallback okCallback;

    public static interface OnCallback {
        public void onClick();
    }

    public static OnCallback getOkCallback(DialogFragmentForWebView dialogFragment) {
        return dialogFragment.okCallback;
    }



    /**
     * Requires onCreateView to have found the views first, since every field written here is set
     * there.
     */
    private void bindDefaultLayout() {
        titleView.setText(title);
        contentLeftView.setText(content);
        contentRightView.setText(rightText);
        cancelButton.setText(cancelText);
        okButton.setText(okText);
    }

    private void bindTreasureLayout() {
        titleView.setText(title);
        contentLeftView.setText(content);
        contentRightView.setText(rightText);
        contentRightView.setBackgroundResource(R.drawable.bg_treasure_basic);
        cancelButton.setText(cancelText);
        okButton.setText(okText);
    }

    private void bindNewLayout() {
        titleView.setText(title);
        contentLeftView.setText(content);
        contentLeftView.setTextColor(Color.parseColor("#FFFFFF"));
        contentRightNewView.setVisibility(View.VISIBLE);
        // Type 2 hides the container of the usual right text and shows the alternative view in its
        // place.
        contentRightLayout.setVisibility(View.GONE);
        contentRightNewView.setText(rightText);
        cancelButton.setText(cancelText);
        okButton.setVisibility(View.GONE);
    }



    @Override
    public void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);

        setStyle(DialogFragment.STYLE_NORMAL,
                R.style.PersonalDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(
                R.layout.webview_dialogroot, container);
        titleView = (TextView) view.findViewById(R.id.title);
        contentLeftView = (TextView) view.findViewById(R.id.content_left);
        contentRightView = (TextView) view.findViewById(R.id.content_right);
        contentRightNewView = (TextView) view.findViewById(R.id.content_right_new);
        contentRightLayout = (RelativeLayout) view.findViewById(R.id.content_right_rl);
        okButton = (TextView) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closing.
                dismiss();
                if (getOkCallback(DialogFragmentForWebView.this) != null) {
                    getOkCallback(DialogFragmentForWebView.this).onClick();
                }
            }
        });
        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // On recreation from saved state no binding happens, so the views show whatever the layout
        // and their saved state provide.
        if (savedInstanceState == null) {
            showByType(type);
        }

        return view;
    }

    /**
     * Parameter mapping: leftText becomes the cancel button text, rightText2 becomes the ok button
     * text, and rightText becomes the right-hand content.
     */
    public static DialogFragment newInstance(int type, String title,
                                      String content, String rightText, String leftText,
                                      String rightText2, OnCallback okCallback) {
        DialogFragmentForWebView fragment = new DialogFragmentForWebView();
        fragment.type = type;
        fragment.content = content;
        fragment.rightText = rightText;
        fragment.title = title;
        fragment.cancelText = leftText;
        fragment.okText = rightText2;
        fragment.okCallback = okCallback;
        if (MLog.isDebuggable3()) {
            MLog.debug("DialogFragmentForWebView", ",type:" + type + ",agr1:" + ",arg2:" + rightText
                    + ",title:" + title + ",left:" + leftText + ",right:"
                    + rightText2 + ",okListener:" + okCallback);
        }
        return fragment;
    }

    private void showByType(int type) {
        // An unknown type matches no case and leaves the layout's own texts in place.
        switch (type) {
            case 0:
                bindDefaultLayout();
                break;
            case 1:
                bindTreasureLayout();
                break;
            case 2:
                bindNewLayout();
                break;
        }
    }




}
