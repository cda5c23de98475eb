/*
 * Integer codes for lianmai types as the flow-management server uses them, arranged in two blocks.
 * Each constant's name only repeats its number, so a name and its value must change together.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

public class LianmaiTypeForFlowManagementServer {

    public static final int TYPE_0 = 0;
    public static final int TYPE_9 = 9;
    public static final int TYPE_11 = 11;

    public static final int TYPE_17 = 17;
    public static final int TYPE_18 = 18;
    public static final int TYPE_19 = 19;
    public static final int TYPE_20 = 20;
    public static final int TYPE_21 = 21;
    public static final int TYPE_87 = 87;


    public static final int TYPE_30 = 30;
    public static final int TYPE_31 = 31;
    public static final int TYPE_89 = 89;
    public static final int TYPE_90 = 90;
    public static final int TYPE_91 = 91;
    public static final int TYPE_92 = 92;
    public static final int TYPE_93 = 93;
    public static final int TYPE_95 = 95;

}
