/*
 * Holds the JSON scheme description for baidu.getPhoneNumberByLogin at /getPhoneNumberByLogin,
 * taking one string cb, under boxjs, invoked by URL.
 */
package com.baidu.pyramid;

public class swan_webviewbaidu_getPhoneNumberByLoginScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/getPhoneNumberByLogin\",\"extension\":\"boxjs\",\"method\":\"Bdbox_android_jsbridge.dispatch\",\"authority\":\"swanAPI\",\"name\":\"baidu.getPhoneNumberByLogin\",\"invoke\":\"swan.method.url\"}";

}
