/*
 * Hook that receives an extension JSON object and returns the object to use.
 */
package com.duowan.mobile.livebasebiz.privatechat;

import org.json.JSONObject;

public interface IMsgExtFilter {
    JSONObject filterExt(JSONObject extJsonObj);
}
