/*
 * Mutable activity record holding an id, a name and its tag info, any of which may be null.
 */
package com.garvato.core.channel.revenue;

public class MobileActData {
    public String actId;
    public String actName;
    public MobileActTagInfo tagInfo;

}
