package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import java.util.Map;

/**
 * The task system's common push (JSON): its weight decides which pending popup is shown,
 * extendsInfo is a JSON object text that is parsed into extInfo, and webString keeps the raw push
 * for the task web page.
 */
public class NTCommonInfo {
    public String weight;
    public String extendsInfo;
    public transient Map<String, String> extInfo;
    public transient String webString;

    @Override
    public String toString() {
        return "NTCommonInfo{weight='" + weight + "', extendsInfo='" + extendsInfo + "', extInfo=" + extInfo + "}";
    }
}
