/*
 * Lets Printer users such as LoggingStopWatch send each printed line to MLog.info under the
 * constructor's tag.
 */
package com.yy.mobile.util;

import android.util.Printer;

import com.yy.mobile.util.log.MLog;

/**
 * 将 {@link Printer} 的输出转发到 {@link MLog}.
 */
public class MLogPrinter implements Printer {

    public Object tag = "";

    public MLogPrinter(Object tag) {
        this.tag = tag;
    }

    @Override
    public void println(String s) {
        MLog.info(tag, s);
    }

}
