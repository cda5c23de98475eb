/*
 * Shows a week-task web page inside a popup dialog in one of two modes. In the bottom-sheet mode
 * the page refreshes itself on restart. In the fixed-size centred mode data is pushed into the
 * page once it loads. onCreate reads the show arguments, and onCreateView sizes the root view and
 * adds a child web fragment. The page listener queues layoutRunnable after each load or error, so
 * adjustDialogLayout places and sizes the window that resetDialogWindow first zeroed. Every
 * teardown path clears the shared static isShowing, and a bus close event dismisses the dialog
 * through the generated binder.
 */
package com.yy.mobile.ui.startask;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.livebasebiz.help.WebViewEventListener;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NTCommonInfo;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRewardWebViewIsClose_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.WebViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.cavalier.CavalierCoreImpl;
import com.garvato.core.cavalier.ComboTaskFinishInfo;
import com.garvato.core.cavalier.ITaskCore;

public class WeekTaskDialogFragment extends BasePopupComponent {
    /**
     * Used both as the log tag and as the fragment tag for this dialog and for its child web
     * fragment.
     */
    public static final String TAG = "WeekTask_WebDialogFragment";
    /**
     * Upgraded to https in onCreate. It is then handed to createWebFragment, whose listener
     * compares it case-insensitively with the finished page URL.
     */
    public String url;
    // 控制dialog就是dimAmount

    public boolean hasDimBehind = false;
    /**
     * Set in initView from the created child fragment and used to run JavaScript in the page. It
     * stays null when no WebViewFragmentApi is registered.
     */
    public IWebViewFragmentInterface webViewFragment;
    // 用来控制请求是否重新加载,判断是否是同一个url，如果是，
    // 那么就不在loadUrl，改用js到前端刷新状态部分
    public boolean urlLoaded = false;
    /**
     * True selects the centred window of dialogWidth by dialogHeight with data injection after
     * load. False selects the bottom sheet.
     */
    public boolean isAchieveTask = false; // 是否是完成当前周任务


    /**
     * onPageFinished acts only on 1 and 3, while the default 0 skips injection. Any value is still
     * sent in the close event from onDestroyView.
     */
    public int showDialogType; //1:升级   3: 周任务完成活动
    /**
     * onCreate replaces these only with positive width or height arguments, so 0 or negative keeps
     * 280 by 285 dp.
     */
    public int dialogWidth = 280; // 默认宽，单位dp
    public int dialogHeight = 285; // 默认高，单位dp

    /**
     * Posted on the WebView 200 ms after a page finishes or fails. It is removed on a new page
     * start or when the web fragment is destroyed, so at most one layout pass is pending.
     */
    public Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            adjustDialogLayout(getDialog());
        }
    };
    /**
     * Filled lazily in onCreateView and refreshed on every adjustDialogLayout call.
     */
    public Configuration configuration;

    /**
     * Created lazily in onEventBind and reused across later binds.
     */
    public EventBinder eventBinder;
    /**
     * Static, so it is shared by all instances. This class only clears it: on dismiss, dismissal,
     * close event, onDestroyView and onDestroy.
     */
    public static boolean isShowing = false;

    /**
     * Must run after rootView is inflated so the R.id.web container exists. It re-attaches a
     * detached fragment or adds a new one, and commits allowing state loss so it does not throw
     * after state is saved.
     */
    private void initView() {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd check TaskDialogFragment url=" + url);
        }

        // Null when no WebViewFragmentApi is registered, which leaves the web container empty.
        RxFragment f = createWebFragment(url);
        if (f != null) {
            webViewFragment = (IWebViewFragmentInterface) f;
            // If this dialog is detached or has no root view, the transaction is skipped and only
            // a warning is logged.
            if (!this.isDetached() && rootView != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                if (f.isDetached()) {
                    ft.attach(f);
                } else if (!f.isAdded()) {
                    ft.add(R.id.web, f, TAG);
                }
                ft.commitAllowingStateLoss();
            } else {
                MLog.warn(TAG, "[initView],Can't not show mWVFragment");
            }
        }
    }

    public View rootView;


    /**
     * Builds the listener that links page events to window layout and data injection. It then asks
     * the registered WebViewFragmentApi for the fragment and hooks its destroy callback.
     */
    private BaseLinkFragment createWebFragment(final String url) {
        BaseLinkFragment fragment;
        WebViewEventListener webViewEventListener = new WebViewEventListener() {
            @Override
            public void changeHeight(int height) {
                // Page height reports that arrive before onCreateView inflates the root are
                // ignored.
                if (rootView == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                layoutParams.height = height;
                rootView.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new navigation cancels any layout pass queued by the previous page.
                if (view != null) {
                    view.removeCallbacks(layoutRunnable);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                MLog.info(TAG, "wwd TaskSystem rewardDialogFragment erroCode=" + errorCode + " description=" + description);
                // A failed load is still laid out, so the zero-sized window gets real dimensions
                // even when the page errors.
                if (view != null) {
                    view.removeCallbacks(layoutRunnable);
                    view.postDelayed(layoutRunnable, 200);
                }
            }

            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                super.onPageFinished(view, finishedUrl);
                if (view != null) {
                    // Removing before posting keeps a single pending pass when several finish
                    // callbacks arrive within 200 ms.
                    view.removeCallbacks(layoutRunnable);
                    view.postDelayed(layoutRunnable, 200);
                }
                if (!isAchieveTask) {
                    // Here url is the createWebFragment argument, not the field. A finished URL
                    // that differs from it, ignoring case, leaves urlLoaded unchanged.
                    if (url != null && finishedUrl != null && url.equalsIgnoreCase(finishedUrl)) {
                        urlLoaded = true;
                    }
                    return;
                }
                long uid = LoginUtil.getCurrentUid();
                // Type 3 sends this user's combo-finish data to the page's setComboArch. Without
                // data for the uid, the dialog closes.
                if (showDialogType == 3) {
                    ComboTaskFinishInfo comboTaskFinishInfo = CavalierCoreImpl.getComboTaskFinishInfo(uid);
                    if (comboTaskFinishInfo != null) {
                        MLog.info(TAG, "wwd comboTaskFinish webData=" + comboTaskFinishInfo.webData);
                        webViewFragment.loadJavaScript(WebViewUtils.buildJsCall("setComboArch", comboTaskFinishInfo.webData));
                    } else {
                        MLog.info(TAG, "wwd ComboTaskFinishInfo is null in WebDialogFragment LoadFinish!");
                        dismissAllowingStateLoss();
                    }
                } else if (showDialogType == 1) {
                    NTCommonInfo ntCommonInfo = CoreFactory.getCore(ITaskCore.class).getCommonInfo();
                    if (ntCommonInfo != null) {
                        // The count is the next task id minus one. For example, next id 5 gives 4,
                        // sent as one argument "webString,4".
                        int count = CoreFactory.getCore(ITaskCore.class).getNextTaskId() - 1;
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "web String==>" + ntCommonInfo.webString + "  count=" + count);
                        }
                        webViewFragment.loadJavaScript(WebViewUtils.buildJsCall("getUpgradeData", ntCommonInfo.webString + "," + count));
                    } else {
                        // With no common info, the dialog closes instead of showing an upgrade
                        // page without data.
                        dismissAllowingStateLoss();
                    }
                }
            }
        };

        if (CoreApiManager.getInstance().getApi(WebViewFragmentApi.class) != null) {
            fragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class)
                    .createWebViewFragment(url, true, webViewEventListener, false, null, false);
            // Captured as final so the destroy callback can reach the created fragment's WebView.
            final BaseLinkFragment createdFragment = fragment;
            fragment.setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {

                @Override
                public void onAttach2(BaseFragment fragment) {

                }

                @Override
                public void onDetach3(BaseFragment fragment) {

                }

                @Override
                public void onPause2(BaseFragment fragment) {

                }

                @Override
                public void onResume2(BaseFragment fragment) {

                }

                @Override
                public void onHiddenChanged2(BaseFragment fragment, boolean hidden) {

                }

                @Override
                public void onSelectedChanged(BaseFragment fragment, boolean isSelected) {
                }

                @Override
                public void onDestroy2(BaseFragment fragment) {
                    // Drops a queued layoutRunnable so it does not run after the web fragment is
                    // destroyed.
                    if (createdFragment instanceof IWebViewFragmentInterface) {
                        IWebViewFragmentInterface iwvfi = (IWebViewFragmentInterface) createdFragment;
                        if (iwvfi.getWebView() != null) {
                            iwvfi.getWebView().removeCallbacks(layoutRunnable);
                        }
                    }
                }

                @Override
                public void onStop2(BaseFragment fragment) {

                }
            });
        } else {
            fragment = null;
        }
        return fragment;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The page-load failure paths and the close event call this directly, so the flag is
        // cleared here as well as in onDismiss.
        isShowing = false;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every show method supplies url. It goes through toHttps here even when the caller
        // already converted it.
        url = getArguments().getString("url");
        url = HttpsParser.toHttps(url);
        if (getArguments() != null) {
            hasDimBehind = getArguments().getBoolean("hasDimBehind");
            isAchieveTask = getArguments().getBoolean("isAchieveTask");
            // Missing keys fall back to false or 0, so show() gives a bottom sheet with no dim and
            // no injection.
            showDialogType = getArguments().getInt("showDialogType", 0);
            int width = getArguments().getInt("width", 0);
            if (width > 0) {
                dialogWidth = width;
            }
            int height = getArguments().getInt("height", 0);
            if (height > 0) {
                dialogHeight = height;
            }
        }
        // The theme is full-screen with no title. The real window size comes later from
        // adjustDialogLayout.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The dim is cleared here, and adjustDialogLayout adds it back only when hasDimBehind is
        // set.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        resetDialogWindow(dialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.week_reward_webview, container, false);
        int height;
        // Achieve mode fixes the root and the web container to dialogHeight in px. For example,
        // 285 dp at density 2 gives 570 px.
        if (isAchieveTask) {
            height = DensityUtil.dpToPx(getContext(), dialogHeight);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            rootView.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            rootView.findViewById(R.id.web).setLayoutParams(lp);
        } else {
            // 首次创建时布局回调尚未执行，先取当前配置
            if (configuration == null) {
                configuration = getResources().getConfiguration();
            }
            // Only portrait gets a fixed 343 dp height. Landscape keeps the layout's own height,
            // and the window later takes a 360 dp width.
            if (Configuration.ORIENTATION_PORTRAIT == configuration.orientation) {
                height = DensityUtil.dpToPx(getContext(), 343.0f);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                rootView.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                rootView.findViewById(R.id.web).setLayoutParams(lp);
            }
        }
        // The child web fragment is added only after the root and its sizes are set.
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }

    @Override
    public void onDestroyView() {
        isShowing = false;
        // The close-event subscription is dropped before the view is torn down.
        onEventUnBind();
        // Achieve mode resets the current task to 0, clears the task cache, and posts a close
        // event carrying showDialogType.
        if (isAchieveTask) {
            CoreFactory.getCore(ITaskCore.class).setCurrentTask(0);
            CoreFactory.getCore(ITaskCore.class).clearTaskCache();
            RxBus.getDefault().post(new ICavalierClient_onRewardWebViewIsClose_EventArgs(showDialogType));
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isAchieveTask) {
            // On a later start, a page that already loaded in bottom-sheet mode is refreshed
            // through reshPart instead of being reloaded. On the first start urlLoaded is still
            // false.
            if (webViewFragment != null && urlLoaded) {
                webViewFragment.loadJavaScript(WebViewUtils.buildJsCall("reshPart"));
            }
        }

    }

    /**
     * Starts the window at zero position and size with no dim and with outside-touch cancel off.
     * adjustDialogLayout sets the real size and turns cancel back on after the first page finish
     * or error.
     */
    private void resetDialogWindow(Dialog dialog) {
        if (dialog != null) {
            // Overrides the true set just before in onCreateDialog.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.x = 0;
                lp.y = 0;
                lp.width = 0;
                lp.height = 0;
                lp.dimAmount = 0.0f;
                window.setAttributes(lp);
            }
        }
    }

    public static void show(FragmentActivity activity, String url) {
        // A null activity or url returns without showing. This method passes only url, so the
        // dialog opens in default bottom-sheet mode.
        if (activity == null || url == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        ViewUtils.showPopupComponentWithArgs(activity, activity.getSupportFragmentManager(), args, WeekTaskDialogFragment.class,
                TAG);
    }

    /**
     * 带背景灰色的
     */
    public static void showWithDimBehind(FragmentActivity activity, String url, boolean hasDimBehind) {
        // A null activity or url returns without showing anything.
        if (activity == null || url == null) {
            return;
        }
        Bundle args = new Bundle();
        url = HttpsParser.toHttps(url);
        args.putString("url", url);
        args.putBoolean("hasDimBehind", hasDimBehind);
        ViewUtils.showPopupComponentWithArgs(activity, activity.getSupportFragmentManager(), args, WeekTaskDialogFragment.class,
                TAG);
    }

    /**
     * Adds the mode and dialog type to the arguments. Width and height are left out, so the 280 by
     * 285 dp defaults apply.
     */
    public static void showWithType(FragmentActivity activity, String url, boolean hasDimBehind, boolean isAchieveTask, int showDialogType) {
        if (activity == null || url == null) {
            return;
        }
        Bundle args = new Bundle();
        url = HttpsParser.toHttps(url);
        args.putString("url", url);
        args.putBoolean("hasDimBehind", hasDimBehind);
        args.putBoolean("isAchieveTask", isAchieveTask);
        args.putInt("showDialogType", showDialogType);
        ViewUtils.showPopupComponentWithArgs(activity, activity.getSupportFragmentManager(), args, WeekTaskDialogFragment.class,
                TAG);
    }

    public static void showWithSize(FragmentActivity activity, String url, boolean hasDimBehind,
                                    boolean isAchieveTask, int showDialogType,
                                    int width, int height) {
        // Unlike the other show methods, this one builds the fragment itself and adds it under
        // TAG, without going through ViewUtils. A non-positive width or height keeps the default.
        if (activity == null || url == null) {
            return;
        }
        WeekTaskDialogFragment dialogFragment = new WeekTaskDialogFragment();
        Bundle args = new Bundle();
        url = HttpsParser.toHttps(url);
        args.putString("url", url);
        args.putBoolean("hasDimBehind", hasDimBehind);
        args.putBoolean("isAchieveTask", isAchieveTask);
        args.putInt("showDialogType", showDialogType);
        args.putInt("width", width);
        args.putInt("height", height);
        dialogFragment.setArguments(args);

        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, TAG);
        // Commits allowing state loss so a call after the activity saved its state does not throw.
        ft.commitAllowingStateLoss();
    }

    /**
     * 调整dialogFragment布局
     */
    private void adjustDialogLayout(Dialog dialog) {
        // Runs from layoutRunnable. It re-enables outside-touch cancel, refreshes configuration,
        // then places and sizes the window by mode.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            if (dialog.getWindow() != null) {
                configuration = getResources().getConfiguration();
                int mOrientation = configuration.orientation;
                if (isAchieveTask) { // 完成周任务时候的大弹窗
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    // Converted with the application context. For example, the 280 by 285 dp
                    // defaults become 560 by 570 px at density 2.
                    int width = DensityUtil.dpToPx(BasicConfig.getInstance().getAppContext(), dialogWidth);
                    int height = DensityUtil.dpToPx(BasicConfig.getInstance().getAppContext(), dialogHeight);
                    dialog.getWindow().setLayout(width, height);
                } else {
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                    // The landscape bottom sheet is 360 dp wide, while portrait spans the screen.
                    // Height wraps content in both.
                    if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        int winwidth = DensityUtil.dpToPx(BasicConfig.getInstance().getAppContext(), 360.0f);
                        dialog.getWindow().setLayout(winwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }

                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "wwd hasDimeBehind = " + hasDimBehind);
                }
                // The dim is applied only here, after layout, because onCreateDialog cleared it.
                if (hasDimBehind) {
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.dimAmount = 0.55f;
                    dialog.getWindow().setAttributes(lp);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        }
    }

    /**
     * Called by the generated binder for each bus close event while bound.
     */
    public void onCloseTaskWebDialog(IWebViewClient_onCloseTaskWebDialog_EventArgs args) {
        isShowing = false;
        dismissAllowingStateLoss();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is kept per instance, and its bindEvent ignores calls while already bound.
        if (eventBinder == null) {
            eventBinder = new WeekTaskDialogFragment$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Skipped when onEventBind never created a binder.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
