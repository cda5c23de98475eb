/*
 * Holds the JSON scheme description for baidu.queryQuickLoginInfo at /queryQuickLoginInfo, taking
 * invokeFrom and cb, with invoke mode swan.method.jsonString-async.
 */
package com.baidu.pyramid;

public class swan_webbaidu_queryQuickLoginInfoScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"invokeFrom\",\"value\":\"string=\"},{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/queryQuickLoginInfo\",\"extension\":\"swan\",\"method\":\"_naPrivateBusiness.queryQuickLoginInfo\",\"authority\":\"swanAPI\",\"name\":\"baidu.queryQuickLoginInfo\",\"invoke\":\"swan.method.jsonString-async\"}";

}
