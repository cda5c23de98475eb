/*
 * Finds at-mention links in a message and rewrites those that carry an encoded payload into plain
 * "@name" text. parseNicknames scans the text with NICKNAME_PATTERN, keeps the text in message and
 * returns one record per match, keyed by start offset. replaceNicknames is run by both filter
 * entry points: it decodes each bracketed payload into a list of length-prefixed strings and
 * substitutes into message. The Spannable passed in is not modified, so the rewritten text has to
 * be read through getMessage after applying the filter.
 */
package com.yy.mobile.ui.profile.anchor;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.util.Base64;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseNicknameFilter extends InfoParseNumberFilter {
    public static final String TAG = "ParseNicknameFilter";
    public static final String URL_PATTERN_STRING = "yy://at/(\\d+)(-\\[([-A-Za-z0-9._\\/~%+&#?!=()@:$*',|]+)\\])?";
    public static final Pattern NICKNAME_PATTERN = Pattern.compile(URL_PATTERN_STRING);
    /**
     * Overwritten by every parseNicknames call; after replaceNicknames it holds the text with
     * mentions substituted.
     */
    public String message;

    /**
     * Span record of one match, holding its start and end offsets in the parsed text and the whole
     * matched link in nickname.
     */
    public static class ParseNicknameInfo implements Parcelable {
        public static final Creator<ParseNicknameInfo> CREATOR = new Creator<ParseNicknameInfo>() {
            public ParseNicknameInfo createFromParcel(Parcel in) {
                return new ParseNicknameInfo(in);
            }

            public ParseNicknameInfo[] newArray(int size) {
                return new ParseNicknameInfo[size];
            }
        };
        public int end;
        public String nickname;
        public int safety;
        public int start;

        public int describeContents() {
            return 0;
        }

        public ParseNicknameInfo(int start, int end, String nickname, int safety) {
            this.start = start;
            this.end = end;
            this.nickname = nickname;
            this.safety = safety;
        }

        public String toString() {
            return "[start = " + this.start + "; end = " + this.end + "; id = " + this.nickname + ";safety = " + this.safety + "]";
        }

        /**
         * The write order (nickname, start, end, safety) must match the read order in the Parcel
         * constructor below.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.nickname);
            dest.writeInt(this.start);
            dest.writeInt(this.end);
            dest.writeInt(this.safety);
        }

        public ParseNicknameInfo(Parcel in) {
            this.nickname = in.readString();
            this.start = in.readInt();
            this.end = in.readInt();
            this.safety = in.readInt();
        }
    }

    public static boolean containsNickname(String msg) {
        return NICKNAME_PATTERN.matcher(msg).find();
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Keys are match start offsets, so each match has its own entry; HashMap iteration gives no
     * guaranteed order across entries.
     */
    public Map<Integer, ParseNicknameInfo> parseNicknames(String msg) {
        this.message = msg;
        Map<Integer, ParseNicknameInfo> nicknameMap = new HashMap();
        Matcher matcher = NICKNAME_PATTERN.matcher(msg);
        String nickname = "";
        while (matcher.find()) {
            try {
                nickname = msg.substring(matcher.start(), matcher.end());
                // nickname holds the entire matched link, not only the bracketed part, and safety
                // is 1 for every match.
                ParseNicknameInfo nicknameInfo = new ParseNicknameInfo(matcher.start(), matcher.end(), nickname, 1);
                nicknameMap.put(Integer.valueOf(matcher.start()), nicknameInfo);
            } catch (NumberFormatException e) {
                MLog.errorWithThrowableTag("dexian---", "parse Brower id o error :%s", e, new Object[0]);
            }
            if (!MLog.isDebugMode()) {
                MLog.verboseTagged("", "nikename = %s", nickname);
            }
        }
        return nicknameMap;
    }

    private void replaceNicknames(Context context, Spannable text) {
        Set<Entry<Integer, ParseNicknameInfo>> entrySet = parseNicknames(text.toString()).entrySet();
        if (entrySet != null && entrySet.size() > 0) {
            for (Entry<Integer, ParseNicknameInfo> entry : entrySet) {
                if (entry.getValue().nickname != null && entry.getValue().nickname.contains("[") && entry.getValue().nickname.contains("]")) {
                    // The payload is the text between the last '[' and the last ']' of the match.
                    int index = entry.getValue().nickname.lastIndexOf("[");
                    String name = entry.getValue().nickname.substring(index + 1, entry.getValue().nickname.lastIndexOf("]"));
                    List<String> list = new ArrayList();
                    try {
                        byte[] src = Base64.decode(name.getBytes(), Base64.DEFAULT);
                        if (src.length >= 4) {
                            int i = 0;
                            // The decoded bytes are read as records, each a 4-byte little-endian
                            // length followed by that many UTF-8 bytes. Example: bytes 05 00 00 00
                            // plus five ASCII bytes give one five-character string and move i from
                            // 0 to 9.
                            while (i < src.length) {
                                byte[] intByte = new byte[4];
                                byte temp = (byte) 0;
                                int temp2 = i;
                                while (temp2 < i + 4) {
                                    intByte[temp] = src[temp2];
                                    temp2++;
                                    temp = (byte) (temp + 1);
                                }
                                int strLength = readLittleEndianInt(intByte);
                                list.add(new String(src, i + 4, strLength, "UTF-8"));
                                i = (i + 4) + strLength;
                            }
                        }
                        // With fewer than six decoded strings the link stays unchanged; otherwise
                        // the fourth string becomes the name, and String.replace swaps every
                        // occurrence of the link in message.
                        if (list.size() >= 6) {
                            this.message = this.message.replace(entry.getValue().nickname, "@" + list.get(3));
                            if (MLog.isDebuggable3()) {
                                MLog.debug(TAG, "entry.getValue().nickname = " + entry.getValue().nickname + "  mMsg = " + this.message);
                            }
                        }
                    } catch (Throwable e) {
                        // Bad Base64, or a length that runs past the buffer, throws here; the
                        // error is logged and only this link is skipped.
                        MLog.errorWithThrowable(TAG, e);
                    }
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, list.toString());
                    }
                }
            }
        }
    }

    /**
     * Builds the int low byte first from bytes[0..3]. The top byte is not masked, so a set high
     * bit gives a negative value. Example: {0x2C, 0x01, 0, 0} gives 300.
     */
    public int readLittleEndianInt(byte[] bytes) {
        return ((((bytes[3] << 24) | ((bytes[2] & 255) << 16)) | ((bytes[1] & 255) << 8)) | (bytes[0] & 255));
    }

    @Override
    public void applyFilter(Context context, Spannable s, int offset) {
        // Passes null data; replaceNicknames uses neither the offset nor the data.
        applyFilterWithData(context, s, offset, null);
    }

    @Override
    public void applyFilterWithData(Context context, Spannable s, int offset, Object data) {
        replaceNicknames(context, s);
    }
}
