/*
 * Shows the contribution ranking as a popup dialog with a tab strip over a pager of ranking pages.
 * onCreate picks the dialog style from the orientation, and onCreateDialog and
 * onOrientationChanged size and place the window. onCreateView binds the views, then onViewCreated
 * reads the live-connection state into liveMode before setupTabs builds the title list and the
 * PagerAdapter. The adapter's createFragment follows the same liveMode and pending-flag branches
 * as setupTabs, so each title lines up with its page. Arguments may carry a title to focus and the
 * back button's visibility, and a hide event delivered by the bus binder closes the popup.
 */
package com.yy.mobile.ui.richtop.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IRichTopClient_onHideRichTopFragment_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basefunction.notliving.event.ComponentShowingEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.mic.MobileLiveWindowAdjustUtils;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.widget.PagerSlidingTabStrip;
import com.yy.mobile.ui.widget.pager.PagerSelectedAdapter;
import com.yy.mobile.ui.widget.pager.SelectedViewPager;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

import tv.athena.util.common.ScreenUtils;

public class RichTopFragment extends PopupComponent {

    public static final String TAG = "RichTopFragment";


    public ImageView backButton = null;
    public ImageView helpButton = null;
    public PagerSlidingTabStrip tabStrip = null;
    public SelectedViewPager viewPager = null;
    /**
     * Titles in display order. setupTabs rebuilds this list and copies it into the adapter, and
     * the adapter's count comes from its own copy.
     */
    public List<String> tabTitles = new ArrayList<>();
    public PagerAdapter pagerAdapter = null;

    /**
     * Read from the strip in onCreateView and applied back to it in setupTabs.
     */
    public int indicatorHeight = 0;

    /**
     * Set in onViewCreated from the live-core connection state. It chooses both the tab titles and
     * the page classes.
     */
    public boolean liveMode = false;
    /**
     * Recorded in onCreate and updated by onOrientationChanged; onCreateDialog reads it to pick
     * the window layout.
     */
    public boolean isLandscape;
    /**
     * Kept for the portrait window adjustment in onCreateDialog and onOrientationChanged.
     */
    public View rootView;

    /**
     * Needs onCreateView to have run. Only tabStrip is checked for null; viewPager and backButton
     * are used directly.
     */
    private void setupTabs() {
        if (tabStrip == null) {
            return;
        }
        tabStrip.setTypefaceStyle(null, Typeface.NORMAL);
        tabStrip.setShouldExpand(true);
        tabStrip.setUseFadeEffect(true);
        tabStrip.setFadeEnabled(true);
        tabStrip.setZoomMax(0.15f);
        // Cleared first, so a second call does not append the titles twice.
        tabTitles.clear();
        tabStrip.setIndicatorHeight(indicatorHeight);
        // Three title lists. Live mode gets three tabs. Otherwise the pending flag adds a leading
        // current-session tab for three in total, and without the flag there are two. Example: not
        // live with the flag set gives indices 0 to 2 as the session, seven-day and day lists.
        if (liveMode) {
            tabTitles.add("七天贡献榜");
            tabTitles.add("日榜");
            tabTitles.add("送礼明细");
        } else {
            if (CoreFactory.getCore(IRichTopCore.class).isPendingFlag()) {
                tabTitles.add("本场贡献榜");
                tabTitles.add("七天贡献榜");
                tabTitles.add("日榜");
            } else {
                tabTitles.add("七天贡献榜");
                tabTitles.add("日榜");
            }
        }
        // A new adapter is built on each call over the fresh titles, and its pages come from
        // createFragment under the same branches.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);

        // Statistics are reported only when the index is within the adapter. Matching is by title
        // text, so renaming a title stops its report.
        tabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(int tabIndex, int repeatClick) {
                if (pagerAdapter != null && tabIndex < pagerAdapter.getCount()) {
                    if (TextUtils.equals(pagerAdapter.getPageTitle(tabIndex), "嘉宾榜")) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getUid(), "51331", "0002");
                    } else if (TextUtils.equals(pagerAdapter.getPageTitle(tabIndex), "七天贡献榜")) {
                        MLog.info(
                                "RichTopClick",
                                "点击------->#51052#贡献榜#0007#七天贡献榜点击");
                        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("51052", "0007");
                        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("51052", "0006");
                    } else if (TextUtils.equals(pagerAdapter.getPageTitle(tabIndex), "日榜")) {
                        MLog.info(
                                "RichTopClick",
                                "点击------->#51052#贡献榜#0009#本场贡献榜点击");
                        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("51052", "0009");
                        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("51052", "0008");
                    }
                }

            }

        });

        tabStrip.setViewPager(viewPager);
        tabStrip.setPressTextColor(getResources().getColor(R.color.social_color_1));

        // The first title equal to the focusTitle argument is selected. Example: not live, flag
        // set, and focusTitle equal to the day list title matches index 2 and calls selectTab(2).
        // An empty or unmatched title leaves the pager where it is.
        int count = pagerAdapter.getCount();
        String focusTitle = "";
        if (getArguments() != null) {
            focusTitle = getArguments().getString("focusTitle", "");
        }
        if (!TextUtils.isEmpty(focusTitle)) {
            for (int i = 0; i < count; ++i) {
                CharSequence title = pagerAdapter.getPageTitle(i);
                if (TextUtils.equals(title, focusTitle)) {
                    selectTab(i);
                    break;
                }
            }
        }

        // The button stays visible unless the arguments hold backBtnVisible false. newInstance()
        // and newInstanceWithFocus set no such key, so both keep the button shown.
        setBackButtonVisible(getArguments() == null || getArguments().getBoolean("backBtnVisible", true));
    }

    /**
     * True only when the user is logged in, connected as a mic client, and the current top mic id
     * is 0 or the user's own uid. onCreateDialog uses this to decide whether to set window
     * animations.
     */
    private boolean isTopMicOwner() {
        if (!LoginUtil.isLogined()) {
            return false;
        }
        long uid = LoginUtil.getUid();
        boolean isOwner = false;
        boolean isConnect = ICoreManagerBase.getCore(IMobileLiveCore.class).isConnected(); //是否连麦客户端
        if (isConnect) {
            long topId = ChannelApi.Factory.get().getCurrentTopMicId();
            if (topId == 0 || topId == uid) {
                isOwner = true;
            }
        }
        return isOwner;
    }

    public static PagerAdapter getPagerAdapter(RichTopFragment fragment) {
        return fragment.pagerAdapter;
    }

    /**
     * createFragment reads liveMode through this accessor.
     */
    public static boolean isLiveMode(RichTopFragment fragment) {
        return fragment.liveMode;
    }

    /**
     * Pager adapter whose pages come from createFragment and whose titles are a private copy of
     * the list given at construction.
     */
    public class PagerAdapter extends PagerSelectedAdapter {
        /**
         * Positions used by createFragment's branches; any other position falls back to a
         * RichTopComponent page.
         */
        public static final int PAGE_FIRST = 0;
        public static final int PAGE_SECOND = 1;
        public static final int PAGE_THIRD = 2;

        public ArrayList<String> titles = new ArrayList<>();
        /**
         * Holds only the pages currently instantiated. instantiateItem puts each page under its
         * position and destroyItem removes it, so getCachedFragment returns null for any other
         * position.
         */
        public SparseArray<Fragment> fragmentCache = new SparseArray<>();

        public PagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            // A null list leaves the adapter with zero pages.
            if (titles != null) {
                this.titles.addAll(titles);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getCachedFragment(int position) {
            return fragmentCache.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws for positions outside 0 to count-1, so the callers in setupTabs check the
            // range first.
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        /**
         * Must mirror the title lists in setupTabs, branch for branch. Example: not live and flag
         * unset, position 0 gives a RichTopComponent from newInstanceWithTitle(false) and position
         * 1 a DayRankComponent. The pending flag is read again here, at page-creation time.
         */
        @Override
        public BaseLinkFragment createFragment(int position) {
            BaseLinkFragment frg;
            if (isLiveMode(RichTopFragment.this)) {
                if (position == PAGE_FIRST) {
                    frg = RichTopComponent.newInstance();
                } else if (position == PAGE_SECOND) {
                    frg = DayRankComponent.Companion.createInstance();
                } else if (position == PAGE_THIRD) {
                    frg = RichTopGiftRecordComponent.newInstance();
                } else {
                    frg = RichTopComponent.newInstance();
                }
            } else {
                if (CoreFactory.getCore(IRichTopCore.class).isPendingFlag()) {
                    if (position == PAGE_FIRST) {
                        frg = RichTopLiveFragment.newInstance();
                    } else if (position == PAGE_SECOND) {
                        frg = RichTopComponent.newInstance();
                    } else if (position == PAGE_THIRD) {
                        frg = DayRankComponent.Companion.newInstance(false);
                    } else {
                        frg = RichTopComponent.newInstance();
                    }
                } else {
                    if (position == PAGE_FIRST) {
                        frg = RichTopComponent.newInstanceWithTitle(false);
                    } else if (position == PAGE_SECOND) {
                        frg = DayRankComponent.Companion.newInstance(false);
                    } else {
                        frg = RichTopComponent.newInstance();
                    }
                }
            }
            return frg;
        }
    }

    private void selectTab(int pos) {
        // Only positions 1 to count-1 move the pager; 0 and out-of-range values are ignored. Any
        // exception from setCurrentItem is caught and logged.
        if (pos > 0 && pos < pagerAdapter.getCount()) {
            try {
                viewPager.setCurrentItem(pos);
            } catch (Throwable e) {
                MLog.error("", "");
            }
        }
    }

    public static RichTopFragment newInstance() {
        return new RichTopFragment();
    }

    /**
     * Stores only focusTitle, so the back button keeps its default visible state.
     */
    public static RichTopFragment newInstanceWithFocus(String focusTitle) {
        RichTopFragment fragment = new RichTopFragment();
        Bundle b = new Bundle();
        b.putString("focusTitle", focusTitle);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape uses the full-screen dialog style, and any other orientation uses the
        // translucent style. The style has to be set here, before the dialog is created.
        int orientation = getActivity().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 如果为横屏，则默认为全屏
            setStyle(DialogFragment.STYLE_NORMAL, R.style.fullscreen_micgragment);
        } else {
            // 如果不为横屏，则默认为自定义的透明窗口
            setStyle(DialogFragment.STYLE_NORMAL, R.style.translucent_micgragment);
        }
        // Cached for onCreateDialog, which runs after onCreate.
        isLandscape = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        // A touch outside the window dismisses the popup, and the title feature is removed before
        // any content is set.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        MLog.debug(TAG, "onCreateDialog, land:" + isLandscape);
        // Enter and exit animations are set only for the top mic owner, with landscape and
        // portrait using different styles. Other users get the theme's default animation.
        if (isTopMicOwner() && window != null) {
            if (isLandscape) {
                dialog.getWindow().setWindowAnimations(R.style.LandScapeDialogAnimation);
            } else {
                dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            }
        }
        // setStatusBarColor exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
        }

        MLog.debug(TAG, "onCreateDialog, width:" + ScreenUtils.getScreenWidth() + " height:" + ScreenUtils.getScreenHeight());

        // Landscape makes a right-aligned square window sized by the screen height in both
        // dimensions. FLAG_FULLSCREEN is set both through setFlags and through the attributes
        // before the landscape adjustment. Portrait hands the sizing to adjustWindow with the root
        // view. onOrientationChanged repeats these steps, so a change here must be made in both
        // places.
        if (isLandscape) {
            // 如果是横屏，则横向显示
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.getWindow().setLayout(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenHeight());
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            final WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            dialog.getWindow().setAttributes(attrs);
            MobileLiveWindowAdjustUtils.INSTANCE.adjustLandscapeWindow(dialog.getWindow());

        } else {
            // 竖屏时，则竖向显示
            MobileLiveWindowAdjustUtils.INSTANCE.adjustWindow(false, dialog.getWindow(), getContext(), rootView);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the view itself.
        final View root = inflater.inflate(R.layout.fragment_richtop, container, false);
        backButton = root.findViewById(R.id.rich_back_nav);
        helpButton = root.findViewById(R.id.rich_help);
        tabStrip = root.findViewById(R.id.rich_tab);
        // The layout's indicator height is read here so setupTabs can reapply it after configuring
        // the strip.
        indicatorHeight = tabStrip.getIndicatorHeight();
        viewPager = root.findViewById(R.id.rich_pager);

        // Back closes the popup through hide(); help opens the rules page.
        backButton.setOnClickListener(view -> hide());
        helpButton.setOnClickListener(view -> showHelpDialog());
        rootView = root;
        return root;
    }

    private void showHelpDialog() {
        // Passes 70% of the screen height to the portrait layout and the full screen width to the
        // landscape layout. Example: a screen height of 1920 gives 1344.
        int width = (int) (ScreenUtils.getScreenHeight() * 0.7);
        int height = ScreenUtils.getScreenWidth();
        PKWebPopComponent webPopComponent = new PKWebPopComponent();
        // Assumes the context is a FragmentActivity. The statistic is reported only after show has
        // been called.
        FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        if (fragmentManager != null) {
            webPopComponent.setUrl("http://web.example/revenue_list/help.html")
                    .setTitleBarVisibility(View.GONE)
                    .setDimAmount(0)
                    .setCancelOnOutsideTouch(true)
                    .setBackgroundColor(0xFFFFFFFF)
                    .setPortraitLayout(0, width, Gravity.BOTTOM)
                    .setLandscapeLayout(height, 0, Gravity.RIGHT)
                    .show(fragmentManager, TAG + "_help");
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("51052", "0010");
            MLog.info(
                    "RichTopClick",
                    "点击------->#51052#贡献榜#0010#贡献榜规则说明点击");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the back button's listener is cleared and its field nulled, so setBackButtonVisible
        // must not run after this.
        if (null != backButton) {
            backButton.setOnClickListener(null);
        }
        backButton = null;
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        // Updates the cached flag, then resizes an existing dialog with the same steps as
        // onCreateDialog. With no dialog, only the flag changes.
        isLandscape = landscape;
        MLog.debug(TAG, "onOrientationChanged, isLand:" + isLandscape + " width:" + ScreenUtils.getScreenWidth() + " height:" + ScreenUtils.getScreenHeight());

        if (getDialog() != null) {

            if (landscape) {
                // 如果是横屏，则横向显示
                getDialog().getWindow().setGravity(Gravity.RIGHT);
                getDialog().getWindow().setLayout(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenHeight());
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                final WindowManager.LayoutParams attrs = getDialog().getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getDialog().getWindow().setAttributes(attrs);
                MobileLiveWindowAdjustUtils.INSTANCE.adjustLandscapeWindow(getDialog().getWindow());
            } else {
                // 竖屏时，则竖向显示
                MobileLiveWindowAdjustUtils.INSTANCE.adjustWindow(false, getDialog().getWindow(), getContext(), rootView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Announces on the plugin bus that this popup is showing, each time it resumes.
        PluginBus.INSTANCE.get().post(new ComponentShowingEvent("RichTopFragment"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before setupTabs, which reads liveMode for both the titles and the pages. The
        // connection state is sampled once per view creation.
        liveMode = CoreFactory.getCore(IMobileLiveCore.class).isConnected(); //是否连麦客户端

        setupTabs();
    }

    /**
     * Stores only backBtnVisible, so no tab is focused.
     */
    public static RichTopFragment newInstance(boolean backBtnVisible) {
        RichTopFragment frg = new RichTopFragment();
        Bundle b = new Bundle();
        b.putBoolean("backBtnVisible", backBtnVisible);
        frg.setArguments(b);
        return frg;
    }

    /**
     * Needs backButton from onCreateView; the field is null before that and after onDestroyView.
     */
    public void setBackButtonVisible(boolean isVisible) {
        if (isVisible) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, and its compareAndSet guard makes a repeated
        // bindEvent return early.
        if (eventBinder == null) {
            eventBinder = new RichTopFragment$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * Called by the binder for each hide event from the Live bus, and closes the popup the same
     * way the back button does.
     */
    public void onHideEvent(IRichTopClient_onHideRichTopFragment_EventArgs args) {
        hide();
    }

    public EventBinder eventBinder;

}
