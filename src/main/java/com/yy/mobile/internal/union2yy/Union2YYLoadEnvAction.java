/*
 * Reports whether the create-live environment is ready, and loads it through a callback.
 */
package com.yy.mobile.internal.union2yy;

public interface Union2YYLoadEnvAction {
    boolean isCreateLiveEnvReady();

    void loadCreateLiveEnv(LoadEnvCallback callback);
}
