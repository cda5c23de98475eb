/*
 * Static text checks used on chat messages: finding emails, phone numbers and external links, and
 * comparing texts after stripping punctuation-like characters. shouldBlock gives a content verdict
 * from the ticket filters, the logged-in user's id and the image-emoticon filter. One shared
 * instance is reached through getInstance. The lists and maps are static, so every caller shares
 * them.
 */
package com.duowan.mobile.livebasebiz.utils;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.richtext.ChannelImageEmoticonFilter;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息检验和拦截
 *
 */
public class MsgValidator {
    public static final String TAG = "MsgValidator";

    public static final int SMALL_LIMIT = 100;
    public static final int LARGE_LIMIT = 500;

    public static Map<Long, AtomicInteger> repeatCounts = new HashMap<>();
    public static Map<Long, String> lastMessages = new HashMap<>();

    public static MsgValidator INSTANCE = new MsgValidator();

    /**
     * The double-brace initializer builds an anonymous ArrayList subclass preloaded with two
     * prefixes; addBlockedPrefix appends to the same shared list.
     */
    public static List<String> blockedPrefixes = new ArrayList<String>() {
        {
            add("<?xml");
            add("yy://");
        }
    };

    public static MsgValidator getInstance() {
        return INSTANCE;
    }

    /**
     * Plain substring search; a null text throws a NullPointerException.
     */
    public static boolean containsText(String text, String blocked) {
        return text.contains(blocked);
    }

    /**
     * 是否是邮箱地址
     */
    public static Pattern EMAIL_PATTERN = Pattern.compile("\\w+(\\.\\w+)*@\\w+(\\.\\w+)+");

    /**
     * 是否是手机号
     */
    public static Pattern PHONE_PATTERN = Pattern.compile("((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}");


    /**
     * 是否是外链，排除本站域名
     */
    public static Pattern URL_PATTERN = Pattern.compile("(https://|ftp://|https://|www|rtsp://|igmp://|file://|rtspt://|rtspu://)?[^\u4e00-\u9fbb\\s]*?\\.(com|net|cn|me|tw|fr|htm|html|php|jpg|png|asp|css|bmp|ico|js|xml|swf)[^\u4e00-\u9fbb\\s]*");

    public static void addBlockedPrefix(String preffix) {
        blockedPrefixes.add(preffix);

    }

    public static boolean containsEmail(String str) {
        return EMAIL_PATTERN.matcher(str).find();
    }

    public static boolean containsPhoneNumber(String str) {
        return PHONE_PATTERN.matcher(str).find();
    }

    public static boolean containsExternalLink(String str) {
        Matcher matcher = URL_PATTERN.matcher(str);
        // Each regex match is checked in turn. Matches that contain either of the two listed host
        // fragments are skipped, and the first other match returns true.
        while (matcher.find()){
            if(matcher.group().indexOf("live.example") != -1 || matcher.group().indexOf("portal.example")!= -1 ){
                continue;
            }
            return true;
        }
        return false;
    }

    public static String stripPunctuation(String str) {
        // Removes every Unicode punctuation, separator, symbol, mark and other-category character;
        // for example, "a, b!" becomes "ab".
        return str.replaceAll("[\\pP\\pZ\\pS\\pM\\pC]", "");
    }

    // 重复限制为10条
    public static final int REPEAT_LIMIT = 10;

    private boolean checkRepeat(Long userId, String text) {
        AtomicInteger nrepeat = repeatCounts.get(userId);
        if (nrepeat != null && nrepeat.intValue() > REPEAT_LIMIT) {
            return true;
        }

        if (text.length() < SIMILARITY_MIN_LENGTH) {
            return false;
        }

        String lastMessage = lastMessages.get(userId);

        if (lastMessage == null) {
            lastMessages.put(userId, text);
            return false;
        }

        double similarity = similarity(text, lastMessage);
        if (similarity >= SIMILARITY_THRESHOLD) {
            if (nrepeat == null) {
                nrepeat = new AtomicInteger(0);
                repeatCounts.put(userId, nrepeat);
            }

            nrepeat.incrementAndGet();
        }

        return false;
    }

    public static final double SIMILARITY_THRESHOLD = 0.9;
    public static final int SIMILARITY_MIN_LENGTH = 20;

    public static double similarity(String str1, String str2) {
        // Both strings are stripped first, so texts that differ only in spacing or punctuation
        // compare as equal before scoring.
        return StringUtils.getSimilarity(stripPunctuation(str1), stripPunctuation(str2));
    }

    /**
     * 根据内容排除一些不合法的内容
     *
     * @return 返回false 时候就发送文字提示
     */
    public boolean shouldBlock(Long userId, String content, int channelId) {
        // Null, empty or whitespace-only content returns false before any filter runs.
        if (FP.isNullOrEmpty((CharSequence) content) || FP.isNullOrEmpty((CharSequence) content.trim())) {
            return false;
        }

        // Content that contains a channel or group ticket skips the checks below and falls through
        // to true.
        if (!ChannelTicketFilter.containsTicket((CharSequence) content) && !YGroupTicketFilter.containsTicket((CharSequence) content)) {
            // With no ticket, a message whose userId equals the logged-in user's uid returns true.
            if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == userId.longValue()) {
                return true;
            }

            // Otherwise, content with a channel image emoticon returns false; anything else
            // reaches the final true.
            if (ChannelImageEmoticonFilter.includeChannelImageEmoticon(content)) {
                return false;
            }
        }

        return true;
    }
}
