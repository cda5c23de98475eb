/*
 * Payload for a general client log report: device, app and user fields plus a free-form info map,
 * serialized by Gson under the short names given in the annotations. Entries are added through
 * addInfo or addAllInfo. LogReporter registers InfoMapTypeAdapter so that the map is sent as one
 * flat string.
 */
package com.yy.mobile.perf.loggable.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CommonLogData {

    /**
     * A distinct subclass, so the adapter registered for this exact type leaves other Map fields
     * untouched.
     */
    public static class InfoMap<K, V> extends HashMap<K, V> {

    }

    public static class InfoMapTypeAdapter extends TypeAdapter<InfoMap<String,String>> {
        @Override
        public void write(JsonWriter out, InfoMap<String,String> value) throws IOException {
            // Joins entries as key:value with ";" between them, dropping the trailing separator:
            // {a=1, b=2} becomes "a:1;b:2", in HashMap iteration order. An empty map writes "",
            // and so does null.
            if (value != null) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String,String> entry : value.entrySet()) {
                    sb.append(entry.getKey()).append(":").append(entry.getValue());
                    sb.append(";");
                }
                if (sb.length() != 0) {
                    sb.deleteCharAt(sb.length() -1);
                }
                out.value(sb.toString());
            } else {
                out.value("");
            }
        }

        /**
         * Read yields null, so parsing JSON through this adapter leaves info null.
         */
        @Override
        public InfoMap<String,String> read(JsonReader in) throws IOException {
            return null;
        }
    }

    //用户uid
    @SerializedName("uid")
    public long userId;

    //手机号
    @SerializedName("phoneNum")
    public String phoneNumber;

    //应用名
    @SerializedName("app")
    public String appName;

    //应用版本号
    @SerializedName("ver")
    public String version;

    //数据上报时间(time)
    @SerializedName("time")
    public String time;

    //操作系统
    @SerializedName("plat")
    public String platform;

    //操作系统版本号
    @SerializedName("osVer")
    public String osVersion;

    //设备型号
    @SerializedName("model")
    public String model;

    //保留字段1
    @SerializedName("rev1")
    public String reserved1;
    //保留字段2
    @SerializedName("rev2")
    public String reserved2;

    @SerializedName("scode")
    public int statusCode = 0;

    @SerializedName("datatype")
    public int dataType = 0;

    //设备唯一标识
    @SerializedName("devId")
    public String deviceId;

    //网络状态
    @SerializedName("net")
    public String network;

    /**
     * Stays null until the first addInfo or addAllInfo call creates it.
     */
    @SerializedName("info")
    public InfoMap<String, String> info;


    public int getDataType() {
        return dataType;
    }

    /**
     * Creates the map on first use; adding an existing key replaces its earlier value.
     */
    public void addInfo(String key, String value) {
        if (info == null) {
            info = new InfoMap<>();
        }
        info.put(key, value);
    }

    /**
     * Merges into any existing entries, overwriting keys already present; a null map makes
     * HashMap.putAll throw NullPointerException.
     */
    public void addAllInfo(Map<String, String> map) {
        if(info == null) {
            info = new InfoMap<>();
        }
        info.putAll(map);
    }

}
