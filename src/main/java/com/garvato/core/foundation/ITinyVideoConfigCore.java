/*
 * Query contract for a tiny-video configuration; getEnabledFlag returns a boxed Boolean, so
 * callers must allow for null.
 */
package com.garvato.core.foundation;

public interface ITinyVideoConfigCore {


    boolean isSwitchOn();

    void reset();

    boolean isDebugMode();

    String getServerUrl();

    boolean isAvailable();


    /**
     *
     * @return 配置原文
     */
    String getConfigText();


    Boolean getEnabledFlag();
}
