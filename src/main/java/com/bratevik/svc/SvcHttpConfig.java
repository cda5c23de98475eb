/*
 * Holds rules that say which top channel, sub channel and item combinations are supported over
 * HTTP, and parses them from lines of the form top|sub|item. Rules live in one map keyed by the
 * top id shifted into the high 32 bits, optionally ORed with the sub id; an empty item list means
 * every item. yypSupportHttpConfig builds a fresh map and swaps it in, and isSupport reads it.
 */
package com.bratevik.svc;

import android.os.Build;

import com.bratevik.utils.YLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SvcHttpConfig {

    public HashMap<Long, ArrayList<Integer>> httpRules;
    /**
     * Sentinels that string2Type returns for "*" and for text that fails to parse.
     */
    public static Long ALL_SUPPORT = 0x0FFFFFFFEl;
    public static Long INVALID_TYPE = 0x0FFFFFFFFl;

    public SvcHttpConfig() {
        httpRules = new HashMap<Long, ArrayList<Integer>>();
    }

    /**
     * Checked from widest to narrowest: a global rule, then a whole top channel, then the exact
     * pair. For top 5 and sub 7 the keys are 21474836480 and then 21474836487.
     */
    public boolean isSupport(Integer topSid, Integer subSid, Integer item) {
        if (httpRules.containsKey(ALL_SUPPORT)) {
            return true;
        }

        Long index = (long) topSid << 32;
        if (httpRules.containsKey(index)) {
            return true;
        }

        index |= (long) subSid;
        if (httpRules.containsKey(index)) {
            return httpRules.get(index).contains(item) || httpRules.get(index).size() == 0;
        }

        return false;
    }

    public void yypSupportHttpConfig(ArrayList<String> content) {
        if (null == content) {
            return;
        }
        // printf out
        if (android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.O) {
            // String.join needs API level 26; older devices build the same text by hand, with a
            // trailing separator.
            YLog.info("SvcHttpConfig", String.join(", ", content));
        } else {
            StringBuilder builder = new StringBuilder();
            for (String value : content) {
                builder.append(value);
                builder.append(", ");
            }
            YLog.info("SvcHttpConfig", builder.toString());
        }

        // reload
        HashMap<Long, ArrayList<Integer>> oldRules = new HashMap<Long, ArrayList<Integer>>();

        Long top, sub, item;
        for (String line: content) {
            if (0 == line.length()) {
                continue;
            }
            if (oldRules.containsKey(ALL_SUPPORT)) { // default all support
                break;
            }

            String[] ids = line.split("\\|");

            // topSid
            top = string2Type(ids[0]);
            if (top.equals(INVALID_TYPE)) {
                continue;
            } else if (top.equals(ALL_SUPPORT)) {
                oldRules.clear();
                oldRules.put(ALL_SUPPORT, new ArrayList<Integer>());
                break;
            }

            // A top-level rule already present for this top id covers every later line for it, so
            // those lines are skipped.
            Long index = top << 32;
            if (oldRules.containsKey(index)) {
                continue;
            }
            // A line holding only a top id, such as "5" or "5|" (split drops trailing empties),
            // adds no rule.
            if (ids.length == 1) {
                continue;
            }

            // subSid
            sub = string2Type(ids[1]);
            if (sub.equals(INVALID_TYPE)) {
                continue;
            } else if (sub.equals(ALL_SUPPORT)) {
                oldRules.put(index, new ArrayList<Integer>());
                continue;
            }

            index |= sub;
            // A pair already marked as all items keeps that rule, so "5|7|*" followed by "5|7|3"
            // leaves the list empty.
            if (oldRules.containsKey(index) && oldRules.get(index).size() == 0) {
                continue;
            }
            if (ids.length == 2) {
                continue;
            }

            // item
            item = string2Type(ids[2]);
            if (item.equals(INVALID_TYPE)) {
                continue;
            } else if (item.equals(ALL_SUPPORT)) {
                oldRules.put(index, new ArrayList<Integer>());
                continue;
            }

            // Items for the same pair accumulate without duplicates: "5|7|3" and "5|7|4" give [3,
            // 4].
            if (oldRules.containsKey(index)) {
                if (!oldRules.get(index).contains(item.intValue())) {
                    oldRules.get(index).add(item.intValue());
                }
            } else {
                ArrayList<Integer> list = new ArrayList<Integer>();
                list.add(item.intValue());
                oldRules.put(index, list);
            }
        }

        // Replaced in one assignment; null content keeps the old rules.
        httpRules = oldRules;
    }

    public Long string2Type(String str) {
        if (str.equalsIgnoreCase("*")) {
            return ALL_SUPPORT;
        }

        try {
            return Long.parseLong(str);
        } catch (Throwable t) {
            YLog.error("SvcHttpConfigParse", t);
            return INVALID_TYPE;
        }
    }
}
