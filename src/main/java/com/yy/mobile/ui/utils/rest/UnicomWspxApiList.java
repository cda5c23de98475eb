/*
 * Registers one link handler, path UnicomWspx with tag Webview, that opens the FreeDataMgr
 * free-data view from the link's activity by posting the call to that activity's UI thread.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;

import com.yy.mobile.ui.profile.wspx.FreeDataMgr;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 联通王卡流量访问路径获取
 */
public class UnicomWspxApiList implements IRestApiList {

    public static final String PATH = "UnicomWspx";

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> temp = new ArrayList<>();
        temp.add(getWebviewApi());
        return temp;
    }

    public IRestApiEx getWebviewApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                INavParam param = getParam();
                // The activity is captured as final for the runnable; the link's uri and path
                // segments are never read, so extra segments change nothing.
                final Activity activity = param.activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FreeDataMgr.INSTANCE.toFreeDataView(activity);
                    }
                });
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "Webview"; // 页面link的tag Webview
            }
        };
    }
}
