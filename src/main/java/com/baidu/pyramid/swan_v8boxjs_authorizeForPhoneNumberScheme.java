/*
 * Holds the JSON scheme description for boxjs.authorizeForPhoneNumber at /authorizeForPhoneNumber,
 * taking one string cb, under the boxjs extension.
 */
package com.baidu.pyramid;

public class swan_v8boxjs_authorizeForPhoneNumberScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/authorizeForPhoneNumber\",\"extension\":\"boxjs\",\"method\":\"_naSwan._naPrivateAccount.authorizeForPhoneNumber\",\"authority\":\"swanAPI\",\"name\":\"boxjs.authorizeForPhoneNumber\",\"invoke\":\"swan.method.jsonString\"}";

}
