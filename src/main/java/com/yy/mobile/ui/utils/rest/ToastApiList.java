/*
 * Handles toast links: the first path segment is shown as toast text and the second chooses short
 * or long display, with the toast created on the activity's UI thread.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class ToastApiList implements IRestApiList {

    public static final String PATH = "toast";

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> apiList = new ArrayList<>();
        apiList.add(getToastApi());
        return apiList;
    }

    /**
     * "yyweb://toast/{ umToast }/{ umLength }/{ *}"
     *
     * umToast 弹出信息，可用 URL编码 后的字符
     * umLength 大于等于4时长时间显示，否则短时间显示
     */
    private IRestApiEx getToastApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                try {
                    // Segments are read before switching threads, and the runnable uses only this
                    // captured list; errors while reading the link, such as a missing activity,
                    // are caught and logged here.
                    final List<String> segments = getParam().uri.getPathSegments();
                    getParam().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Fewer than two segments shows nothing; a length of 4 or more gives a
                            // long toast, so "Hello/5" is long and "Hello/2" is short.
                            if (segments.size() >= 2) {
                                try {
                                    int length = StringUtils.safeParseInt(segments.get(1));
                                    if (length >= 4) {
                                        Toast.makeText(BasicConfig.getInstance().getAppContext(), segments.get(0), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(BasicConfig.getInstance().getAppContext(), segments.get(0), Toast.LENGTH_SHORT).show();
                                    }
                                }catch (Throwable throwable) {
                                    // This inner catch is needed because the runnable executes
                                    // later on the UI thread, outside the outer try.
                                    MLog.error(PATH, "error=" + throwable);
                                }
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    MLog.error(PATH, "error=" + throwable);
                }
            }

            @Override
            public String getPath() {
                return PATH;
            }

            @Override
            public String getTag() {
                return "*/*/*";
            }
        };
    }
}
