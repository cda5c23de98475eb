/*
 * Holds a user's medal-related display attributes as public fields with no logic. Most string
 * fields default to empty strings rather than null, while userMedalInfo, actMedalInfo and iconUrl
 * start as null, so readers must check those.
 */
package com.garvato.core.medal;

import com.yy.mobile.richtext.medal.UserLevelMedalInfo;
import com.yy.mobile.util.DontProguardClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿透属性 勋章实体类
 *
 */
@DontProguardClass
public class PenetrateInfoEntry {

    /**
     * 勋章信息
     */
    public UserLevelMedalInfo userMedalInfo = null;
    public int richGroupLevel;          // 战队等级
    public String richGroupName = "";   // 战队名称
    public boolean isCBA;                // 是否是CBA合作
    public int nobleLevel;               // 王室贵族
    public ActMedalInfo actMedalInfo;      // 活动勋章
    public int actNobleType;             // 贵族活动等级

    public String treasureGroupMedalName = "";   // 真爱勋章名称
    public String treasureGroupMedalType = "";   // 真爱勋章类型
    /**
     * The V2 true-love strings keep the same empty default as the other true-love fields, so unset
     * ones add no "null" text when concatenated.
     */
    public String treasureFansLevelV2 = "";
    public String treasureBgUrlV2MO = "";   // APP移动端使用url
    public String treasureBgUrlV2PC = "";   // PC端使用url
    public String treasureAnchorUidV2 = "";
    public String treasureGroupLevelV2 = "";
    public String sponsorResId = "";    //赞助勋章id
    public String sponsorName = "";     //赞助勋章名称
    public String sponsorTextColor = "";
    public int iconIndex;
    public String iconUrl;

    public int richGroupWeekRank;        // 战队周排行
    public int trueLoveLevel = 0; // 真爱等级

    public int vulgarLevel;

    /**
     * 勋章墙勋章
     */
    public int userMedalWallMaxPriorityId;

    /**
     * 尾灯勋章
     */
    public int tailTid;
    public long tailUid;
    public int tailType;

    public int gdType;

    /**
     * Starts as an empty mutable list, so nameplate data can be added without creating the list
     * first.
     */
    public List<MedalInfo.NamePlateData> namePlateDataList = new ArrayList<>();

}
