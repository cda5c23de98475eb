/*
 * Holds string ids for statistic modules and actions as interface constants. Module ids A and C
 * have the same value.
 */
package com.yy.mobile.ui.mic;

public interface BasicTemplateOptStatis {

    String STAT_MODULE_ID_A = "51070";
    String STAT_MODULE_ID_B = "51816";
    String STAT_MODULE_ID_C = "51070";
    String STAT_ACTION_ID_D = "0003";
    String STAT_ACTION_ID_E = "0004";
    String STAT_ACTION_ID_F = "0002";
    String STAT_ACTION_ID_G = "0015";
    String STAT_ACTION_ID_H = "0005";
    String STAT_ACTION_ID_I = "0006";
    String STAT_ACTION_ID_J = "0007";
    String STAT_ACTION_ID_K = "0008";
    String STAT_ACTION_ID_L = "0016";
    String STAT_ACTION_ID_M = "0017";
}
