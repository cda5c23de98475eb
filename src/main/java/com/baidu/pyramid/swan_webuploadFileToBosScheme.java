/*
 * Holds the JSON scheme description for uploadFileToBos at /uploadFileToBos, taking filePath and
 * cb, mapped to _naPrivateFile.uploadFileToBos asynchronously.
 */
package com.baidu.pyramid;

public class swan_webuploadFileToBosScheme {

	public static final String schemeDescription = "{\"args\":[{\"name\":\"filePath\",\"value\":\"string\"},{\"name\":\"cb\",\"value\":\"string\"}],\"path\":\"/uploadFileToBos\",\"method\":\"_naPrivateFile.uploadFileToBos\",\"authority\":\"swanAPI\",\"name\":\"uploadFileToBos\",\"invoke\":\"swan.method.jsonString-async\"}";

}
