/*
 * Plain holder whose interval string starts as "0" until it is set.
 */
package com.garvato.core.config.model;

public class HiidoReportInterval {
    public static final String TAG = "HiidoReportIntervalConfig";
    public String interval = "0";

    public HiidoReportInterval() {
    }
}
