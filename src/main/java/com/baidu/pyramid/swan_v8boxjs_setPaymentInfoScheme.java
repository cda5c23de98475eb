/*
 * Holds the JSON scheme description for boxjs.setPaymentInfo at /setPaymentInfo, taking
 * componentId, chosenChannel and cb, mapped to _naSwan._naPayment.setPaymentInfo.
 */
package com.baidu.pyramid;

public class swan_v8boxjs_setPaymentInfoScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"componentId\",\"value\":\"string\"},{\"name\":\"chosenChannel\",\"value\":\"string\"},{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/setPaymentInfo\",\"method\":\"_naSwan._naPayment.setPaymentInfo\",\"authority\":\"swanAPI\",\"name\":\"boxjs.setPaymentInfo\",\"invoke\":\"swan.method.jsonString\"}";

}
