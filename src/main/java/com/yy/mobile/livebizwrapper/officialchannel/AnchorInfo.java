package com.yy.mobile.livebizwrapper.officialchannel;

/**
 * One anchor of an official channel's schedule, parsed by field name from the schedule list.
 * isCurrent (now on the top mic) and isSubscribe are set on the client.
 */
public class AnchorInfo {
    public long uid;
    public String name;
    public String desc;
    public String avatar;
    public long startTime;
    public boolean isCurrent;
    public boolean isSubscribe;
}
