/*
 * Receives a single string value along with an integer error code.
 */
package com.yy.abtest;

public interface IYYABTestCallback {
    void onCallback(String value, int errorCode);
}
