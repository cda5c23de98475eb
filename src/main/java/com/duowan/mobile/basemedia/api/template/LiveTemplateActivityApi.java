/*
 * Lazily created process-wide singleton that stores the latest swipe-to-next message, so one
 * caller can set it and another can read it later.
 */
package com.duowan.mobile.basemedia.api.template;

import com.duowan.mobile.basemedia.api.exitdiallog.SwipNextMsg;

public class LiveTemplateActivityApi {
    public static final String TAG = "LiveTemplateActivityApi";

    /**
     * The instance is built when Holder is first loaded, and class initialization runs only once.
     */
    private static class Holder {
        public static final LiveTemplateActivityApi INSTANCE = new LiveTemplateActivityApi();

        public static LiveTemplateActivityApi getInstance() {
            return INSTANCE;
        }
    }

    public static LiveTemplateActivityApi getInstance() {
        return Holder.getInstance();
    }

    /**
     * Null until setSwipNextMsg is first called.
     */
    public SwipNextMsg swipNextMsg;

    private LiveTemplateActivityApi() {
    }

    public SwipNextMsg getSwipNextMsg() {
        return swipNextMsg;
    }

    /**
     * 更新上下滑切换消息
     */
    public void setSwipNextMsg(SwipNextMsg swipNextMsg) {
        this.swipNextMsg = swipNextMsg;
    }
}
