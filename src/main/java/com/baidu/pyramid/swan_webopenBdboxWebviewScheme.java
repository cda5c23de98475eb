/*
 * Holds the JSON scheme description for openBdboxWebview at /pageTransition, taking module,
 * action, a scheme object, authority, path and cb, invoked as swan.method.url-async.
 */
package com.baidu.pyramid;

public class swan_webopenBdboxWebviewScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"module\",\"value\":\"string=\"},{\"name\":\"action\",\"value\":\"string=\"},{\"name\":\"scheme\",\"value\":\"object=\"},{\"name\":\"authority\",\"value\":\"string=\"},{\"name\":\"path\",\"value\":\"string=\"},{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/pageTransition\",\"extension\":\"swan\",\"method\":\"Bdbox_android_jsbridge.dispatch\",\"authority\":\"swanAPI\",\"name\":\"openBdboxWebview\",\"invoke\":\"swan.method.url-async\"}";

}
