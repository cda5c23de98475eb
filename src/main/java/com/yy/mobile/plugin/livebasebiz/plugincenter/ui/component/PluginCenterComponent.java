/*
 * Shows the plugin center as a dialog fragment whose window shape, dim, animation and list layout
 * depend on two flags: whether the mobile-live core reported a connection when onCreate ran, and
 * whether the screen is currently landscape. onCreate captures the connection flag, and
 * onCreateDialog styles and sizes the window from the core's plugin count. onViewCreated binds the
 * views, builds the list and the banner, and only then passes the fragment arguments to the
 * presenter. The presenter owns the list adapter and the banner stream, and can later call the
 * visibility setters and updateWindowSize once data arrives. Banner taps and the authority button
 * send statistics events and then show a content dialog, navigate by route, or open the authority
 * popup.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginCenterBannerInfo;
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizPluginAuthorityDismiss;
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizQueryPlayRedInfoEventArgs;
import com.yy.mobile.mvp.MvpDialogFragment;
import com.yy.mobile.plugin.livebasebiz.plugincenter.ui.authority.AuthorityController;
import com.yy.mobile.plugin.livebasebiz.plugincenter.ui.presenter.PluginCenterDecoration;
import com.yy.mobile.plugin.livebasebiz.plugincenter.ui.presenter.PluginCenterPresenter;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import tv.athena.util.common.ScreenUtils;

/**
 * Pairs with PluginCenterComponent$$PresenterBinder, which creates a new PluginCenterPresenter
 * each time it binds.
 */
@DelegateBind(presenter = PluginCenterPresenter.class)
public class PluginCenterComponent extends MvpDialogFragment<PluginCenterPresenter, PluginCenterComponent> {

    public static final String TAG = "PluginCenterComponent";

    public static final int DEFAULT_COUNT = 50;

    public RecyclerView recyclerView;
    public Button authorityButton;
    public ProgressBar loadingView;
    public TextView noDataTips;
    public PluginCenterTopBanner topBanner;
    public FrameLayout bottomContainer;
    public TextView titleView;

    public IComponentRoot componentRoot;

    /**
     * Read once in onCreate, so a connection change does not restyle a dialog that is already
     * built; it selects the window size, dim, animation, grid span, backgrounds and text size.
     */
    public boolean isLiveConnected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fullscreen theme is the base; onCreateDialog then shrinks the window with setLayout.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        IMobileLiveCore core = CoreFactory.getCore(IMobileLiveCore.class);
        // A missing core counts as not connected.
        this.isLiveConnected = core != null && core.isConnected();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_translation));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // While connected in landscape, the window docks to the end edge as a side panel; in every
        // other case it sits at the bottom.
        dialog.getWindow().setGravity(isLiveConnectedLandscape() ? Gravity.END : Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dim is lighter while connected.
        lp.dimAmount = isLiveConnected ? 0.2f : 0.4f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Uses the core's current plugin count, which is 0 when no info is loaded;
        // updateWindowSize applies the size again later with a real count.
        updateWindowLayout(dialog.getWindow(), getPluginCount());
        if (isLiveConnectedLandscape()) {
            dialog.getWindow().setWindowAnimations(R.style.LandScapeDialogAnimation);
            // Connected landscape also hides the navigation bar; onPluginAuthorityDismiss applies
            // this again later.
            hideSystemUi(dialog);
        } else if (isLiveConnected) {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.entlive_plugincenter_fragment_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        authorityButton = view.findViewById(R.id.entlive_plugincenter_authority);
        authorityButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAuthority();
            }
        }));
        loadingView = view.findViewById(R.id.entlive_plugincenter_view_loading);
        noDataTips = view.findViewById(R.id.entlive_plugincenter_no_data_tips);
        topBanner = view.findViewById(R.id.plugin_center_top_banner);
        bottomContainer = view.findViewById(R.id.fly_bottom_container);
        titleView = view.findViewById(R.id.entlive_plugincenter_title);
        initBottomContainer();
        initRecyclerView(view);
        initTopBanner();
        // Runs after every view is found and the adapter is attached, so presenter calls into the
        // visibility setters find the views.
        getPresenter().initialize(getArguments());
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // A FragmentManager whose state is saved would reject the commit, so the request is
        // dropped silently.
        if (fm.isStateSaved()) {
            return;
        }
        super.show(fm, tag);
        MLog.info(TAG, "show >>>" + tag);
        // The bus event is posted only when show actually went ahead.
        RxBus.getDefault().post(new SlideBizQueryPlayRedInfoEventArgs());

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // While private chat is open, closing the panel also hides the barrage.
        if (CoreFactory.getCore(IBasicFunctionCore.class).isPrivateChatOpen()) {
            CoreFactory.getCore(IBasicFunctionCore.class).hideBarrage();
        }
        super.onDismiss(dialog);
    }

    /**
     * 根据插件数目设置窗口尺寸
     *
     * @param itemCount 列表的项目数
     */
    private void updateWindowLayout(Window window, int itemCount) {
        // An early return leaves the window at whatever size it already has.
        if (null == window || !ActivityCheckUtils.isActivityValid(getActivity())) {
            return;
        }

        int height, width;

        // itemCount matters only when not connected and in portrait: 7 or more items give 350dp,
        // and 6 or fewer, including 0, give 330dp. Connected portrait is always 305dp, and
        // connected landscape is a square on the shorter screen side, e.g. 1080x1080 on a
        // 1080x2340 screen.
        if (isLiveConnected) {
            if(isLiveConnectedLandscape()){
                width = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                height = width;
            }else {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = DimensUtils.dip2px(getActivity(), 305f);
            }

        } else {

            width = ViewGroup.LayoutParams.MATCH_PARENT;

            if (isLandscape()) {
                height = DimensUtils.dip2px(getActivity(), 210f);
            } else {
                if (itemCount <= 6) {
                    height = DimensUtils.dip2px(getActivity(), 330f);
                } else {
                    height = DimensUtils.dip2px(getActivity(), 350f);
                }
            }
        }
        window.setLayout(width, height);
    }

    /**
     * 是否横屏
     *
     * @return 是则true，否则false
     */
    public boolean isLandscape() {
        // Any exception, such as getResources on a detached fragment, counts as portrait.
        boolean isLandscape = false;
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true;
            }
        } catch (Exception e) {
            // do nothing
        }
        return isLandscape;
    }

    public void show(FragmentActivity activity) {
        if (!ActivityCheckUtils.isActivityValid(activity)) {
            return;
        }
        // Checked here as well as in show(fm, tag), so an invalid activity or saved state never
        // reaches the fragment manager.
        if (activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * The setters below null-check their views, so calls made before onViewCreated are ignored.
     */
    public void setLoadingVisibility(int visibility) {
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
        }
    }

    public void setNoDataTipsVisibility(int visibility) {
        if (noDataTips != null) {
            noDataTips.setVisibility(visibility);
        }
    }

    public void setAuthorityButtonVisibility(int visibility) {
        if (authorityButton != null) {
            authorityButton.setVisibility(visibility);
        }

    }

    /**
     * Does nothing until the dialog exists; onCreateDialog does the first sizing itself.
     */
    public void updateWindowSize(int itemCount) {
        if (getDialog() != null) {
            updateWindowLayout(getDialog().getWindow(), itemCount);
        }
    }

    /**
     * 获取插件数目
     *
     * @return 插件列表的项目
     */
    private int getPluginCount() {
        IPluginCenterCore pluginCenterCore = CoreFactory.getCore(IPluginCenterCore.class);
        // A null core or null info gives 0 items.
        if (pluginCenterCore != null && pluginCenterCore.getPluginInfo() != null) {
            return FP.sizeOf(pluginCenterCore.getPluginInfo().plugs);
        }
        return 0;
    }

    public void onPluginAuthorityDismiss(SlideBizPluginAuthorityDismiss event) {
        // Only connected landscape hid the system UI in onCreateDialog, so only that case restores
        // it.
        if (!isLiveConnectedLandscape()) {
            return;
        }
        if (event != null && event.isDismiss()) {
            // The immersive flags are applied again only when the event reports a dismissal and
            // the activity and dialog are still alive.
            if (ActivityCheckUtils.isActivityValid(getActivity()) && getDialog() != null) {
                hideSystemUi(getDialog());
            }
        }
    }

    private void hideSystemUi(final Dialog dialog) {
        try {
            if (dialog != null && dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {
                // Sticky immersive mode lets the bars show briefly on a swipe and then hide again.
                dialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } catch (Exception e) {
            // A failure here is only printed, so the dialog still shows, with the bars visible.
            e.printStackTrace();
        }
    }

    public void setComponentRoot(IComponentRoot root) {
        componentRoot = root;
    }

    private void initBottomContainer() {
        // The top margin is removed only in connected landscape, and only when the container's
        // parent gives it LinearLayout params.
        if (bottomContainer != null && bottomContainer.getLayoutParams() instanceof LinearLayout.LayoutParams && isLiveConnectedLandscape()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
            layoutParams.topMargin = 0;
            bottomContainer.setLayoutParams(layoutParams);
        }
        if (isLiveConnected) {
            if (bottomContainer != null) {
                // The background drawable follows the orientation at the time the view is created.
                final int drawable = isLandscape() ? R.drawable.streamer_plugin_center_land_bg : R.drawable.streamer_plugin_center_bg;
                bottomContainer.setBackgroundResource(drawable);
            }
            if (titleView != null && authorityButton != null) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                authorityButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            }
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.entlive_plugincenter_recyclerview);
        int spaceWidth = 0;
        if (isLandscape() && !isLiveConnected) {
            // Landscape without a connection uses a single horizontal row with no decoration,
            // which fits the short 210dp window.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            int spanCount = isLiveConnected ? 4 : 3;
            // The free width is always split by 6, whatever the span. Example: a 1080px screen at
            // density 3 makes 84dp equal 252px, so 4 spans give (1080-1008)/6=12px and 3 spans
            // give (1080-756)/6=54px.
            spaceWidth = (ResolutionUtils.getScreenWidth(getContext()) - DimensUtils.dip2px(getContext(), 84f) * spanCount) / 6;
            if (isLiveConnectedLandscape()) {
                int width = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                // Connected landscape measures from the shorter screen side to match the square
                // window; a width of 0 gives no spacing.
                spaceWidth = width > 0 ? (width - DimensUtils.dip2px(getContext(), 84f) * spanCount) / 6 : 0;
            }
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            recyclerView.addItemDecoration(new PluginCenterDecoration(spaceWidth));
        }
        // The adapter comes from the presenter on both branches, so list data flows in only
        // through the presenter.
        recyclerView.setAdapter(getPresenter().getAdapter());
    }

    private boolean isLiveConnectedLandscape() {
        return isLandscape() && isLiveConnected;
    }

    private void initTopBanner() {
        topBanner.setOnPlaceHolderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In portrait with banners loaded, a placeholder tap does nothing.
                if (isLandscape() || FP.isNullOrEmpty(topBanner.getData())) {
                    // 横屏或竖屏无数据的时候点击PlaceHolder关闭窗口
                    MLog.info(TAG, "on banner clicked dismiss dialog ");
                    dismissAllowingStateLoss();
                }
            }
        });
        topBanner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MLog.info(TAG, "on item click position = " + position + " dismiss");
                onBannerItemClick(position);
                // The dialog closes after the click is handled, so getContext is still valid when
                // the dialog or navigation call runs.
                dismissAllowingStateLoss();
            }
        });
        // Banners load only when switchCamera(true) returns true; otherwise only the placeholder
        // shows and no banner subscription is made.
        boolean isLoginUserMobileLive = CoreFactory.getCore(IMobileLiveCore.class).switchCamera(true);
        if (!isLoginUserMobileLive) {
            MLog.info(TAG, "isLoginUserMobileLive = false");
            topBanner.setPlaceHolderVisible(true);
            return;
        }
        if (!isLandscape()) {
            // Values are observed on the main thread because the consumer touches the banner
            // views.
            getPresenter().getBannerFlowable().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PluginCenterBannerInfo>() {
                        @Override
                        public void accept(PluginCenterBannerInfo pluginCenterBannerInfo) throws Exception {
                            // A null info or an empty banner list falls back to the placeholder.
                            if (pluginCenterBannerInfo == null || FP.isNullOrEmpty(pluginCenterBannerInfo.getTopBanners())) {
                                MLog.info(TAG, "data empty set placehoder visible");
                                topBanner.setPlaceHolderVisible(true);
                                return;
                            }
                            topBanner.setPlaceHolderVisible(false);
                            // The flip interval comes from the data's auto-play time and is set
                            // before the data.
                            topBanner.setFlipInterval(pluginCenterBannerInfo.getAutoPlayTime());
                            topBanner.setData(pluginCenterBannerInfo.getTopBanners());
                        }
                    }, RxUtils.errorConsumer(TAG));
        } else {
            // Landscape never subscribes to banners; connected landscape also hides the banner
            // view completely.
            topBanner.setPlaceHolderVisible(true);
            if(isLiveConnectedLandscape()){
                topBanner.setVisibility(View.GONE);
            }
        }
    }

    private void onBannerItemClick(int position) {
        // Rejects positions past the end of the banner list, which protects against a click that
        // no longer matches the data.
        if (FP.isNullOrEmpty(topBanner.getData()) || position >= topBanner.getData().size()) {
            MLog.warn(TAG, "invalid index = " + position);
            return;
        }
        PluginCenterBannerInfo.TopBannerInfo topBannerInfo = topBanner.getData().get(position);
        // 统计
        Property property = new Property();
        property.putString("banner_id", topBannerInfo.getBannerId());
        // The statistic is sent for every valid tap, including taps on banners that have no URL.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51710", "0017", property);
        // Jump type 4 shows the jump URL string as the text of an OK dialog instead of navigating;
        // other types navigate by route only when the URL is non-empty.
        if (topBannerInfo.getJumpType() == 4) {
            // 弹窗显示内容
            MLog.info(TAG, "open dialog " + topBannerInfo.getJumpUrl());
            DialogLinkManager dlm = new DialogLinkManager(getContext());
            dlm.showContentOkDialog(topBannerInfo.getJumpUrl(), "我知道了", false, false, null);
        } else if (!FP.isNullOrEmpty(topBannerInfo.getJumpUrl())) {
            // 跳转
            MLog.info(TAG, "aRouter jump url " + topBannerInfo.getJumpUrl());
            ARouter.getInstance().build(topBannerInfo.getJumpUrl()).navigation(getContext());
        } else {
            MLog.warn(TAG, "jump url is null, return");
        }
    }

    /**
     * 打开授权页面
     */
    private void openAuthority() {
        if (!ActivityCheckUtils.isActivityValid(getActivity())) {
            return;
        }
        // The statistic is sent on every tap, even when the popup is already showing.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51710", "0010");
        PopupComponent authorityController = new AuthorityController();
        // This static flag is shared by all instances and is set before show, so repeated taps do
        // not stack a second popup.
        if (!AuthorityController.authorityShowing) {
            AuthorityController.authorityShowing = true;
            authorityController.show(getActivity().getSupportFragmentManager(), "AuthorityController");
        }
    }
}
