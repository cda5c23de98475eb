/*
 * Single-button form of the title-and-message dialog: it fills the title and message views with
 * the same alignment, emptiness and link rules, sizes a long OK label by screen width, and
 * forwards taps on OK to the listener. Unlike the two-button form, init calls show on the dialog
 * itself before the layout is installed, so running init also displays the dialog.
 */
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.union.builtin.R;

public class TitleMessageClickableOkDialog implements IBaseDialog {
	public final CharSequence title;
	public boolean titleCentered;
	public final CharSequence message;
	public boolean messageCentered;
	public boolean messageClickable;
	public final CharSequence okText;
	public boolean cancelOnTouchOutside;
	public boolean cancelable;
	public final OkDialogListener listener;

	/**
	 * Both alignment flags come before the message in the parameter list, so the title and message
	 * flags are easy to swap by mistake.
	 */
	public TitleMessageClickableOkDialog(CharSequence title, boolean titleCentered, boolean messageCentered, CharSequence message, boolean messageClickable, CharSequence okText, boolean cancelOnTouchOutside, boolean cancelable, OkDialogListener listener) {
		this.title = title;
		this.titleCentered = titleCentered;
		this.messageCentered = messageCentered;
		this.message = message;
		this.messageClickable = messageClickable;
		this.okText = okText;
		this.cancelOnTouchOutside = cancelOnTouchOutside;
		this.cancelable = cancelable;
		this.listener = listener;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.layout_title_ok_dialog;
	}

	@Override
	public void init(final Dialog dialog) {
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		// show runs before setContentView, so the window is already showing when its content and
		// views are set.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(getLayoutResId());
		TextView textView = (TextView) window.findViewById(R.id.message);
		if (titleCentered) {
			textView.setGravity(Gravity.CENTER);
		} else {
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
		if (!TextUtils.isEmpty(title)) {
			textView.setText(title);
		}
		textView = (TextView) window.findViewById(R.id.message_content);
		if (messageCentered) {
			textView.setGravity(Gravity.CENTER);
		} else {
			textView.setGravity(Gravity.LEFT);
		}
		if (!TextUtils.isEmpty(message)) {
			textView.setText(message);
		}
		if (messageClickable) {
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		TextView tv = (TextView) window.findViewById(R.id.btn_ok);
		tv.setText(okText);
		// okText must not be null. Labels over four characters get 14sp on screens at most 480 px
		// wide and 16sp on wider ones.
		if (okText.length() > 4) {
			DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
			if (dm.widthPixels <= 480) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//SP
			} else {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);//SP
			}
		}
		// The tap only calls onOk when a listener exists, and nothing here dismisses the dialog.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onOk();
				}
			}
		});
	}
}
