/*
 * An ActionCallBack subclass that adds one public field holding a SlideBizInfo.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter;

import com.yy.mobile.livebizwrapper.slidefunction.SlideBizInfo;
import com.yy.mobile.ui.basicfunction.data.ActionCallBack;

public class BizActionCallBack extends ActionCallBack {
    public SlideBizInfo bizInfo;

}
