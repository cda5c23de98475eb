/*
 * Carries a show or hide flag for the union follow highlight guide, printed by toString as
 * mIsShow.
 */
package com.yy.mobile.livebizwrapper.guideview.event;

public class ShowUnionFollowHighlightGuideEvent {

    public boolean isShow;

    public ShowUnionFollowHighlightGuideEvent(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public String toString() {
        return "ShowUnionFollowHighlightGuideEvent{" +
                "mIsShow=" + isShow +
                '}';
    }
}
