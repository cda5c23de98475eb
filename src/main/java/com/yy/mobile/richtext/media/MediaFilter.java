/*
 * Shared helpers for rich-text filters that find delimited media markup in a string, recognise
 * URLs, and read content that may end in a ";state=N" suffix. findMediaInfos drives a
 * caller-supplied Matcher over the string. For each match, parseStateContent strips the start and
 * end delimiters and splits off the state number. The match offsets, inner content, state and a
 * running index are then packed into a MediaInfo. Content without a state suffix gets
 * STATE_DEFAULT.
 */
package com.yy.mobile.richtext.media;

import android.text.TextUtils;
import android.util.Pair;

import com.yy.mobile.richtext.BaseRichTextFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MediaFilter extends BaseRichTextFilter {

    /**
     * One located match: its character range in the source string, the inner content, a progress
     * or state value, an optional tag and its ordinal among the matches.
     */
    public static class MediaInfo implements Serializable {
        public MediaInfo(int start, int end, String content, int progress) {
            this.start = start;
            this.end = end;
            this.content = content;
            this.progress = progress;
        }

        public MediaInfo(int start, int end, String content, int progress, Object object) {
            this.start = start;
            this.end = end;
            this.content = content;
            this.progress = progress;
            tag = object;
        }

        public MediaInfo(int start, int end, String content, int progress, Object object, int index) {
            this.start = start;
            this.end = end;
            this.content = content;
            this.progress = progress;
            tag = object;
            this.index = index;
        }

        public int start;
        public int end;
        public String content;
        public int progress;
        public Object tag;
        public int index;

        /**
         * Two distinct instances are equal only when both tags are non-null and equal and the
         * content and index also match, so an info with a null tag equals only itself.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || MediaInfo.class != o.getClass()) return false;

            MediaInfo mediaInfo = (MediaInfo) o;
            if (tag != null && mediaInfo.tag != null) {
                if (tag.equals(mediaInfo.tag)) {
                    if (content.equals(mediaInfo.content)) {
                        return index == mediaInfo.index;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        }

        /**
         * Uses content alone, which stays consistent with equals because equal infos always have
         * equal content.
         */
        @Override
        public int hashCode() {
            return content.hashCode();
        }
    }

    public static final String STATE_SEPARATOR = ";state=";
    public static final String STATE_FORMAT = ";state=%d";

    /**
     * One or more characters that are neither '[' nor ']', so a match cannot run across another
     * bracket pair.
     */
    public static final String BRACKET_CONTENT_REGEX = "[^\\[\\]]+";

    /**
     * The last character comes from a narrower set that leaves out ',', ';', ':', '!' and '?', so
     * trailing punctuation after a link is not taken into the match.
     */
    public static final String URL_REGEX = "\\(?(http://|https://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|.]";
    public static final Pattern URL_PATTERN = Pattern.compile(URL_REGEX, Pattern.CASE_INSENSITIVE);

    /**
     * Only square brackets in the delimiters are escaped; for example "[a]" and "[/a]" give the
     * pattern \[a\][^\[\]]+\[/a\].
     */
    public static Pattern buildBracketPattern(String start, String end) {
        StringBuilder sb = new StringBuilder();
        sb.append(escapeBrackets(start)).append(BRACKET_CONTENT_REGEX).append(escapeBrackets(end));
        return Pattern.compile(sb.toString());
    }

    public static String escapeBrackets(String str) {
        return str.replace("[", "\\[").replace("]", "\\]");
    }

    public static boolean isUrl(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // The same expression is anchored at both ends, so the whole string must be a URL, not
        // just contain one.
        return Pattern.matches("^" + URL_REGEX + "$", str);
    }

    public static final int STATE_NONE = 0;
    public static final int STATE_DEFAULT = 101;

    public static final int NO_PROGRESS = -1;
    public static final int MAX_PROGRESS = 255;

    public static final int MAX_CONTENT_LENGTH = 40;

    /**
     * start and end are the match bounds including both delimiters; for example "[x]abc[/x]" with
     * bounds 0 and 10 gives substring(3, 6), which is "abc".
     */
    public static String extractContent(String string, int start, int end, String startStr, String endStr) {
        return string.substring(start + startStr.length(), end - endStr.length());
    }

    /**
     * The result places fileTag first, then separator2, then separator.
     */
    public static String concatParts(String fileTag, String separator, String separator2) {
        return fileTag + separator2 + separator;
    }

    public static String concatWithState(String separator, String separator2, String fileTag, int newState) {
        // For example "[a]", "[/a]", "f" and 3 give "[a]f;state=3[/a]", which parseStateContent
        // splits back into "f" and 3.
        return separator + fileTag + String.format(STATE_FORMAT, newState) + separator2;
    }

    /**
     * "pic;state=7" gives ("pic", 7) and "pic" gives ("pic", 101); a non-numeric state throws
     * NumberFormatException, and any pieces after the second are ignored.
     */
    public static Pair<String, Integer> parseStateContent(String string, int originStart, int originEnd, String startStr, String endStr) {
        String content = extractContent(string, originStart, originEnd, startStr, endStr);
        String[] split = content.split(STATE_SEPARATOR);
        for (String str : split) {
        }
        int s = STATE_DEFAULT;
        if (split.length > 1) s = Integer.parseInt(split[1]);
        return new Pair<String, Integer>(split[0], s);
    }

    /**
     * The matcher resumes from its current position, and localTag and networkTag serve as the
     * start and end delimiters. Indexes count from 0 in match order, every tag is null, and the
     * list is empty when nothing matches.
     */
    public static List<MediaInfo> findMediaInfos(String originString, Matcher matcher, String localTag, String networkTag) {
        List<MediaInfo> mediaInfos = new ArrayList<>();
        int i = 0;
        while (matcher.find()) {
            Pair<String, Integer> pair = parseStateContent(originString, matcher.start(), matcher.end(), localTag, networkTag);
            MediaInfo mediaInfo = new MediaInfo(matcher.start(), matcher.end(), pair.first, pair.second, null, i);
            i++;
            mediaInfos.add(mediaInfo);
        }
        return mediaInfos;
    }
}
