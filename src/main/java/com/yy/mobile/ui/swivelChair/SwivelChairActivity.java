/*
 * Hosts the swivel-chair screen. It inflates the layout, sets up the title bar, adds a
 * SwivelChairView created in code to the container, and forwards pause, resume and destroy to that
 * view. The static isActive flag is true from onCreate until after onDestroy has run.
 */
package com.yy.mobile.ui.swivelChair;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.watchlive.activity.BasePluginEntLiveActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.union.builtin.R;

public class SwivelChairActivity extends BasePluginEntLiveActivity {

    public SimpleTitleBar titleBar;

    public SwivelChairView chairView;

    public RelativeLayout container;

    public static boolean isActive;

    private void initTitleBar() {
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar_swivelchair);
        titleBar.setTitlte("\u6b22\u4e50\u8f6c\u6905");
        // The back button only finishes this activity.
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isActive = true;

        setContentView(R.layout.layout_swivelchair_main);

        initTitleBar();

        container = (RelativeLayout) findViewById(R.id.view_container_rl);
        // The chair view is built here rather than in the layout, which is why the lifecycle
        // methods below null-check it.
        chairView = new SwivelChairView(this);
        container.addView(chairView);

        SCHildoEvent.reportEvent3();
    }

    @Override
    public void onDestroy() {
        // The view is released before the base teardown runs. isActive is cleared only after
        // super.onDestroy returns.
        if (chairView != null) {
            chairView.release();
        }

        super.onDestroy();

        isActive = false;
    }

    @Override
    public void onPause() {

        if (chairView != null) {
            chairView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (chairView != null) {
            chairView.onResume();
        }
        super.onResume();
    }
}
