/*
 * Event posted after the current anchor is followed (competed true) or unfollowed (false).
 */
package com.yy.mobile.ui.basefunction.followguide;

/**
 * 引导关注事件参数
 */
public class FollowGuideCompetedEventArgs {

    //true：关注 false:取关
    public boolean competed;

    public FollowGuideCompetedEventArgs(boolean competed) {
        this.competed = competed;
    }

}
