package com.yy.mobile.ui.utils.js.bridge;

import com.yy.mobile.ui.utils.js.exception.RestAPINotSupportException;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.ChannelModule;

/**
 * Channel page operations the JS bridge can query or trigger; most report success or failure as a
 * boolean.
 */
public interface IApiChannelCallBack {
    /**
     * 检查当前频道页的状态
     *
     * @return true 为处于该状态; false 为不处于该状态;
     */
    public boolean checkChannelState(String state);
    /**
     * 显示频道弹窗
     */
    public boolean showChannelAlert(String title, String message, String cancelText, String confirmText,
                                    ChannelModule.IAlertDialogCallBack callBack);

    /**
     * 设置频道页 某些状态标志
     *
     * @return true 为设置成功; false 为设置失败;
     */
    public boolean setChannelFlags(boolean enable, boolean useWebWhenNotExist);

    /**
     * 频道是否就绪
     */
    public boolean isChannelReady();

    /**
     * 执行频道Action 请求
     *
     * @return true 为执行成功; false 为执行失败;
     * @exception RestAPINotSupportException 当 Action 不支持时，抛出该异常
     * */
    public boolean requestChannelAction(String action) throws RestAPINotSupportException;
    /**
     * 返回当前的频道页是否启用
     *
     * @return true 为启用; false 为停用;
     */
    public boolean isChannelEnabled();
}
