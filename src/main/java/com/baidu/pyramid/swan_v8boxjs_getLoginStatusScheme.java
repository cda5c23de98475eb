/*
 * Holds the JSON scheme description for boxjs.getLoginStatus at /getLoginStatus, taking from and
 * cb, mapped to a _naSwan._naPrivateAccount method.
 */
package com.baidu.pyramid;

public class swan_v8boxjs_getLoginStatusScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"from\",\"value\":\"string=\"},{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/getLoginStatus\",\"extension\":\"boxjs\",\"method\":\"_naSwan._naPrivateAccount.getLoginStatus\",\"authority\":\"swanAPI\",\"name\":\"boxjs.getLoginStatus\",\"invoke\":\"swan.method.jsonString\"}";

}
