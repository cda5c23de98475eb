/*
 * A concrete AbsAppearanceCallback whose height, title and result hooks do nothing, so only the
 * base class's file chooser behaviour remains.
 */
package com.yy.mobile.ui.webviewutil;

import android.app.Activity;
import android.webkit.WebView;

public class SimpleAppearanceCallback extends AbsAppearanceCallback {

	public SimpleAppearanceCallback(Activity activity) {
		super(activity);
	}

	@Override
	public void changeHeight(int height) {
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
	}

	@Override
	public void handleResult(Object ret) {
	}
}
