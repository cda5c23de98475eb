/*
 * Fetches the layer experiment map cached as "ABTEST_LAYER_CONFIG". A non-empty client URL is used
 * as given; otherwise the URL is built from the scheme and resource flags plus the
 * "api/experiment" path. Either way the client's params are appended. The response is parsed as
 * layer configs, swapped in under the lock, reported as NORMAL and saved.
 */
package com.yy.abtest.configmanager;

import com.yy.abtest.IExptLayerConfig;
import com.yy.abtest.config.ExptConfig;
import com.yy.abtest.core.YYABTestClient;
import com.yy.abtest.utils.JsonUtils;
import com.yy.abtest.utils.YYSDKLog;

import java.util.HashMap;
import java.util.Map;

public class ExptLayerConfigManager extends ConfigManagerBase implements IExptLayerConfig {
    public static final String TAG = "ExptLayerConfigManager";

    public final static String CONFIG_CACHE_NAME = "ABTEST_LAYER_CONFIG";

    public ExptLayerConfigManager(YYABTestClient client) {
        super(client, CONFIG_CACHE_NAME);
    }

    @Override
    public void fetchConfig() {
        YYSDKLog.info("ExptLayerConfigManager, getExperimentConfig");
        String type;
        String httpUrl = "";
        // client.getUrl() must not return null, because equals is called on it directly.
        if (client.getUrl().equals("")) {
            type = client.isTestEnabled() ? "http://" : "https://";
            if (client.isReportEnabled()) {
                String baseUrl = client.isLogEnabled() ? client.getContext().getString(com.yy.union.builtin.R.string.International_Layer_Url_Test) : client.getContext().getString(com.yy.union.builtin.R.string.International_Layer_Url);
                type += baseUrl;
            } else {
                String baseUrl = client.isLogEnabled() ? client.getContext().getString(com.yy.union.builtin.R.string.EXP_LAYER_DATA_URL_TEST) : client.getContext().getString(com.yy.union.builtin.R.string.EXP_LAYER_DATA_URL);
                type += baseUrl;
            }
            httpUrl = appendParams(type + "yy.com/api/experiment", client.getParams());
        } else {
            httpUrl = appendParams(client.getUrl(), client.getParams());
        }
        YYSDKLog.info("ExptLayerConfigManager httpUrl " + httpUrl);
        // There is no try/catch here, so an exception from building or sending the request reaches
        // the caller of fetchConfig.
        requestConfig(httpUrl);
    }

    @Override
    public void onConfigResponse(String data) {
        YYSDKLog.info("ExptLayerConfigManager, onGetConfigRes, data=" + data);
        Map<String, ExptConfig> configs = new HashMap<String, ExptConfig>();
        JsonUtils.parseLayerExptConfig(data, configs);
        YYSDKLog.info(", onGetConfigRes configs size=" + configs.size());
        synchronized (this) {
            this.configs = configs;
        }

        updateState(CONFIG_CACHE_NAME);
        this.saveConfigs(configs);
    }
}
