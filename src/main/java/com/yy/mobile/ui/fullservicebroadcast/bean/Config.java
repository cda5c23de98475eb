/*
 * Holds the broadcast configuration that Gson fills in: one map from resource keys to file names
 * and one from color keys to color strings, both starting as empty maps.
 */
package com.yy.mobile.ui.fullservicebroadcast.bean;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

import java.util.HashMap;
import java.util.Map;

/**
 * <h1>广播配置的文件名与颜色值表</h1>
 */
@DontProguardClass
public class Config {

    @SerializedName("files")
    public Map<String, String> files = new HashMap<>();

    @SerializedName("colors")
    public Map<String, String> colors = new HashMap<>();

    @Override
    public String toString() {
        return "Config{" +
                "files=" + files +
                ", colors=" + colors +
                '}';
    }
}
