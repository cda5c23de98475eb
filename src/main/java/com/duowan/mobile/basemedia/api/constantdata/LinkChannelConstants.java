/*
 * Converts between numeric template id strings, LinkChannelType values and their ordinals through
 * a two-way map that a static block fills. Every lookup falls back to BASIC, ordinal 0 or
 * TEMPLATE_BASIC when the input is not registered. Template id lookups also fall back when the id
 * is null. Only 13 templates are registered. The other TEMPLATE constants, and the enum values
 * WO_DI, VOICE_ROOM and DREAMER, therefore resolve to the basic defaults.
 */
package com.duowan.mobile.basemedia.api.constantdata;

import com.yy.mobile.util.DontProguardClass;

import java.util.HashMap;
import java.util.Map;

@DontProguardClass
public class LinkChannelConstants {

    /**
     * Template ids are decimal strings; only those registered in the static block take part in the
     * lookups.
     */
    public static final String TEMPLATE_BASIC = "0";
    public static final String TEMPLATE_MOBILE_LIVE = "1";
    public static final String TEMPLATE_GAME_VOICE = "2";
    public static final String TEMPLATE_MOBILE_LIVE_HOST = "3";
    public static final String TEMPLATE_ENTERTAINMENT = "16777217";
    public static final String TEMPLATE_GAME_LIVE = "67108867";
    public static final String TEMPLATE_FINANCE = "268435457";
    public static final String TEMPLATE_FRIEND = "268435460";
    public static final String TEMPLATE_FRIEND2 = "33554516";
    public static final String TEMPLATE_GAME_BABY = "268435466";
    public static final String TEMPLATE_RUI_XUE = "33554487";
    public static final String TEMPLATE_ANNUAL_FESTIVAL = "99999997";
    public static final String TEMPLATE_BASIC_NEW = "33554528";
    public static final String TEMPLATE_CONCERT = "33554490";
    public static final String TEMPLATE_ENT_1931 = "33554452";
    public static final String TEMPLATE_NEW_1931 = "33554493";
    public static final String TEMPLATE_JU_BA = "33554494"; // 兴趣娱乐频道
    public static final String TEMPLATE_PK = "33554465"; //PK频道
    public static final String TEMPLATE_BDGAME = "33554533"; //玩吧alpha游戏频道
    public static final String TEMPLATE_BDENT = "33554534"; //玩吧alpha娱乐频道
    public static final String TEMPLATE_YUE_ZHAN = "33554522"; //约战
    public static final String TEMPLATE_VOICE_ROOM = "33554519"; //语音厅
    public static final String TEMPLATE_VOICE_HOME = "33554520"; //附近主播频道前台页面
    public static final String TEMPLATE_GAME = "33554521"; //游戏直播频道前台页面
    public static final String TEMPLATE_DREAMER_VOICE_ROOM = "33554530"; //玩吧直播开放频道

    /**
     * The map stores ordinal() results, so the lookups depend on this declaration order; for
     * example FRIEND is ordinal 6 and is reached from "268435460".
     */
    public enum LinkChannelType {
        /**
         * 基础频道
         */
        BASIC,
        /**
         * 手机直播
         */
        MOBILE_LIVE,
        /**
         * 语音
         */
        GAME_VOICE,
        /**
         * 手机主播
         */
        MOBILE_LIVE_HOST,

        /**
         * 娱乐频道
         */
        ENTERTAINMENT,

        /**
         * 游戏频道
         */
        GAME_LIVE,

        /**
         * 娱乐频道
         */
        FRIEND,

        /**
         * 睿雪频道
         */
        RUI_XUE,

        /**
         * 金融频道
         */
        FINANCE,

        /**
         * 卧底频道
         */
        WO_DI,

        /**
         * 演唱会频道
         */
        CONCERT,

        /**
         * 1931娱乐频道
         */
        ENT_1931,

        /**
         * 1931视频
         */
        NEW_1931,

        /**
         * 兴趣娱乐频道
         */
        JU_BA,

        /**
         * 语音厅
         */
        VOICE_ROOM,

        /**
         * 玩吧直播开放频道
         */
        DREAMER,
    }
    /**
     * Public and mutable: any later put adds or overwrites entries for every caller. The forward
     * map goes from template id to ordinal, and the reverse map from ordinal to template id.
     */
    public static OneToOneHashMap<String, Integer> linkChannelTypeMaps = new OneToOneHashMap<String, Integer>();

    static {
        // Runs once when the class loads. Each put needs a distinct template id and a distinct
        // ordinal; if two ids shared an ordinal, the reverse map would keep only the last one.
        linkChannelTypeMaps.put(TEMPLATE_BASIC, LinkChannelType.BASIC.ordinal());
        linkChannelTypeMaps.put(TEMPLATE_MOBILE_LIVE, LinkChannelType.MOBILE_LIVE.ordinal());
        linkChannelTypeMaps.put(TEMPLATE_GAME_VOICE, LinkChannelType.GAME_VOICE.ordinal());
        linkChannelTypeMaps.put(TEMPLATE_MOBILE_LIVE_HOST, LinkChannelType.MOBILE_LIVE_HOST.ordinal());
        linkChannelTypeMaps.put(TEMPLATE_ENTERTAINMENT, LinkChannelType.ENTERTAINMENT.ordinal());
        linkChannelTypeMaps.put(TEMPLATE_GAME_LIVE, LinkChannelType.GAME_LIVE.ordinal());

        linkChannelTypeMaps.put(TEMPLATE_FRIEND, LinkChannelType.FRIEND.ordinal());
        linkChannelTypeMaps.put(TEMPLATE_RUI_XUE, LinkChannelType.RUI_XUE.ordinal());

        linkChannelTypeMaps.put(TEMPLATE_FINANCE, LinkChannelType.FINANCE.ordinal());
        linkChannelTypeMaps.put(TEMPLATE_CONCERT, LinkChannelType.CONCERT.ordinal());
        linkChannelTypeMaps.put(TEMPLATE_ENT_1931, LinkChannelType.ENT_1931.ordinal());
        linkChannelTypeMaps.put(TEMPLATE_NEW_1931, LinkChannelType.NEW_1931.ordinal());

        linkChannelTypeMaps.put(TEMPLATE_JU_BA, LinkChannelType.JU_BA.ordinal());
    }

    /**
     * Accepts an ordinal only if some registered template maps to it, then indexes values(). An
     * unregistered ordinal such as 9 (WO_DI), or an out-of-range one such as 99, returns BASIC
     * instead of throwing.
     */
    public static LinkChannelType getLinkChannelTypeFromOrdinal(int ordinal) {
        LinkChannelType[] allLinkChannelType = LinkChannelType.values();
        if (linkChannelTypeMaps.containsValue(ordinal)) {
            return allLinkChannelType[ordinal];
        }
        return LinkChannelType.BASIC;
    }

    /**
     * Null or unknown ids return BASIC. For example, "268435457" maps to ordinal 8, which
     * getLinkChannelTypeFromOrdinal turns into FINANCE.
     */
    public static LinkChannelType getLinkChannelTypeFromTemplateId(String templateId) {
        if (templateId != null && linkChannelTypeMaps.containsKey(templateId)) {
            return getLinkChannelTypeFromOrdinal(linkChannelTypeMaps.getValue(templateId));
        }
        return LinkChannelType.BASIC;
    }

    /**
     * Same lookup but returns the stored ordinal; null or unknown ids give 0.
     */
    public static int getLinkChannelTypeOrdinalFromTemplateId(String templateId) {
        if (templateId != null && linkChannelTypeMaps.containsKey(templateId)) {
            return linkChannelTypeMaps.getValue(templateId);
        }
        return LinkChannelType.BASIC.ordinal();
    }

    /**
     * Reverse direction: a type with no registered template, such as VOICE_ROOM, returns
     * TEMPLATE_BASIC. A null argument throws NullPointerException at ordinal().
     */
    public static String getTemplataIdFromLChannelType(LinkChannelType linkChannelType) {
        if (linkChannelTypeMaps.containsValue(linkChannelType.ordinal())) {
            return linkChannelTypeMaps.getKeyByValue(linkChannelType.ordinal());
        }
        return TEMPLATE_BASIC;
    }

    /**
     * Same as the method above but takes a raw ordinal; for example, 7 gives "33554487".
     */
    public static String getTemplateIdFromLChannelTypeOrdinal(int ordinal) {
        if (linkChannelTypeMaps.containsValue(ordinal)) {
            return linkChannelTypeMaps.getKeyByValue(ordinal);
        }
        return TEMPLATE_BASIC;
    }

    /**
     * Pairs two HashMaps so that both keys and values can be looked up by hash. The maps mirror
     * each other only when entries are written through put.
     */
    public static class OneToOneHashMap<K, V> {
        public Map<K, V> forwardMap = new HashMap<K, V>();
        public Map<V, K> reverseMap = new HashMap<V, K>();

        public void put(K k, V v) {
            // The lock is the class object, so it is shared by every instance; the reads below
            // take no lock.
            synchronized (OneToOneHashMap.class) {
                forwardMap.put(k, v);
                reverseMap.put(v, k);
            }
        }

        /**
         * Checks the forward map's values, which scans every entry, rather than looking up
         * reverseMap by key.
         */
        public boolean containsValue(V v) {
            return forwardMap.containsValue(v);
        }
        public V getValue(K k) {
            return getValueByKey(k);
        }

        public K getKeyByValue(V v) {
            return reverseMap.get(v);
        }

        public V getValueByKey(K k) {
            return forwardMap.get(k);
        }

        public boolean containsKey(K k) {
            return forwardMap.containsKey(k);
        }

    }
}
