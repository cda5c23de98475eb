/*
 * If a url contains the configured host and the package named in the params is not installed,
 * hands the url to the page's businessAppJump JavaScript function and claims the load as TRUE.
 * Otherwise the url goes to the next client.
 */
package com.yy.mobile.ui.webview.webviewclient;

import android.webkit.WebView;

import com.yy.mobile.ui.utils.PackageUtils;
import com.yy.mobile.util.WebViewUtils;
import com.yy.mobile.util.log.MLog;

/**
 * web拉起浏览器
 */
public class PullBrowserClient extends CommonWebViewClient {
	public final static String TAG = "PullBrowserClient";

	@Override
	public LoadValue handleUrl(WebView view, String url) {
		if (clientParams != null) {
			if (url.contains(clientParams.host) && !PackageUtils.isPackageInstalled(view.getContext(), clientParams.pkgName)) {
        
        try {
          // The url is escaped before it is wrapped in single quotes, so a quote or line break in
          // it cannot end the JavaScript string argument early.
          String jsCall = WebViewUtils.buildJsCall("businessAppJump", "'" + escapeJsString(url) + "'");
          view.loadUrl(jsCall);
        } catch (Exception e){
          MLog.error(TAG, e);
        }
        return LoadValue.TRUE;
      }
    }

		return super.handleUrl(view, url);
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Control characters, both quote marks, backslash, percent, angle brackets and the two
			// Unicode line and paragraph separators become a six-character unicode escape of their
			// 4-digit hex code. For example, a single quote becomes the escape with hex 0027, and
			// all other characters are copied unchanged.
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
					|| c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
