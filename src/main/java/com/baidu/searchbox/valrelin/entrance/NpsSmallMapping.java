/*
 * Holds static lookup tables that map plugin package names and numeric ids to dependent packages,
 * entry classes and versions, and exposes static getters over them. When a key is absent, each
 * getter that returns a list gives a fresh empty ArrayList, so those getters never return null;
 * getEntryClass returns null instead. The maps are public and mutable, so whatever fills them
 * changes what the getters return.
 */
package com.baidu.searchbox.valrelin.entrance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NpsSmallMapping {
    public static Map<String, SmallPlugin> plugins = new HashMap<String, SmallPlugin>() {
    };

    public static Map<Integer, String[]> pluginsById = new HashMap<Integer, String[]>() {
    };

    public static Map<String, String[]> pluginPackages = new HashMap<String, String[]>() {
        {
            String[] dependencies = new String[]{
                    "com.baidu.searchbox.valrelin.entrance"};
            put("com.baidu.searchbox.valrelin.entrance", dependencies);
        }
    };

    public static Map<String, Integer> packageVersions = new HashMap<String, Integer>() {
        {
            put("com.baidu.searchbox.valrelin.entrance", 10);
        }
    };

    public static Map<String, Integer> getVersions() {
        // Returns a copy, so callers can change the result without touching packageVersions; with
        // the shown entry it holds one key mapped to 10.
        return new HashMap<>(packageVersions);
    }

    public static List<String> getPackages(String appId) {
        String[] packages = pluginPackages.get(appId);
        if (packages == null || packages.length == 0) {
            return new ArrayList<>();
        }
        // Arrays.asList gives a fixed-size list backed by the stored array; for the entrance
        // package key this is a one-element list holding that same package name.
        return Arrays.asList(packages);
    }

    public static String getEntryClass(String packageName) {
        SmallPlugin plugin = plugins.get(packageName);
        if (plugin == null) {
            return null;
        }
        return plugin.entryClass;
    }

    public static List<String> getSubPackages(String mainPackageName) {
        SmallPlugin plugin = plugins.get(mainPackageName);
        if (plugin != null && plugin.subPackages != null) {
            return Arrays.asList(plugin.subPackages);
        }
        return new ArrayList<>();
    }

    public static List<String> getPackagesById(int appId) {
        String[] packages = pluginsById.get(appId);
        if (packages == null) {
            return new ArrayList<>();
        }
        return Arrays.asList(packages);
    }

    private static class SmallPlugin {

        public String packageName;
        public String  entryClass;
        public String[] subPackages;

        public SmallPlugin(String packageName, String entryClass, String[] subPackages) {
            this.packageName = packageName;
            this.entryClass = entryClass;
            this.subPackages = subPackages;
        }
    }
}
