/*
 * Builds two statistics records from a downloader's current state and hands both to the stat
 * reporter. The request record and the client record share progress, URL, bucket, key, method,
 * result and token. Only the client record also carries the attempt count and the total size.
 */
package com.yy.yycloud.bs2.downloader.impl;

import com.yy.yycloud.bs2.stat.StatReporter;
import com.yy.yycloud.bs2.stat.model.BS2ClientStat;
import com.yy.yycloud.bs2.stat.model.RequestStat;

public class DownloaderReport {
    public static void reportStat(DownloaderImpl downloader, String result, String token) {
        // An empty result is reported as "0" so both records carry a non-empty result; a null
        // result would throw here instead.
        if (result.isEmpty()) {
            result = "0";
        }
        RequestStat requestStat = new RequestStat();
        requestStat.progressTotal = downloader.getProgressTotal();
        requestStat.url = downloader.getCurrentUrl();
        requestStat.bucket = downloader.getBucket();
        requestStat.key = downloader.getKey();
        requestStat.method = "GET";
        requestStat.result = result;
        requestStat.token = token;
        requestStat.costTime = downloader.getCostTime();
        StatReporter.reportRequestStat(requestStat);

        BS2ClientStat clientStat = new BS2ClientStat();
        clientStat.progressTotal = downloader.getProgressTotal();
        clientStat.url = downloader.getCurrentUrl();
        clientStat.bucket = downloader.getBucket();
        clientStat.key = downloader.getKey();
        clientStat.method = "GET";
        clientStat.result = result;
        clientStat.token = token;
        clientStat.attempt = downloader.getAttempt();
        clientStat.totalSize = downloader.getTotalSize();
        StatReporter.reportClientStat(clientStat);
    }
}
