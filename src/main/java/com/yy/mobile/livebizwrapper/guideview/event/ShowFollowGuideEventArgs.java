package com.yy.mobile.livebizwrapper.guideview.event;

/**
 * The follow guide of the given type was shown (true) or hidden (false).
 */
public final class ShowFollowGuideEventArgs {
    private final int type;
    private final boolean show;

    public ShowFollowGuideEventArgs(int type, boolean show) {
        this.type = type;
        this.show = show;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
