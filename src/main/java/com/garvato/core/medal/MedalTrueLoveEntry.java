/*
 * True-love and rich-group badge entry. getNote returns "[id]" from the inherited medalConfig when
 * one is set, and TRUELOVE_TAG otherwise.
 */
package com.garvato.core.medal;

import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.StringUtils;

@DontProguardClass
public class MedalTrueLoveEntry extends MedalBaseEntry {
    public int richGroupWeekRank;
    public int richGroupLevel;
    public String richGroupName = "";
    public int trueLoveLevel = 0;
    public String treasureGroupMedalName = "";
    public String treasureGroupMedalType = "";
    public String treasureFansLevelV2 = "";
    public String treasureBgUrlV2MO = "";
    public String treasureBgUrlV2PC = "";
    public String treasureAnchorUidV2 = "";
    public String treasureGroupLevelV2 = "";
    public boolean isTrueLoveLv = false;
    public boolean isCBA;

    @Override
    public String getNote() {
        if(medalConfig != null) {
            return "[" + medalConfig.getId() + "]";
        }
        return MedalConfig.TRUELOVE_TAG;
    }

    @Override
    public int getParserType() {
        return parserType;
    }

    @Override
    public void setParserType(int parserType) {
        this.parserType = parserType;
    }

    @Override
    public boolean canUse() {
        // && binds tighter than ||, so any one pair passes: a medal name with trueLoveLevel above
        // 0, or a rich group name with a non-negative level. The third pair is a non-empty V2
        // group level string together with a medal name. richGroupLevel defaults to 0, so a rich
        // group name alone is enough.
        if(!StringUtils.isEmpty(treasureGroupMedalName) && trueLoveLevel > 0 ||
                !StringUtils.isEmpty(richGroupName) && richGroupLevel >= 0 ||
                !StringUtils.isEmpty(treasureGroupLevelV2) && !StringUtils.isEmpty(treasureGroupMedalName)) {//有一个满足就可以显示
            return true;
        }
        return false;
    }
}
