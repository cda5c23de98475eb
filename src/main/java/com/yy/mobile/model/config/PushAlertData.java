package com.yy.mobile.model.config;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of {@link PushAlertConf}: the device-id (hdid) endings for which the push-permission guide
 * may be shown, as the config centre sends them: {"data": ["3a", "7f"]}.
 */
public class PushAlertData {
    public List<String> data = new ArrayList<>();

    /** Empty data when the text is empty or not in that form. */
    public static PushAlertData parse(String json) {
        PushAlertData parsed = null;
        try {
            parsed = new Gson().fromJson(json, PushAlertData.class);
        } catch (JsonSyntaxException e) {
            parsed = null;
        }
        if (parsed == null) {
            parsed = new PushAlertData();
        }
        if (parsed.data == null) {
            parsed.data = new ArrayList<>();
        }
        return parsed;
    }

    @Override
    public String toString() {
        return "PushAlertData{data=" + data + "}";
    }
}
