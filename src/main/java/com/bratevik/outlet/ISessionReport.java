package com.bratevik.outlet;

/**
 * Gives the report data sent along with a channel join.
 */
public interface ISessionReport {
    String getJoinExtraReportData();
}
