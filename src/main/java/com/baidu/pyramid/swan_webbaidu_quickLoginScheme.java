/*
 * Holds the JSON scheme description for baidu.quickLogin at /quickLogin, taking invokeFrom and cb,
 * with invoke mode swan.method.jsonString-async.
 */
package com.baidu.pyramid;

public class swan_webbaidu_quickLoginScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"invokeFrom\",\"value\":\"string=\"},{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/quickLogin\",\"extension\":\"swan\",\"method\":\"_naPrivateBusiness.quickLogin\",\"authority\":\"swanAPI\",\"name\":\"baidu.quickLogin\",\"invoke\":\"swan.method.jsonString-async\"}";

}
