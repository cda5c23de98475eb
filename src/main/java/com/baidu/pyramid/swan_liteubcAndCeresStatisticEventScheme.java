/*
 * Holds the JSON scheme description for the ubcAndCeresStatisticEvent API at
 * /ubcAndCeresStatisticEvent, taking content, bizId and ubcId, invoked as swan.method.jsonString.
 */
package com.baidu.pyramid;

public class swan_liteubcAndCeresStatisticEventScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"content\",\"value\":\"Object\"},{\"name\":\"bizId\",\"value\":\"string\"},{\"name\":\"ubcId\",\"value\":\"string\"}],\"path\":\"/ubcAndCeresStatisticEvent\",\"method\":\"_naStatisticEvent.ubcAndCeresStatisticEvent\",\"authority\":\"swanAPI\",\"name\":\"ubcAndCeresStatisticEvent\",\"invoke\":\"swan.method.jsonString\"}";

}
