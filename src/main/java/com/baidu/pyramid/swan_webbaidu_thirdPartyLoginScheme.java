/*
 * Holds the JSON scheme description for baidu.thirdPartyLogin at /thirdPartyLogin, taking cb,
 * timeout and a type restricted by oneOf to weibo, qq, weixin or sms.
 */
package com.baidu.pyramid;

public class swan_webbaidu_thirdPartyLoginScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"cb\",\"value\":\"string\"},{\"name\":\"timeout\",\"value\":\"string=\"},{\"name\":\"type\",\"value\":{\"oneOf\":[\"weibo\",\"qq\",\"weixin\",\"sms\"]}}],\"path\":\"/thirdPartyLogin\",\"extension\":\"swan\",\"method\":\"Bdbox_android_jsbridge.dispatch\",\"authority\":\"swanAPI\",\"name\":\"baidu.thirdPartyLogin\",\"invoke\":\"swan.method.url-async\"}";

}
