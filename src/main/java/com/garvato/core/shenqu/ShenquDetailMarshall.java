/*
 * Holds one video entry decoded from a binary protocol packet, plus an open-ended map of extra
 * attributes keyed by numeric ids. unmarshall fills the fixed fields in wire order and copies the
 * remaining map into extend. Nearly every accessor then reads or writes a single extend entry and
 * turns missing or malformed text into a default such as "0", 0, -1 or the default video type.
 * Equality and hashing rest on resId alone. Two date helpers compare calendar days to tell whether
 * the post time is more than seven days old.
 */
package com.garvato.core.shenqu;

import android.text.TextUtils;

import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShenquDetailMarshall implements IPlayVideoInfo, Marshallable, Serializable {
    public static final String TAG = "ShenquDetailMarshall";
    /**
     * Fields start as zero ids and empty strings, so toString and the accessors work on an
     * instance that was never unmarshalled.
     */
    public Int64 resId = new Int64(0L);
    public Uint32 ownerId = new Uint32(0L);
    public String resname = "";
    public String ownername = "";
    public String resdesc = "";
    public String resurl = "";
    public String songname = "";
    /**
     * unmarshall never reads dpi, so it keeps whatever a caller assigns directly, 0 by default.
     */
    public float dpi;

    public String snapshoturl = "";

    public Uint32 duration = new Uint32(0L);
    public Uint32 margin = new Uint32(0L);
    public String time = "";
    /**
     * Keys are Uint32 ids, mostly taken from ShenquExtendkeys.ExtendUintKeys. Values are strings,
     * which is why the getters below parse numbers themselves.
     */
    public Map<Uint32, String> extend = new HashMap<Uint32, String>();
    public String videoUrl = "";
    /**
     * The label that isOrig looks for in the comma-separated list stored under
     * ExtendUintKeys.uintKey1212.
     */
    public static final String ORIG_TAG = "10031";


    public ShenquDetailMarshall() {
    }

    /**
     * Passes the raw ratio text, which is null when the entry is missing, to
     * ShenquUtils.parseAspectRatio, and that method decides the result.
     */
    public float getHeightRatio() {
        String ratioDes = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1214);
        return ShenquUtils.parseAspectRatio(ratioDes);
    }

    public String getWechatSnapShotUrl() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1021Alias);
    }

    /**
     * Uses containsKey rather than a null check, so a key that is present but mapped to null
     * returns null instead of falling back to snapshoturl.
     */
    public String getOriginalSnapshotUrl() {
        if (extend.containsKey(ShenquExtendkeys.ExtendUintKeys.uintKey1022Alias)) {
            return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1022Alias);
        } else {
            return snapshoturl;
        }
    }

    public String getAnchorLogoUrl() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1100);
    }

    public String getCustomUserLogoUrl() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1100Alias);
    }

    public int getCustomUserLogoIndex() {
        String sIndex = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1101);
        int nIndex = -1;  //default is bad index
        try {
            // Integer.parseInt throws NumberFormatException on null or non-numeric text; the
            // exception is caught and logged and -1 is kept. For example, "3" gives 3 and a
            // missing entry gives -1.
            nIndex = Integer.parseInt(sIndex);
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return nIndex;
    }

    public int getUserRole() {
        String sRole = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1215);
        // Follows the same pattern with a fallback of 0, so to callers a missing entry looks the
        // same as an explicit "0".
        int nRole = 0;
        try {
            nRole = Integer.parseInt(sRole);
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return nRole;
    }


    public void setWechatSnapShotUrl(String wechatSnapShotUrl) {
        extend.put(ShenquExtendkeys.ExtendUintKeys.uintKey1021Alias, wechatSnapShotUrl);
    }

    public boolean canCoStar() {
        int nPkType = 0;//0:不可连麦,1:可连麦,-1,默认为不传边
        try {
            // Builds a fresh Uint32(1220) key, so the lookup relies on Uint32 comparing by value.
            String videoTypeStr = extend.get((new Uint32(1220)));
            nPkType = Integer.parseInt(videoTypeStr);
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        // Only the text "1" yields true. "0", any other number, a missing entry or unparsable text
        // all give false, and the last two are logged first.
        return nPkType == 1;
    }

    public void setVideoType(int nVideoType) {
        extend.put(ShenquExtendkeys.ExtendUintKeys.uintKey1200, String.valueOf(nVideoType));
    }

    public int getVideoType() {
        String nVideoType = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1200);
        if (MLog.isDebuggable3()) MLog.debugWithObject(TAG, "getVideoType =%s", nVideoType);
        // Blank text returns 15 without logging. Non-numeric text also ends at 15, but only after
        // the parse failure is logged. A stored "3", as written by setVideoType(3), comes back as
        // 3.
        if (BlankUtil.isBlank(nVideoType)) {
            return IShenquCore.DEFAULT_VIDEO_TYPE;
        }
        int nType = IShenquCore.DEFAULT_VIDEO_TYPE;
        try {
            nType = Integer.parseInt(nVideoType);
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return nType;
    }

    /**
     * 获取音视频卡片收藏列表的完整信息
     */
    public String getOwnersInfoJson() {
        String ownerJson = null;
        try {
            // The entry must be a JSON object with an "owners" array, and the result is that array
            // re-serialized: {"owners":[{"a":1}]} gives [{"a":1}]. The result is null when the key
            // is absent, when parsing fails, or when "owners" is missing, because getJSONArray
            // throws and the catch leaves ownerJson null.
            String root = extend.get(new Uint32(1219));
            if (root != null) {
                JSONObject rootObj = new JSONObject(root);
                JSONArray owners = rootObj.getJSONArray("owners");
                ownerJson = owners.toString();
            }
        } catch (Throwable ex) {
            MLog.errorWithThrowable(TAG, ex);
        }
        return ownerJson;
    }

    /*
     * 获取视频课程类视频标签信息
     */
    public long getVideoLabelType() {
        long label = 0;
        try {
            String type = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1217);
            // Empty or missing text yields 0. Non-numeric text throws inside the try and also
            // yields 0, after logging.
            label = TextUtils.isEmpty(type) ? 0 : Long.parseLong(type);
            return label;
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
            return 0;
        }
    }

    public String getVideoLabelName() {
        // Returns null both when the key is absent and when it maps to null.
        return extend.containsKey(ShenquExtendkeys.ExtendUintKeys.uintKey1218) ? extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1218) : null;
    }

    public String getIsILiked() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1008);
    }

    public void setIsILiked(String isILiked) {
        this.extend.put(ShenquExtendkeys.ExtendUintKeys.uintKey1008, isILiked);
    }

    public void setLikeCount(String likeCount) {
        extend.put(ShenquExtendkeys.ExtendUintKeys.uintKey1005, likeCount);
    }

    public void setShareCount(String shareCount) {
        extend.put(ShenquExtendkeys.ExtendUintKeys.uintKey1006, shareCount);
    }

    public String getShareCount() {
        String shareCount = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1006);
        // TextUtils.isEmpty covers both null and "", so a missing count reads as "0".
        // getWatchCount, getLikeCount and getFavorCount use the same fallback, while the other
        // string getters return null for a missing key.
        if (TextUtils.isEmpty(shareCount)) {
            return "0";
        }
        return shareCount;
    }

    public String getTagId() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1011);
    }

    public String getTagName() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1012);
    }

    public String getWatchCount() {
        String watchCount = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1004);
        if (TextUtils.isEmpty(watchCount)) {
            return "0";
        }
        return watchCount;
    }

    public String getLikeCount() {
        String likeCount = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1005);
        if (TextUtils.isEmpty(likeCount)) {
            return "0";
        }
        return likeCount;
    }

    public String getFavorCount() {
        String favorCount = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1007);
        if (TextUtils.isEmpty(favorCount)) {
            return "0";
        }
        return favorCount;
    }

    public String getSourceType() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1009);
    }

    public String getRankChange() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1003);
    }

    public String getHotDegree() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1013);
    }

    public String getLastRank() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1014);
    }

    public String getCurrRank() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1015);
    }

    public String getVoteCount() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1016);
    }

    public long getTodayRank() {
        long todayRank = 0;
        String strTmpRank = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1017);
        // Empty or missing text gives 0. Non-empty, non-numeric text is not caught, so
        // Long.valueOf raises NumberFormatException to the caller; the yesterday and best-hot rank
        // getters behave the same way.
        if (!TextUtils.isEmpty(strTmpRank)) {
            todayRank = Long.valueOf(strTmpRank);
        }
        return todayRank;
    }

    public long getYestdayRank() {
        long yestdayRank = 0;
        String strTmpRank = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1018);
        if (!TextUtils.isEmpty(strTmpRank)) {
            yestdayRank = Long.valueOf(strTmpRank);
        }
        return yestdayRank;
    }

    public String getVideoOneWord() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1213);
    }

    public long getBestHotRank() {
        long bestHotRank = 0;
        String bestHotRankStr = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1019);
        if (!TextUtils.isEmpty(bestHotRankStr)) {
            bestHotRank = Long.valueOf(bestHotRankStr);
        }
        return bestHotRank;
    }

    public long getBestHotRankLast() {
        long bestHotRankLast = 0;
        String bestHotRankLastStr = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1020);
        if (!TextUtils.isEmpty(bestHotRankLastStr)) {
            bestHotRankLast = Long.valueOf(bestHotRankLastStr);
        }
        return bestHotRankLast;
    }

    public String getSeqId() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1001);
    }

    public String getRecommend() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1002);
    }

    public String getShenquComments() {
        return extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1216);
    }

    @Override
    public void unmarshall(Unpack p) {
        // The pops must follow the packet's field order: Int64 id, Uint32 owner, five strings, the
        // snapshot string, two Uint32 values, the time string, then the map. Reordering or
        // skipping one pop shifts every later read.
        this.resId = p.popInt64();
        this.ownerId = p.popUint32();
        this.resname = p.popString();
        this.ownername = p.popString();
        this.resdesc = p.popString();
        this.resurl = p.popString();
        if (!FP.isNullOrEmpty(this.resurl)) {
            this.resurl = this.resurl.trim();
        }
        // Copied after trimming, so once unmarshall completes videoUrl equals the trimmed resurl.
        this.videoUrl = this.resurl;
        this.songname = p.popString();


        if (!FP.isNullOrEmpty(this.songname)) {
            this.songname = this.songname.trim();
        }
        this.snapshoturl = p.popString();
        if (!FP.isNullOrEmpty(this.snapshoturl)) {
            this.snapshoturl = this.snapshoturl.trim();
        }
        this.duration = p.popUint32();
        this.margin = p.popUint32();
        this.time = p.popString();
        // Fills the existing extend map, which is passed by reference; the field itself is not
        // reassigned.
        UnmarshalContainer.unmarshalMapUint32String(p, this.extend);
    }

    @Override
    public void marshall(Pack p) {
        //empty impl
    }

    @Override
    public int hashCode() {
        // Hashes the decimal text of resId, so records with the same id hash alike, as equals
        // requires. For example, resId 42 hashes as "42".hashCode().
        return String.valueOf(this.resId.longValue()).hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ShenquDetailMarshall{");
        sb.append("resId=").append(this.resId);
        sb.append(", ownerId=").append(this.ownerId);
        sb.append(", resname='").append(this.resname).append('\'');
        sb.append(", ownername='").append(this.ownername).append('\'');
        sb.append(", resdesc='").append(this.resdesc).append('\'');
        sb.append(", resurl='").append(this.resurl).append('\'');
        sb.append(", songname='").append(this.songname).append('\'');
        sb.append(", videoUrl='").append(this.videoUrl).append('\'');
        sb.append(", snapshoturl='").append(this.snapshoturl).append('\'');
        sb.append(", duration=").append(this.duration);
        sb.append(", margin=").append(this.margin);
        sb.append(", time='").append(this.time).append('\'');
        sb.append(", extend=").append(this.extend);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // The exact-class check means a subclass instance never equals a ShenquDetailMarshall,
        // even when the ids match.
        if (o == null || ShenquDetailMarshall.class != o.getClass()) return false;

        ShenquDetailMarshall that = (ShenquDetailMarshall) o;
        // Only resId is compared, so two records with the same id but different titles or extend
        // maps are equal and collapse into one entry in a hash set.
        if (this.resId.longValue() != that.resId.longValue()) {
            return false;
        }

        return true;
    }


    /**
     * Truncates both dates to local midnight so that only calendar days count: 10:00 on one day
     * and 09:00 eight days later give 8, not 7. The result is negative when bdate is earlier than
     * smdate.
     */
    public static Long getDaysBetween(Date smdate, Date bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(bdate);
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        // Adding each calendar's zone and DST offsets turns both instants into local wall-clock
        // millis. A 23-hour spring-forward day then still counts as 1 day instead of truncating to
        // 0.
        long betweenMS = (cal2.getTime().getTime() + cal2.get(Calendar.ZONE_OFFSET) + cal2.get(Calendar.DST_OFFSET))
                - (cal.getTime().getTime() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
        // After the midnight alignment the difference is a whole number of days, so the integer
        // division loses nothing.
        return (betweenMS) / (1000 * 60 * 60 * 24);
    }

    public boolean isOrig() {
        String tagStr = extend.get(ShenquExtendkeys.ExtendUintKeys.uintKey1212);
        if (!TextUtils.isEmpty(tagStr)) {
            // Labels are matched exactly, without trimming: "5,10031" counts as original, but "5,
            // 10031" does not.
            String[] labels = tagStr.split(",");
            if (labels != null && labels.length > 0) {
                for (int i = 0; i < labels.length; i++) {
                    if (labels[i].equals(ORIG_TAG)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //判断节目当天时间是否有超过7天的
    public boolean isTimeMoreThanSevenDays(long time) {
        // The parameter time, a millisecond instant, shadows the field of the same name. this.time
        // is the post-time string and is parsed with the yyyy-MM-dd HH:mm:ss pattern.
        SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(this.time));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date postDate = calendar.getTime();
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTimeInMillis(time);
            nowCalendar.set(Calendar.HOUR_OF_DAY, 0);
            nowCalendar.set(Calendar.MINUTE, 0);
            nowCalendar.set(Calendar.SECOND, 0);
            nowCalendar.set(Calendar.MILLISECOND, 0);
            Date nowDate = nowCalendar.getTime();

            long days = getDaysBetween(postDate, nowDate);
            // The comparison is strictly greater: a post from day D checked on day D+7 gives
            // false, and checked on D+8 gives true.
            return days > 7;
        } catch (Throwable e) {
            // A null or unparsable post time lands here, and the method returns false.
            MLog.errorWithThrowable(TAG, e);
        }
        return false;

    }
}
