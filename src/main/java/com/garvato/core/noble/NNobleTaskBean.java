/*
 * Holds the task progress values that NNobleProtocol parses from the JSON of the task-progress
 * reply and broadcast; isNobleExists turns the integer nobleExists into a boolean by comparing it
 * with FLAG_ON.
 */
package com.garvato.core.noble;

public class NNobleTaskBean {
    public static final int FLAG_ON = 1; // 开

    public String uid = "";

    public int startFlag;

    /**
     * 字段含义： 本档次的贵族是否存在
     * 1: 表示存在
     */
    public int nobleExists;

    public int level;

    public int treasureValue;

    public int levelMaxTreasure;

    public int levelTreasure;

    public int drawLevel;

    public String dueTime = "";

    /**
     * needPlayIconEffect and upgradeValue are not among the JSON keys the protocol parsers read,
     * so they keep these defaults unless set after parsing.
     */
    public boolean needPlayIconEffect = false;

    public int upgradeValue;


    /**
     * Only the value 1 counts as existing; 0 or any other number gives false.
     */
    public boolean isNobleExists() {
        return nobleExists == FLAG_ON;
    }

    @Override
    public String toString() {
        return "NNobleTaskBean{" +
                "drawLevel=" + drawLevel +
                ", uid='" + uid + '\'' +
                ", startFlag=" + startFlag +
                ", nobleExists=" + nobleExists +
                ", level=" + level +
                ", treasureValue=" + treasureValue +
                ", levelMaxTreasure=" + levelMaxTreasure +
                ", levelTreasure=" + levelTreasure +
                ", dueTime='" + dueTime + '\'' +
                ", needPlayIconEffect=" + needPlayIconEffect +
                ", upgradeValue=" + upgradeValue +
                '}';
    }
}
