/*
 * Holds the JSON scheme description for baidu.queryQuickLoginInfo at /queryQuickLoginInfo, taking
 * invokeFrom and cb, mapped to a _naSwan._naPrivateBusiness method.
 */
package com.baidu.pyramid;

public class swan_v8baidu_queryQuickLoginInfoScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"invokeFrom\",\"value\":\"string=\"},{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/queryQuickLoginInfo\",\"extension\":\"swan\",\"method\":\"_naSwan._naPrivateBusiness.queryQuickLoginInfo\",\"authority\":\"swanAPI\",\"name\":\"baidu.queryQuickLoginInfo\",\"invoke\":\"swan.method.jsonString\"}";

}
