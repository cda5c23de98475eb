package com.yy.mobile.richtext;

import java.util.regex.Pattern;

/**
 * Group tickets in text: a link to a YY group, written like the channel tickets of
 * {@link ChannelAirTicketParser} but with a "group/" path, e.g. "yy://group/123456". Callers only
 * test for one (to apply the same sending and length rules as channel tickets) and replace them
 * before counting length.
 */
public class YGroupTicketFilter {

    public static final String TAG = "YGroupTicketFilter";

    public static final String GROUP_REGEX = "((?i)yy)://group/(\\d+)";
    public static final Pattern GROUP_PATTERN = Pattern.compile(GROUP_REGEX, Pattern.CASE_INSENSITIVE);

    public static boolean containsTicket(CharSequence cs) {
        return cs != null && GROUP_PATTERN.matcher(cs).find();
    }

    /** Each group ticket becomes the indicator; the result is trimmed when anything was replaced. */
    public static String replaceTickets(String input, String indicator) {
        if (!containsTicket(input)) {
            return input;
        }
        return GROUP_PATTERN.matcher(input).replaceAll(indicator).trim();
    }
}
