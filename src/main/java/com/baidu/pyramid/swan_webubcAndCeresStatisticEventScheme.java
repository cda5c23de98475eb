/*
 * Holds the JSON scheme description for ubcAndCeresStatisticEvent at /ubcAndCeresStatisticEvent,
 * taking content, bizId and ubcId, invoked as swan.method.jsonString-sync.
 */
package com.baidu.pyramid;

public class swan_webubcAndCeresStatisticEventScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"content\",\"value\":\"Object\"},{\"name\":\"bizId\",\"value\":\"string\"},{\"name\":\"ubcId\",\"value\":\"string\"}],\"path\":\"/ubcAndCeresStatisticEvent\",\"method\":\"_naStatisticEvent.ubcAndCeresStatisticEvent\",\"authority\":\"swanAPI\",\"name\":\"ubcAndCeresStatisticEvent\",\"invoke\":\"swan.method.jsonString-sync\"}";

}
