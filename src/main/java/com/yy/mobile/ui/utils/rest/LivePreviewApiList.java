/*
 * Handles the LivePreview/GameEntrance link by rewriting it into a MobileLive PreViewPage URI. It
 * copies biz and from and renames gameInfo to extendInfo. It then opens that URI through ARouter
 * with slide transitions and request code 1. Work runs on the calling thread, without
 * runOnUiThread.
 */
package com.yy.mobile.ui.utils.rest;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

public class LivePreviewApiList implements IRestApiList {

    public static final String LOG_TAG = "LivePreviewApiList";

    private IRestApiEx createGameEntranceApi() {
        return new NavRestApi() {

            @Override
            public void run() {
                // getQueryParameter returns null for an absent key. Those nulls are skipped below
                // rather than appended as empty values.
                String biz = getParam().uri.getQueryParameter("biz");
                String from = getParam().uri.getQueryParameter("from");
                String extend = getParam().uri.getQueryParameter("gameInfo");

                // A new URI is built instead of forwarding the incoming one, so any other query
                // keys on the original link are dropped.
                Uri.Builder builder = Uri.parse("garvato://MobileLive/PreViewPage").buildUpon();
                if (biz != null) {
                    builder.appendQueryParameter("biz", biz);
                }

                if (from != null) {
                    builder.appendQueryParameter("from", from);
                }
                if (extend != null) {
                    // gameInfo from the incoming link is renamed to extendInfo: ?gameInfo=X
                    // becomes ?extendInfo=X on the preview URI.
                    builder.appendQueryParameter("extendInfo", extend);
                }
                MLog.infoTagged(LOG_TAG,"gotoPreviewPage: biz:%s, from:%s, extendInfo:%s",biz,from,extend);

                // With an Activity and request code 1, ARouter starts the page for a result, so
                // the result returns to that activity's onActivityResult.
                ARouter.getInstance().build(builder.build())
                        .withTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left)
                        .navigation(getParam().activity, 1);
            }

            @Override
            public String getPath() {
                return "LivePreview";
            }

            @Override
            public String getTag() {
                return "GameEntrance";
            }
        };
    }

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> apis = new ArrayList<>();
        apis.add(createGameEntranceApi());
        return apis;
    }
}
