/*
 * Plain holder for tail-light data: a tail string map, a list of string maps named
 * songchooseTailList and an extendInfo map, each created empty so none is null, printed in full by
 * toString.
 */
package com.yy.mobile.ui.chatemotion.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TailLightInfo {

    public Map<String, String> tail = new HashMap<>();

    public List<Map<String, String>> songchooseTailList = new ArrayList<>();

    public Map<String, String> extendInfo = new HashMap<>();

    @Override
    public String toString() {
        return "TailLightInfo{" +
                "tail=" + tail +
                ", songchooseTailList=" + songchooseTailList +
                ", extendInfo=" + extendInfo +
                '}';
    }
}
