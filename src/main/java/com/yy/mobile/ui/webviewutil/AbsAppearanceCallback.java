/*
 * Base appearance callback for a web page hosted in an Activity. Most page-event hooks are empty
 * so subclasses override only what they need, while changeHeight and handleResult are left
 * abstract. The one hook with behaviour is openFileChooser, which keeps the page's upload callback
 * and opens a system content chooser from the Activity.
 */
package com.yy.mobile.ui.webviewutil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yy.mobile.ui.webview.purewebview.IAppearanceCallback;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public abstract class AbsAppearanceCallback implements IAppearanceCallback {
	public static final String TAG = "AbsAppearanceCallback";

	/**
	 * Set by openFileChooser and read back through getUploadCallback; each new chooser request
	 * overwrites the previous one.
	 */
	public ValueCallback<Uri> uploadCallback;
	public Activity activity;

	public AbsAppearanceCallback(Activity activity) {
		this.activity = activity;
	}

	public void onMessage(String msg) {
	}

	public abstract void handleResult(Object result);

	public Animation createAnimation(int transit, boolean enter, int duration) {
		return null;
	}

	public void onCustomView(View view) {
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}

	@Override
	public void shouldOverrideUrlLoading(WebView view, String url) {
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadFile) {
		MLog.info(TAG, "iamwsbear, uploadFile = " + uploadFile);
		uploadCallback = uploadFile;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");

		// The chooser is started for a result with request code 2001, so the Activity's
		// onActivityResult has to match that code to get the picked file. Any MIME type is
		// accepted, and only openable content is listed.
		activity.startActivityForResult(Intent.createChooser(i, activity.getString(R.string.str_choose_operation)),
				2001);
	}

	@Override
	public abstract void changeHeight(int height);

	public ValueCallback<Uri> getUploadCallback() {
		return uploadCallback;
	}
}
