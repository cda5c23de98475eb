/*
 * Shows a PreviewFragment for an expand id taken from the intent, under a title bar, with an
 * optional popup grid for switching the live core's current tab. For any expand id other than
 * -100, a right title button toggles the popup. showNavPopup rebuilds the grid from the live
 * core's tab names, four to a row, shows the current tab as selected and disabled, and when
 * another tab is tapped it hides the popup and makes that tab current. Tapping the shadow also
 * hides the popup, and tapping the title scrolls the fragment to its head.
 */
package com.yy.mobile.ui.home.navto;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.homeapi.ui.home.LivingClientConstant;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.refreshutil.IRefreshToHead;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.util.FP;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.livecore.ILiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;

public class PreviewActivity extends BaseDarkModeActivity {

    public IRefreshToHead refreshToHead;

    public static final String EXPAND_ID_KEY = "expand_id";

    public LinearLayout navContainer;

    public View navContent;

    public View shadowView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_living_other_page);
        navContent = findViewById(R.id.living_other_page_nav_content);
        navContainer = findViewById(R.id.ll_nav_container);
        shadowView = findViewById(R.id.living_other_page_shadow);
        // The expand id defaults to -1 when missing; the extras themselves must be present.
        int expandId = getIntent().getExtras().getInt(EXPAND_ID_KEY, -1);
        SimpleTitleBar titleBar = findViewById(R.id.living_other_page_bar);
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (expandId != -100) {
            titleBar.setRightBtnWithListener(R.drawable.preview_nav_selector, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (navContent != null) {
                        // Any state other than visible opens and rebuilds the popup; the visible
                        // state hides both the content and the shadow.
                        if (navContent.getVisibility() != View.VISIBLE) {
                            showNavPopup();
                        } else {
                            navContent.setVisibility(View.GONE);
                            shadowView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        titleBar.setCenterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshToHead != null) {
                    refreshToHead.scrollToHead();
                }
            }
        });
        titleBar.setTitlte("预告");

        PreviewFragment fragment = PreviewFragment.newInstance(expandId);
        getSupportFragmentManager().beginTransaction().replace(R.id.living_other_page_content,
                fragment)
                .commitAllowingStateLoss();
        // refreshToHead is set only if PreviewFragment implements IRefreshToHead.
        if (fragment instanceof IRefreshToHead) {
            refreshToHead = (IRefreshToHead) fragment;
        }

    }

    public void showNavPopup() {
        if (null == navContainer) {
            return;
        }
        // Old rows are cleared so each opening rebuilds the grid from the current tab names.
        navContainer.removeAllViews();
        navContent.setVisibility(View.VISIBLE);
        shadowView.setVisibility(View.VISIBLE);
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navContent.setVisibility(View.GONE);
                shadowView.setVisibility(View.GONE);
            }
        });
        final ArrayList<String> livingTabs = CoreFactory.getCore(ILiveCore.class).getLiveTabNames();
        if (!FP.isNullOrEmpty(livingTabs)) {
            LinearLayout ll = null;
            // For example, with 6 tabs, positions 0 to 3 fill the first inflated row, and
            // positions 4 and 5 take slots 1 and 2 of a second row; the other slots of that row
            // are not made visible here.
            for (int position = 0; position < livingTabs.size(); position++) {
                // four tabs per row
                if (position % 4 == 0) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    ll = (LinearLayout) inflater.inflate(R.layout.fragment_preview_nav_pop_item, null);
                    navContainer.addView(ll);
                }
                TextView textView = null;
                if (position % 4 == 0) {
                    textView = ll.findViewById(R.id.living_preview_nav_1);
                } else if (position % 4 == 1) {
                    textView = ll.findViewById(R.id.living_preview_nav_2);
                } else if (position % 4 == 2) {
                    textView = ll.findViewById(R.id.living_preview_nav_3);
                } else {
                    textView = ll.findViewById(R.id.living_preview_nav_4);
                }
                final String tabName = livingTabs.get(position);
                textView.setClickable(true);
                textView.setVisibility(View.VISIBLE);
                // The tab named "All" gets a fixed label; every other name is mapped through
                // LivingClientConstant.getCategoryName.
                if (tabName != null && tabName.equals("All")) {
                    textView.setText("全部类型");
                } else {
                    textView.setText(LivingClientConstant.getCategoryName(tabName));
                }
                // The current tab is fetched for each item; the matching tab is styled as selected
                // and disabled and gets no click listener.
                String currentTabName = CoreFactory.getCore(ILiveCore.class).getCurrentTabName();
                if (tabName != null && tabName.equals(currentTabName)) {
                    textView.setBackgroundResource(R.drawable.hp_new_style_subnav_bg_selected);
                    textView.setTextColor(Color.parseColor("#1d1d1d"));
                    textView.setEnabled(false);
                } else {
                    textView.setBackgroundResource(R.drawable.hp_new_style_subnav_bg_unselected);
                    textView.setTextColor(getResources().getColor(R.color.hp_sub_tips_1));
                    textView.setEnabled(true);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navContent.setVisibility(View.GONE);
                            shadowView.setVisibility(View.GONE);
                            // Choosing a tab closes the popup and sets that tab as current in the
                            // live core; this activity does nothing else on the change.
                            CoreFactory.getCore(ILiveCore.class).setCurrentTabName(tabName);
                        }
                    });
                }

            }
        }
        // A statistic event with the current uid is sent each time the popup opens, even when
        // there are no tab names.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50012", "0002");

    }
}
