/*
 * A WebViewClient that opens two payment url prefixes in other Activities and reloads every other
 * navigation itself on the main thread. It also shows a local fallback page on load errors and
 * asks the user whether to trust a page with an SSL error. SSL decisions go first to an
 * IWebViewClientDiversity core, then to an OK/Cancel dialog on the current Activity, and the
 * answer is kept in sslTrusted.
 */
package com.yy.mobile.ui.webviewutil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.mobile.main.webview.IWebViewClientDiversity;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;

public class BaseWebviewClient extends WebViewClient {
	public static final String TAG = "BaseWebviewClient";
	/**
	 * Weak, so this client does not keep the WebView alive; releaseWebView clears it.
	 */
	public WeakReference<WebView> webViewRef;
	/**
	 * Starts empty so onPageFinished can compare against it before any page has finished;
	 * afterwards it holds the last finished url.
	 */
	public String currentUrl = "";

	/**
	 * Passed to the diversity core with each SSL error and set by the dialog buttons; it starts
	 * false and is only changed by those buttons.
	 */
	public boolean sslTrusted = false;

	public BaseWebviewClient(WebView webView) {
		if (webView != null) {
			this.webViewRef = new WeakReference<>(webView);
		} else {
			MLog.error(TAG, "WVJSBridgeClient must create with a webview not nullable.");
		}
	}

	@Override
	public void onLoadResource(final WebView view, final String url) {
		super.onLoadResource(view, url);
		if(!MLog.isDebugMode()) {
			MLog.verbose(TAG, "onLoadResource url = " + url);

		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(!MLog.isDebugMode()) {
			MLog.verbose(TAG, "web onPageFinished url = " + url);

		}
		if (!currentUrl.equalsIgnoreCase(url)) {
			this.currentUrl = url;
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		MLog.error(TAG, "onReceivedError errorCode:" + errorCode+",description:"+description+",failingUrl:"+ failingUrl);
		// The failed page is cleared before the local error page is posted, so its partial content
		// is not left on screen while that page loads.
		view.clearView();
		loadUrlAsync(view,"file:///android_asset/load_page_fail.html");
	}

	@Override
	public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
		final SslErrorHandler sslReq = handler;
		MLog.logFormat("WVJSBridgeClient", "onReceivedSslError=%s,%s", error != null ? error.toString() : "", sslTrusted);
		IWebViewClientDiversity webViewClientDiversity = CoreFactory.getCore(IWebViewClientDiversity.class);
		// If the core reports the error as handled, no dialog is shown and the handler is left to
		// the core.
		if (webViewClientDiversity != null && webViewClientDiversity.handleSslError(sslReq, sslTrusted)) return;
		Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
		if (activity != null) {
			new DialogLinkManager(activity).showDialog(new OkCancelDialog("当前网站证书非法或包含错误，是否信任并继续访问", "继续访问", "取消", false, new OkCancelDialogListener() {
				@Override
				public void onCancel() {
					sslTrusted = false;
					MLog.info("WVJSBridgeClient", "onReceivedSslError onCancel");
					sslReq.cancel();
				}

				@Override
				public void onOk() {
					MLog.info("WVJSBridgeClient", "onReceivedSslError onOk");
					sslTrusted = true;
					sslReq.proceed();
				}
			}));
		} else {
			// With no Activity to host the dialog, the connection is refused.
			sslReq.cancel();
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param view web view
	 * @param url  url
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		if(!MLog.isDebugMode()) {
			MLog.verbose(TAG, "kuiannan load web url = " + url);

		}
		// Urls with this prefix are opened as ACTION_VIEW intents by the current Activity and are
		// never loaded in the WebView.
		if(url.startsWith("weixin://wap/pay?appid")){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startIntentActivity(intent);
			return true;
		} else if (url.startsWith("intent://platformapi/startapp?")) {
      Intent alipayintent = null;
      try{
        try{
          // The intent is built from the url's intent: scheme. Category BROWSABLE is added, and
          // the component and selector are cleared, so the url cannot name an exact component and
          // only activities that accept browsable intents can resolve it.
          alipayintent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
          alipayintent.addCategory("android.intent.category.BROWSABLE");
          alipayintent.setComponent(null);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            alipayintent.setSelector(null);
          }
        }catch (URISyntaxException e) {
          MLog.error(TAG, e.getMessage());
        }
        startIntentActivity(alipayintent);
      }catch (Exception e) {
        MLog.error(TAG, e.getMessage());
      }
			return true;
		} else {
			// Every other url also returns true, so the WebView never follows a link by itself.
			// Urls with an mp4 extension are dropped after logging, and the rest are reloaded
			// through loadUrlAsync.
			MimeTypeMap mimeTypeMap =  MimeTypeMap.getSingleton();
			String fileExtension = mimeTypeMap.getFileExtensionFromUrl(url);
			if ("mp4".equalsIgnoreCase(fileExtension)) {
        if(!MLog.isDebugMode()) {
          MLog.verbose(TAG, "mp4 url " + url);

        }
			} else {
				loadUrlAsync(view,url);
			}
			return true;
		}
	}


	/**
	 * Only drops the weak reference; the WebView itself is not destroyed here.
	 */
	public void releaseWebView() {
		WebView webView = webViewRef.get();
		if (webView != null) {
			webViewRef.clear();
		}
	}

	/**
	 * Launches from the current foreground Activity, not the WebView's context. If there is none,
	 * the intent is skipped, and any launch error is logged instead of thrown.
	 */
	private void startIntentActivity(final Intent intent) {
		try {
			final Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
			MLog.logFormat(TAG, "startActivity, current: %s, intent: %s", activity, intent);
			if (activity != null) {
				activity.startActivity(intent);
			}
		} catch (final Exception e) {
			MLog.errorWithThrowableTag(TAG, "start activity error", e);
		}
	}

	/**
	 * 异步load url
	 *
	 * @param view WebView 实例
	 * @param url  要加载的Url
	 */
	private void loadUrlAsync(final WebView view, final String url) {
		// A null view or url is ignored without logging.
		if (view == null || url == null) {
			return;
		}

		// The load runs on the main thread through YYTaskExecutor, and any exception from loadUrl
		// is logged rather than thrown.
		YYTaskExecutor.postToMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					view.loadUrl(url);
				} catch(Exception e) {
					MLog.error(TAG,e);
				}
			}
		});
	}
}
