/*
 * Holds a single public string constant used as a log tag.
 */
package com.yy.live.module.newguide.weekcard;

public class WeekCardNewGuide {

    public static final String logTag ="WeekCardNewGuide";

}
