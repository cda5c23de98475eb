/*
 * Forwards event-service callbacks into the Flutter helper. Non-empty push messages go to
 * pushEvent and return 0, while null or empty ones return -1 without being forwarded. Logout
 * notifies Flutter first, then the account controller.
 */
package com.baidu.xirang.flutter;

import com.baidu.xirang.framework.event.BaseEventService;
import com.baidu.xirang.framework.util.FlutterHelper;
import com.baidu.xirang.swanapp.impl.account.AccountController;

public class XREventServiceStub extends BaseEventService {

    /**
     * 其他推送事件
     */
    @Override
    public int postPushEventMsg(String content) {
        if (content != null && content.length() > 0) {
            FlutterHelper.pushEvent(content);
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * 登录成功回调
     */
    @Override
    public void didLogin() {
        FlutterHelper.didLogin();
    }

    /**
     * 登出成功回调
     */
    @Override
    public void didLogout() {
        FlutterHelper.didLogout();
        AccountController.getInstance().onLogoutStatusChange();
    }

}
