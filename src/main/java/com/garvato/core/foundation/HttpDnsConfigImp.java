/*
 * Applies an HTTP DNS configuration, read from the mDNSv2 JSON text of AppBasicsData, to
 * DnsParser. observeConfig subscribes to AppBasicsData updates, and each value goes through
 * parseConfig, which does a quick unlocked check and then parses on a YYTaskExecutor task. The
 * task re-checks the static configApplied flag under the class lock, so when several updates have
 * queued tasks, only the first successful one calls DnsParser.init.
 */
package com.garvato.core.foundation;

import com.example.configcenter.Publess;
import com.yy.mobile.http.dnsparser.DnsParser;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.config.model.AppBasicsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDnsConfigImp extends AbstractBaseCore implements IHttpDnsConfigCore {

    public static final String TAG = "HttpDnsConfigImp";

    /**
     * The field is volatile so that the unlocked early check in parseConfig sees a value set by a
     * background task.
     */
    public static volatile boolean configApplied = false;

    public HttpDnsConfigImp() {
    }

    public ArrayList<String> hostList = new ArrayList<>();

    @Override
    public void observeConfig() {
        Publess.of(AppBasicsData.class).concern().subscribe(config -> parseConfig(config));
    }

    @Override
    public ArrayList<String> getHostList(){
        // Locks the instance, the same monitor the background task holds while adding to hostList.
        // The list returned is the field itself.
        synchronized (this){
            return hostList;
        }
    }

    private void parseConfig(final AppBasicsData appBasicsData) {
        if (appBasicsData == null || configApplied || FP.isNullOrEmpty(appBasicsData.mDNSv2)) {
            return;
        }
        final String dnsSwitchAndList = appBasicsData.mDNSv2;
        MLog.info(TAG, "handleConfig" + dnsSwitchAndList);
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject config = new JSONObject(dnsSwitchAndList);
                    // Only an integer 1 enables DNS; a missing or different value passes false to
                    // DnsParser.init.
                    boolean dnsSwitch = config.optInt("dnsSwitch", 0) == 1;
                    JSONArray whiteListArray = config.optJSONArray("whiteList");
                    JSONArray blackListArray = config.optJSONArray("blackList");
                    ArrayList<String> whiteList = new ArrayList<>();
                    // A missing whiteList or blackList array leaves the matching list empty
                    // instead of failing.
                    for (int i = 0; whiteListArray != null && i < whiteListArray.length(); i++) {
                        whiteList.add(whiteListArray.getString(i));
                    }

                    ArrayList<String> blackList = new ArrayList<>();
                    for (int i = 0; blackListArray != null && i < blackListArray.length(); i++) {
                        blackList.add(blackListArray.getString(i));
                    }

                    synchronized (HttpDnsConfigImp.class) {
                        if (configApplied) {
                            return;
                        }
                        synchronized (HttpDnsConfigImp.this) {
                            hostList.add("");
                        }
                        DnsParser.init(dnsSwitch, whiteList, blackList);
                        configApplied = true;
                    }
                } catch (Throwable throwable) {
                    MLog.error(TAG, throwable);
                }
            }
        });

    }
}
