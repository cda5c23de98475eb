/*
 * Holds one query response's per-user attribute maps, bubble URL table and response-wide extras.
 */
package com.garvato.core.vip;

import com.yy.mobile.yyprotocol.core.Uint64;

import java.util.List;
import java.util.Map;

public class VipInfo {
    public Map<Uint64, Map<String, String>> userInfos;
    public Map<String, List<String>> bubbleInfos;
    public Map<String, String> extras;
}
