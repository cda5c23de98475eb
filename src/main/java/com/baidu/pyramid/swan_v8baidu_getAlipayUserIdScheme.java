/*
 * Holds the JSON scheme description for baidu.getAlipayUserId at /getAlipayUserId, taking one
 * string cb, under the swan extension.
 */
package com.baidu.pyramid;

public class swan_v8baidu_getAlipayUserIdScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/getAlipayUserId\",\"extension\":\"swan\",\"method\":\"_naSwan._naPrivateBusiness.getAlipayUserId\",\"authority\":\"swanAPI\",\"name\":\"baidu.getAlipayUserId\",\"invoke\":\"swan.method.jsonString\"}";

}
