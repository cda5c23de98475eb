/*
 * Contract for screens to initialise, refresh and release their data.
 */
package com.yy.mobile.ui.common;

/**
 * <p> 接口规范界面的初始化，销毁
 */
public interface IBaseMethod {

    public  void init();

    void refreshData();

    /**
     * 界面关闭时是否需要进行释放一些资源
     */
    void clearData();

}
