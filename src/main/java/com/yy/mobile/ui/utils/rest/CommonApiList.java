/*
 * Handles two Common links. FeedBack opens the service screen. MainTab/<index> switches the main
 * screen to the tab at that index. Both handlers run their navigation on the UI thread of the
 * activity supplied through getParam().
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Common model url interceptor.
 */
public class CommonApiList implements IRestApiList {

    public static final String LOG_TAG = "CommonApiList";
    public static final String MODULE_NAME = "Common";

    public IRestApiEx createFeedBackApi() {
        return new NavRestApi() {

            @Override
            public void run() {
                final INavParam param = getParam();
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The second argument is passed as null, and the link carries no extra
                        // data for the feedback screen.
                        NavigationUtils.toServiceWithStatistic(param.activity, null);
                        MLog.info(LOG_TAG, "abc toFeedBack");
                    }
                });
            }

            @Override
            public String getPath() {
                return MODULE_NAME;
            }

            @Override
            public String getTag() {
                return "FeedBack";
            }
        };
    }

    /**主页切换到各个标签页*/
    public IRestApiEx createMainTabApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                final INavParam param = getParam();
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int tabIndex;
                        try {
                            // For .../Common/MainTab/2 the segments are [MainTab, 2], so tab 2 is
                            // chosen. A missing segment or a non-numeric value such as "abc" is
                            // caught; it logs and returns without navigating.
                            tabIndex = Integer.parseInt(param.uri.getPathSegments().get(1));
                        } catch (NumberFormatException | IndexOutOfBoundsException e) {
                            MLog.info(LOG_TAG, "invalid main tab index");
                            return;
                        }
                        // The index is passed on without a range check, so NavigationUtils decides
                        // what an out-of-range tab does.
                        NavigationUtils.toMainTabByIndex(param.activity, tabIndex);
                    }
                });
            }

            @Override
            public String getPath() {
                return MODULE_NAME;
            }

            @Override
            public String getTag() {
                return "MainTab/*";
            }
        };
    }
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> analysisUrls = new ArrayList<>();
        analysisUrls.add(createFeedBackApi());
        analysisUrls.add(createMainTabApi());
        return analysisUrls;
    }
}
