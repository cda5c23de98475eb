/*
 * Dialog popup with two ViewPager tabs, online audience and mic queue, whose pages come from
 * MicViewPagerAdapter. onCreate picks the starting tab from the arguments, switches to the mic tab
 * when the current user is in the mic queue, and builds the adapter. initView then attaches that
 * adapter to the pager and tab strip. The dialog closes on the back button, on an outside touch,
 * or 500 ms after a mic order click event from the bus. Switching to the online tab sends
 * statistics, and onDestroy marks the mic audience as closed.
 */
package com.yy.mobile.ui.mic;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.duowan.mobile.entlive.PluginBus;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.mobilelive.lunmai.AnchorLunMaiAuthInfo;
import com.yy.mobile.liveapi.mobilelive.lunmai.IAnchorLunMaiAuthCore;
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs;
import com.yy.mobile.ui.basefunction.notliving.event.ComponentShowingEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.widget.PagerSlidingTabStrip;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mic.uicore.IMicAndOnlineBehavior;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.List;

@ComponentName(value = "在线、麦序页面组件")
public class MicOnlineViewPagerComponent extends BasePopupComponent implements IMicAndOnlineBehavior,
        View.OnClickListener {
    /**
     * Tab constants are used directly as pager positions by setCurrentItem and onTabChanged.
     */
    public final static int TAB_ONLINE = 0;
    public final static int TAB_ON_MIC = 1;
    public static final String TAG = "MicOnlineViewPagerComponent";
    public static final String INIT_SHOW_TAB_INDEX_KEY = "initShowTabIndex";
    public ViewPager viewPager;
    public ImageView backButton;
    public PagerSlidingTabStrip tabStrip;
    public MicViewPagerAdapter pagerAdapter;
    public boolean isLandscape;
    public View rootView;
    public EventBinder eventBinder;
    public int selectedTab = TAB_ONLINE;

    /**
     * The statistic is sent only when auth info exists for the current user and channel and
     * reports itself as available.
     */
    private void addOnlineTabStatistic() {
        AnchorLunMaiAuthInfo authInfo = CoreFactory.getCore(IAnchorLunMaiAuthCore.class)
                .getAuthInfo(LoginUtil.getCurrentUid(), ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid);

        if (authInfo == null || !authInfo.anchorLunMaiAuthAvailable()) {
            return;
        }

        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51003", "0006");
    }

    public int defaultTab(){
        return selectedTab;
    }

    /**
     * True only when the current mic queue is non-null and contains the current user's uid.
     */
    private boolean isOnMicQueue() {
        List<Long> onMicQueue = ChannelApi.Factory.get().getCurrentMicQueue();
        return onMicQueue != null && onMicQueue.size() > 0 && onMicQueue.contains(LoginUtil.getCurrentUid());
    }

    /**
     * The tab is stored in the arguments Bundle, so onCreate can read it again when the fragment
     * is recreated.
     */
    public static MicOnlineViewPagerComponent newInstance(int initShowTab){
        MicOnlineViewPagerComponent instance = new MicOnlineViewPagerComponent();
        Bundle args = new Bundle();
        args.putInt(INIT_SHOW_TAB_INDEX_KEY, initShowTab);
        instance.setArguments(args);
        return instance;
    }

    public static MicOnlineViewPagerComponent newInstance() {
        return new MicOnlineViewPagerComponent();
    }

    /**
     * Runs in onCreate, before the view exists, so initView can attach the adapter to the pager.
     */
    public void initAdapter(){
        pagerAdapter = new MicViewPagerAdapter(getChildFragmentManager(), getRoot());
    }

    public void notifyMicOrderComponentOnClickEvent(
            IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs event) {
        // The 500 ms delay lets the click finish before the dialog closes. State loss is allowed
        // so dismissal does not fail after the state has been saved.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 500);
    }

    @Override
    public DialogFragment getComponent() {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate");

        Bundle args = getArguments();
        if (args != null) {
            // A missing key keeps TAB_ONLINE.
            selectedTab = args.getInt(INIT_SHOW_TAB_INDEX_KEY, TAB_ONLINE);
        }

        // 用户在麦序中时, 默认进入选项卡改为麦序选项卡
        if (isOnMicQueue()) {
            selectedTab = TAB_ON_MIC;
        }

        isLandscape = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "isLandscape = " + isLandscape);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.translucent_micgragment);
        initAdapter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside the dialog window dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        MobileLiveWindowAdjustUtils.INSTANCE.adjustWindow(isLandscape, dialog.getWindow(), getContext(), rootView);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        long startTime = System.currentTimeMillis();
        rootView = inflater.inflate(R.layout.fragment_mic_online_layout, container, false);
        MLog.info(TAG, "inflate view time = " + (System.currentTimeMillis() - startTime));
        initView();
        return rootView;
    }

    private void initView() {
        backButton = rootView.findViewById(R.id.back);
        viewPager = rootView.findViewById(R.id.viewpager);
        // A limit of 2 is more than the one other page, so both tab pages stay alive while
        // switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        backButton.setOnClickListener(this);

        tabStrip = rootView.findViewById(R.id.tab_strip);
        tabStrip.setTabBackground(R.drawable.nav_white_bg);
        tabStrip.setZoomMax(0.15f);
        tabStrip.setViewPager(viewPager);
        tabStrip.setPressTextColor(getResources().getColor(R.color.social_color_1));
        tabStrip.setOnPageChangeListener(new PagerSlidingTabStrip.SlidingTabListener() {
            @Override
            public void onTabChanged(int prevPosition, int newPosition) {
                // Only moving onto the online tab reports. The statistic ids sent depend on
                // whether IMobileLiveCore reports a connection.
                if (newPosition == TAB_ONLINE) {
                    addOnlineTabStatistic();

                    // 切换到在线选项卡时上报统计
                    if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306",
                                "0001");
                    } else {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51017",
                                "0001");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // The starting tab is applied only after the adapter and tab strip are attached, so the
        // position exists.
        viewPager.setCurrentItem(defaultTab());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(viewPager != null) {
            viewPager.removeAllViews();
        }
        pagerAdapter = null;
        backButton = null;
        // Mirrors the mic opened flag that AbstractOnLineComponent sets to true on resume.
        CoreFactory.getCore(IMicAudienceCore.class).setMicOpened(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a ComponentShowingEvent carrying this component's name on every resume, not only
        // the first.
        PluginBus.INSTANCE.get().post(new ComponentShowingEvent("MicOnlineViewPagerComponent"));
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused for later binds.
        if (eventBinder == null) {
            eventBinder = new MicOnlineViewPagerComponent$$EventBinder();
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

}
