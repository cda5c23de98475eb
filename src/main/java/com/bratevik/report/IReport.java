/*
 * The report module's contract: watchers are registered and removed, requests are sent with an int
 * result, and the session report hook and join extra data are set and read here.
 */
package com.bratevik.report;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.ISessionReport;

/**
 * The report module of the signal SDK.
 */
public interface IReport {
    void watch(IWatcher watcher);

    void revoke(IWatcher watcher);

    int sendRequest(ProtoReq req);

    void setReport(ISessionReport report);

    String getJoinExtraData();
}
