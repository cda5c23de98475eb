/*
 * Builds replay works records from a server string map and turns a numeric works-type string into
 * a display label. fromMap copies the entries by key, with missing keys staying null.
 * getWorksTypeName matches only the four single-bit type constants.
 */
package com.garvato.core.profile;

import com.yy.mobile.util.log.MLog;

import java.util.Map;

/**
 * 重播的作品信息
 */
public class RePlayMergeWorksInfo extends WorksInfo {
    /**
     * Each constant is one bit: 0x100 is 256, 0x200 is 512, 0x400 is 1024 and 0x800 is 2048.
     */
    public static final int WORKS_TYPE_256 = 0X100; // 陪我
    public static final int WORKS_TYPE_512 = 0X200; // 欢乐篮球
    public static final int WORKS_TYPE_1024 = 0X400; // 吃货脸萌
    public static final int WORKS_TYPE_2048 = 0X800; // 消消乐

    public String imageUrl; // 图片URL
    public String storeReason;
    public String maxScore;// 分数

    public static RePlayMergeWorksInfo fromMap(Map<String, String> item) {
        RePlayMergeWorksInfo replayWorksInfo = new RePlayMergeWorksInfo();
        replayWorksInfo.worksType = item.get("type");
        // The "dpi" entry is turned into aspectRatio by the inherited parseAspectRatio.
        replayWorksInfo.aspectRatio = replayWorksInfo.parseAspectRatio(item.get("dpi"));
        replayWorksInfo.imageUrl = item.get("image_url");
        replayWorksInfo.storeReason = item.get("store_reason");
        replayWorksInfo.maxScore = item.get("maxscore");
        if (MLog.isDebuggable3()) {
            MLog.debug("RePlayWorksInfo", replayWorksInfo.toString());
        }
        return replayWorksInfo;
    }

    public static String getWorksTypeName(String type) {
        // The type is parsed as decimal, so "1024" matches WORKS_TYPE_1024, while "768" (two bits
        // set) or "3" returns "". A null or non-numeric string throws NumberFormatException.
        int iType = Integer.parseInt(type);
        switch (iType) {
            default:
                return "";
            case WORKS_TYPE_256:
                return "陪我";
            case WORKS_TYPE_512:
                return "欢乐篮球";
            case WORKS_TYPE_1024:
                return "吃货脸萌";
            case WORKS_TYPE_2048:
                return "消消乐";
        }
    }

    @Override
    public String toString() {
        return "RePlayMergeWorksInfo{" +
                "imageUrl='" + imageUrl + '\'' +
                ", storeReason='" + storeReason + '\'' +
                ", maxScore='" + maxScore + '\'' +
                ", worksType='" + worksType + '\'' +
                ", dpi=" + aspectRatio +
                '}';
    }
}
