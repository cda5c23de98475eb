/*
 * Holds the turntable entry configuration decoded from a server key/value map, with nested page
 * and gift configs. parseEntryInfo builds everything by appending to the lists, so clear must run
 * before it. updateFreeLottery refreshes scalar fields and reattaches free lottery data to pages
 * already parsed. parseGuanmingInfo fills a gift-id-to-sponsor map from JSON. Nested objects are
 * filled through ParseStringToObject from "name=value,..." strings, and gift animation resources
 * are requested while gifts are parsed.
 */
package com.yy.mobile.ui.turntable.info;

import com.google.gson.Gson;
import com.yy.mobile.ui.turntable.core.TurnTableAnimationResManager;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

@DontProguardClass
public class TurnTableEntryInfo {

    public int status;
    public String icon_src;
    public int icon_size;
    public String zip_url;
    public String zip_secret;
    public String bannerurl;
    public String out_name;
    public String out_url;
    public String out_icon;
    public float web_page_ration;
    public int first_lottery;
    public ArrayList<PageCfg> pageCfgs;
    public ArrayList<PageCfg> lotteryCfgs;
    public ArrayList<GiftCfg> gifts;
    public int fast_times;
    public int money_num;
    public int fc_got_coupon;
    public int fc_coupon_can_get;
    public int fc_tomorrow_coupon;
    public int fc_lastday;
    /**
     * True only when the map holds all three of fc_got_coupon, fc_coupon_can_get and
     * fc_tomorrow_coupon; fc_lastday is read but not required.
     */
    public boolean hasFirstRecharge;
    public String filePath;

    /**
     * Page configs whose cost_type equals this value go to lotteryCfgs; every other value sends
     * them to pageCfgs.
     */
    public final static int LOTTERY_TYPE = 10;
    public final static int DIAMOND_TYPE = 20;

    /**
     * Static and shared by all instances; parseEntryInfo compiles it from reg on each call before
     * the gift loop uses it.
     */
    public static Pattern pattern;
    /**
     * Matches a whitespace-free token containing at least one '*', e.g. "gold*B", which
     * parseEntryInfo then splits on '*' into a kind and a resource name.
     */
    public static String    reg = "[^\\s]*\\*[^\\s]*";

    /**
     * Keys are gift ids as decimal strings, the form getGuanminger looks them up by; LinkedHashMap
     * keeps insertion order.
     */
    public Map<String, String> giftGuanming;

    public int coupon_qty;

    /**
     * String fields start empty and all collections non-null, so the clear, parse and update
     * methods can walk the lists of a fresh instance without null checks.
     */
    public TurnTableEntryInfo() {
        status = 0;
        icon_src = "";
        zip_url = "";
        zip_secret = "";
        bannerurl = "";
        out_name = "";
        out_url = "";
        out_icon = "";
        web_page_ration = 0;
        pageCfgs = new ArrayList<>();
        lotteryCfgs = new ArrayList<>();
        gifts = new ArrayList<>();
        filePath = "";
        giftGuanming = new LinkedHashMap<>();
    }

    /**
     * Empties the three lists so a following parseEntryInfo does not append duplicates. out_name,
     * out_url, out_icon, the counters, the first-recharge fields and giftGuanming keep their
     * values until a parse overwrites them. Null info is ignored.
     */
    public static void clear(TurnTableEntryInfo info) {
        if (info == null) {
            return;
        }
        info.status = 0;
        info.icon_src = "";
        info.icon_size = 0;
        info.zip_url = "";
        info.zip_secret = "";
        info.bannerurl = "";
        info.web_page_ration = 0;
        info.first_lottery = 0;
        info.pageCfgs.clear();
        info.lotteryCfgs.clear();
        info.gifts.clear();
        info.filePath = "";
    }

    /**
     * Clears only account-bound state: first_lottery, each page's freeLottery, and each gift's num
     * and playAnim. The page and gift lists themselves survive, so the same configs serve the next
     * account. Null list entries are skipped.
     */
    public static void clearAccountInfo(TurnTableEntryInfo info) {
        if(info == null) {
            return;
        }
        info.first_lottery = 0;
        for(PageCfg pageCfg : info.pageCfgs) {
            if(pageCfg == null) {
                continue;
            }
            pageCfg.freeLottery = null;
        }
        for(PageCfg pageCfg : info.lotteryCfgs) {
            if(pageCfg == null) {
                continue;
            }
            pageCfg.freeLottery = null;
        }
        for(GiftCfg gift : info.gifts) {
            if(gift == null) {
                continue;
            }
            gift.num = 0;
            gift.playAnim = false;
        }
    }

    /**
     * Full parse. The caller must clear info first, because gifts, pageCfgs and lotteryCfgs are
     * appended to. Keys missing from the map leave the string fields null, since Map.get returns
     * null for them.
     */
    public static void parseEntryInfo(Map<String, String> extendinfo, TurnTableEntryInfo info) {
        if (extendinfo == null || info == null) {
            if (MLog.isDebuggable3()) {
                MLog.debug("TurnTable", "extendinfo or info is null");
            }
            return;
        }
        // Recompiled here because the gift loop below matches mob_flashlight tokens against it.
        pattern = Pattern.compile(reg);
        info.status = StringUtils.safeParseInt(extendinfo.get("status"));
        info.icon_src = extendinfo.get("icon_src");
        info.icon_size = StringUtils.safeParseInt(extendinfo.get("icon_size"));
        info.zip_url = extendinfo.get("zip_v5");
        info.zip_secret = extendinfo.get("zip_secret");
        info.bannerurl = extendinfo.get("bannerurl");
        info.out_name = extendinfo.get("out_name");
        info.out_url = extendinfo.get("out_url");
        info.out_icon = extendinfo.get("out_icon");
        info.web_page_ration = StringUtils.safeParseFloat(extendinfo.get("web_page_ration"));
        info.first_lottery = StringUtils.safeParseInt(extendinfo.get("first_lottery"));
        info.fast_times = StringUtils.safeParseInt(extendinfo.get("fast_times"));
        info.money_num = StringUtils.safeParseInt(extendinfo.get("money_num"));
        info.coupon_qty = StringUtils.safeParseInt(extendinfo.get("coupon_qty"));
        if (extendinfo.containsKey("fc_got_coupon") && extendinfo.containsKey("fc_coupon_can_get") && extendinfo.containsKey("fc_tomorrow_coupon")) {
            info.hasFirstRecharge = true;
            info.fc_got_coupon = StringUtils.safeParseInt(extendinfo.get("fc_got_coupon"));
            info.fc_coupon_can_get = StringUtils.safeParseInt(extendinfo.get("fc_coupon_can_get"));
            info.fc_tomorrow_coupon = StringUtils.safeParseInt(extendinfo.get("fc_tomorrow_coupon"));
            info.fc_lastday = StringUtils.safeParseInt(extendinfo.get("fc_lastday"));
        } else {
            info.hasFirstRecharge = false;
        }
        // Keys arrive in the map's own iteration order; the three lists are sorted by key after
        // the loop, so the final order does not depend on the map type.
        Iterator<String> it = extendinfo.keySet().iterator();
        if (it == null) {

            return;
        }
        while (it.hasNext()) {
            String key = it.next();
            if (key == null) {
                continue;
            }
            // Each key starting with "giftlist" yields one GiftCfg; empty values and the literal
            // text "null" are skipped. The key is assigned after setFileValue, so a "key" pair
            // inside the value cannot replace it.
            if (key.startsWith("giftlist")) {
                String gift = extendinfo.get(key);
                if (gift != null && !"".equals(gift) && !"null".equals(gift)) {
                    GiftCfg g = new GiftCfg();
                    ParseStringToObject.setFileValue(g, gift);
                    g.key = key;
                    info.gifts.add(g);
                    // mob_flashlight is split on ';'. For "effect*A;gold*B", resource A is
                    // prepared under the gift's id with flag true, and B under "gold" with flag
                    // false. Tokens without '*' or with another kind are ignored.
                    if (!FP.isNullOrEmpty(g.mob_flashlight)) {
                        String[] str = g.mob_flashlight.split(";");
                        for (String s : str) {

                            if (pattern.matcher(s).matches()) {
                                String[] obj = s.split("\\*");
                                if (obj[0].equals("effect")) {
                                    TurnTableAnimationResManager.getInstance().prepareResource(String.valueOf(g.id),obj[1], true);
                                } else if (obj[0].equals("gold")) {
                                    TurnTableAnimationResManager.getInstance().prepareResource("gold",obj[1], false);
                                } else if (obj[0].equals("diamond")) {
                                    TurnTableAnimationResManager.getInstance().prepareResource("diamond",obj[1], false);
                                }
                            }
                        }
                    }
                }
                continue;
            }
            if (key.startsWith("page_cfg_")) {
                String page = extendinfo.get(key);
                if (page != null && !"".equals(page) && !"null".equals(page)) {
                    PageCfg p = new PageCfg();
                    ParseStringToObject.setFileValue(p, page);
                    p.key = key;
                    // cost_type has just been filled by setFileValue, so the routing depends on
                    // that pair being present in the value; without it cost_type stays 0 and the
                    // page goes to pageCfgs.
                    if (p.cost_type == LOTTERY_TYPE) {
                        info.lotteryCfgs.add(p);
                    } else {
                        info.pageCfgs.add(p);
                    }
                    // E.g. "page_cfg_3" becomes "free_lottery_3", and that entry, if non-empty, is
                    // attached to this page.
                    String freeLotteryKey = key.replace("page_cfg", "free_lottery");
                    String freeLottery = extendinfo.get(freeLotteryKey);
                    if (freeLottery != null && !"".equals(freeLottery) && !"null".equals(freeLottery)) {
                        TurnTableFreeLottery ftl = new TurnTableFreeLottery();
                        ParseStringToObject.setFileValue(ftl, freeLottery);
                        ftl.key = freeLotteryKey;
                        p.freeLottery = ftl;
                    }
                }
                continue;
            }
        }

        // Sorting compares key strings, so "page_cfg_10" orders before "page_cfg_2". Keys are
        // never null here because each was set from a map key.
        if (!info.pageCfgs.isEmpty()) {
            Collections.sort(info.pageCfgs, new Comparator<PageCfg>() {
                @Override
                public int compare(PageCfg lhs, PageCfg rhs) {
                    return lhs.key.compareTo(rhs.key);
                }
            });
        }
        if (!info.lotteryCfgs.isEmpty()) {
            Collections.sort(info.lotteryCfgs, new Comparator<PageCfg>() {
                @Override
                public int compare(PageCfg lhs, PageCfg rhs) {
                    return lhs.key.compareTo(rhs.key);
                }
            });
        }
        // Gifts are ordered the same way, by their "giftlist..." key strings.
        if (!info.gifts.isEmpty()) {
            Collections.sort(info.gifts, new Comparator<GiftCfg>() {
                @Override
                public int compare(GiftCfg lhs, GiftCfg rhs) {
                    return lhs.key.compareTo(rhs.key);
                }
            });
        }
    }

    /**
     * Acts only when a "sponsor" key exists. The old map is cleared before parsing, so a value
     * that fails to parse leaves it empty and the error is logged. Without the key, the previous
     * sponsor data stays.
     */
    public static void parseGuanmingInfo(Map<String, String> extendinfo, TurnTableEntryInfo info) {
        if (extendinfo == null || info == null) {
            return;
        }
        if (extendinfo.containsKey("sponsor")) {
            info.giftGuanming.clear();
            String s = extendinfo.get("sponsor");
            try {
                Gson gson = new Gson();
                Map<String, String> map = gson.fromJson(s, Map.class);
                info.giftGuanming.putAll(map);
            } catch (Exception e) {
                MLog.errorWithThrowable("TurnTable", e);
            }

        }
    }

    /**
     * Rereads the same scalar fields as parseEntryInfo except out_name, out_url and out_icon. It
     * then derives each existing page's free_lottery key from its page_cfg key and reattaches the
     * data. No pages are added or removed. A page whose free_lottery value is missing, empty or
     * "null" keeps its previous freeLottery object.
     */
    public static void updateFreeLottery(Map<String, String> extendinfo, TurnTableEntryInfo info) {
        if (extendinfo == null || info == null) {
            if (MLog.isDebuggable3()) {
                MLog.debug("TurnTable", "extendinfo or info is null");
            }
            return;
        }
        info.status = StringUtils.safeParseInt(extendinfo.get("status"));
        info.icon_src = extendinfo.get("icon_src");
        info.icon_size = StringUtils.safeParseInt(extendinfo.get("icon_size"));
        info.zip_url = extendinfo.get("zip_v5");
        info.zip_secret = extendinfo.get("zip_secret");
        info.bannerurl = extendinfo.get("bannerurl");
        info.web_page_ration = StringUtils.safeParseFloat(extendinfo.get("web_page_ration"));
        info.first_lottery = StringUtils.safeParseInt(extendinfo.get("first_lottery"));
        info.fast_times = StringUtils.safeParseInt(extendinfo.get("fast_times"));
        info.money_num = StringUtils.safeParseInt(extendinfo.get("money_num"));
        info.coupon_qty = StringUtils.safeParseInt(extendinfo.get("coupon_qty"));
        if (extendinfo.containsKey("fc_got_coupon") && extendinfo.containsKey("fc_coupon_can_get") && extendinfo.containsKey("fc_tomorrow_coupon")) {
            info.hasFirstRecharge = true;
            info.fc_got_coupon = StringUtils.safeParseInt(extendinfo.get("fc_got_coupon"));
            info.fc_coupon_can_get = StringUtils.safeParseInt(extendinfo.get("fc_coupon_can_get"));
            info.fc_tomorrow_coupon = StringUtils.safeParseInt(extendinfo.get("fc_tomorrow_coupon"));
            info.fc_lastday = StringUtils.safeParseInt(extendinfo.get("fc_lastday"));
        } else {
            info.hasFirstRecharge = false;
        }


        for (PageCfg pageCfg : info.pageCfgs) {
            if (pageCfg == null) {
                continue;
            }
            String key = pageCfg.key;
            if (key == null) {
                continue;
            }
            String freeLotteryKey = key.replace("page_cfg", "free_lottery");
            String freeLottery = extendinfo.get(freeLotteryKey);
            if (freeLottery != null && !"".equals(freeLottery) && !"null".equals(freeLottery)) {
                TurnTableFreeLottery ftl = new TurnTableFreeLottery();
                ParseStringToObject.setFileValue(ftl, freeLottery);
                ftl.key = freeLotteryKey;
                pageCfg.freeLottery = ftl;
            }
        }
        for (PageCfg pageCfg : info.lotteryCfgs) {
            if (pageCfg == null) {
                continue;
            }
            String key = pageCfg.key;
            if (key == null) {
                continue;
            }
            String freeLotteryKey = key.replace("page_cfg", "free_lottery");
            String freeLottery = extendinfo.get(freeLotteryKey);
            if (freeLottery != null && !"".equals(freeLottery) && !"null".equals(freeLottery)) {
                TurnTableFreeLottery ftl = new TurnTableFreeLottery();
                ParseStringToObject.setFileValue(ftl, freeLottery);
                ftl.key = freeLotteryKey;
                pageCfg.freeLottery = ftl;
            }
        }
    }

    /**
     * Returns the sponsor text stored for this gift id, or null when the last sponsor JSON had no
     * entry for it.
     */
    public String getGuanminger(int gifId) {
        return giftGuanming.get(String.valueOf(gifId));
    }

    /**
     * One turntable page. setFileValue can fill only its String, int and long fields; freeLottery
     * is attached separately by the parse methods. key keeps the source map key, such as
     * "page_cfg_1", which drives sorting and the free-lottery lookup.
     */
    @DontProguardClass
    public static class PageCfg {
        public String key;
        public long cost;
        public int times;
        public String backupground;
        public String pos1;
        public String pos2;
        public String pos3;
        public String pos4;
        public String pos5;
        public String pos6;
        public String pos7;
        public String pos8;
        public String tip1;
        public String tip2;
        public String tip3;
        public String tip4;
        public String tip5;
        public String tip6;
        public String tip7;
        public String tip8;
        public String turntable;
        public int cost_type;
        public TurnTableFreeLottery freeLottery;

        public PageCfg() {

            key = "";
            backupground = "";
            pos1 = "";
            pos2 = "";
            pos3 = "";
            pos4 = "";
            pos5 = "";
            pos6 = "";
            pos7 = "";
            pos8 = "";
            tip1 = "";
            tip2 = "";
            tip3 = "";
            tip4 = "";
            tip5 = "";
            tip6 = "";
            tip7 = "";
            tip8 = "";
            turntable = "";
        }

        @Override
        public String toString() {
            return "PageCfg={" +
                    "cost=" + cost +
                    "key=" + key +
                    "times=" + times +
                    "backupground=" + backupground +
                    "pos1=" + pos1 +
                    "pos2=" + pos2 +
                    "pos3=" + pos3 +
                    "pos4=" + pos4 +
                    "pos5=" + pos5 +
                    "pos6=" + pos6 +
                    "pos7=" + pos7 +
                    "pos8=" + pos8 +
                    "tip1=" + tip1 +
                    "tip2=" + tip2 +
                    "tip3=" + tip3 +
                    "tip4=" + tip4 +
                    "tip5=" + tip5 +
                    "tip6=" + tip6 +
                    "tip7=" + tip7 +
                    "tip8=" + tip8 +
                    "turntable=" + turntable +
                    "cost_type=" + cost_type +
                    "freeLottery=" + (freeLottery != null ? freeLottery.toString() : freeLottery) +
                    "}";
        }
    }

    /**
     * One prize entry. num and playAnim are account-bound values reset by clearAccountInfo;
     * playAnim, being boolean, is never set by setFileValue.
     */
    @DontProguardClass
    public static class GiftCfg {
        public String key;
        public int id;
        public String icon;
        public int type;
        public String name;
        public String treasure_box_url;
        public int fragment_target;
        public int fragment_num;
        public int grade;
        public int num;
        public String sponsor;
        public String tips;
        public String mob_flashlight;
        public boolean playAnim;

        public GiftCfg() {
            key = "";
            icon = "";
            name = "";
            treasure_box_url = "";
            sponsor = "";
            tips = "";
            mob_flashlight = "";
            playAnim = false;
        }

        @Override
        public String toString() {
            return "GiftCfg{" +
                    "key='" + key + '\'' +
                    ", id=" + id +
                    ", icon='" + icon + '\'' +
                    ", type=" + type +
                    ", name='" + name + '\'' +
                    ", treasure_box_url='" + treasure_box_url + '\'' +
                    ", fragment_target=" + fragment_target +
                    ", fragment_num=" + fragment_num +
                    ", grade=" + grade +
                    ", num=" + num +
                    ", sponsor='" + sponsor + '\'' +
                    ", tips='" + tips + '\'' +
                    ", mob_flashlight='" + mob_flashlight + '\'' +
                    ", playAnim=" + playAnim +
                    '}';
        }
    }

    /**
     * zip_secret is printed as "***" when non-empty, so debug logs of this object do not show its
     * value.
     */
    @Override
    public String toString() {
        return "[" + "status=" + status +
                ",icon_src=" + icon_src +
                ",icon_size=" + icon_size +
                ",zip_url=" + zip_url +
                ",zip_secret=" + (zip_secret != null && !zip_secret.isEmpty() ? "***" : zip_secret) +
                ",bannerurl=" + bannerurl +
                ",out_name=" + out_name +
                ",out_url=" + out_url +
                ",out_icon=" + out_icon +
                ",web_page_ration=" + web_page_ration +
                ",first_lottery=" + first_lottery +
                ",fast_times=" + fast_times +
                ",money_num=" + money_num +
                ",coupon_qty=" + coupon_qty +
                ",fc_got_coupon=" + fc_got_coupon +
                ",fc_coupon_can_get=" + fc_coupon_can_get +
                ",fc_tomorrow_coupon=" + fc_tomorrow_coupon +
                ",fc_lastday=" + fc_lastday +
                ",pageCfgs=" + (pageCfgs != null ? pageCfgs.toString() : pageCfgs) +
                ",lotteryCfgs=" + (lotteryCfgs != null ? lotteryCfgs.toString() : lotteryCfgs) +
                ",gifts=" + (gifts != null ? gifts.toString() : gifts) +
                "]";
    }

}
