/*
 * Holds the JSON scheme description for webView.exit at /exit: no arguments, invoked by URL.
 */
package com.baidu.pyramid;

public class swan_litewebView_exitScheme {

	public static final String schemeDescription = "{\"args\":[],\"path\":\"/exit\",\"method\":\"Bdbox_android_jsbridge.dispatch\",\"authority\":\"swanAPI\",\"name\":\"webView.exit\",\"invoke\":\"swan.method.url\"}";

}
