/*
 * Holds the JSON scheme description for boxjs.queryPhoneNumberInfo at /queryPhoneNumberInfo,
 * taking one string cb, under the boxjs extension.
 */
package com.baidu.pyramid;

public class swan_v8boxjs_queryPhoneNumberInfoScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/queryPhoneNumberInfo\",\"extension\":\"boxjs\",\"method\":\"_naSwan._naPrivateAccount.queryPhoneNumberInfo\",\"authority\":\"swanAPI\",\"name\":\"boxjs.queryPhoneNumberInfo\",\"invoke\":\"swan.method.jsonString\"}";

}
