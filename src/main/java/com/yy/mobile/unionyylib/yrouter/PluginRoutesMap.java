/*
 * Resolves which plugin owns an ARouter route. Two static maps, keyed by plugin ID, hold route
 * paths and URI authorities. The first lookup or removal fills them through initRoutes from the
 * two build methods, and after that they stay in memory. findGroupByPostcard and findGroupByPath
 * match a Postcard path exactly against each group's list, and findGroupByUri does the same with
 * the Postcard URI's authority. removeRoutes drops a plugin's entries from both maps, and they are
 * not rebuilt afterwards.
 */
package com.yy.mobile.unionyylib.yrouter;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 插件路由Map映射类
 *
 * 用于根据aRouter的路由地址确定对应的插件。
 *
 * pathGroups的key为插件ID，value为该插件所对应的所有路由地址。
 */
public class PluginRoutesMap {
    /**
     * Maps plugin ID to ARouter paths. It is filled only by initRoutes and shrunk by removeRoutes.
     * Being public final, the reference is fixed, but any caller can change its contents.
     */
    public static final HashMap<String, List<String>> pathGroups = new HashMap<>();
    /**
     * Uses the same plugin ID keys, but its values are URI authorities, matched by findGroupByUri.
     */
    public static final HashMap<String, List<String>> authorityGroups = new HashMap<>();
    /**
     * Set once by initRoutes and never reset, so groups dropped by removeRoutes are not restored
     * by a later lookup.
     */
    public static boolean initialized = false;

    /**
     * Returns a new map on each call. The value lists come from Arrays.asList, so they are
     * fixed-size, and calling add or remove on them throws UnsupportedOperationException.
     */
    public static HashMap<String, List<String>> buildAuthorityRoutes() {
        HashMap<String, List<String>> routesMap = new HashMap<>();
        routesMap.put("20", Arrays.asList(
                "YY5LiveIndex",
                "AnchorGallery",
                "UserInfo",
                "Login",
                "BDGWeb",
                "MessageCenter",
                "toast",
                "UnicomWspx",
                "Web",
                "LiveCenter",
                "PopWeb",
                "PersonalCenter",
                "VoiceRoom",
                "LivePreview",
                "AggregationPage"));
        // A URI whose authority is exactly "Channel" resolves to plugin "45".
        routesMap.put("45", Arrays.asList(
                "Channel"
        ));
        routesMap.put("3", Arrays.asList(
                "slideaction",
                "TurnTable",
                "MobileLive",
                "YYCertification",
                "LiveRoom",
                "LikeLamp",
                "Common"
        ));
        return routesMap;
    }

    /**
     * Entries must equal the Postcard path exactly, including case, because lookup uses
     * List.contains.
     */
    public static HashMap<String, List<String>> buildPathRoutes() {
        HashMap<String, List<String>> routesMap = new HashMap<>();
        routesMap.put("21", Arrays.asList(
                "/Ycloud/FakeLogin",
                "/Login/dialog",
                "/Login/Main",
                "/PersonalCenter/Feedback"));
        routesMap.put("20", Arrays.asList(
                "/arouter/service/serialization",
                "/arouter/service/pathReplace",
                "/User/PersonPage",
                "/MessageCenter/MessageDetailPage",
                "/MessageCenter/MessageMainPage",
                "/nearby/CitySelectV8_0",
                "/Discovery/More",
                "/Im/Report",
                "/gallery/PhotoUploadPreviewActivity",
                "/Gallary/Preview",
                "/dev/lab",
                "/setting/safeCenter",
                "/PersonalCenter/Setting",
                "/common/PhotoDisplayActivity",
                "/person/input/text",
                "/person/select/city",
                "/person/select/gender",
                "/Web/WebPopupWindow",
                "/Entrance/Fragment",
                "/test/live/service",
                "/User/View",
                "/Living/More",
                "/PluginBridge/Entry",
                "/PersonPage/Replay",
                "/PersonPage/SmallVideo",
                "/PersonPage/BrightPoint",
                "/Main/YYActivityMsg",
                "/YoungMode/Pwd",
                "/YoungMode/Main",
                "/Follow/NotLivingDetail",
                "/TinyVideo/StarTab",
                "/TinyVideo/YYNews",
                "/TinyVideo/WebPage",
                "/test/live",
                "/BDGWeb/Features",
                "/PersonalCenter/PrivacyDetailSetting"));
        routesMap.put("45", Arrays.asList(
                "/Live/Template"));
        routesMap.put("62", Arrays.asList(
                "/Media/TakePhoto",
                "/gallery/PhotoPickActivity",
                "/Media/PreMultPhoto",
                "/Web/Features",
                "/Web/View"));
        routesMap.put("46", Arrays.asList(
                "/Entrance/YYSDK/Redirect",
                "/emotion/free"));
        routesMap.put("3", Arrays.asList(
                "/Live/SubChannelList",
                "/EntLive/RichGroupGather",
                "/Plugin/loadPlugin",
                "/emotion/noble",
                "/slideaction/halfWindowGroup",
                "/HalfWindow/openHalfWindow",
                "/dev/module_config",
                "/dev/template_config",
                "/dev/template_config_base",
                "/emotion/vip",
                "/ANCHOR_TAB/BRIGHT_POINT",
                "/ANCHOR_TAB/MOMENT",
                "/ANCHOR_TAB/REPLAY"));
        routesMap.put("58", Arrays.asList(
                "/channel/setLiveCover",
                "/MobileLive/PreViewPage"));
        return routesMap;
    }

    /**
     * putAll copies the map entries, but the lists inside are the same objects as in the freshly
     * built map.
     */
    public static void initRoutes() {
        if (initialized) {
            return;
        }
        pathGroups.putAll(buildPathRoutes());
        authorityGroups.putAll(buildAuthorityRoutes());
        initialized = true;
    }

    /**
     * 判断路由地址属于哪个插件
     */
    public static String findGroupByPath(String routePath) {
        // A null or empty path returns null before initRoutes, so such a call leaves the maps
        // unfilled.
        if (routePath == null || routePath.length() == 0) {
            return null;
        }
        initRoutes();
        // Scans every group in turn; for example "/Live/Template" is found under "45". If a path
        // were listed under two keys, which key is returned would depend on HashMap iteration
        // order.
        for (String groupKey : pathGroups.keySet()) {
            List<String> routes = pathGroups.get(groupKey);
            if (routes != null && routes.contains(routePath)) {
                return groupKey;
            }
        }
        return null;
    }

    /**
     * 判断Postcard的路由地址属于哪个插件。请使用该方法进行插件路由的获取
     */
    public static String findGroupByPostcard(Postcard postcard) {
        if (postcard == null) {
            return null;
        }
        return findGroupByPath(postcard.getPath());
    }

    public static void removeRoutes(String group) {
        // Initializing first matters: if the maps were filled only later, initRoutes would put the
        // removed group back.
        initRoutes();
        pathGroups.remove(group);
        authorityGroups.remove(group);
    }

    /**
     * Matches on the URI authority rather than the path, so a Postcard whose URI authority is
     * "LiveRoom" gives "3". A null postcard, a null URI or an empty authority gives null.
     */
    public static String findGroupByUri(Postcard postcard) {
        if (postcard == null) {
            return null;
        }
        Uri uri = postcard.getUri();
        if (uri == null) {
            return null;
        }
        String authority = uri.getAuthority();
        if (authority == null || authority.length() <= 0) {
            return null;
        }
        initRoutes();
        for (String groupKey : authorityGroups.keySet()) {
            List<String> routes = authorityGroups.get(groupKey);
            if (routes != null && routes.contains(authority)) {
                return groupKey;
            }
        }
        return null;
    }
}
