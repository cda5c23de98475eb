/*
 * Shows a web page in a dialog that sits at the right edge in landscape and at the bottom in
 * portrait. onCreate reads the page address and an optional height from the arguments and forces
 * https. onCreateDialog sizes and places the window. onCreateView inflates a container for the
 * current orientation, and initView puts a web fragment from the WebViewFragmentApi bridge into
 * its R.id.web slot. The page can close the dialog through the "ui" module's "closeHalfWindow"
 * call. The isShowing flag, set in onCreate and cleared in onDestroy, gates that close request.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.liveapi.pk.common.SampleIWebViewEventExtListener;
import com.yy.mobile.livebizwrapper.chatscreen.view.PublicScreenLayoutHelper;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.union.builtin.R;

public class RecomTipsDialogFragment extends BasePopupComponent {
    public static final String TAG = "RecomTipsDialogFragment";

    /**
     * Rewritten to https in onCreate before createWebFragment reads it.
     */
    public String url = "";
    /**
     * -1 means no height was passed; in portrait onCreateDialog replaces it with the reported
     * screen height plus the navigation bar height.
     */
    public int dialogHeight = -1;
    public View containerView;
    /**
     * True from onCreate until onDestroy; the page's close request checks it on the main thread
     * before dismissing.
     */
    public boolean isShowing = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        url = HttpsParser.toHttps(url);
        dialogHeight = bundle.getInt("dialogHeight", -1);
        // The full-screen, no-title theme applies before the dialog exists; onCreateDialog then
        // shrinks the window to the size chosen below.
        setStyle(DialogFragment.STYLE_NORMAL,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        isShowing = true;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside taps cancel the dialog; the window starts transparent and undimmed, and each
        // orientation branch below sets its own layout.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int orientation = getResources().getConfiguration().orientation;
        int screenLong = ResolutionUtils.getScreenHeight(BasicConfig.getInstance().getAppContext());
        int screenShort = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext());
        // Landscape on KitKat or later becomes a full-height side panel at the right edge with the
        // system bars hidden; landscape below KitKat falls through to the portrait branch.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 隐藏底部虚拟按键 或 状态栏的任务
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Taking the smaller of the two sizes makes the panel as wide as the screen's short
            // side whichever way the helpers report it, e.g. 1080 on a 2340 by 1080 screen.
            dialog.getWindow().setLayout(Math.min(screenShort, screenLong), WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.getWindow().setWindowAnimations(R.style.LandScapeDialogAnimation);
        } else {
            if (dialogHeight != -1) {
                // A passed height is extended by the navigation bar, e.g. 800 plus a 120 px bar
                // gives a 920 px tall window.
                dialogHeight += PublicScreenLayoutHelper.getNavBarHeight(getContext());
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialogHeight);
            } else {
                dialogHeight = screenLong  + PublicScreenLayoutHelper.getNavBarHeight(getContext());
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialogHeight);
            }
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
        // Both orientations end with a 0.2 dim and the dim flag added back, so the landscape panel
        // also dims what is behind it despite the flag being cleared above.
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(wl);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int orientation = getResources().getConfiguration().orientation;
        try {
            // Same orientation test as onCreateDialog but without the SDK check, so the landscape
            // layout is used on every Android version.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                containerView = inflater.inflate(R.layout.dialog_webview_container_landscape, container, false);
            } else {
                containerView = inflater.inflate(R.layout.dialog_webview_container_portrait, container, false);
            }
        } catch (Throwable throwable) {
            MLog.info(TAG, "onCreateView inflater error");
            return new RelativeLayout(getActivity());
        }
        initView();
        return containerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }

    /**
     * Adds the web fragment under TAG in the child fragment manager, or reattaches it if detached.
     * commitAllowingStateLoss lets the commit run even after state is saved. Nothing happens when
     * there is no container view or the bridge returns no fragment. A warning is logged when this
     * dialog is detached or the layout lacks R.id.web.
     */
    private void initView() {
        if (containerView == null) {
            return;
        }
        View container = containerView.findViewById(R.id.web);
        BaseLinkFragment linkFragment = createWebFragment(url);
        if (linkFragment != null) {
            if (!isDetached() && container != null) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                if (linkFragment.isDetached()) {
                    fragmentTransaction.attach(linkFragment);
                } else if (!linkFragment.isAdded()) {
                    fragmentTransaction.add(R.id.web, linkFragment, TAG);
                }
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                MLog.warn(TAG, "[initView],Can't not show mWVFragment");
            }
        }
    }

    /**
     * Builds a listener that handles one web call itself and passes every other call to the sample
     * listener's default handling. It then asks the bridge for a fragment and returns null when no
     * WebViewFragmentApi is registered.
     */
    private BaseLinkFragment createWebFragment(String url){
        BaseLinkFragment baseLinkFragment = null;
        SampleIWebViewEventExtListener listener = new SampleIWebViewEventExtListener() {
            @Override
            public String invokeFromWebPage(String module, String method, String arg, final IApiModule.IJSCallback callback, Context context) {
                MLog.info(TAG, "invokeFromWebPage() " + module + "," + method + "," + arg);

                // The JSON of an empty ResultData goes back to the page at once, while the
                // dismissal is posted to the main thread. The JS callback receives the same JSON
                // wrapped in single quotes, and only if the dialog is still showing when the post
                // runs.
                if(module.equals("ui") && method.equals("closeHalfWindow")) {
                    final ResultData result = new ResultData();
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (RecomTipsDialogFragment.this.isShowing) {
                                RecomTipsDialogFragment.this.dismissAllowingStateLoss();

                                if (callback != null) {
                                    callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                                }
                            }
                        }
                    });
                    return JsonParser.toJson(result);
                }

                return super.invokeFromWebPage(module, method, arg, callback, context);
            }
        };
        if (CoreApiManager.getInstance().getApi(WebViewFragmentApi.class) != null) {
            baseLinkFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true, listener, false);
        }
        return baseLinkFragment;
    }

    /**
     * Static read of the flag; obj must not be null.
     */
    public static boolean isShowing(RecomTipsDialogFragment obj) {
        return obj.isShowing;
    }
}
