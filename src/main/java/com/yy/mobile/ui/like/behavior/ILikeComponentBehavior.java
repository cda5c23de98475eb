/*
 * A like feature's view that can be shown or hidden and given a countdown. Registered callbacks
 * receive tick values.
 */
package com.yy.mobile.ui.like.behavior;

/**
 * <p> 点赞业务 通用方法
 */

public interface ILikeComponentBehavior {

    public void addCallback(Callback l);

    public void removeCallback(Callback l);

    public void show();

    public void hide();

    public void setCountDown(long tick);

    public boolean isShowing();

    interface Callback {
        void onTick(long tick);
    }
}
