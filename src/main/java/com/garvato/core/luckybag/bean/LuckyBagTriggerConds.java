/*
 * Plain holder for a lucky bag's trigger conditions. deadline is a boxed Long, so it can be null.
 */
package com.garvato.core.luckybag.bean;

public class LuckyBagTriggerConds {

    public int conditionCount;
    public int conditionType;
    public String conditionValue;
    public int minPackets;
    public int maxPackets;
    public Long deadline;
    public String icon;
    public String prompt;
    public String description;
}
