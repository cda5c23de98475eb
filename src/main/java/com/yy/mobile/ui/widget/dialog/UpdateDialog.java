/*
 * Prompt with a scrollable message and OK and cancel buttons, whose taps hand the Dialog itself to
 * the listener so the listener can act on it. One cancelable flag controls both back-key and
 * outside-touch cancelling. After the views are wired, init records a report step, but only for
 * TYPE_0.
 */
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.union.builtin.R;
import com.garvato.core.update.utils.UpdateReportUtils;

/**
 * 通用更新对话框
 */
public class UpdateDialog implements IBaseDialog {
	public CharSequence message;
	public CharSequence okText;
	public CharSequence cancelText;
	public boolean cancelable;
	public final OkCancelUpdateDialogListener listener;
	/**
	 * The constructor always overwrites this default, and only TYPE_0 changes behaviour in this
	 * class.
	 */
	public int type = TYPE_0;
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;

	public UpdateDialog(int type, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, OkCancelUpdateDialogListener listener) {
		this.type = type;
		this.message = message;
		this.okText = okText;
		this.cancelText = cancelText;
		this.cancelable = cancelable;
		this.listener = listener;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.layout_update_dialog;
	}

	@Override
	public void init(final Dialog dialog) {
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		Window window = dialog.getWindow();
		window.setContentView(getLayoutResId());
		TextView textView = (TextView) window.findViewById(R.id.message);
		if (!TextUtils.isEmpty(message)) {
			textView.setText(message);
		}
		// Lets a long message scroll inside the TextView instead of being cut off.
		textView.setMovementMethod(new ScrollingMovementMethod());
		TextView tv = (TextView) window.findViewById(R.id.btn_ok);
		// Unlike the title-and-message dialogs, an empty label here keeps the layout's default
		// button text.
		if (!TextUtils.isEmpty(okText)) {
			tv.setText(okText);
		}
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The dialog is passed along so the listener can dismiss or otherwise act on
					// it.
					listener.onOk(dialog);
				}
			}
		});
		tv = (TextView) window.findViewById(R.id.btn_cancel);
		if (!TextUtils.isEmpty(cancelText)) {
			tv.setText(cancelText);
		}
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCancel(dialog);
				}
			}
		});
		// Runs on every call to init, after all views are set.
		reportUpdate();
	}

	private void reportUpdate() {
		if (type == TYPE_0) {
			UpdateReportUtils.reportHiidoStep1();
		}
	}
}
