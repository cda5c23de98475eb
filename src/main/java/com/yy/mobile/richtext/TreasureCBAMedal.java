/*
 * Answers whether a name exactly matches one of a fixed set of team names, filling the shared
 * static list on the first query.
 */
package com.yy.mobile.richtext;

import com.yy.mobile.util.StringSafeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * CBA 队伍徽章
 */
public class TreasureCBAMedal {

    /**
     * Set before the list is filled, so isTeamName triggers initTeamNames at most once.
     */
    public static boolean isInited = false;

    public static List<String> teamNames = new ArrayList<String>();

    /**
     * 是否为队伍名称（CBA）
     */
    public static boolean isTeamName(String name) {
        if (!isInited) {
            isInited = true;
            initTeamNames();
        }
        // Blank names return false before any comparison, as does an empty list.
        if (StringSafeUtils.INSTANCE.isBlank(name) || teamNames.size() == 0) {
            return false;
        }
        // Linear scan with case-sensitive equals; the whole string must match, so surrounding
        // spaces make it fail.
        for (String n : teamNames) {
            if (name.equals(n)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends all twenty names on each call, so calling it directly as well as through isTeamName
     * leaves duplicate entries; lookups still give the same answer.
     */
    public static void initTeamNames() {
        teamNames.add("猛狮群");
        teamNames.add("海鲨帮");
        teamNames.add("辽骚团");
        teamNames.add("飞虎队");
        teamNames.add("深圳队");
        teamNames.add("虎门营");
        teamNames.add("御林军");
        teamNames.add("天津队");
        teamNames.add("青城派");
        teamNames.add("青岛队");
        teamNames.add("英雄会");
        teamNames.add("吉林队");
        teamNames.add("山西队");
        teamNames.add("福建队");
        teamNames.add("江苏队");
        teamNames.add("浙江队");
        teamNames.add("北控队");
        teamNames.add("同曦队");
        teamNames.add("八一队");
        teamNames.add("广州队");
    }
}
