/*
 * Writes warn-level log lines for granted and denied permissions, falling back to the tag
 * "PermissionLogger" when the caller's tag is null or empty. Both join helpers append each entry
 * followed by ";", print null or empty entries as "Empty", and return an empty string when FP
 * reports the input null or empty.
 */
package com.yy.mobile.permission;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringSafeUtils;
import com.yy.mobile.util.log.MLog;

import java.util.Collection;
import java.util.List;

public class PermissionLogger {
    public static void logGrant(String tag, List<String> grantPermissions) {
        MLog.warn(safeTag(tag), "grant permissions: %s", joinList(grantPermissions));
    }

    public static void logDeny(String tag, List<String> deniPermissions, String... allPermissions) {
        // The denied list is logged next to the full requested set so both can be compared in one
        // line.
        MLog.warn(safeTag(tag), "deny permissions: %s, all permissions:%s", joinList(deniPermissions), joinArray(allPermissions));
    }

    public static String safeTag(String tag) {
        if(StringSafeUtils.INSTANCE.isNullOrEmpty(tag)) {
            return "PermissionLogger";
        }
        return tag;
    }

    public static String joinList(List<String> list) {
        if (FP.isNullOrEmpty((Collection) list)) {
                return "";
            }
        // Capacity assumes about 32 chars per item; e.g. ["CAMERA", ""] yields "CAMERA;Empty;".
        StringBuilder sb = new StringBuilder(list.size() * 32);
        for(String s: list) {
            if(StringSafeUtils.INSTANCE.isNullOrEmpty(s)) {
                s = "Empty";
            }
            sb.append(s).append(";");
        }
        return sb.toString();
    }

    public static String joinArray(String... strings) {
        if (FP.isNullOrEmpty(strings)) {
            return "";
        }
        // Same rule as joinList for varargs; e.g. ("A", null) yields "A;Empty;".
        StringBuilder sb = new StringBuilder(strings.length * 32);
        for(String s: strings) {
            if(StringSafeUtils.INSTANCE.isNullOrEmpty(s)) {
                s = "Empty";
            }
            sb.append(s).append(";");
        }
        return sb.toString();
    }
}
