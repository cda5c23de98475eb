/*
 * Bundles a user id, position, page, token and a Uint64 list for a request, with string extension
 * data. The explicit serialVersionUID keeps serialized forms compatible for as long as it is
 * unchanged.
 */
package com.yy.mobile.plugin.homeapi.model;

import com.yy.mobile.yyprotocol.core.Uint64;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 不感兴趣后请求的内容
 */
public class NotInterestedReqInfo implements Serializable {
    public static final long serialVersionUID = 1934569708604814144L;
    public Long uid;
    public int position;
    public int page;
    public String token;
    public List<Uint64> others;
    public Map<String, String> extendInfo = new HashMap<>();

    /**
     * This form leaves extendInfo as the empty HashMap from the field initializer.
     */
    public NotInterestedReqInfo(Long uid, int position, int page, String token, List<Uint64> others) {
        this.uid = uid;
        this.position = position;
        this.page = page;
        this.token = token;
        this.others = others;
    }

    public NotInterestedReqInfo(Long uid, int position, int page, String token, List<Uint64> others, Map<String, String> extendInfo) {
        this.uid = uid;
        this.position = position;
        this.page = page;
        this.token = token;
        this.others = others;
        // Replaces the default map with the caller's map, which may be null.
        this.extendInfo = extendInfo;
    }
}
