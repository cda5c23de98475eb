/*
 * Shows a popup with two pages, users who can be added and users who already hold the authority,
 * and keeps it in step with bus events. Once the view exists, the owner user list is requested.
 * The first success builds the pager, an error shows the reload panel, and later right changes or
 * successful sets request the list again. Tab changes, the cancel strip and the back button share
 * currentTab, showCancel and the static addUserTabReady flag. Window size, position and animation
 * depend on orientation and on whether mobile live was connected at creation, and dismissal resets
 * the static flags and the plugin core.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.authority;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_goToAddUserTab_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onCancelClick_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onOwRightChange_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_refreshUI_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_setCancelViewState_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_setViewPagerIndex_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizPluginAuthorityDismiss;
import com.yy.mobile.plugin.livebasebiz.plugincenter.AuthorityUtil;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.ui.widget.FixedTouchViewPager;
import com.yy.mobile.ui.widget.PagerSlidingTabStrip;
import com.yy.mobile.ui.widget.pager.FixedFragmentStatePagerAdapter;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.Gender;
import com.garvato.core.user.UserInfo;

import java.util.List;

import tv.athena.util.common.ScreenUtils;

public class AuthorityController extends PopupComponent implements EventCompat {

    public static final String TAG = "AuthorityController";

    /**
     * Portrait height in dp outside mobile live; onCreateDialog converts it to pixels.
     */
    public static final float DIALOG_HEIGHT_DP = 334f;
    /**
     * Read only in onCreateDialog, so it must be set before the dialog is created. When true, the
     * window dims what is behind it at 0.55.
     */
    public boolean dimBackground = false;

    /**
     * Index of the selected page: 0 is the add-user page and AUTHORITY_TAB_INDEX is the
     * existing-authority page. setupPager opens on this index, and both the back button and the
     * tab listener read it.
     */
    public int currentTab = 0;
    public static final int AUTHORITY_TAB_INDEX = 1;
    public PagerSlidingTabStrip tabStrip;
    public FixedTouchViewPager viewPager;
    public AuthorityPagerAdapter pagerAdapter;
    public LinearLayout cancelLayout;
    public LinearLayout needReloadLayout;
    public LinearLayout loadingLayout;
    /**
     * Makes setupPager run only on the first successful list load; later successes only hide the
     * loading panel.
     */
    public boolean firstLoad = true;
    /**
     * Set once in onCreate and never updated, so the window layout reflects the live state at
     * creation.
     */
    public boolean mobileLive = false;
    /**
     * Static, so every instance shares it. When it is false and page 0 is showing, back posts an
     * event instead of dismissing. The back handler and onDismiss set it back to true.
     */
    public static boolean addUserTabReady = true;

    public EventBinder eventBinder;

    /**
     * The number and order of titles set the page count and must match getItem: position 0 is add
     * user and position 1 is existing authority.
     */
    public String[] tabTitles = new String[]{"可添加用户", "已有权限用户"};
    /**
     * Remembers that the cancel strip was visible when page 0 was selected, so it can be restored
     * on page 1.
     */
    public boolean showCancel = false;
    public static boolean authorityShowing;
    public PagerSlidingTabStrip.SlidingTabListener tabListener = new PagerSlidingTabStrip.SlidingTabListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onTabChanged(int oldposition, int newposition) {
            currentTab = newposition;
            // Switching to page 0 hides a visible cancel strip and records that fact. Example: the
            // strip is visible, the user picks page 0, the strip turns INVISIBLE and showCancel
            // becomes true; picking page 1 again makes it VISIBLE.
            if (currentTab == 0) {
                if (cancelLayout.getVisibility() == View.VISIBLE) {
                    cancelLayout.setVisibility(View.INVISIBLE);
                    showCancel = true;
                } else {
                    showCancel = false;
                }
            }
            if (currentTab == AUTHORITY_TAB_INDEX) {
                if (showCancel) {
                    cancelLayout.setVisibility(View.VISIBLE);
                }
                // statistic event for opening the authority tab
                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic(LoginUtil.getCurrentUid(), "51710", "0014");
            }
        }
    };

    /**
     * Any exception while reading the configuration, such as when the fragment is detached, counts
     * as not landscape.
     */
    public boolean isLandscape() {
        boolean isLandscape = false;
        try {
            isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception ignored) {
        }
        return isLandscape;
    }

    /**
     * True only when the screen is landscape and mobile live was connected; this drives side
     * docking, the square size and the landscape animation.
     */
    private boolean isLandscapeAndLive() {
        return isLandscape() && mobileLive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        // A missing core counts as not live.
        mobileLive = mobileLiveCore != null && mobileLiveCore.isConnected();

    }

    private void setupPager() {
        pagerAdapter = new AuthorityPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // Keeps one page on each side alive; with two pages, both stay created.
        viewPager.setOffscreenPageLimit(1);
        // false jumps to the stored tab without a scroll animation.
        viewPager.setCurrentItem(currentTab, false);
        tabStrip.setOnPageChangeListener(tabListener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Landscape live docks at the END edge; every other case docks at the bottom.
        dialog.getWindow().setGravity(isLandscapeAndLive() ? (Gravity.END) : Gravity.BOTTOM);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int width = WindowManager.LayoutParams.MATCH_PARENT;

        int height = ScreenUtils.getScreenHeight();
        // Without an activity, the dp conversions are skipped and the window keeps its default
        // layout.
        if (getActivity() != null) {
            if (mobileLive) {
                // Landscape live gives a square window whose side is the screen height, or 300 dp
                // when the reported height is zero or less. Example: a 1080-pixel-high screen
                // gives a 1080 x 1080 window.
                if (isLandscapeAndLive()) {
                    height = height <= 0 ? DimensUtils.dip2px(getActivity(), 300f) : height;
                    width = height;
                } else {
                    // Portrait live uses full width and a fixed 265 dp height.
                    height = DimensUtils.dip2px(getActivity(), 265f);
                }
                dialog.getWindow().setLayout(width, height);
            } else {
                // Outside mobile live, landscape fills the screen and portrait uses full width at
                // DIALOG_HEIGHT_DP.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                } else {
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DimenConverter.dip2px(getActivity(), DIALOG_HEIGHT_DP));
                }
            }
        }
        if (dimBackground) {
            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            windowParams.dimAmount = 0.55f;
            dialog.getWindow().setAttributes(windowParams);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // Landscape live uses the landscape animation and hides navigation, portrait live uses
        // DialogAnimation, and non-live keeps the default animation.
        if (isLandscapeAndLive()) {
            dialog.getWindow().setWindowAnimations(R.style.LandScapeDialogAnimation);
            setFullscreenFlags(dialog);
        } else if (mobileLive) {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
        return dialog;
    }

    private void setFullscreenFlags(Dialog dialog) {
        try {
            if (dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {
                // Immersive sticky keeps the navigation bar hidden and lets a swipe reveal it only
                // briefly. A failure here is printed, and the dialog is still returned.
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Any throwable during inflation or setup is logged, and null is returned, leaving the
            // dialog with no content view.
            View v = inflater.inflate(R.layout.interaction_authority_layout, container);
            v.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On page 0 with addUserTabReady false, back posts goToAddUserTab and marks
                    // the flag ready instead of closing, so the next back press dismisses.
                    if (!addUserTabReady && currentTab == 0) {
                        RxBus.getDefault().post(new IPluginCenterClient_goToAddUserTab_EventArgs());
                        addUserTabReady = true;
                    } else {
                        dismiss();
                    }
                }
            });
            cancelLayout = (LinearLayout) v.findViewById(R.id.authority_cancel);
            needReloadLayout = (LinearLayout) v.findViewById(R.id.need_reload);
            loadingLayout = (LinearLayout) v.findViewById(R.id.layout_loading);
            // The reload panel starts hidden; only onGetOwUserError shows it.
            needReloadLayout.setVisibility(View.INVISIBLE);
            v.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests the list again and swaps the reload panel for the loading panel.
                    // The reply arrives through getOwUserSuccess or onGetOwUserError.
                    AuthorityUtil.requestGetOwUserList();
                    needReloadLayout.setVisibility(View.INVISIBLE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            });

            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the strip locally, then announces the click on the bus for other
                    // listeners.
                    cancelLayout.setVisibility(View.INVISIBLE);
                    RxBus.getDefault().post(new IPluginCenterClient_onCancelClick_EventArgs());
                }
            });
            initViews(v);
            return v;
        } catch (Throwable e) {
            MLog.error(TAG, e.getMessage());
        }
        return null;
    }

    private void initViews(View v) {
        viewPager = (FixedTouchViewPager) v.findViewById(R.id.authority_pager);
        tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.top_tabs_authority);
        tabStrip.setTypefaceStyle((Typeface) null, Typeface.NORMAL);
        tabStrip.setShouldExpand(true);
        tabStrip.setUseFadeEffect(true);
        tabStrip.setFadeEnabled(true);
        tabStrip.setZoomMax(0.1f);
        tabStrip.setTextColor(Color.parseColor("#66FFFFFF"));
        tabStrip.setPressTextColor(Color.parseColor("#CCFFFFFF"));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // Removes this fragment after dismissal. commitAllowingStateLoss lets the removal go
            // through even after state is saved, and any failure is only logged.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Throwable ignored) {
            Log.e(TAG, "Empty Catch on onDismiss", ignored);
        }

        // Announces the close, then resets the shared static flags so the next instance starts
        // with back dismissing, and calls resetPlugins on the plugin-center core.
        RxBus.getDefault().post(new SlideBizPluginAuthorityDismiss(true));
        authorityShowing = false;
        addUserTabReady = true;

        IPluginCenterCore core = CoreFactory.getCore(IPluginCenterCore.class);
        core.resetPlugins();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation requests the owner list; the reply drives getOwUserSuccess or
        // onGetOwUserError.
        AuthorityUtil.requestGetOwUserList();
    }

    /**
     * Builds pages by position. Any position other than 0 or 1 gets a plain empty Fragment.
     */
    private class AuthorityPagerAdapter extends FixedFragmentStatePagerAdapter {

        public AuthorityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return AddUserFragment.newInstance();
                case 1:
                    return AuthorityFragment.newInstance();
                default:
                    return new Fragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    public void onGetOwUserError(IPluginCenterClient_onGetOwUserError_EventArgs eventArgs) {
        eventArgs.getError();
        // Replaces the loading panel with the reload panel so the retry button can restart the
        // request.
        needReloadLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
        Toast.makeText(getActivity(), "获取权限列表失败", Toast.LENGTH_SHORT).show();
        MLog.info("Authority", "onGetOwUserError");
    }

    public void getOwUserSuccess(IPluginCenterClient_getOwUserSuccess_EventArgs eventArgs) {
        // The pager gets its adapter only here, on the first success, so its pages are created
        // only after the list has arrived.
        if (firstLoad) {
            firstLoad = false;
            setupPager();
        }
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    public void onSetOwUsers(IPluginCenterClient_onSetOwUsers_EventArgs eventArgs) {
        int statusCode = eventArgs.getStatusCode();
        String statusMsg = eventArgs.getStatusMsg();

        eventArgs.getUid();
        eventArgs.getTopCid();
        eventArgs.getSubCid();

        MLog.warn("Authority", "onSetOwUsers statusCode: %d  statusMsg: %s", statusCode, statusMsg);
        // A status of 0 requests the list again so it shows the change. Any other status only
        // shows the failure toast and leaves the list as it is.
        if (statusCode == 0) {
            AuthorityUtil.requestGetOwUserList();
        } else {
            Toast.makeText(getActivity(), "变更权限失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void onSetOwUsersError(IPluginCenterClient_onSetOwUsersError_EventArgs eventArgs) {
        eventArgs.getError();
        MLog.info("Authority", "onSetOwUsersError");
        Toast.makeText(getActivity(), "添加权限失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * For each returned user, the entry is looked up in the core's authority map by userId, and
     * users not in the map are skipped. Icons are copied every time, nick is filled only when it
     * is empty and a nickname exists, and sex is set only when it is -1: 2 for Female, 1
     * otherwise. Example: sex -1 with a Male gender becomes 1. refreshUI is posted afterwards,
     * even if nothing matched.
     */
    public void onRequestBasicUserInfo(IUserClient_onRequestBasicUserInfo_EventArgs eventArgs) {
        List<UserInfo> basicUsers = eventArgs.getUserInfos();
        for (int i = 0; i < basicUsers.size(); i++) {
            UserInfo userInfo = basicUsers.get(i);
            IPluginCenterCore core = CoreFactory.getCore(IPluginCenterCore.class);
            PluginInfo.AuthorityInfo authorityInfo = core.getAuthorityMap().get(userInfo.userId);
            if (authorityInfo != null) {
                authorityInfo.iconIndex = userInfo.iconIndex;
                authorityInfo.iconUrl = userInfo.iconUrl;
                authorityInfo.iconUrl100x100 = userInfo.iconUrl_100_100;
                if (TextUtils.isEmpty(authorityInfo.nick) && !TextUtils.isEmpty(userInfo.nickName)) {
                    authorityInfo.nick = userInfo.nickName;
                }
                if (authorityInfo.sex == -1) {
                    if (userInfo.gender == Gender.Female) {
                        authorityInfo.sex = 2;
                    } else {
                        authorityInfo.sex = 1;
                    }
                }
            }
        }
        RxBus.getDefault().post(new IPluginCenterClient_refreshUI_EventArgs());
    }

    public void onSetViewPagerIndex(IPluginCenterClient_setViewPagerIndex_EventArgs eventArgs) {
        int index = eventArgs.getIndex();
        // Ignored until initViews has set viewPager.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    public void onSetCancelViewState(IPluginCenterClient_setCancelViewState_EventArgs eventArgs) {
        int state = eventArgs.getState();
        // state is applied directly as a View visibility constant. It is ignored before the view
        // exists or when the visibility would not change.
        if (cancelLayout != null && cancelLayout.getVisibility() != state) {
            cancelLayout.setVisibility(state);
        }
    }

    public void onOwRightChange(IPluginCenterClient_onOwRightChange_EventArgs eventArgs) {
        eventArgs.getUid();
        eventArgs.getTopCid();
        eventArgs.getSubCid();
        eventArgs.getOwRight();
        MLog.info("Authority", "onOwRightChange");
        // Any right change, whatever its uid or channel, requests the whole owner list again.
        AuthorityUtil.requestGetOwUserList();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is reused across bind calls; its own flag prevents duplicate subscriptions.
        if (eventBinder == null) {
            eventBinder = new AuthorityController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Does nothing if binding never created a binder.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
