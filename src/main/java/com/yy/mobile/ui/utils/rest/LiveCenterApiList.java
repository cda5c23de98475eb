/*
 * Handles LiveCenter/Url/<value> links by opening a web view for a URL carried inside the path.
 * The value is read on the UI thread and decoded once more. An empty value only logs an error.
 */
package com.yy.mobile.ui.utils.rest;

import android.net.Uri;

import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class LiveCenterApiList implements IRestApiList {

    public static final String LOG_TAG = "LiveCenterApiList";
    public static final String MODULE_NAME = "LiveCenter";

    private IRestApiEx createUrlApi() {
        return new NavRestApi() {

            @Override
            public void run() {
                final INavParam param = getParam();
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Segment 0 is Url and segment 1 holds the target. Android returns path
                        // segments already decoded, so the Uri.decode below is a second pass: a
                        // value encoded twice, such as %252F, becomes / here.
                        String url = param.uri.getPathSegments().get(1);
                        // An empty segment goes to the error log. The path needs at least two
                        // segments, because there is no try block here.
                        if (!FP.isNullOrEmpty(url)) {
                            String message = Uri.decode(url);
                            NavigationUtils.openWebView(param.activity, message);
                        } else {
                            MLog.error(LOG_TAG, "coder, jumpNewWeb url is NULL");
                        }
                    }
                });
            }

            @Override
            public String getPath() {
                return MODULE_NAME;
            }

            @Override
            public String getTag() {
                return "Url/*";
            }
        };
    }

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> apis = new ArrayList<>();
        apis.add(createUrlApi());
        return apis;
    }
}
