/*
 * Hosts one LivingLabelPageFragment for a label tab, built from the label and source extras of the
 * launching Intent. onCreate inflates the layout, then finds the title bar, builds the fragment
 * and wires the title bar buttons, in that order, because the later two steps dereference
 * titleBar. Label navigation state lives in the shared IHomepageLiveCore: updateLabelNavInfo
 * writes the label and source there, and the fragment is created from what the core returns. A new
 * Intent delivered to a running instance retitles and replaces the fragment the same way.
 */
package com.yy.mobile.ui.home.label;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.common.IBaseMethod;
import com.yy.mobile.ui.refreshutil.IRefreshToHead;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.live.livenav.LabelNavInfo;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

/**
 * 直播tab多级页
 * 参数：
 * 1.tab参数
 * 2.来源参数
 *
 */
public class LivingLabelPageActivity extends BaseDarkModeActivity implements IBaseMethod {

    public static final String TAG = "LivingLabelPageActivity";
    /**
     * Intent extra keys read in init and onNewIntent. A missing extra yields a null label or
     * source, which is stored as is.
     */
    public static final String EXTRA_LABEL = "live_tab_label";
    public static final String EXTRA_FROM = "live_tab_from";

    public SimpleTitleBar titleBar;

    /**
     * Set to the current fragment each time one is created, so a title tap reaches the fragment
     * now on screen.
     */
    public IRefreshToHead refreshToHead;

    /**
     * Only looks up the title bar; it must run before init and clearData, which both use titleBar.
     */
    @Override
    public void refreshData() {
        titleBar  = findViewById(R.id.living_label_page_bar);
    }

    /**
     * Installs the title bar handlers: the left button finishes the activity, and a tap on the
     * centre calls scrollToHead on the current fragment if one was registered.
     */
    @Override
    public void clearData() {
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LivingLabelPageActivity.this.finish();
            }
        });

        titleBar.setCenterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != refreshToHead)
                    refreshToHead.scrollToHead();
            }
        });

    }

    /**
     * Updates the label info held by IHomepageLiveCore and returns the core's copy. An existing
     * liveNavInfo or subLiveNavItem is kept only when it is non-null and the new source is "2" or
     * "3"; otherwise a fresh empty one replaces it. For example, with existing info and a source
     * of "3", both objects survive, while a source of "1" or null resets both. The source check
     * reads the value just assigned, not the previous one.
     */
    public LabelNavInfo updateLabelNavInfo(String label,String from) {
        LabelNavInfo labelNavInfo = ICoreManagerBase.getCore(IHomepageLiveCore.class).getLabelNavInfo();
        if (labelNavInfo == null){
            labelNavInfo = new LabelNavInfo();
            labelNavInfo.label = label;
            labelNavInfo.tabName = label;
            labelNavInfo.from = from;
            labelNavInfo.liveNavInfo = new LiveNavInfo();
            labelNavInfo.subLiveNavItem = new SubLiveNavItem();
            ICoreManagerBase.getCore(IHomepageLiveCore.class).setLabelNavInfo(labelNavInfo);
        }else{
            labelNavInfo.label = label;
            labelNavInfo.tabName = label;
            labelNavInfo.from = from;
            if (labelNavInfo.liveNavInfo == null){
                labelNavInfo.liveNavInfo = new LiveNavInfo();
            }else if (!"2".equals(labelNavInfo.from) && !"3".equals(labelNavInfo.from)){
                labelNavInfo.liveNavInfo = new LiveNavInfo();
            }
            if (labelNavInfo.subLiveNavItem == null){
                labelNavInfo.subLiveNavItem = new SubLiveNavItem();
            }else if (!"2".equals(labelNavInfo.from) && !"3".equals(labelNavInfo.from)){
                labelNavInfo.subLiveNavItem = new SubLiveNavItem();
            }
            ICoreManagerBase.getCore(IHomepageLiveCore.class).setLabelNavInfo(labelNavInfo);
        }
        return ICoreManagerBase.getCore(IHomepageLiveCore.class).getLabelNavInfo();
    }

    @Override
    public void init() {
        String label = getIntent().getStringExtra(EXTRA_LABEL);
        String from = getIntent().getStringExtra(EXTRA_FROM);

        titleBar.setTitlte(label);

        LivingLabelPageFragment labelFragment = LivingLabelPageFragment.newInstance(updateLabelNavInfo(label,from));
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost of losing it if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.living_label_page_content, labelFragment)
                .commitAllowingStateLoss();
        if (labelFragment instanceof IRefreshToHead) {
            refreshToHead = labelFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.layout_living_label_page);
        refreshData();
        init();
        clearData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on key-down by finishing at once and consuming the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MLog.info(TAG, "[zy] LivingLabelPageActivity onNewIntent");
        // A null intent leaves the current title and fragment unchanged.
        if (intent == null) {
            return;
        }
        String label = intent.getStringExtra(EXTRA_LABEL);
        String from = intent.getStringExtra(EXTRA_FROM);

        titleBar.setTitlte(label);

        LivingLabelPageFragment labelFragment = LivingLabelPageFragment.newInstance(updateLabelNavInfo(label,from));
        getSupportFragmentManager().beginTransaction().replace(R.id.living_label_page_content, labelFragment)
                .commitAllowingStateLoss();
        if (labelFragment instanceof IRefreshToHead) {
            refreshToHead = labelFragment;
        }
    }


}
