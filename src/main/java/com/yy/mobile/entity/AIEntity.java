/*
 * Holds three path strings, two ints and a target uid for one entry; toString prints all six
 * fields.
 */
package com.yy.mobile.entity;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class AIEntity {

    /**
     * The path fields start as "" rather than null, so toString shows filePath='' until a value is
     * assigned.
     */
    public String filePath = "";
    public String resDir = "";
    public String zipPath = "";
    public int id;
    public int index;
    public long toUid;

    @Override
    public String toString() {
        return "AIEntity{" +
                "filePath='" + filePath + '\'' +
                ", resDir='" + resDir + '\'' +
                ", zipPath='" + zipPath + '\'' +
                ", id=" + id +
                ", index=" + index +
                ", toUid=" + toUid +
                '}';
    }
}
