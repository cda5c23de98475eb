/*
 * Declares what a demo host must provide: login state and user ID queries, logout, opening the
 * main and demo pages, routing with an activity, registering login and share result callbacks, and
 * showing a dialog. Login results reach callers asynchronously through
 * DemoLoginStateCallback.onLoginResult, which receives a token string.
 */
package com.yy.mobile.demo;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.yy.mobile.internal.union2yy.Union2YYRouteAction;
import com.yy.mobile.internal.yy2union.ShareResultCallback;

/**
 * @description : Demo 主页面功能类
 */
public interface IMainDemoFunctionCore {

    /**
     * 是否已经登录
     *
     * @return 登录状态结果
     */
    boolean isLoggedIn();

    /**
     * 获取登录用户 ID
     *
     * @return 当前登录用户 ID
     */
    String getUserId();

    /**
     * 退出登录
     */
    void logout();

    /**
     * 打开主页面
     */
    void openMainPage(Activity activity);


    /**
     * 设置登录监听器
     */
    void addLoginStateCallback(DemoLoginStateCallback callback);

    /**
     * 路由带错误回调
     */
    void routeToYY(Union2YYRouteAction action, Activity activity);

    /**
     * 通过路由打开 demo 页面
     */
    void openDemo(Activity activity);


    /**
     * 设置分享回调
     */
    void setShareResultCallback(ShareResultCallback callback);

    void showDialog(FragmentManager fragmentManager);

    boolean isReady();

    interface DemoLoginStateCallback {
        void onLoginResult(String token);
    }
}
