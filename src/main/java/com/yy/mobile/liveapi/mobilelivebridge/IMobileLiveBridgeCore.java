package com.yy.mobile.liveapi.mobilelivebridge;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.duowan.mobile.livebasebiz.publicmessage.IParser;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;

/**
 * <p>
 * bridge core
 * <p>
 * bridge core主要用于管理bridge控件 和 bridge view controller
 * <p>
 *
 */
public interface IMobileLiveBridgeCore {


    /**
     * 是否需要显示bridge
     *
     * @param isShow
     */
    void setBridgeVisible(boolean isShow);


    /**
     * Set whether the bridge is allowed
     *
     * @param isEnable
     */
    void setBridgeEnabled(boolean isEnable);

    /**
     * 初始化
     *
     * @param parser
     * @param savedInstanceState
     */
    AbstractViewController createViewController(Activity activity, IParser parser, Bundle savedInstanceState, ViewGroup parent);

    /**
     * ContentView size changed
     */
    void onBridgeSizeChanged(int y, int WindowHeight, int height, int actionBarHeight);
}
