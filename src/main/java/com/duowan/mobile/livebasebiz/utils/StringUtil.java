/*
 * Static, stateless text helpers for UI strings: null-aware comparison and defaults, cutting text
 * by character count or by display width, masking accounts, parsing colors with fallbacks,
 * formatting large counts with Chinese unit suffixes, and turning a yyyyMMdd integer into an age.
 * Most methods stand alone. maskAccount chooses between maskEmailAddress and maskMiddle,
 * isAllChinese tests each char with isChineseChar, isValidDomainName counts dots with
 * countOccurrences, and both ellipsize methods measure text with calculatePlaces.
 */
package com.duowan.mobile.livebasebiz.utils;

import android.graphics.Color;
import android.util.Log;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.lang.Character.UnicodeBlock;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
    public static boolean isEmpty(CharSequence input) {
        return input == null || input.length() == 0;
    }

    /**
     * Text is returned unchanged only when it is shorter than max. Otherwise everything from index
     * max onward becomes "...", so "abcdef" with max 4 gives "abcd...", and an input exactly max
     * long still gets dots.
     */
    public static String truncateWithDots(String text, int max) {
        String result = "...";
        int len = text.length();
        if (len < max) {
            return text;
        }
        StringBuilder truncateBuilder = new StringBuilder(text);
        truncateBuilder.replace(max, len, result);
        return truncateBuilder.toString();
    }

    /**
     * A null colorStr skips parsing. Any exception from Color.parseColor is logged, and
     * defaultColor is returned in its place.
     */
    public static int parseColorOrDefault(String colorStr, int defaultColor) {
        int result = defaultColor;
        if (colorStr == null) {
            return result;
        }
        try {
            result = Color.parseColor(colorStr);
        } catch (Exception e) {
            Log.e("StringUtil", "Empty Catch on parseColorStringWithDefault", e);
        }
        return result;
    }

    public static String maskEmailAddress(String address) {
        if (address == null) {
            return "";
        }
        String account = address.substring(0, address.lastIndexOf("@"));
        String domain = address.substring(address.lastIndexOf("@"), address.length());
        return new StringBuilder(maskMiddle(account)).append(domain).toString();
    }

    /**
     * Inputs of 11 or more chars keep the first 3 and the last 4, e.g. "13812345678" becomes
     * "138****5678". Shorter inputs keep 3/11 and 4/11 of their length, rounded down: "alice"
     * keeps 1 and 1 (15/11, 20/11). The cut span is always replaced by exactly four asterisks, so
     * an empty input becomes "****".
     */
    public static String maskMiddle(String input) {
        if (input == null) {
            return "";
        }
        int originLen = input.length();
        StringBuilder maskBuilder = new StringBuilder(input);
        if (originLen >= 11) {
            maskBuilder.replace(3, originLen - 4, "****");
        } else {
            int prefix = (originLen * 3) / 11;
            int suffix = (originLen * 4) / 11;
            maskBuilder.replace(prefix, originLen - suffix, "****");
        }
        return maskBuilder.toString();
    }

    /**
     * Null or empty input gives false. Each UTF-16 unit is tested on its own, so an ideograph
     * outside the BMP, stored as two surrogates, fails. Full-width punctuation such as "，" passes.
     */
    public static boolean isAllChinese(String input) {
        if (isEmpty(input)) {
            return false;
        }
        for (char c : input.toCharArray()) {
            if (!isChineseChar(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Text without a dot passes. Text with dots passes only when it has exactly one dot and that
     * dot is neither first nor last: "abc.com" is true, while "a.b.com" and ".com" are false.
     * domain must be non-null.
     */
    public static boolean isValidDomainName(String domain) {
        if (!domain.contains(".")) {
            return true;
        }
        if (domain.startsWith(".") || domain.endsWith(".") || countOccurrences(domain, ".") > 1) {
            return false;
        }
        return true;
    }

    /**
     * A null input, or an input that FP.isNullOrEmpty accepts, returns the fixed fallback without
     * parsing. A parse failure is logged and also returns the fixed fallback.
     */
    public static int parseColorWithFallback(String colorStr) {
        int fallbackColor = -14606047;

        if (FP.isNullOrEmpty(colorStr)) {
            return fallbackColor;
        }
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            Log.e("StringUtil", "Empty Catch on parseColorString", e);
            return fallbackColor;
        }
    }

    /**
     * Only strings that contain a dot are trimmed, so "100" keeps its zeros. Null becomes "".
     */
    public static String trimTrailingZeros(String input) {
        String result = input;

        if (input == null) {
            return "";
        }
        if (!input.contains(".")) {
            return result;
        }
        StringBuilder builder = new StringBuilder(input);
        while (builder.toString().endsWith("0")) {
            builder.replace(builder.toString().length() - 1, builder.toString().length(), "");
        }
        // A dot left at the end is removed too: "3.00" goes to "3." and then "3", while "12.500"
        // stops at "12.5".
        if (builder.toString().endsWith(".")) {
            builder.replace(builder.toString().length() - 1, builder.toString().length(), "");
        }
        result = builder.toString();
        return result;
    }

    /**
     * Null and empty input come back unchanged, and an existing leading "#" is not doubled.
     */
    public static String addHashPrefix(String tag) {
        if (isEmpty(tag)) {
            return tag;
        }
        if (tag.startsWith("#")) {
            return tag;
        }
        return "#" + tag;
    }

    /**
     * An input of maxLength or more chars keeps maxLength - 1 of them plus "...", so "abcdef" with
     * 4 gives "abc...". A cut result is a plain String, so any spans on the input are lost. Input
     * that is not cut comes back as the same object.
     */
    public static CharSequence truncateCharSequence(CharSequence input, int maxLength) {
        if (input.length() < maxLength) {
            return input;
        }
        return input.subSequence(0, maxLength - 1) + "...";
    }

    /**
     * Any "@" sends the account down the email path. account must be non-null.
     */
    public static String maskAccount(String account) {
        if (account.contains("@")) {
            return maskEmailAddress(account);
        }
        return maskMiddle(account);
    }

    public static boolean isEqual(String str1, String str2) {
        return isEqual(str1, str2, false);
    }

    /**
     * Two nulls are equal and a single null is unequal, so a null side is never dereferenced.
     */
    public static boolean isEqual(String str1, String str2, boolean ignoreCase) {
        if (str1 == null || str2 == null) {
            if (str1 == null && str2 == null) {
                return true;
            }
            return false;
        }
        if (ignoreCase) {
            return str1.equalsIgnoreCase(str2);
        }
        return str1.equals(str2);
    }

    /**
     * The fallback is the first argument. Only null or empty str falls back; a string of spaces is
     * kept.
     */
    public static String defaultIfBlank(String defaultStr, String str) {
        if (!isEmpty(str)) {
            return str;
        }
        return defaultStr;
    }

    /**
     * Builds {"msg":…,"img":…}. If a put throws, the error is logged and whatever keys were
     * already added are still serialized.
     */
    public static String toSuperLikeJson(String msg, int img) {
        JSONObject superLikeJsonObject = new JSONObject();
        try {
            superLikeJsonObject.put("msg", msg);
            superLikeJsonObject.put("img", img);
        } catch (JSONException e) {
            Log.e("StringUtil", "Empty Catch on superLikeJsonString", e);
        }
        return superLikeJsonObject.toString();
    }

    public static String replaceDotWithUnderscore(String skuId) {
        if (isEmpty(skuId)) {
            return "";
        }
        return skuId.replace('.', '_');
    }

    /**
     * Counts matches that do not overlap, cutting the text just past each match. For example,
     * "aaa" with "aa" counts 1.
     */
    public static int countOccurrences(String text, String target) {
        int count = 0;
        if (!text.contains(target)) {
            return 0;
        }
        String copy = text;
        while (copy.contains(target)) {
            count++;
            copy = copy.substring(copy.indexOf(target) + target.length());
        }
        return count;
    }

    /**
     * Matches "#tag" only at the very end or when a space follows it, so "#foo" is not found in
     * "#foobar x" but is found in "#foo x".
     */
    public static boolean containsTag(String willImagePath, String tag) {
        if (willImagePath == null) {
            return false;
        }
        if (willImagePath.endsWith("#" + tag)) {
            return true;
        }
        return willImagePath.contains("#" + tag + " ");
    }

    /**
     * Width comes from calculatePlaces, and two places are kept for "...". Prefixes grow one char
     * at a time. The first prefix whose width plus 2 equals maxWidth is used; when a prefix
     * overshoots, the prefix one char shorter is used. For example, "你好世界" (width 8) with maxWidth
     * 5: "你" gives 4, "你好" gives 6, so the result is "你...".
     */
    public static String ellipsizeByWidth(String input, int maxWidth) {
        String result = "";

        if (StringUtils.isEmpty(input)) {
            return result;
        }
        int currentWidth = calculatePlaces(input);
        if (currentWidth <= maxWidth) {
            return input;
        }
        int length = input.length();
        for (int i = 0; i < length; i++) {
            String next = input.substring(0, i);
            // two extra places are reserved for the ellipsis
            currentWidth = calculatePlaces(next) + 2;
            if (currentWidth == maxWidth) {
                return next + "...";
            }
            if (currentWidth > maxWidth) {
                return input.substring(0, i - 1) + "...";
            }
        }
        return input;
    }

    /**
     * Negative counts show "-". Counts up to threshold show as plain numbers. Only units 1000,
     * 10000 and 100000000 get a suffix; any other unit, or a precision outside 0 to 2, returns the
     * plain number. For example, 15500 with unit 10000 and precision 0 gives "2万" with rounding
     * and "1万" without.
     */
    public static String formatCount(int count, int unit, int threshold, int precision, boolean rounding) {
        String result = String.valueOf(count);
        if (count < 0) {
            return "-";
        } else if (count <= threshold) {
            return result;
        }
        String unitName = "";
        if (unit == 10000) {
            unitName = "万";
        } else if (unit == 1000) {
            unitName = "千";
        } else if (unit == 100000000) {
            unitName = "亿";
        } else {
            return result;
        }
        if (precision == 1) {
            double oneDecimal;
            if (rounding) {
                // Math.rint rounds halves to even, so a scaled value of 2.5 becomes 2 and 3.5
                // becomes 4.
                double rawSource = Math.rint(count * 10.0f / unit);
                oneDecimal = rawSource / 10.0d;
            } else {
                oneDecimal = ((float) count) / unit;
            }
            // String.format without a Locale uses the device default, so the decimal separator can
            // vary. %.1f also rounds the value when rounding is false.
            return String.format("%.1f%s", new Object[]{Double.valueOf(oneDecimal), unitName});
        } else if (precision == 2) {
            double twoDecimal;
            if (rounding) {
                double rawSource2 = Math.rint(count * 100.0f / unit);
                twoDecimal = rawSource2 / 100.0d;
            } else {
                twoDecimal = ((float) count) / unit;
            }
            return String.format("%.2f%s", new Object[]{Double.valueOf(twoDecimal), unitName});
        } else if (precision == 0) {
            int noDecimal;
            if (rounding) {
                noDecimal = (int) Math.rint(((float) count) / unit);
            } else {
                noDecimal = count / unit;
            }
            return String.format("%d%s", new Object[]{Integer.valueOf(noDecimal), unitName});
        }
        return result;
    }

    /**
     * No room is kept for the dots here. The first prefix whose width reaches maxLength is kept,
     * so "abcdef" with 4 gives "abcd...". A two-place char can push past the limit: "a你好" with 2
     * gives "a你...", whose width is 3.
     */
    public static String ellipsizeByLength(String input, int maxLength) {
        String result = "";

        if (StringUtils.isEmpty(input)) {
            return result;
        }
        int currentWidth = calculatePlaces(input);
        if (currentWidth <= maxLength) {
            return input;
        }
        int length = input.length();
        for (int i = 0; i < length; i++) {
            String next = input.substring(0, i);
            if (calculatePlaces(next) >= maxLength) {
                return next + "...";
            }
        }
        return input;
    }

    // Characters from U+0391 to U+FFE5 take two places, all others one.
    public static int calculatePlaces(String in) {
        int len = 0;

        char[] c = in.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] < 913 || c[i] > 65509) {
                len++;
            } else {
                len += 2;
            }
        }
        if (MLog.isDebuggable3()) {
            MLog.debug("StringUtil", "calculatePlaces " + in + " len: " + len);
        }
        return len;
    }

    /**
     * Besides CJK ideographs, this also accepts the General Punctuation, CJK Symbols and
     * Punctuation, and Halfwidth and Fullwidth Forms blocks. So chars such as "—" and "，" count as
     * Chinese.
     */
    public static boolean isChineseChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == UnicodeBlock.GENERAL_PUNCTUATION || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Only a list of exactly two items is joined with a newline. A null list, an empty list, or
     * any other size yields "".
     */
    public static String joinTwoLines(List<String> list) {
        String result = "";
        if (FP.isNullOrEmpty((Collection<?>) list)) {
            return result;
        }
        if (list.size() == 2) {
            return list.get(0) + "\n" + list.get(1);
        }
        return result;
    }

    /**
     * Keeps exactly maxLength chars and then adds "...", so a cut result is maxLength + 3 long.
     * Null or empty input, or a maxLength of 0, gives "".
     */
    public static String truncate(String str, int maxLength) {
        if (isEmpty(str) || maxLength == 0) {
            return "";
        }
        if (str.length() > maxLength) {
            return str.substring(0, maxLength) + "...";
        }
        return str;
    }

    /**
     * Null becomes the literal text "[null]" rather than an empty string.
     */
    public static String toStringOrNull(Object obj) {
        if (obj == null) {
            return "[null]";
        }
        return obj.toString();
    }

    /**
     * birthday is read as a yyyyMMdd integer. Values under 1000 and any parse failure give the
     * default 18. An age of 0 or less, such as one from a birth date later than today, is shown as
     * 1.
     */
    public static String formatAge(int birthday) {
        int defaultAge = 18;
        if (birthday < 1000) {
            return String.valueOf(defaultAge);
        }
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Calendar born = Calendar.getInstance();
            born.setTime(dateFormat.parse(String.valueOf(birthday)));
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            // Subtracts a year when this year's month and day have not yet reached the birth
            // month and day.
            if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            return String.valueOf(age > 0 ? age : 1);
        } catch (Exception e) {
            MLog.errorWithThrowableTag("UserUtils", "formatIntAge", e, new Object[0]);
            return String.valueOf(defaultAge);
        }
    }

}
