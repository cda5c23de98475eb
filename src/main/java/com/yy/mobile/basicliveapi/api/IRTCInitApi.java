/*
 * Exposes three integer codes through separate getters.
 */
package com.yy.mobile.basicliveapi.api;

public interface IRTCInitApi {
    int getFirstCode();

    int getSecondCode();

    int getThirdCode();
}
