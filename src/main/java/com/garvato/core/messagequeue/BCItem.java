/*
 * Holds one broadcast entry: sender and receiver nicknames and uids, counts, channel ids and an
 * extra string map. The 10-argument constructor delegates to the full one with both uids 0, and
 * the full one derives ssid from the map's "subch" entry.
 */
package com.garvato.core.messagequeue;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BCItem extends BroadCastEntity {
    public long mFromUid;
    public long mToUid;
    /**
     * Starts as "" but a constructor argument may replace it with null.
     */
    public String fromNick = "";
    public int type;
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_THREE = 3;
    public final static int TYPE_FOUR = 4;
    public final static int TYPE_FIVE = 5;
    public int num;
    public int comboNum ;
    public int level;
    public long topAsid;
    public long sid;
    public long ssid;
    public int bcType;
    public String toNick;
    public String desc;
    public SpannableStringBuilder commonText;

    public BCItem() {
    }

    /**
     * Field initializers run before either constructor body, so this empty map remains only when
     * ex is null.
     */
    public Map<String, String> extendInfo = new HashMap<String, String>();
    public BCItem(String fromNick, int type, int num,int comboNum, int level, long sid, int bcType, String toNick, String desc, Map<String, String> ex) {
        this(fromNick, type, num,comboNum, level, sid, bcType, toNick, desc, 0, 0, ex);
    }

    /**
     * Note the argument order: toUid comes before fromUid.
     */
    public BCItem(String fromNick, int type, int num,int comboNum, int level, long sid, int bcType, String toNick, String desc, long toUid, long fromUid, Map<String, String> ex) {
        this.fromNick = fromNick;
        this.type = type;
        this.num = num;
        this.comboNum = comboNum ;
        this.level = level;
        this.sid = sid;
        this.bcType = bcType;
        this.toNick = toNick;
        this.desc = desc;
        this.mFromUid = fromUid;
        this.mToUid = toUid;
        if (ex != null) {
            // The caller's map object itself is kept, so later changes through either reference
            // are seen by both.
            extendInfo = ex;
        }
        ssid = 0L;

        if (ex != null && ex.containsKey("subch")) {
            String ss = ex.get("subch");
            // isDigitsOnly rejects signs and spaces, e.g. "12345" gives ssid 12345 while "-1" or
            // "12a" leave it 0.
            if (!TextUtils.isEmpty(ss) && TextUtils.isDigitsOnly(ss)) {
                ssid = Long.parseLong(ss);
            }
        }

    }

    @Override
    public String toString() {
        // time comes from BroadCastEntity.
        return "BCItem{" +
                "mFromUid=" + mFromUid +
                ", mToUid=" + mToUid +
                ", fromNick='" + fromNick + '\'' +
                ", type=" + type +
                ", time='" + time +
                ", num=" + num +
                ", comboNum=" + comboNum +
                ", level=" + level +
                ", topAsid=" + topAsid +
                ", sid=" + sid +
                ", ssid=" + ssid +
                ", bcType=" + bcType +
                ", toNick='" + toNick + '\'' +
                ", desc='" + desc + '\'' +
                ", commonText=" + commonText +
                ", extendInfo=" + extendInfo +
                '}';
    }
}
