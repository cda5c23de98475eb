/*
 * Detects tags made of a prefix, an opening [=, any text and a closing ], and offers static
 * helpers to find such tags and swap them for a label. The pattern is compiled once when the class
 * loads.
 */
package com.yy.mobile.richtext;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 会员表情过滤器，匹配 yy://yyvip-[=...] 标签
 */
public class VipEmoticonFilter extends BaseRichTextFilter {
    public static final String PREFIX = "yy://yyvip-";

    public static final String OPEN_TAG = "[=";
    public static final String CLOSE_TAG = "]";
    public static final String LABEL = "[会员表情]";

    public static final String LAZY_ANY = ".*?";
    public static final Pattern PATTERN = buildPattern();

    /**
     * Escapes square brackets only, so the result is a regex in which brackets are literal; any
     * other regex characters keep their meaning.
     */
    public static String escapeBrackets(String src) {
        String ret = src.replace("[", "\\[");
        ret = ret.replace("]", "\\]");
        return ret;

    }

    /**
     * True if any tag occurs anywhere in src; src must not be null.
     */
    public static boolean containsVipTag(String src) {
        Matcher matcher = PATTERN.matcher(src);
        return matcher.find();
    }

    @Override
    public void applyFilter(Context context, Spannable spannable, int viewLines) {
        applyFilterWithData(context, spannable, viewLines, null);
    }

    @Override
    public void applyFilterWithData(Context context, Spannable spannable, int viewLines, Object data) {
    }

    public static String replaceVipTag(String src, String replacement) {
        String originalContent = src;
        if (!containsVipTag(originalContent)) {
            return originalContent;
        }
        Matcher matcher = PATTERN.matcher(originalContent);
        originalContent = matcher.replaceAll(replacement).trim();
        originalContent = originalContent.replaceAll(escapeBrackets(replacement), "").trim();
        if (TextUtils.isEmpty(originalContent)) {
            return replacement;
        }
        return originalContent;
    }

    public static Pattern buildPattern() {
        final String regex = PREFIX + escapeBrackets(OPEN_TAG) + escapeBrackets(LAZY_ANY) + escapeBrackets(CLOSE_TAG);
        return Pattern.compile(regex);
    }
}
