/*
 * Holds the JSON scheme description for setCtsConfig at /debug/setCtsConfig, taking loadCts and
 * cb, invoked as swan.method.url.
 */
package com.baidu.pyramid;

public class swan_websetCtsConfigScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"loadCts\",\"value\":\"string\"},{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/debug/setCtsConfig\",\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\",\"authority\":\"swanAPI\",\"name\":\"setCtsConfig\",\"invoke\":\"swan.method.url\"}";

}
