/*
 * Shows a web page from the "url" argument in a bottom-anchored, transparent dialog. The page is
 * hosted by a web-view fragment from WebViewFragmentApi, placed inside the R.id.web view. onCreate
 * reads the arguments, and onCreateDialog sizes and dims the window by orientation and by where
 * the dialog was opened from. onCreateView inflates the container and calls initView, which
 * creates the fragment and commits it through the child fragment manager. The page can resize its
 * host through the WebViewEventListener.changeHeight callback, which writes the new height into
 * webView's layout params. rootView and webView are shared by these steps and stay null if
 * inflation fails.
 */
package com.yy.mobile.ui.truelove;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.livebasebiz.help.WebViewEventListener;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.union.builtin.R;

public class TreasureNewMainEntrance extends BasePopupComponent implements ITreasureNewMainEntrance {

    /**
     * rootView is the inflated container and webView is its R.id.web child. webView hosts the
     * fragment and is the view that changeHeight resizes.
     */
    public View rootView, webView;
    /**
     * Both come from the fragment arguments in onCreate. from decides whether the portrait dialog
     * dims the content behind it.
     */
    public String url = "", from = "";

    /**
     * Value of the "from" argument that turns on the 0.6 dim in portrait.
     */
    public static final String FROM_PERSON_PAGE = "personpage";
    public static final String TAG = "TreasureNewMainEntrance";
    // 竖屏且有导航栏时额外增加的高度
    public int extraHeight = (int) ResolutionUtils.convertDpToPixel(25f, BasicConfig.getInstance().getAppContext());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and carry "url". The value is passed through
        // HttpsParser.toHttps before it reaches the fragment factory.
        url = getArguments().getString("url");
        url = HttpsParser.toHttps(url);
        from = getArguments().getString("from");
        // The full-screen no-title theme is set here so that onCreateDialog builds the dialog from
        // it.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the dialog dismisses it. The no-title request must come before any
        // content is set on the dialog, which is why it is made here.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Dimming is cleared by default and is added back only for the person-page case in
        // portrait.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // In landscape the window wraps its content, whose width initView fixes at 375dp. In
        // portrait the window spans the screen width and its height follows the web view.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            if (StringUtils.equal(from, TreasureNewMainEntrance.FROM_PERSON_PAGE)) {
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // 0.6 darkens the content behind to 60%. FLAG_DIM_BEHIND must be added for
                // dimAmount to take effect.
                lp.dimAmount = 0.6f;
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.webview_container, container, false);
        } catch (Throwable e) {
            MLog.info(TAG, "onCreateView inflater error");
            return new RelativeLayout(getActivity());
        }
        initView();
        return rootView;
    }

    private void initView() {
        if (rootView == null) {
            return;
        }
        webView = rootView.findViewById(R.id.web);
        // Example: on a density-2 screen, 375dp becomes a 750px web width in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams webViewParams = webView.getLayoutParams();
            webViewParams.width = (int) ResolutionUtils.convertDpToPixel(375f, getContext());
            webView.setLayoutParams(webViewParams);
        }
        // A one-slot array lets the anonymous listener clear the reference when the fragment is
        // destroyed, which a plain local variable would not allow.
        final BaseLinkFragment[] fragments = new BaseLinkFragment[]{createWebFragment(url)};
        if (fragments[0] != null) {
            // This listener reacts only to onDestroy2, where it clears the slot.
            fragments[0].setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {
                @Override
                public void onAttach2(BaseFragment self) {

                }

                @Override
                public void onDetach3(BaseFragment self) {

                }

                @Override
                public void onHiddenChanged2(BaseFragment self, boolean hidden) {

                }

                @Override
                public void onStop2(BaseFragment self) {

                }

                @Override
                public void onDestroy2(BaseFragment self) {
                    fragments[0] = null;
                }

                @Override
                public void onResume2(BaseFragment self) {

                }

                @Override
                public void onPause2(BaseFragment self) {

                }

                @Override
                public void onSelectedChanged(BaseFragment self, boolean selected) {

                }
            });
        }

        if (fragments[0] != null) {
            // The commit happens only while this dialog fragment is not detached and the host view
            // exists. The transaction targets R.id.web.
            if (!isDetached() && webView != null) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                // A detached fragment is reattached rather than added again. A fragment that is
                // already added is left alone, so it is never added twice under TAG.
                if(fragments[0].isDetached()) {
                    fragmentTransaction.attach(fragments[0]);
                }else if(!fragments[0].isAdded()){
                    fragmentTransaction.add(R.id.web, fragments[0], TAG);
                }
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved, accepting that the change may be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                MLog.warn(TAG, "[initView],Can't not show mWVFragment");
            }
        }
    }

    /**
     * Returns null when no WebViewFragmentApi is registered. initView then skips the fragment, and
     * only the empty container shows.
     */
    private BaseLinkFragment createWebFragment(final String url) {
        final BaseLinkFragment[] fragments = new BaseLinkFragment[]{null};

        WebViewEventListener listener = new WebViewEventListener() {
            @Override
            public void changeHeight(int height) {
                // Height changes from the page are dropped if the view was never found.
                if (webView == null) return;
                ViewGroup.LayoutParams webViewParams = webView.getLayoutParams();
                // Example at density 2, where extraHeight is 50px: in portrait on a device with a
                // navigation bar, a reported 300px gives a 350px-high web view. In landscape, or
                // without a navigation bar, the height stays 300px.
                if (ViewUtils.hasNavigationBar(getActivity()) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    webViewParams.height = height + extraHeight;
                } else {
                    webViewParams.height = height;
                }
                webView.setLayoutParams(webViewParams);
            }
        };

        if (CoreApiManager.getInstance().getApi(WebViewFragmentApi.class) != null) {
            // The fragment is created with the url and the resize listener. The two boolean flags
            // are forwarded unchanged to the factory.
            fragments[0] = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true, listener, false);
            // This listener clears the factory's local slot on destroy. initView then registers
            // its own listener on the same fragment.
            fragments[0].setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {
                @Override
                public void onAttach2(BaseFragment self) {

                }

                @Override
                public void onDetach3(BaseFragment self) {

                }

                @Override
                public void onHiddenChanged2(BaseFragment self, boolean hidden) {

                }

                @Override
                public void onStop2(BaseFragment self) {

                }

                @Override
                public void onDestroy2(BaseFragment self) {
                    fragments[0] = null;
                }

                @Override
                public void onResume2(BaseFragment self) {

                }

                @Override
                public void onPause2(BaseFragment self) {

                }

                @Override
                public void onSelectedChanged(BaseFragment self, boolean selected) {

                }
            });
        }

        return fragments[0];
    }

}
