// Stand-in for the host runtime (pyramid, outside code): the common request parameters the host modules ask the app for.
package com.baidu.common.param;

public interface ICommonParamContext {
    String getFrom();

    String getCfrom();

    String getBDVCInfo();

    String getC3Aid();

    String getSchemeHeader();

    String getDeviceId();

    String getSid();

    String getZid();

    String processUrlExternal(String url, boolean encode);
}
