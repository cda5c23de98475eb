/*
 * Holds the JSON scheme description for baidu.getWXOpenId at /getWXOpenId, taking only a string
 * cb, under the swan extension.
 */
package com.baidu.pyramid;

public class swan_v8baidu_getWXOpenIdScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/getWXOpenId\",\"extension\":\"swan\",\"method\":\"_naSwan._naPrivateBusiness.getWXOpenId\",\"authority\":\"swanAPI\",\"name\":\"baidu.getWXOpenId\",\"invoke\":\"swan.method.jsonString\"}";

}
