/*
 * A RelativeLayout that hosts one web page as a centred dialog. Callers set the URL and size with
 * the chained setters, then call layoutDialog. layoutDialog applies the size, creates the web view
 * once and adds a loading spinner, which is removed when the page finishes. A load error posts a
 * close-window event with windowType 1 on RxBus. release frees the web view.
 */
package com.yy.mobile.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.duowan.mobile.livebasebiz.help.WebViewEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.ui.swivelChair.SCLoadingView;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.webview.purewebview.IPureWebview;
import com.yy.mobile.ui.webview.purewebview.PureWebviewUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;

public class CommonDialogView extends RelativeLayout{
	
	public Context context;
	
	public String url;
	
	/**
	 * Default size of 280 by 285 dp in pixels, kept when a setter gets zero or less or the URL
	 * carries no size.
	 */
	public int width = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 280);
	
	public int height = DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), 285);
	
	public SCLoadingView loadingView;
	
	public RelativeLayout.LayoutParams loadingParams;
	
	public CommonDialogView(Context context) {
		super(context);
		this.context = context;
	}
	
	public CommonDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
	}

	private void addLoadingView() {
		loadingView = new SCLoadingView(context);
		loadingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(loadingView, loadingParams);
	}
	
	public IPureWebview webView;
	
	private void initWebView() {
		webView = new PureWebviewUtil.Builder(context).setFullscreen(true).build();
		webView.setUrl(url);
		webView.getPullToRefreshWebView().setMode(PullToRefreshBase.Mode.DISABLED);
		webView.setWebViewEventLister(webViewListener);
	}
	
	public CommonDialogView setHeight(int height) {
		if(height > 0) {
			this.height = height;			
		}
		return this;
	}
	
	public CommonDialogView setWidth(int width) {
		if(width > 0) {
			this.width = width;			
		}
		return this;
	}
	
	/**
	 * Expects one '?' and exactly two key=value parameters. w and h may come in either order and
	 * are halved before the dp conversion, so "u?h=400&w=600" gives 300 by 200 dp in pixels. Any
	 * other shape keeps the part before the first '?' and the current size.
	 */
	public CommonDialogView setUrlAndSize(String url) {
		String[] urlStrArr = url.split("[?]");
		if(urlStrArr.length > 0) {
			this.url = urlStrArr[0];
			if(urlStrArr.length == 2) {
				String[] paramArr = urlStrArr[1].split("&");
				if(paramArr.length == 2) {
					String[] value1 = paramArr[0].split("=");
					String[] value2 = paramArr[1].split("=");
					if(value1.length == 2 && value2.length == 2) {
						if(value1[0].equals("w")) {
							this.width = (int) ResolutionUtils.convertDpToPixel((StringUtils.safeParseInt(value1[1]) / 2), BasicConfig.getInstance().getAppContext());
						}else if(value2[0].equals("w")){
							this.width = (int) ResolutionUtils.convertDpToPixel((StringUtils.safeParseInt(value2[1]) / 2), BasicConfig.getInstance().getAppContext());
						}
						
						if(value1[0].equals("h")) {
							this.height = (int) ResolutionUtils.convertDpToPixel((StringUtils.safeParseInt(value1[1]) / 2), BasicConfig.getInstance().getAppContext());
						}else if(value2[0].equals("h")){
							this.height = (int) ResolutionUtils.convertDpToPixel((StringUtils.safeParseInt(value2[1]) / 2), BasicConfig.getInstance().getAppContext());
						}
					}
				}
			}
		}
		return this;
	}
	
	/**
	 * Keeps the URL whole, query included, without reading a size from it.
	 */
	public CommonDialogView setUrl3(String url) {
		this.url = url;
		return this;
	}
	
	/**
	 * The web view is added only on the first call, but a new loading view is added on every call.
	 */
	public void layoutDialog() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.setLayoutParams(layoutParams);
		
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		if (webView == null) {
			initWebView();
			this.addView(webView.getRootView(), webViewParams);
		}
		addLoadingView();
	}
	
	/**
	 * Acts only when a web view exists, and drops the listener along with it.
	 */
	public void release() {
		if (webView != null) {
			webView.release();
			webView = null;
			webViewListener = null;
		}
	}
	
    public WebViewEventListener webViewListener = new WebViewEventListener() {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Reaches the controller through the bus, which dismisses this dialog and shows the
			// next queued one.
			RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs("{\"windowType\":\"1\"}"));
		}

		@Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(webView.getRootView().getVisibility() != VISIBLE) {
            	webView.getRootView().setVisibility(VISIBLE);
            }
            
            if(loadingView != null) {
				removeView(loadingView);
			}
        }
    };
}
