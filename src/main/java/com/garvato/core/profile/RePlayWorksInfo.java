/*
 * Builds a replay work record from a string map of fields, on top of the base type's works type,
 * aspect ratio and top flag. fromMap copies each key into a field, derives the aspect ratio
 * through the inherited parser, and sums the two extended counters into count. isNumeric, which
 * relies on isEmpty, decides which counter values are plain digits and so may be added. The
 * finished object is logged through toString only when debug logging is on.
 */
package com.garvato.core.profile;

import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 录播信息
 */

public class RePlayWorksInfo extends WorksInfo {
    public String flag;//标志
    public String uid;//主播uid
    public String cid;//频道长id
    public String sid;//频道短id
    public String tBegin;//开播时间
    public String tEnd;//结束时间
    public String ballot;//本期票数
    public String viewer;//当前开播人数
    public String recordViewer;//录播次数
    public String imageUrl;//当期截图
    public String position;//位置
    public String title;//标题
    public String videoQuality;//视频质量
    public String liveId;//开播房间live_id
    public String videoUrl;
    public String flowFlag;
    public String exViewer;//扩展开播人数
    public String exRecordViewer;//扩展录播人数
    public String snapshot;//快照
    public String vr;//全景
    public String vrPids;//全景
    public String storeReason;// 存档原因
    public int count;//扩展录播次数和扩展开播人次的和

    /**
     * data must be non-null, since every field is read with get on it directly; absent keys leave
     * their fields null.
     */
    public static RePlayWorksInfo fromMap(Map<String, String> data) {
        RePlayWorksInfo rePlayWorksInfo = new RePlayWorksInfo();
        rePlayWorksInfo.worksType = data.get("type");
        // "dpi" is expected as "width*height": "720*1280" gives 1280/720 ≈ 1.78, and an absent or
        // malformed value gives 0.75.
        rePlayWorksInfo.aspectRatio = rePlayWorksInfo.parseAspectRatio(data.get("dpi"));
        rePlayWorksInfo.flag = data.get("flag");
        rePlayWorksInfo.uid = data.get("uid");
        rePlayWorksInfo.cid = data.get("cid");
        rePlayWorksInfo.sid = data.get("sid");
        rePlayWorksInfo.tBegin = data.get("t_begin");
        rePlayWorksInfo.tEnd = data.get("t_end");
        rePlayWorksInfo.ballot = data.get("ballot");
        rePlayWorksInfo.viewer = data.get("viewer");
        rePlayWorksInfo.recordViewer = data.get("record_viewer");
        rePlayWorksInfo.imageUrl = data.get("image_url");
        rePlayWorksInfo.position = data.get("position");
        rePlayWorksInfo.title = data.get("title");
        rePlayWorksInfo.videoQuality = data.get("video_quality");
        rePlayWorksInfo.liveId = data.get("live_id");
        rePlayWorksInfo.videoUrl = data.get("video_url");
        rePlayWorksInfo.flowFlag = data.get("flowflag");
        rePlayWorksInfo.exViewer = data.get("ex_viewer");
        rePlayWorksInfo.exRecordViewer = data.get("ex_record_viewer");
        // Only the exact string "1" sets isTop to true; any other value sets it false, and a
        // missing key keeps the inherited default of false.
        if (data.get("top") != null) {
            rePlayWorksInfo.isTop = data.get("top").equals("1") ? true : false;
        }
        // Each extended counter is added only if it is all digits, so "12" and "abc" give 12, and
        // a signed or decimal value such as "-3" or "1.5" is left out.
        int count = 0;
        if (isNumeric(rePlayWorksInfo.exViewer)) {
            count += StringUtils.safeParseInt(rePlayWorksInfo.exViewer);
        }
        if (isNumeric(rePlayWorksInfo.exRecordViewer)) {
            count += StringUtils.safeParseInt(rePlayWorksInfo.exRecordViewer);
        }
        rePlayWorksInfo.count = count;
        rePlayWorksInfo.snapshot = data.get("snapshot");
        rePlayWorksInfo.vr = data.get("vr");
        rePlayWorksInfo.vrPids = data.get("vr_pids");
        rePlayWorksInfo.storeReason = data.get("store_reason");

        if (MLog.isDebuggable3()) {
            MLog.debug("RePlayWorksInfo", rePlayWorksInfo.toString());
        }
        return rePlayWorksInfo;
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String str) {
        // A whitespace-only string also counts as empty, because the value is trimmed before the
        // comparison.
        return str == null || "".equals(str.trim());
    }

    /**
     *  判断字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        // The empty check is needed because "[0-9]*" also matches the empty string, so without it
        // "" and "  " would pass as numeric.
        if (isEmpty(str)) {
            return false;
        }
        str = str.trim();
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        // matches() must cover the whole trimmed string, so "12a" fails while "007" passes.
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // worksType and aspectRatio are not printed here; isTop is read from the base class.
        return "RePlayWorksInfo{" +
                "flag='" + flag + '\'' +
                ", uid='" + uid + '\'' +
                ", cid='" + cid + '\'' +
                ", sid='" + sid + '\'' +
                ", tBegin='" + tBegin + '\'' +
                ", tEnd='" + tEnd + '\'' +
                ", ballot='" + ballot + '\'' +
                ", viewer='" + viewer + '\'' +
                ", recordViewer='" + recordViewer + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", position='" + position + '\'' +
                ", title='" + title + '\'' +
                ", videoQuality='" + videoQuality + '\'' +
                ", liveId='" + liveId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", flowflag='" + flowFlag + '\'' +
                ", exViewer='" + exViewer + '\'' +
                ", exRecordViewer='" + exRecordViewer + '\'' +
                ", snapshot='" + snapshot + '\'' +
                ", vr='" + vr + '\'' +
                ", vrPids='" + vrPids + '\'' +
                ", storeReason='" + storeReason + '\'' +
                ", count=" + count +
                ", isTop=" + super.isTop +
                '}';
    }
}
