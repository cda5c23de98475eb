/*
 * Provides common request parameters. The two channel values come from PyramidHelper, so
 * PyramidHelper.init must have run first or those getters throw. The device id is returned only
 * after privacy consent.
 */
package com.baidu.xirang.third.pyramid;

import androidx.annotation.NonNull;

import com.baidu.common.param.ICommonParamContext;
import com.baidu.xirang.framework.privacy.PrivacyHelper;
import com.baidu.xirang.framework.service.device.DeviceHelper;

public class AppCommonParam implements ICommonParamContext {
    @NonNull
    @Override
    public String getFrom() {
        return PyramidHelper.getInstallChannel();
    }

    @NonNull
    @Override
    public String getCfrom() {
        return PyramidHelper.getUpdateChannel();
    }

    @NonNull
    @Override
    public String getBDVCInfo() {
        return null;
    }

    @NonNull
    @Override
    public String getC3Aid() {
        return null;
    }

    @NonNull
    @Override
    public String getSchemeHeader() {
        return null;
    }

    @NonNull
    @Override
    public String getDeviceId() {
        // Without privacy consent this returns an empty string and never reads the device id.
        if (PrivacyHelper.getPrivacyState()) {
            return DeviceHelper.getDeviceId();
        } else {
            return "";
        }
    }

    @NonNull
    @Override
    public String getSid() {
        return null;
    }

    @NonNull
    @Override
    public String getZid() {
        return null;
    }

    @NonNull
    @Override
    public String processUrlExternal(@NonNull String s, boolean b) {
        // The boolean is ignored and the url comes back unchanged.
        return s;
    }
}
