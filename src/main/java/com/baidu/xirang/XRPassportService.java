package com.baidu.xirang;

import com.baidu.aihome.flutter.login.BasePassportService;
import com.baidu.xirang.framework.event.EventHelper;

/**
 * The app's sign-in service in the main process. The product line's security keys are not part of
 * this build; they are left empty.
 */
public class XRPassportService extends BasePassportService {

    private String mXiRangUserId;

    public XRPassportService() {
        initConfig("xirang", "1.0", "xirang", "", "");
    }

    @Override
    public void logout() {
        passportLogout();
    }

    /**
     * Tells the Flutter side about the new sign-in state.
     */
    @Override
    public void onPassportLoginChange() {
        if (isLogin()) {
            EventHelper.didLogin();
        } else {
            EventHelper.didLogout();
        }
    }

    @Override
    public void setXiRangUserId(String userId) {
        mXiRangUserId = userId;
    }

    @Override
    protected void onPassportSilentShare() {
    }

    @Override
    protected void onPassportReceiveShare() {
    }
}
