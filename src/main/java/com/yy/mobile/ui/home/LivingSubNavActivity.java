package com.yy.mobile.ui.home;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.plugin.homeapi.core.IHomeCore;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.plugin.homepage.ui.widget.pager.PagerFragment;
import com.yy.mobile.ui.DialogBaseActivity;
import com.yy.mobile.ui.home.utils.LivingStatisticUtils;
import com.yy.mobile.ui.widget.PagerSlidingTabStrip;
import com.yy.mobile.ui.widget.pager.FixedPageFragmentAdapter;
import com.yy.mobile.ui.widget.pager.SelectedViewPager;
import com.yy.mobile.util.FP;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播二级频道页面
 * 负责管理对EventCollect 一级Tab以及 二级Tab的点击Event事件
 */
public class LivingSubNavActivity extends DialogBaseActivity {

    /**
     * 传入的参数key
     */
    public static final String livingNavInfoKey = "living_nav_info";

    public static final String subNavInfoKey = "sub_nav_info";

    public static final String subNavTabIdKey = "sub_nav_tab_id";

    public PagerSlidingTabStrip tabStrip;

    public SelectedViewPager viewPager;

    public RelativeLayout editLayout;

    public ImageView backButton;

    public SubNavPagerAdapter pagerAdapter;

    public SubLiveNavItem subNavItem;

    //一级导航
    public LiveNavInfo navInfo;

    public static final int offscreenPageLimit = 2;

    public List<SubLiveNavItem> subNavItems = new ArrayList<>();

    public int selectedTabId;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_sub_nav_layout);

        if (getIntent() != null) {

            navInfo = getIntent().getParcelableExtra(livingNavInfoKey);

            subNavItem = getIntent().getParcelableExtra(subNavInfoKey);

            selectedTabId = getIntent().getIntExtra(subNavTabIdKey, -1);

        }
        initTabStrip();

        initViewPager();

        observeTabLayout();

    }

    private void initTabStrip() {

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.sub_top_tab_navs);
        tabStrip.setTypefaceStyle((Typeface) null, Typeface.NORMAL);
        tabStrip.setShouldExpand(true);
        tabStrip.setUseFadeEffect(true);
        tabStrip.setFadeEnabled(true);
        tabStrip.setZoomMax(0.15f);
    }

    /**
     * 初始化pagerAdapter以及viewpager 进入二级分类的时候列表页赋值
     */
    private void initViewPager() {

        this.viewPager = (SelectedViewPager) findViewById(R.id.pager);
        this.viewPager.setOffscreenPageLimit(0);

        backButton = (ImageView) findViewById(R.id.sub_nav_back);
        editLayout = (RelativeLayout) findViewById(R.id.edit);

        pagerAdapter = new SubNavPagerAdapter(getSupportFragmentManager());

        updateAdapterData();
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(tabListener);

        viewPager.setOffscreenPageLimit(offscreenPageLimit);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public PagerSlidingTabStrip.SlidingTabListener tabListener
            = new PagerSlidingTabStrip.SlidingTabListener() {

        @Override
        public void onTabChanged(int screenPosition, int position) {
            if (navInfo != null) {
                String biz = navInfo.getNavs().get(position).biz;
                if (FP.empty(biz)) {
                    return;
                }
                if (!biz.equals("shenqu") && !biz.equals("duanpai")) {
                    LivingStatisticUtils.INSTANCE.sendLivingHomePageLoading(navInfo.biz + "" + biz);
                }
                if (biz.equals("idx")) {
                    biz = navInfo.biz;
                } else {
                    biz = navInfo.biz + "_" + biz;
                }

                LivingStatisticUtils.INSTANCE.sendSubNavClickEvent(navInfo, biz);
                if (navInfo != null && !FP.empty(subNavItems) && subNavItems.get(screenPosition) != null) {
                    LivingStatisticUtils.INSTANCE.sendRowExposureForPager(navInfo.biz + subNavItems.get(screenPosition).biz + "", navInfo, subNavItems.get(screenPosition));
                }

                pagerAdapter.createFragment(position);

                ICoreManagerBase.getCore(IHomeCore.class).setCurrentPosition(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void updateAdapterData() {
        if (navInfo != null && !FP.empty(navInfo.getNavs())) {
            if (subNavItems != null) {
                subNavItems.clear();
                subNavItems.addAll(navInfo.getNavs());
            }
        }

        if (subNavItems.size() > 0) {
            pagerAdapter.setNavItems(subNavItems);
        }
    }

    /**
     * Pager 的适配器
     */
    private class SubNavPagerAdapter extends FixedPageFragmentAdapter {

        public List<SubLiveNavItem> navItems = new ArrayList<>();

        public PagerFragment currentFragment;

        public SubNavPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public List<SubLiveNavItem> getNavItems() {

            return navItems;
        }

        public PagerFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {

            return navItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return subNavItems.get(position).name;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {

            this.currentFragment = (PagerFragment) object;
        }

        public void setNavItems(List<SubLiveNavItem> data) {

            if (navItems != null) {

                navItems.clear();

                navItems.addAll(data);
            }
        }

        @Override
        public Fragment createFragment(int position) {

            if (!FP.empty(navItems)) {
                if (tabStrip != null)
                    CoreFactory.getCore(IHomepageLiveCore.class).setLabelPosition(tabStrip.getCurrentPosition());
                if (navItems.get(position).biz.equals("shenqu")) {
                    Postcard postcard = ARouter.getInstance().build("/TinyVideo/Music");
                    LogisticsCenter.completion(postcard);
                    Class destination = postcard.getDestination();
                    return Fragment.instantiate(LivingSubNavActivity.this.getBaseContext(), destination.getName());
                } else if (navItems.get(position).biz.equals("duanpai")) {
                    Postcard postcard = ARouter.getInstance().build("/TinyVideo/Square");
                    LogisticsCenter.completion(postcard);
                    Class destination = postcard.getDestination();
                    return Fragment.instantiate(LivingSubNavActivity.this.getBaseContext(), destination.getName());
                } else {
                    return SubNavHomeFragment.newInstance(navInfo, position, navInfo.getNavs().get(position));
                }
            }

            return new PagerFragment();
        }
    }


    private void selectInitialTab() {
        if (selectedTabId != -1) {
            viewPager.setCurrentItem(selectedTabId);
            ICoreManagerBase.getCore(IHomeCore.class).setCurrentPosition(selectedTabId);
            if (selectedTabId == 0) {
                viewPager.notifyCurrentPageSelected();//发生监听
            }
        }
    }

    public void observeTabLayout() {
        editLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    editLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    editLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // 按编辑区域的宽度为Tab栏留出右侧空间
                if (subNavItems.size() <= 2) {
                    tabStrip.setPadding(0, 0, editLayout.getMeasuredWidth(), 0);

                } else {
                    tabStrip.enableCenterScroll(editLayout.getMeasuredWidth());
                }

                //View加载完成之后选中该项
                selectInitialTab();
            }
        });
    }
}
