/*
 * Opens urls that start with the configured scheme in another app through an ACTION_VIEW intent
 * and claims them as TRUE; other urls go to the next client in the chain.
 */
package com.yy.mobile.ui.webview.webviewclient;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.yy.mobile.util.log.MLog;

/**
 * web拉起app
 */
public class PullAppClient extends CommonWebViewClient {
	public final static String TAG = "PullAppClient";

	@Override
	public LoadValue handleUrl(WebView view, String url) {
		if (clientParams != null) {
			if (url.startsWith(clientParams.scheme)){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try{
					view.getContext().startActivity(intent);
				} catch (Exception e) {
					if(!MLog.isDebugMode()) {
						MLog.verbose(TAG, "start weixin error " + e.toString());

					}
				}

				// TRUE is returned even if startActivity failed, so the WebView itself never loads
				// a url with this scheme.
				return LoadValue.TRUE;
			}
		}

		return super.handleUrl(view, url);
	}
}
