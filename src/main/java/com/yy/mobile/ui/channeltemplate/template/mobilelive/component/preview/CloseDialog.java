/*
 * Shows a tap-to-close exit image in a dialog pinned to the top-right corner, with no title, no
 * dimming and a transparent background. onCreateView builds the image and styles the window. A tap
 * dismisses the dialog and then forwards the click, and onDismiss forwards every dismissal to
 * dismissListener. The listeners are plain public fields, so they should be set before show for
 * the first tap or dismissal to reach them.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.preview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yy.mobile.util.DimenConverter;
import com.yy.union.builtin.R;

public class CloseDialog extends DialogFragment {

    public View.OnClickListener clickListener;

    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        ImageView view = new ImageView(getContext());
        view.setImageResource(R.drawable.lbm_bg_live_exit);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and only then does the optional clickListener get
                // the same view.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        Window window = getDialog().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // With gravity TOP, y is the offset down from the top edge, here 12dp converted to pixels
        // for the device density.
        params.y = DimenConverter.dpToPx(getContext(), 12.0f);
        window.setAttributes(params);
        getDialog().setCanceledOnTouchOutside(false);
        // Together with the line above, this stops both a back press and an outside touch from
        // closing the dialog, so the image tap or a dismiss call from code are the ways out.
        setCancelable(false);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
