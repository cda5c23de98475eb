/*
 * Holds request path strings under /mobtranscode, used as uri values.
 */
package com.garvato.core.jsonp;

public interface IEntJSONPProtocol {

    String switchTranscodeResultUri = "/mobtranscode/switchTranscodeResultMob";

    String getTranscodeResultUri = "/mobtranscode/getTranscodeResultMob";

    String isAllowMicUri = "/mobtranscode/isAllowMicMob";

}
