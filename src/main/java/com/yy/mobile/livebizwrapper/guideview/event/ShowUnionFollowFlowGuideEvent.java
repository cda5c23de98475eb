/*
 * Carries a single show or hide flag for the union follow flow guide; toString prints it under the
 * label mIsShow.
 */
package com.yy.mobile.livebizwrapper.guideview.event;

/**
 * 展示联动关注引导的事件。
 */
public class ShowUnionFollowFlowGuideEvent {

    public boolean isShow;

    public ShowUnionFollowFlowGuideEvent(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public String toString() {
        return "ShowUnionFollowFlowGuideEvent{" +
                "mIsShow=" + isShow +
                '}';
    }
}
