// Stand-in for the host app's mixed live list item (com.baidu.live.mix): one room of the host's list.
package com.baidu.live.mix;

import org.json.JSONObject;

public class MixLiveItemModel {
    public String sid;
    public String ssid;
    public String templateId;
    public String tpl;
    public JSONObject streamInfo;
    public String cover;
    public String playUrl;
    public String source;
    public JSONObject extendInfo;
    public String roomId;

    public String getSid() {
        return sid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTpl() {
        return tpl;
    }

    public JSONObject getStreamInfo() {
        return streamInfo;
    }

    public String getCover() {
        return cover;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getSource() {
        return source;
    }

    public JSONObject getExtendInfo() {
        return extendInfo;
    }

    @Override
    public String toString() {
        return "MixLiveItemModel{sid=" + sid + ", ssid=" + ssid + ", tpl=" + tpl + ", templateId=" + templateId + "}";
    }
}
