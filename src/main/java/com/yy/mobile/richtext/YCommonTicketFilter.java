package com.yy.mobile.richtext;

import java.util.regex.Pattern;

/**
 * Any YY-scheme link in text ("yy://" followed by anything up to a blank), the common form of
 * which channel tickets ({@link ChannelTicketFilter}) and group tickets ({@link YGroupTicketFilter})
 * are special cases. Callers only test for one, to apply the channel's rules on sending links.
 */
public class YCommonTicketFilter {

    public static final String TAG = "YCommonTicketFilter";

    public static final String COMMON_REGEX = "((?i)yy)://[^\\s]+";
    public static final Pattern COMMON_PATTERN = Pattern.compile(COMMON_REGEX, Pattern.CASE_INSENSITIVE);

    public static boolean containsTicket(CharSequence cs) {
        return cs != null && COMMON_PATTERN.matcher(cs).find();
    }
}
