/*
 * Hosts the topic list: a title bar with a back button and a fixed title, plus a TopicListFragment
 * placed in the content container. Tapping the title scrolls the list back to its head through
 * headRefresher, which is set only when the fragment implements IRefreshToHead.
 */
package com.yy.mobile.ui.home.navto;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.refreshutil.IRefreshToHead;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.union.builtin.R;

/**
 * 专题列表
 */
public class TopicListActivity extends BaseActivity {
    /**
     * Null unless the fragment implements IRefreshToHead, so the title click checks it first.
     */
    public IRefreshToHead headRefresher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_living_other_page);

        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.living_other_page_bar);
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        titleBar.setTitlte("专题");
        titleBar.setCenterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headRefresher != null) {
                    headRefresher.scrollToHead();
                }
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        TopicListFragment fragment = TopicListFragment
                .newInstance();

        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of the transaction possibly being lost on restore.
        transaction.replace(R.id.living_other_page_content, fragment).commitAllowingStateLoss();
        if (fragment instanceof  IRefreshToHead) {
            headRefresher = (IRefreshToHead) fragment;
        }
    }
}
