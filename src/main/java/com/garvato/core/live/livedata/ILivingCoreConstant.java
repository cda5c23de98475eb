/*
 * Collects integer constants, each named after its own value, which callers refer to by name. As
 * interface fields they are implicitly public, static and final.
 */
package com.garvato.core.live.livedata;

public interface ILivingCoreConstant {
    /**
     * These are compile-time constants, so Java copies their values into the classes that use
     * them. After one is changed, every user must be recompiled or it keeps the old number.
     * Because each name spells out its value, a changed value also needs a new name.
     */
    int CONST_2004 = 2004;
    int CONST_2005 = 2005;
    int CONST_2006 = 2006;
    int CONST_2007 = 2007;
    int CONST_2008 = 2008;
    int CONST_2009 = 2009;
    int CONST_2010 = 2010;
    int CONST_2011 = 2011;
    int CONST_2012 = 2012;
    int CONST_2013 = 2013;
    int CONST_2014 = 2014;
    int CONST_2028 = 2028;
    int CONST_20281 = 20281;
    int CONST_2023 = 2023;
    int CONST_2025 = 2025;
    int CONST_2026 = 2026;
    int CONST_NEG_2027 = -2027;
    int CONST_2034 = 2034;
    int CONST_20251 = 20251;
    int CONST_NEG_20251 = -20251;
    int CONST_NEG_20252 = -20252;
    int CONST_NEG_20253 = -20253;
    int CONST_2036 = 2036;
    int CONST_30 = 30;
    int CONST_0 = 0;
    int CONST_5007 = 5007;
    int CONST_101 = 101;
    int CONST_1 = 1;
    int CONST_103 = 103;
    int CONST_2 = 2;
    int CONST_104 = 104;
    int CONST_3 = 3;
    int CONST_105 = 105;
    int CONST_4 = 4;
    int CONST_106 = 106;
    int CONST_6 = 6;
    int CONST_108 = 108;
    int CONST_7 = 7;
    int CONST_109 = 109;
    int CONST_8 = 8;
    int CONST_1001 = 1001;
    int CONST_9 = 9;
    int CONST_1002 = 1002;
    int CONST_12 = 12;
    int CONST_1003 = 1003;
    int CONST_19 = 19;
    int CONST_1004 = 1004;
    int CONST_21 = 21;
    int CONST_1005 = 1005;
    int CONST_201 = 201;
    int CONST_1006 = 1006;
    int CONST_202 = 202;
    int CONST_2021 = 2021;
    int CONST_301 = 301;
    int CONST_3001 = 3001;
    int CONST_999 = 999;
    int CONST_1007 = 1007;
    int CONST_NEG_999 = -999;
    int CONST_1008 = 1008;
    int CONST_998 = 998;
    int CONST_1009 = 1009;
    int CONST_1210 = 1210;
    int CONST_1010 = 1010;
    int CONST_1211 = 1211;
    int CONST_1011 = 1011;
    int CONST_1212 = 1212;
    int CONST_1111 = 1111;
    int CONST_3032 = 3032;
    int CONST_1110 = 1110;
    int CONST_NEG_3032 = -3032;
    int CONST_1115 = 1115;
    int CONST_3033 = 3033;
    int CONST_1116 = 1116;
    int CONST_NEG_10050 = -10050;
    int CONST_1118 = 1118;
    /**
     * Shares the value 8 with CONST_8, so the two cannot both be case labels in one switch, and
     * they compare equal wherever they are tested.
     */
    int CONST_8_ALT = 8;
    int CONST_2000 = 2000;
}
