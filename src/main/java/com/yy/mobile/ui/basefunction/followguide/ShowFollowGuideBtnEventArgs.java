/*
 * Event that asks the follow-guide presenter to act on the guide button, with a string reason from
 * the constants below.
 */
package com.yy.mobile.ui.basefunction.followguide;

/**
 * 显示关注引到按钮的参数
 */
public class ShowFollowGuideBtnEventArgs {
    /**
     * With show true, NOTHING delays a fresh check; other reasons act at once, and reason must
     * then be non-null.
     */
    public static final String NOTHING = "nothing";
    public static final String SHOW_MIC = "show_mic";
    public static final String NO_NET = "no_net";
    public static final String LOADING = "loading";
    public static final String USE_MOBILE = "use_mobile";
    public static final String FOLLOW = "follow";

    //显示原因
    public String reason;
    public boolean show;


    public ShowFollowGuideBtnEventArgs(String reason, boolean show) {
        this.show = show;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "ShowFollowGuideBtnEventArgs{" +
                "isShow=" + show +
                ", reason='" + reason + '\'' +
                '}';
    }
}
