package com.yy.mobile.richtext;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelAirTicketParser {

    public static final String TAG = "ChannelAirTicketParser";

    public static final String SID_REGEX = "(((?i)yy)://(\\d+))";
    public static final String PD_REGEX = "((((?i)yy)://pd-)((\\[([^\\].]+)\\])|(\\w+))(/\\[([^\\]]+)\\])?)";

    public static final Pattern SID_PATTERN = Pattern.compile(SID_REGEX,Pattern.CASE_INSENSITIVE);
    public static final Pattern PD_PATTERN = Pattern.compile(PD_REGEX,Pattern.CASE_INSENSITIVE);

    public final static String DIGITS_REGEX = "[0-9]+";
    public final static Pattern DIGITS_PATTERN = Pattern.compile(DIGITS_REGEX);


    public static boolean hasChannelTicket(CharSequence cs) {
        if (cs == null) {
            return false;
        }
        final Matcher pdMatcher = PD_PATTERN.matcher(cs);
        // Both patterns are always run, even when the PD search would decide the result alone.
        final boolean hasAirTicket = SID_PATTERN.matcher(cs).find();
        return pdMatcher.find() || hasAirTicket;
    }

    /**
     * Needs a non-null cs. The matcher is reset after the probing find so the caller's first find
     * starts at offset 0. When there is no PD match, the SID matcher is returned even if it has no
     * matches, and its first find then returns false.
     */
    public static Matcher findTicketMatcher (CharSequence cs) {
        Matcher matcher = PD_PATTERN.matcher(cs);
        if (matcher.find()) {
            matcher.reset();
        } else {
            matcher = SID_PATTERN.matcher(cs);
            matcher.reset();
        }
        return matcher;

    }


    /**
     * Synchronized on the class, so concurrent calls are serialized.
     */
    public synchronized static List<ChannelTicketInfo> parseTickets(String msg) {
        List<ChannelTicketInfo> channelTicketInfoList = new ArrayList<>();

        Matcher matcher = findTicketMatcher(msg);
        Matcher digitsMatcher;
        String channelMsg;

        while (matcher != null && matcher.find()) {
            long sid = 0;
            long subSid = 0;

            try {
                channelMsg = msg.substring(matcher.start(), matcher.end());

                MLog.info(TAG, "channelMsg = " + channelMsg);

                digitsMatcher = DIGITS_PATTERN.matcher(channelMsg);

                sid = digitsMatcher.find() ? Long.parseLong(channelMsg.substring(digitsMatcher.start(), digitsMatcher.end())) : 0;
                // 含 subid 时，下一段数字为子频道 id
                if (channelMsg.contains("subid=") && digitsMatcher.find()) {
                    subSid = Long.parseLong(channelMsg.substring(digitsMatcher.start(), digitsMatcher.end()));
                }

            } catch (Throwable e) {
                MLog.info(TAG, "parseChannelTicket parse error msg : %s ", msg);
                MLog.error(TAG, "parseChannelTicket parse error e : ", e);
                // A PD ticket is kept for its desk id; a channel ticket without a valid id is not.
                if (matcher.pattern() != PD_PATTERN) {
                    continue;
                }
            }

            if (MLog.isDebugMode()) {
                MLog.debug(TAG, "parseChannelTicket start = %d  ,end = %d  ,sid = %d, subSid = %d,msg = %s", matcher.start(), matcher.end(), sid, subSid, msg);
            }

            ChannelTicketInfo channelTicketInfo = new ChannelTicketInfo(matcher.start(), matcher.end(), sid, subSid);
            if (matcher.pattern() == PD_PATTERN) {
                channelTicketInfo.deskId = matcher.group(6) != null ? matcher.group(6) : matcher.group(7);
            }
            channelTicketInfoList.add(channelTicketInfo);
        }

        return channelTicketInfoList;
    }

    /**
     * PD tickets take precedence, so when any are present the SID tickets are left in place. The
     * result is trimmed only when something was replaced. Matcher.replaceAll treats '$' and '\' in
     * indicator as group references and escapes.
     */
    public static String replaceTickets(String input, String indicator) {

        Matcher pdMatcher = PD_PATTERN.matcher(input);
        if (pdMatcher.find()) {
            return pdMatcher.replaceAll(indicator).trim();
        } else if (SID_PATTERN.matcher(input).find()) {
            Matcher matcher = SID_PATTERN.matcher(input);
            return matcher.replaceAll(indicator).trim();
        } else {
            return input;
        }
    }

}
