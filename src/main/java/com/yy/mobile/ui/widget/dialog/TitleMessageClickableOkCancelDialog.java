/*
 * Holds the text, alignment flags and listener for a dialog with a title, a message, an OK button
 * and a cancel button, and applies them to a given Dialog when init runs. The two shorter
 * constructors chain into the full one and fill in defaults. init sets the cancel behaviour,
 * installs the layout, fills and aligns the title and message views, sizes long button labels by
 * screen width, and wires each button to the listener. The buttons only call the listener and
 * never dismiss the dialog themselves.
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
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.union.builtin.R;

public class TitleMessageClickableOkCancelDialog implements IBaseDialog {
	public final CharSequence title;
	public boolean titleCentered = true;
	
	public final CharSequence message;
	public boolean messageCentered = true;
	public boolean messageClickable = false;
	public final CharSequence okText;
	public final CharSequence cancelText;
	public boolean cancelOnTouchOutside;
	public boolean cancelable;
	public final OkCancelDialogListener listener;

	/**
	 * Title and message are centered and the message is not clickable.
	 */
	public TitleMessageClickableOkCancelDialog(CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelOnTouchOutside, boolean cancelable, OkCancelDialogListener listener) {
		this(title, true, message, true, false, okText, cancelText, cancelOnTouchOutside, cancelable, listener);
	}

	/**
	 * Same defaults as the shortest form, except that the caller chooses the message alignment.
	 */
	public TitleMessageClickableOkCancelDialog(CharSequence title, CharSequence message, boolean messageCentered, CharSequence okText, CharSequence cancelText, boolean cancelOnTouchOutside, boolean cancelable, OkCancelDialogListener listener) {
		this(title, true, message, messageCentered, false, okText, cancelText, cancelOnTouchOutside, cancelable, listener);
	}

	public TitleMessageClickableOkCancelDialog(CharSequence title, boolean titleCentered, CharSequence message, boolean messageCentered, boolean messageClickable, CharSequence okText, CharSequence cancelText, boolean cancelOnTouchOutside, boolean cancelable, OkCancelDialogListener listener) {
		this.title = title;
		this.titleCentered = titleCentered;
		this.messageCentered = messageCentered;
		this.message = message;
		this.messageClickable = messageClickable;
		this.okText = okText;
		this.cancelText = cancelText;
		this.cancelOnTouchOutside = cancelOnTouchOutside;
		this.cancelable = cancelable;
		this.listener = listener;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.layout_title_ok_cancel_dialog;
	}

	@Override
	public void init(final Dialog dialog) {
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		Window window = dialog.getWindow();
		window.setContentView(getLayoutResId());
		// The title goes into the view with id message, and the body text goes into
		// message_content.
		TextView textView = (TextView) window.findViewById(R.id.message);
		if (titleCentered) {
			textView.setGravity(Gravity.CENTER);
		} else {
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
		// A null or empty title leaves the layout's own text in place, and the message below
		// follows the same rule.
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
		// Without LinkMovementMethod, ClickableSpans in the message would not react to taps.
		if (messageClickable) {
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		TextView tv = (TextView) window.findViewById(R.id.btn_ok);
		tv.setText(okText);
		// okText must not be null because its length is read here. Labels longer than four
		// characters get an explicit size of 14sp on screens up to 480 px wide and 16sp on wider
		// ones. For example, a five-character label on a 720 px screen gets 16sp, while a label of
		// four or fewer characters keeps the layout's size.
		if (okText.length() > 4) {
			DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
			if (dm.widthPixels <= 480) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//SP
			} else {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);//SP
			}
		}
		// With a null listener the tap does nothing, and in every case the dialog stays open
		// unless the listener closes it.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onOk();
				}
			}
		});
		tv = (TextView) window.findViewById(R.id.btn_cancel);
		tv.setText(cancelText);
		// cancelText must not be null, and it follows the same length and width sizing rule as the
		// OK label.
		if (cancelText.length() > 4) {
			DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
			if (dm.widthPixels <= 480) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//SP
			} else {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);//SP
			}
		}
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
	}
}
