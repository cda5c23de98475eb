package com.garvato.core.medal;

import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.medal.bean.BaseMedalConfig;

/**
 * One medal of a chat message. The note is the placeholder text that the medal replaces in the
 * message; each kind of medal says how it is parsed and whether it has anything to show.
 */
@DontProguardClass
public abstract class MedalBaseEntry {
    public int parserType;
    public BaseMedalConfig medalConfig;
    public String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public abstract int getParserType();

    public abstract void setParserType(int parserType);

    public abstract boolean canUse();
}
