/*
 * Holds the JSON scheme description for boxjs.showServiceAgreement at /showServiceAgreement,
 * taking name and url, mapped to a _naSwan._naPrivateAccount method.
 */
package com.baidu.pyramid;

public class swan_v8boxjs_showServiceAgreementScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"name\",\"value\":\"string=\"},{\"name\":\"url\",\"value\":\"string\"}],\"path\":\"/showServiceAgreement\",\"extension\":\"boxjs\",\"method\":\"_naSwan._naPrivateAccount.showServiceAgreement\",\"authority\":\"swanAPI\",\"name\":\"boxjs.showServiceAgreement\",\"invoke\":\"swan.method.jsonString\"}";

}
