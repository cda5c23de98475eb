/*
 * Adapts the live SDK's ILogDelegate interface onto the app's MLog, so each delegate call is
 * written at the matching MLog level: d to debug, e to error, i to info, v to verbose and w to
 * warn. Plain-message overloads and format-with-varargs overloads forward their arguments
 * unchanged.
 */
package com.yy.mobile.sdkwrapper.valrelin.sdkadapt;

import com.yy.mobile.util.log.MLog;

import tv.athena.live.api.ILogDelegate;

/**
 * Log redirect.
 */
public class ChannelServiceLog implements ILogDelegate {

    @Override
    public void d(String tag, String message) {
        MLog.debug(tag, message);
    }

    public void e(String tag, String message) {
        MLog.error(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        MLog.info(tag, message);
    }

    @Override
    public void v(String tag, String message) {
        MLog.verbose(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        MLog.warn(tag, message);
    }

    @Override
    public void d(String tag, String format, Object... params) {
        MLog.debug(tag, format, params);
    }

    @Override
    public void e(String tag, String format, Object... params) {
        MLog.error(tag, format, params);
    }

    @Override
    public void i(String tag, String format, Object... params) {
        MLog.info(tag, format, params);
    }

    @Override
    public void v(String tag, String format, Object... params) {
        MLog.verbose(tag, format, params);
    }

    @Override
    public void w(String tag, String format, Object... params) {
        MLog.warn(tag, format, params);
    }

    @Override
    public void d(String tag, String format, Throwable throwable) {
        // The throwable becomes the one element of the format-argument array, whereas e hands its
        // throwable to MLog.error directly.
        MLog.debug(tag, format, new Object[]{throwable});
    }

    @Override
    public void e(String tag, String format, Throwable throwable) {
        MLog.error(tag, format, throwable);
    }

}
