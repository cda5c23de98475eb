/*
 * Shows a long toast near the bottom of the screen, built from a custom layout with a left text,
 * an image and a right text. It uses the application context from BasicConfig. Nothing is shown if
 * all three inputs are empty or the context is null.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.union.builtin.R;

public class CustomToast {

	public static void showToast(String left, Drawable drawable, String right) {
		// The method returns only if all three inputs are missing; any one of them is enough to
		// show the toast.
		if (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)
				&& drawable == null) {
			return;
		}
		Context context = BasicConfig.getInstance().getAppContext();
		if (context == null) {
			return;
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.common_custom_toast_layout, null);
		TextView leftView = (TextView) view.findViewById(R.id.left_title);
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		TextView rightView = (TextView) view.findViewById(R.id.right_title);
		if (!TextUtils.isEmpty(left)) {
			leftView.setText(left);
		} else {
			// Missing texts are blanked but their views stay visible, unlike the image, which is
			// removed from the layout when absent.
			leftView.setText("");
		}
		if (!TextUtils.isEmpty(right)) {
			rightView.setText(right);
		} else {
			rightView.setText("");
		}
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		} else {
			imageView.setVisibility(View.GONE);
		}

		@SuppressWarnings("deprecation")
		Toast toast = new Toast(context);
		// Offset 100 dp up from the bottom; at density 2 that is 200 px.
		toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(context, 100));
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}
}
