/*
 * Holds the JSON scheme description for baidu.getPrivateGetUserInfo at /privateGetUserInfo, taking
 * one string cb, under boxjs, invoked by URL.
 */
package com.baidu.pyramid;

public class swan_webviewbaidu_getPrivateGetUserInfoScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/privateGetUserInfo\",\"extension\":\"boxjs\",\"method\":\"Bdbox_android_jsbridge.dispatch\",\"authority\":\"swanAPI\",\"name\":\"baidu.getPrivateGetUserInfo\",\"invoke\":\"swan.method.url\"}";

}
