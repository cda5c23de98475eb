/*
 * Fetches the plain experiment map cached as "ABTEST_CONFIG". fetchConfig picks a host resource
 * from the client flags, appends the client's params to the "convert" path and requests it.
 * onConfigResponse parses the reply into a fresh map, swaps it in, reports NORMAL and saves it to
 * the database.
 */
package com.yy.abtest.configmanager;

import com.yy.abtest.IExptLayerConfig;
import com.yy.abtest.config.ExptConfig;
import com.yy.abtest.core.YYABTestClient;
import com.yy.abtest.utils.JsonUtils;
import com.yy.abtest.utils.YYSDKLog;

import java.util.HashMap;
import java.util.Map;

public class ExptConfigManager extends ConfigManagerBase implements IExptLayerConfig {
    public static final String TAG = "ExptConfigManager";

    public final static String CONFIG_CACHE_NAME = "ABTEST_CONFIG";

    public ExptConfigManager(YYABTestClient client) {
        super(client, CONFIG_CACHE_NAME);
    }

    @Override
    public void fetchConfig() {
        YYSDKLog.info("ExptConfigManager, getExperimentConfig");
        String httpUrl = null;
        String type = client.isTestEnabled() ? "http://" : "https://";
        if (client.isReportEnabled()) {
            String baseUrl = client.isLogEnabled() ? client.getContext().getString(com.yy.union.builtin.R.string.International_Url_Test) : client.getContext().getString(com.yy.union.builtin.R.string.International_Url);
            type += baseUrl;
        } else {
            String baseUrl = client.isLogEnabled() ? client.getContext().getString(com.yy.union.builtin.R.string.EXP_DATA_URL_TEST) : client.getContext().getString(com.yy.union.builtin.R.string.EXP_DATA_URL);
            type += baseUrl;
        }
        httpUrl = appendParams(type + "yy.com/convert", client.getParams());
        YYSDKLog.info("ExptConfigManager httpUrl " + httpUrl);
        try {
            requestConfig(httpUrl);
        } catch (Exception e) {
            // Only exceptions thrown while issuing the request are caught here; HTTP failures
            // arrive through requestConfig's callback.
            YYSDKLog.info("x-traceid " + e.getMessage());
        }
    }

    @Override
    public void onConfigResponse(String data) {
        YYSDKLog.info("ExptConfigManager, onGetConfigRes, data=" + data);
        Map<String, ExptConfig> configs = new HashMap<String, ExptConfig>();
        JsonUtils.parseExptConfig(data, configs);
        YYSDKLog.info("ExptConfigManager, onGetConfigRes configs size=" + configs.size());
        // Unlike the load in init, this replaces any existing map unconditionally, so fresh server
        // data replaces cached data.
        synchronized (this) {
            this.configs = configs;
        }

        updateState(CONFIG_CACHE_NAME);
        this.saveConfigs(configs);
    }
}
