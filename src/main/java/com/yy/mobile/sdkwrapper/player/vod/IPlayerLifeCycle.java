/*
 * Two page-lifecycle callbacks for a player, neither returning a value.
 */
package com.yy.mobile.sdkwrapper.player.vod;

/**
 * 播放器跟随页面生命周期：页面停止时暂停，页面销毁时释放。
 */
public interface IPlayerLifeCycle {
    void onStop();

    void onDestroy();
}
