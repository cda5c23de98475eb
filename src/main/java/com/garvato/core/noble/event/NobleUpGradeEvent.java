/*
 * Records a noble change, with LEVEL_UP (1) and NOBLE_UP (2) as the kinds defined for type, plus
 * the old noble type, old level and new type.
 */
package com.garvato.core.noble.event;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class NobleUpGradeEvent {
    public static final int NOBLE_UP = 2;
    public static final int LEVEL_UP = 1;

    public int type;
    public int newType;
    public int oldType;
    public int oldLevel;

    /**
     * Sets only the kind; oldType, oldLevel and newType stay 0.
     */
    public NobleUpGradeEvent(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NobleUpGradeEvent{" +
                "type=" + type +
                ", newType=" + this.newType +
                ", oldType=" + this.oldType +
                ", oldLevel=" + this.oldLevel +
                '}';
    }

    public NobleUpGradeEvent(int type, int oldType, int oldLevel, int newType) {
        this.type = type;
        this.oldType = oldType;
        this.oldLevel = oldLevel;
        this.newType = newType;
    }
}
