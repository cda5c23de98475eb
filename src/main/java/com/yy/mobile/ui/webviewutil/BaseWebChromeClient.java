/*
 * Forwards WebChromeClient events to an optional IAppearanceCallback. Hiding or showing a custom
 * view and receiving a title each reach the callback after the default handling, with verbose
 * logging around them. The three file-chooser entry points all end in openUploader, which passes
 * the page's upload callback to the appearance callback.
 */
package com.yy.mobile.ui.webviewutil;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yy.mobile.ui.webview.purewebview.IAppearanceCallback;
import com.yy.mobile.util.log.MLog;

public class BaseWebChromeClient extends WebChromeClient{
	public static final String TAG = "BaseWebChromeClient";

	/**
	 * Optional: every forwarding method checks it for null, so before setAppearanceCallback is
	 * called, events get only the base class handling.
	 */
	public IAppearanceCallback appearanceCallback;

	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
		if (!MLog.isDebugMode()) {
			MLog.verbose(TAG, "iamwsbear, onHideCustomView");
		}
		if (null != appearanceCallback) {
			appearanceCallback.onReset();
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (!MLog.isDebugMode()) {
			MLog.verbose(TAG, "iamwsbear, title = " + title + ", mAppearanceCallack = " + appearanceCallback);
		}
		super.onReceivedTitle(view, title);
		if (null != appearanceCallback) {
			appearanceCallback.onReceivedTitle(view, title);
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
		if (!MLog.isDebugMode()) {
			MLog.verbose(TAG, "iamwsbear, onShowCustomView1 view = " + view);
		}
		if (null != appearanceCallback) {
			appearanceCallback.onShowCustomView(view, callback);
		}
	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
		// Below Ice Cream Sandwich this overload does nothing, not even the base call or the
		// forward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.onShowCustomView(view, requestedOrientation, callback);
			if (null != appearanceCallback) {
				appearanceCallback.onShowCustomView(view, callback);
			}
			if (!MLog.isDebugMode()) {
				MLog.verbose(TAG, "iamwsbear, onShowCustomView2 view = " + view);
			}
		}
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		super.onConsoleMessage(message, lineNumber, sourceID);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		if (!MLog.isDebugMode()) {
			MLog.verbose(TAG, "javascript console:" + consoleMessage.message() + ",lineNumber="+consoleMessage.lineNumber()+",messageLevel="+consoleMessage.messageLevel());
		}
		// Returns the base result, which is false for the default WebChromeClient, so the message
		// is not marked as consumed here.
		return super.onConsoleMessage(consoleMessage);
	}

	public void setAppearanceCallback(IAppearanceCallback appearanceCallback){
		this.appearanceCallback = appearanceCallback;
	}

	/**
	 * The three openFileChooser variants differ only in their log text; the accept type and
	 * capture arguments are ignored.
	 */
	public void openFileChooserLegacy(ValueCallback<Uri> uploadMsg) {
		MLog.info(TAG, "call openFileChooser LT HoneyComb.");
		openUploader(uploadMsg);
	}

	public void openFileChooserHoneycomb(ValueCallback<Uri> uploadMsg, String acceptType) {
		MLog.info(TAG, "call openFileChooser GTE HoneyComb.");
		openUploader(uploadMsg);
	}

	public void openFileChooserWithTypes(ValueCallback<Uri> uploadFile, String mime_type, String capture) {
		MLog.info(TAG, "call openFileChooser GTE JellyBean.");
		openUploader(uploadFile);
	}

	/**
	 * Hands the upload callback to the appearance callback, which opens the file chooser.
	 * @param uploadFile
	 */
	private void openUploader(ValueCallback<Uri> uploadFile) {
		if (!MLog.isDebugMode()) {
			MLog.verbose(TAG, "iamwsbear, uploadFile = " + uploadFile);

		}
		// Without an appearance callback the ValueCallback is never invoked, so the page's upload
		// request gets no answer.
		if (appearanceCallback != null) {
			appearanceCallback.openFileChooser(uploadFile);
		}
	}
}
