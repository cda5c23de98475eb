/*
 * Noble badge entry holding three levels; canUse is true when any of them is positive, so an entry
 * with all three at zero or below is unusable. getNote always returns the fixed NOBLE_LEVEL_TAG,
 * and parserType is stored in the inherited field.
 */
package com.garvato.core.medal;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class MedalNobleEntry extends MedalBaseEntry {
    public int nobleLevel;
    public int actNobleType;
    public int vulgarLevel;

    public MedalNobleEntry(int nobleLevel, int actNobleType, int vulgarLevel) {
        this.nobleLevel = nobleLevel;
        this.actNobleType = actNobleType;
        this.vulgarLevel = vulgarLevel;
    }

    @Override
    public String getNote() {
        return MedalConfig.NOBLE_LEVEL_TAG;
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
        if(nobleLevel > 0 || actNobleType > 0 || vulgarLevel > 0) {
            return true;
        }
        return false;
    }

    public int getActNobleType() {
        return actNobleType;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public int getVulgarLevel() {
        return vulgarLevel;
    }
}
