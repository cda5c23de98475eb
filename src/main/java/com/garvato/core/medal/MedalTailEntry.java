/*
 * Tail badge entry pairing a medal-wall priority id with an optional ActMedalInfo. canUse holds
 * when the id is positive or the activity badge has a non-empty url, so either source alone makes
 * the entry usable.
 */
package com.garvato.core.medal;

import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.StringUtils;

@DontProguardClass
public class MedalTailEntry extends MedalBaseEntry {
    public int userMedalWallMaxPriorityId;
    public ActMedalInfo actMedalInfo;

    public MedalTailEntry(int userMedalWallMaxPriorityId, ActMedalInfo actMedalInfo) {
        this.userMedalWallMaxPriorityId = userMedalWallMaxPriorityId;
        this.actMedalInfo = actMedalInfo;
    }

    public int getUserMedalWallMaxPriorityId() {
        return userMedalWallMaxPriorityId;
    }

    public ActMedalInfo getActMedalInfo() {
        return actMedalInfo;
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
        if(userMedalWallMaxPriorityId > 0 || (actMedalInfo != null && !StringUtils.isNullOrEmpty(actMedalInfo.url))) {
            return true;
        }
        return false;
    }

    /**
     * Keeps actMedalInfo.tagText equal to this note, so applyMedalSpan looks for the same
     * placeholder; the constructor does not do this, so the two match only after setNote has been
     * called.
     */
    @Override
    public void setNote(String note) {
        super.setNote(note);
        if(actMedalInfo != null) {
            actMedalInfo.tagText = note;
        }
    }
}
