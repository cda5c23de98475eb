/*
 * Maps each live business mode to an integer type code read through getType.
 */
package com.yy.mobile.basicliveapi.entity;

public enum LiveBizType {

    /**
     * 普通开播
     */
    NORMAL_LIVE(0),
    /**
     * 轮麦
     */
    LUN_MIC(0),
    /**
     * 连麦
     */
    LINK_MIC_FIRST(11),
    /**
     * 连麦
     */
    LINK_MIC_SECOND(11),
    YI_QI_BO(17),
    /**
     * 欢乐斗
     */
    HUAN_LE_DOU(87),
    TIAN_MING_QUAN(89),
    TEAM_PK_BIG(91),
    TEAM_PK_SMALL(91),
    YEARLY_PK(92),
    /**
     * 蒙面pk
     */
    MASKED_KING_PK(93),
    /**
     * 屏幕共享
     */
    SCREEN_CAPTURE(1),
    PARK_OUR_PK(95),

    /**
     * 脉冲pk
     **/
    PULSE_PK(120),
    ;

    LiveBizType(int type) {
        this.type = type;
    }

    /**
     * The code is not unique: NORMAL_LIVE and LUN_MIC both carry 0, the two LINK_MIC constants 11
     * and the two TEAM_PK constants 91, so a code cannot be mapped back to one constant.
     */
    public int type;

    public int getType() {
        return type;
    }
}
