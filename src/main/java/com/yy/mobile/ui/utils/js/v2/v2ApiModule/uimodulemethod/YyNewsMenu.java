/*
 * Handles the ui.yynewsMenu call from a web page by checking the context and the network, then
 * building a popup of button items and showing it through a dialog manager. A share item is always
 * added. When tapped, it passes the original JSON, callback and page params on to the ui module's
 * share method. A report item is added only when the context is an Activity; it checks that the
 * activity is alive and the user is logged in before showing a report dialog. Both dialog managers
 * live in instance fields, which a lifecycle observer on a FragmentActivity host clears on
 * destroy.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.js.JsModuleFinder;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.webview.delegate.UIDelegate;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.webviewbiz.method.ui.JsMethodUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.report.OnReportItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @file：YyNewsMenu.java
 * <p>
 * 类的说明：点击歪阅新闻详情右上角按钮事件，客户端弹出分享+举报或者不感兴趣的选项
 */
public class YyNewsMenu {

    /**
     * Bridge method ui.yynewsMenu. Each call shows a menu (share, and report when the context is
     * an Activity) and keeps the dialog managers in fields until the host activity is destroyed.
     */
    public static final String TAG = "YyNewsMenu";
    public static final String DESCRIPTION = "点击歪阅新闻详情右上角按钮事件，客户端弹出分享+举报或者不感兴趣的选项";



    /**
     * Looks up methods of the ui module by name. The share item uses it to reach the share method
     * with the unchanged arguments from invoke.
     */
    private JsModuleFinder moduleFinder = new JsModuleFinder("ui");

    /**
     * Set only when the report item is tapped, and cleared when the host is destroyed.
     */
    private DialogLinkManager reportDialogManager;
    /**
     * Replaced on every invoke call, so after repeated calls only the latest manager is kept here.
     */
    private DialogLinkManager commonDialogManager;


    @JsMethod(module = "ui", methodName = "yynewsMenu", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String jsonParam,
                         @Param(type = ParamType.CONTEXT) final Context context,
                         @Param(type = ParamType.JS_PARAM) final UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) final IJSCallback callback) {
        // On the success path the code keeps its ResultData default; only the two failure paths
        // set -1.
        ResultData result = new ResultData();
        final Activity contextHolder;
        // A null or non-Activity context leaves contextHolder null. The call still goes on when a
        // UI delegate exists, but the report item is then left out.
        if (context != null && context instanceof Activity) {
            contextHolder = (Activity) context;
        } else {
            contextHolder = null;
        }
        UIDelegate uiDelegate = uiJsParam == null ? null : uiJsParam.getUiDelegate();
        // Either an Activity or a UI delegate is enough to continue. The call fails with code -1
        // when the context is null or when both are missing.
        if (context == null || (contextHolder == null && uiDelegate == null)) {
            MLog.error(TAG, "stop invoke YyNewsMenu share,contextHolder is null.");
            result.code = -1;
            if (callback != null) {
                // The result JSON is wrapped in single quotes before it goes to the callback, the
                // same format used by every callback path in both methods.
                callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
            }
            return JsonParser.toJson(result);
        }
        // The network check runs only when a context exists. A null context has already failed
        // above.
        if (!NetworkUtils.isNetworkStrictlyAvailable(context) && context != null) {
            // A short toast tells the user why no menu appeared before the call fails.
            Toast.makeText(context, context.getText(R.string.str_network_not_capable), Toast.LENGTH_SHORT).show();
            result.code = -1;
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
            }
            return JsonParser.toJson(result);
        }

        // The order of items sets the menu order: share first, then report.
        List<ButtonItem> datas = new ArrayList<>();

        //分享
        datas.add(createShareButton(context, jsonParam, callback, uiJsParam));
        //举报
        if (contextHolder != null) {
            // Report needs an Activity for its liveness check, login prompt and report dialog, so
            // other contexts skip it.
            datas.add(createReportButton(contextHolder));
        }

        // A new manager is fetched on each call and kept in the field so the destroy observer can
        // drop it.
        commonDialogManager = JsMethodUtil.getDialogLinkManager5(null);
        // datas always holds at least the share item added above, so in practice this only guards
        // against a null manager.
        if (datas.size() > 0 && commonDialogManager != null) {
            commonDialogManager.showCommonPopupDialog("", datas, context.getString(R.string.yyue_str_cancel), true, true);
        }

        // Each call adds another observer to the host lifecycle, and every one of them clears the
        // same two fields.
        registerDestroyObserver(context);
        // Returns right away. Taps on menu items run later and report through their own paths.
        return JsonParser.toJson(result);
    }

    //分享
    private ButtonItem createShareButton(final Context context, final String jsonParam, final IJSCallback callback,
                                         final UiJsParam uiJsParam) {
        ButtonItem buttonItem = new ButtonItem(context.getString(R.string.yyue_share_mes),
                new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Runs only when tapped, and forwards jsonParam, callback and uiJsParam as
                        // they were received by invoke.
                        moduleFinder.invoke("share", jsonParam, callback, uiJsParam);
                    }
                });
        return buttonItem;
    }


    //举报
    private ButtonItem createReportButton(final Activity activity) {
        ButtonItem buttonItem = new ButtonItem(activity.getString(R.string.yyue_report_mes),
                new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The menu can outlive the page, so the tap is ignored once the activity
                        // is finishing or destroyed.
                        if (!isActivityAlive(activity)) {
                            return;
                        }
                        if (!LoginUtil.isLogined()) { // 跳转登陆界面
                            // When the user is not logged in and the login API is found, the login
                            // dialog replaces the report flow. If the lookup returns null, the
                            // report dialog is shown anyway.
                            BaseFragmentApi baseFragmentApi = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
                            if (baseFragmentApi != null) {
                                baseFragmentApi.showLoginDialog(activity);
                                return;
                            }
                        }
                        // Fetched when the item is tapped, not when the menu is built, so a null
                        // manager here only skips the report dialog.
                        reportDialogManager = JsMethodUtil.getDialogLinkManager5(null);
                        if (reportDialogManager != null) {
                            ReportPopupDialog reportDialog = new ReportPopupDialog(activity, 0, 0L, 0L, "", "", "", null,
                                    new OnReportItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, String reason) {
                                            // The listener only shows a success toast, and a tap
                                            // with no strict network connection is dropped without
                                            // any message.
                                            if (!NetworkUtils.isNetworkStrictlyAvailable(activity)) {
                                                return;
                                            }
                                            if (isActivityAlive(activity)) {
                                                Toast.makeText(activity,
                                                        activity.getText(R.string.str_report_success),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, 6);
                            reportDialogManager.showReportDialog(reportDialog, null);
                        }
                    }
                });
        return buttonItem;
    }


    /**
     * Returns false for a null, finishing or destroyed activity. The destroyed check runs only on
     * API 17 and later, where isDestroyed exists.
     */
    public boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return false;
        }
        return true;
    }


    private void registerDestroyObserver(Context context) {
        if (context == null) {
            return;
        }
        // Only a FragmentActivity gives the androidx Lifecycle used here. For other contexts no
        // observer is added, and the fields stay set until a later call overwrites them.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                private void onDestory() {
                    MLog.info(TAG, "onDestory");
                    // Dropping both references means this object no longer holds the managers once
                    // the host is gone.
                    commonDialogManager = null;
                    reportDialogManager = null;
                }
            });
        }
    }

}
