/*
 * Keeps one static map that links tags and numeric ids in both directions, so getMapping takes
 * either form.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.util;

import java.util.HashMap;

public class PluginIdTagMapHelper {

    public static HashMap<String, String> idTagMap = new HashMap<>();

    static {
        addMapping("jikawu_entry", 152);
    }

    /**
     * Adds two entries per call, id string to tag and tag to id string, so a repeated tag or id
     * overwrites the older entry.
     */
    public static void addMapping(String tag, int id) {
        String idStr = String.valueOf(id);
        idTagMap.put(tag, idStr);
        idTagMap.put(idStr, tag);
    }

    public static String getMapping(String idOrTag) {
        return idTagMap.get(idOrTag);
    }

}
