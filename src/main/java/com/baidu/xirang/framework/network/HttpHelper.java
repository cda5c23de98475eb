/*
 * Static facade holding two IHttpConfig instances, one for ordinary posts and one for reports.
 * init and initReport store them, and initConfig and initReportConfig must follow before any
 * posting. Each call first checks that its config was set, and throws RuntimeException if not.
 * post runs on the caller's thread and returns the result. postReport posts on a background pool
 * and discards the result.
 */
package com.baidu.xirang.framework.network;

import android.util.Pair;

import com.baidu.xirang.framework.message.BaseJsonMsg;
import com.baidu.xirang.framework.util.ThreadPoolHelper;

public class HttpHelper {

    private static IHttpConfig sConfig;
    private static IHttpConfig sReportConfig;

    private static void ensureConfigSetup() {
        if (sConfig == null) {
            throw new RuntimeException("lib not configured");
        }
    }

    private static void ensureReportConfigSetup() {
        if (sReportConfig == null) {
            throw new RuntimeException("lib not configured");
        }
    }

    public static void init(IHttpConfig config) {
        sConfig = config;
    }

    public static void initReport(IHttpConfig config) {
        sReportConfig = config;
    }

    public static void initConfig() {
        ensureConfigSetup();
        sConfig.initConfig();
    }

    public static void initReportConfig() {
        ensureReportConfigSetup();
        sReportConfig.initConfig();
    }

    /**
     * post
     *
     * @param url     post的url
     * @param content post的内容
     */
    public static Pair<Integer, String> post(String url, String content) {
        ensureConfigSetup();
        return sConfig.post(url, content);
    }


    /**
     * 上报控制puppet和服务器的状态用
     *
     * @param url  post的url
     * @param body post的内容
     */
    public static void postReport(final String url, final BaseJsonMsg body) {
        ensureReportConfigSetup();
        // body is encoded on the pool thread when the task runs, so any change made to it before
        // then is what gets sent.
        ThreadPoolHelper.addBkgTask(new Runnable() {
            @Override
            public void run() {
                sReportConfig.post(url, body.encodeToJsonString());
            }
        });
    }
}
