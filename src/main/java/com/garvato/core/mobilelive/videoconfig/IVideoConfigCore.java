/*
 * Contract with one parameterless method, refreshVideoConfig, that returns nothing to callers.
 */
package com.garvato.core.mobilelive.videoconfig;

/**
 * 视频配置core
 */
public interface IVideoConfigCore {

    void refreshVideoConfig();

}
