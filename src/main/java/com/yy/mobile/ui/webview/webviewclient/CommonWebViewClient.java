package com.yy.mobile.ui.webview.webviewclient;

import android.webkit.WebView;

public class CommonWebViewClient{
	public CommonWebViewClient nextClient;
	public ClientParams clientParams;

	public void setNextClient(CommonWebViewClient nextClient){
		this.nextClient = nextClient;
	}
	public CommonWebViewClient(CommonWebViewClient nextClient) {
		this.nextClient = nextClient;
	}

	public CommonWebViewClient() {

	}

	public void setClientParams(ClientParams clientParams) {
		this.clientParams = clientParams;
	}

	/**
	 * Passes the url on to the next client in the chain.
	 * @return the next client's result if it is TRUE or FALSE, otherwise NOT_CATCH
	 */
	public LoadValue handleUrl(WebView view, String url){
		if(nextClient != null){
			LoadValue next_value = nextClient.handleUrl(view, url);
			if(LoadValue.TRUE.equals(next_value) || LoadValue.FALSE.equals(next_value)){
				return next_value;
			}
		}

		return LoadValue.NOT_CATCH;
	}

	public enum ClientType {
		/**
		 * {@link PullAppClient}
		 */
		APP(1),
		/**
		 * {@link PullBrowserClient}
		 */
		BROWSER(2),
		/**
		 * {@link com.yy.mobile.ui.webview.webviewclient.DoNothingClient}
		 */
		HOSTNOTHING(3),
		/**
		 * {@link com.yy.mobile.ui.webview.webviewclient.SchemeDoNothingClient}
		 */
		SCHEMENOTHING(4);

		ClientType(int type){
			this.value = type;
		}

		public int value = 0;

		public int value(){
			return value;
		}

		public static ClientType valueOf(int value) {
			switch (value) {
			case 1:
				return APP;
			case 2:
				return BROWSER;
			case 3:
				return HOSTNOTHING;
			default:
				return SCHEMENOTHING;
			}
		}
	}

	public enum LoadValue {
		/**
		 * 拦截web h5流程
		 */
		TRUE,
		/**
		 * web h5流程不会被拦截
		 */
		FALSE,
		/**
		 * shouldLoading 流程中不处理
		 */
		NOT_CATCH;
	}
}
