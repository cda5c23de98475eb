/*
 * Holds the JSON scheme description for baidu.quickLogin at /quickLogin, taking invokeFrom and cb,
 * invoked as swan.method.jsonString.
 */
package com.baidu.pyramid;

public class swan_v8baidu_quickLoginScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"invokeFrom\",\"value\":\"string=\"},{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/quickLogin\",\"extension\":\"swan\",\"method\":\"_naSwan._naPrivateBusiness.quickLogin\",\"authority\":\"swanAPI\",\"name\":\"baidu.quickLogin\",\"invoke\":\"swan.method.jsonString\"}";

}
