/*
 * Payload for an error log report: device, app and user fields plus a list of InfoItem entries,
 * serialized by Gson under the annotated short names. Items are appended through addInfoItem or
 * addInfoItems. LogReporter registers InfoListTypeAdapter so that the list is embedded as a JSON
 * string.
 */
package com.yy.mobile.perf.loggable.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogData {

    public static class InfoList<T> extends ArrayList<T> {

    }

    /**
     * Serializes the list with a fresh default Gson and writes the resulting JSON text as a string
     * value, so the receiver sees "info":"[...]" instead of an array. Null writes "", and read
     * yields null.
     */
    public static class InfoListTypeAdapter extends TypeAdapter<InfoList<InfoItem>> {
        @Override
        public void write(JsonWriter out, InfoList<InfoItem> value) throws IOException {
            if (value != null) {
                out.value(new Gson().toJson(value));
            } else {
                out.value("");
            }
        }

        @Override
        public InfoList<InfoItem> read(JsonReader in) throws IOException {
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

    @SerializedName("datatype")
    public int dataType = 0;

    //设备唯一标识
    @SerializedName("devId")
    public String deviceId;

    //网络状态
    @SerializedName("net")
    public String network;

    @SerializedName("info")
    public InfoList<InfoItem> info;

    /**
     * Creates the list on first use; items keep insertion order and duplicates are kept.
     */
    public void addInfoItem(InfoItem item) {
        if (info == null) {
            info = new InfoList<>();
        }
        info.add(item);
    }

    /**
     * A null list makes ArrayList.addAll throw NullPointerException; an empty one still creates
     * info.
     */
    public void addInfoItems(List<InfoItem> items) {
        if(info == null) {
            info = new InfoList<>();
        }
        info.addAll(items);
    }

}
