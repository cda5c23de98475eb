package com.yy.mobile.baseapi.constants;

/**
 * 静态化宿主相关常量
 *
 */
public interface HostConstant {
    /**
     * 启动App对应的action
     */
    String START_MAIN_ACTION = "START_MAIN";
    /**
     * 点击通知对应的action
     */
    String NOTIFICATION_CLICK_ACTION = "NOTIFICATION_CLICK";
    /**
     * 上报通知到货
     */
    String NOTIFICATION_RECEIVE_ACTION = "NOTIFICATION_RECEIVE";
}
