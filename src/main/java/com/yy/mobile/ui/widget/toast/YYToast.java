/*
 * Static helpers that build toasts from fixed layouts and show a closable inline notice. The
 * makeText overloads resolve resource ids to text and pick the text-only layout, or the icon
 * layout when the icon id is non-zero. They fill the chosen layout through fulfilToastLayout and
 * wrap it in a vertically centered toast via createToastWithLayout. showToastWithCloseBtn instead
 * adds a full-size overlay with a clickable text span and a close button to the activity's
 * content.
 */
package com.yy.mobile.ui.widget.toast;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.union.builtin.R;

public class YYToast extends Toast {
	public YYToast(Context context) {
		super(context);
	}

	public static View fulfilToastLayout(Context context, int layout, int toastText,
	                               CharSequence value) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(layout, null);
		TextView textView = (TextView) v.findViewById(toastText);
		// Null or empty text leaves whatever text the layout defines, and long-press is disabled
		// only when text is set.
		if(!TextUtils.isEmpty(value)) {
			textView.setText(value);
			textView.setLongClickable(false);
		}
		return v;
	}
	
	public static View fulfilToastLayout(Context context, int layout, int toastIcon, int icon,
            int toastText, CharSequence value) {
		View view = fulfilToastLayout(context, layout, toastText, value);
		ImageView imageView = (ImageView) view.findViewById(toastIcon);
		imageView.setImageResource(icon);
		return view;
	}
	
	public static Toast createToastWithLayout(Context context, View v, int duration) {
		// Creates a plain Toast of this package, not a YYToast; the gravity keeps it vertically
		// centered with no offset.
		Toast toast = new Toast(context);
		toast.setView(v);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(duration);
		return toast;
	}

	public static Toast makeText(Context context, CharSequence value, int duration) {
		return createToastWithLayout(context, fulfilToastLayout(context, R.layout.yy_new_toast_style1, R.id.toast_text, value), duration );
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return makeText(context, context.getResources().getText(resId), duration);
	}
	
	public static Toast makeText(Context context, int icon, CharSequence value, int duration) {
		// An icon id of 0 means no icon and falls back to the text-only layout.
		if (icon != 0) {
			return createToastWithLayout(context, 
					fulfilToastLayout(context, R.layout.yy_new_toast_style2, R.id.toast_image, icon, R.id.toast_text, value),
					duration);
		} else {
			return makeText(context, value, duration);
		}
	}
	
	/**
	 * @param icon 图标
	 * @param duration 显示时间
	 */
	public static Toast makeText(Context context, int icon, int resId, int duration) {
		return makeText(context, icon, context.getResources().getText(resId), duration);
	}
	
	/**
	 * A view with no parent, or whose parent is not a ViewGroup, is left as is, so calling this
	 * twice is harmless.
	 */
	public static void removeViewFromParent(View view) {
		ViewParent parent = view.getParent();
		if(parent != null && parent instanceof ViewGroup) {
			ViewGroup contentView = (ViewGroup)parent;
			contentView.removeView(view);
		}
 	}
	
	/**
	 * @param message 消息
	 * @param linkStart 点击区间开始索引
	 * @param linkEnd 点击区间结束索引
	 * @param clickAdapter 点击事件接口，可处理监听事件、绘制样式等
	 */
	public static void showToastWithCloseBtn(Activity context, String message, int linkStart, int linkEnd, ToastClickListener clickAdapter) {
		// A null activity gets no overlay, and neither does one whose content already holds a view
		// with id toast_style3. If the inflated layout carries that id, this keeps at most one
		// overlay on screen.
		if (context == null || context.findViewById(R.id.toast_style3) != null)
			return;
		final View toastLayout = LayoutInflater.from(context).inflate(R.layout.yy_new_toast_style3, null);
		
		SpannableString string = new SpannableString(message);
		// The span covers message from linkStart up to but not including linkEnd; for example,
		// "Tap here" with 4 and 8 makes "here" clickable. Indices outside the message make setSpan
		// throw. The overlay closes only when the listener's onClick returns true.
		string.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (clickAdapter != null && clickAdapter.onClick(widget))
					removeViewFromParent(toastLayout);
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				if (clickAdapter != null)
				clickAdapter.updateDrawState(ds);
			}
		}, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textView = (TextView)toastLayout.findViewById(R.id.toast_text);
		textView.setText(string);
		textView.setLongClickable(false);
		// Color 0 makes the pressed-link highlight transparent. The LinkMovementMethod set next is
		// what routes touches to the ClickableSpan.
		textView.setHighlightColor(0);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		ImageView closeView = (ImageView)toastLayout.findViewById(R.id.toast_close);
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeViewFromParent(toastLayout); 
			}
		});
		
		// The overlay fills the content area in both dimensions and stays until the close button,
		// or a link click whose listener returns true, removes it.
		context.addContentView(toastLayout, new android.view.ViewGroup.LayoutParams(
				android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.MATCH_PARENT));
	}
	
}
