/*
 * Holds the JSON scheme description for boxjs.getPaymentInfo at /getPaymentInfo, taking
 * componentId, dealId, appKey, totalAmount and cb, all typed string, with no extension key.
 */
package com.baidu.pyramid;

public class swan_v8boxjs_getPaymentInfoScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"componentId\",\"value\":\"string\"},{\"name\":\"dealId\",\"value\":\"string\"},{\"name\":\"appKey\",\"value\":\"string\"},{\"name\":\"totalAmount\",\"value\":\"string\"},{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/getPaymentInfo\",\"method\":\"_naSwan._naPayment.getPaymentInfo\",\"authority\":\"swanAPI\",\"name\":\"boxjs.getPaymentInfo\",\"invoke\":\"swan.method.jsonString\"}";

}
