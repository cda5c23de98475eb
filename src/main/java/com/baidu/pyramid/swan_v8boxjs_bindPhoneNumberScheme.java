/*
 * Holds the JSON scheme description for boxjs.bindPhoneNumber at /bindPhoneNumber, taking one
 * string cb, under the boxjs extension.
 */
package com.baidu.pyramid;

public class swan_v8boxjs_bindPhoneNumberScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/bindPhoneNumber\",\"extension\":\"boxjs\",\"method\":\"_naSwan._naPrivateAccount.bindPhoneNumber\",\"authority\":\"swanAPI\",\"name\":\"boxjs.bindPhoneNumber\",\"invoke\":\"swan.method.jsonString\"}";

}
