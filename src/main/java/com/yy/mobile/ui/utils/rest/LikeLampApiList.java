/*
 * Handles two LikeLamp links, TryMoreInfo and OpenRechargeLamp. Both do the same thing: they post
 * a close-web event on RxBus from the UI thread. The URI is never read, so only the tag picks the
 * handler. Both skip quietly when the parameter or its activity is null.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallCloseWeb_EventArgs;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * LikeLamp model url interceptor.
 */
public class LikeLampApiList implements IRestApiList {

    public static final String MODULE_NAME = "LikeLamp";
    public static final String LAMP_TAG = "lamp_tag";

    public IRestApiEx createTryMoreInfoApi() {
        return new NavRestApi() {
            @Override
            public void run() {
                final INavParam param = getParam();
                // The activity is required for runOnUiThread, so a missing param or activity makes
                // the link do nothing.
                if(param != null && param.activity!=null){
                    param.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new event instance is posted on each run, with no payload taken
                            // from the link.
                            RxBus.getDefault().post(new IChannelTurntableClient_onJsCallCloseWeb_EventArgs());
                        }
                    });
                }
            }

            @Override
            public String getPath() {
                return MODULE_NAME;
            }

            @Override
            public String getTag() {
                return "TryMoreInfo";
            }
        };
    }
    /**
     * 打开充值Lamp：发送关闭网页事件
     */
    public IRestApiEx createOpenRechargeLampApi() {
        // The body matches TryMoreInfo exactly; only getTag differs, so a change to one handler's
        // behavior does not affect the other.
        return new NavRestApi() {
            @Override
            public void run() {
                final INavParam param = getParam();
                if(param != null && param.activity!=null){
                    param.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RxBus.getDefault().post(new IChannelTurntableClient_onJsCallCloseWeb_EventArgs());
                        }
                    });
                }
            }

            @Override
            public String getPath() {
                return MODULE_NAME;
            }

            @Override
            public String getTag() {
                return "OpenRechargeLamp";
            }
        };
    }

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> analysisUrls = new ArrayList<>();
        analysisUrls.add(createTryMoreInfoApi());
        analysisUrls.add(createOpenRechargeLampApi());
        return analysisUrls;
    }
}
