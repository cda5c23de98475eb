/*
 * Holds the JSON scheme description for captureLongScreen at /captureLongScreen, taking logo, cb
 * and banner, mapped to a _naSwan._naUtils method.
 */
package com.baidu.pyramid;

public class swan_v8captureLongScreenScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"logo\",\"value\":\"string=\"},{\"name\":\"cb\",\"value\":\"string\"},{\"name\":\"banner\",\"value\":\"string=\"}],\"path\":\"/captureLongScreen\",\"method\":\"_naSwan._naUtils.captureLongScreen\",\"authority\":\"swanAPI\",\"name\":\"captureLongScreen\",\"invoke\":\"swan.method.jsonString\"}";

}
