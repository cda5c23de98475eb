/*
 * Receives a layer's config as a JSON object along with an integer error code.
 */
package com.yy.abtest;

import org.json.JSONObject;

public interface IGetLayerConfigCallback {
    void onCallback(JSONObject json, int errorCode);
}
