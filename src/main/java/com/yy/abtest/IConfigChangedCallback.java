/*
 * Receives a changed config as a JSON object along with an integer error code.
 */
package com.yy.abtest;

import org.json.JSONObject;

public interface IConfigChangedCallback {
    void onCallback(JSONObject json, int errorCode);
}
