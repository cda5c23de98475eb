package com.baidu.aihome.flutter.exception;

/**
 * module implementation of Flutter platform exception initialization and report API.
 */
public interface IFlutterExceptionConfig {
    /**
     * init flutter platforme exception related config
     */
    void initConfig();

    /**
     * report exception info
     */
    void report(String reportInfo);
}
