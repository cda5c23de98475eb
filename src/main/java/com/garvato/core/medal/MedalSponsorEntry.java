/*
 * Sponsor badge entry carrying a resource id, name and color as strings; canUse is always true.
 * getNote builds its tag from the inherited medalConfig when present, e.g. id 12 gives "[12]", and
 * otherwise falls back to SPONSOR_TAG.
 */
package com.garvato.core.medal;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class MedalSponsorEntry extends MedalBaseEntry {
    public String resId;
    public String medalName;
    public String medalColor;

    @Override
    public String getNote() {
        // Checked on each call, so setting medalConfig later changes the tag callers will look for
        // in the text.
        if(medalConfig != null) {
            return "[" + medalConfig.getId() + "]";
        }
        return MedalConfig.SPONSOR_TAG;
    }

    @Override
    public boolean canUse() {
        return true;
    }

    @Override
    public int getParserType() {
        return parserType;
    }

    @Override
    public void setParserType(int parserType) {
        this.parserType = parserType;
    }

    public String getMedalColor() {
        return medalColor;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getResId() {
        return resId;
    }

    public void setMedalColor(String medalColor) {
        this.medalColor = medalColor;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }




}
