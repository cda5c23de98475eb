/*
 * Carries one noble shouting message for the marquee queue: the text, which Gson serializes under
 * the key "Msg", plus an optional custom view and its layout params, alongside the fields
 * inherited from TaskChannelMessage.
 */
package com.yy.mobile.ui.noble;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.ui.startask.TaskChannelMessage;

/**
 * 喇叭实体
 */
public class NobleShoutingQueueBean extends TaskChannelMessage {
    @SerializedName("Msg")
    public String msg;
    public View customView;
    public ViewGroup.LayoutParams customParams;

    public NobleShoutingQueueBean() {
    }

    /**
     * The copy shares the same View and LayoutParams objects as the source; it does not create new
     * ones.
     */
    public NobleShoutingQueueBean(NobleShoutingQueueBean queueBean) {
        super(queueBean);
        this.msg = queueBean.msg;
        this.customView = queueBean.customView;
        this.customParams = queueBean.customParams;
    }
}
