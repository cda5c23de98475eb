/*
 * Shows a dismissible tip bar near the bottom of the screen for tips broadcast on the Live bus.
 * onEventBind attaches the generated binder, which forwards each broadcast to
 * onCommonTipBroadcast. showTip sets the text and colour, stores the link, and shows the bar,
 * which hides itself after 8 seconds. Tapping a tip that has a link hides the bar and opens the
 * link in a web popup, either full screen or sized by orientation. onViewCreated must run before a
 * broadcast arrives, because showTip writes to tipInfoView.
 */
package com.yy.mobile.ui.commontip;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.ui.commontip.core.CommonTipInfo;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.union.builtin.R;

public class CommonTipController extends AbstractViewController {
    public static final String commonTipWebPopupTag = "COMMON_TIP_WEB_POPUP_TAG";
    public TextView tipInfoView;
    public RecycleImageView closeButton;
    /**
     * Link of the latest tip; when it is empty, taps on the text do nothing.
     */
    public String jumpUrl;
    /**
     * When true, the link opens full screen instead of in a sized popup.
     */
    public boolean openInWebview;
    public FragmentActivity mContext;
    public int currentLevel;
    public EventBinder eventBinder;

    public CommonTipController(FragmentActivity context) {
        mContext = context;
    }

    static class WebSpec {
        public int width, height;
    }

    // Full screen when the tip asks for a web view, otherwise a popup sized by orientation.
    private WebSpec createWebSpec(boolean isWithFix) {
        WebSpec spec = new WebSpec();
        if (isWithFix) {
            spec.width = ViewGroup.LayoutParams.MATCH_PARENT;
            spec.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Portrait gives full width and 301dp height; landscape gives a fixed 375 by 302dp
            // box.
            if (isPortrait(mContext)) {
                spec.width = ViewGroup.LayoutParams.MATCH_PARENT;
                spec.height = DensityUtil.dpToPx(mContext, 301f);
            } else {
                spec.width = DensityUtil.dpToPx(mContext, 375f);
                spec.height = DensityUtil.dpToPx(mContext, 302f);
            }
        }
        return spec;
    }

    @Override
    public void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        isInitHidden = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_common_tip, container, false);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // Skips the update until the root view is attached; the cast requires the parent to be a
        // RelativeLayout.
        if (mRootView != null && mRootView.getParent() != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            // Pins the bar to the bottom centre; landscape lifts it 75dp from the bottom and
            // portrait 44dp.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (isLandscape) {
                layoutParams.bottomMargin = DensityUtil.dpToPx(mContext, 75f);
            } else {
                layoutParams.bottomMargin = DensityUtil.dpToPx(mContext, 44f);
            }
            mRootView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        tipInfoView = (TextView) findViewById(R.id.tv_tip_info);
        tipInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(jumpUrl)) {
                    // Hides the bar first so it is not left showing behind the popup.
                    hide();
                    // openInWebview selects the full-screen size; otherwise createWebSpec sizes
                    // the popup by the current orientation.
                    WebSpec spec = createWebSpec(openInWebview);
                    new CommonWebPopupComponent().setUrl(jumpUrl)
                            .setWidth(spec.width)
                            .setHeight(spec.height)
                            .show(mContext.getSupportFragmentManager(), commonTipWebPopupTag);
                }
            }
        });
        closeButton = (RecycleImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Applies the bottom placement for the current orientation once the views are found.
        onOrientationChanged(isLandScape());
    }

    @Override
    public void show() {
        super.show();
        // Removing the pending task first restarts the 8-second countdown on each show, so an
        // older timer does not hide a newer tip early.
        getHandler().removeCallbacks(autoHideTask);
        getHandler().postDelayed(autoHideTask, 8000);
    }

    /**
     * Posted by show() and removed before each repost, so show() leaves at most one auto-hide
     * pending.
     */
    public Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void onCommonTipBroadcast(ICommonTipClient_onCommonTipBroadcast_EventArgs eventArgs) {
        // Entry point for the generated binder; the event's tipInfo must be non-null.
        showTip(eventArgs.tipInfo);
    }

    public void showTip(CommonTipInfo commonTipInfo) {
        // Link and mode are stored before the bar shows, so the click listener reads this tip's
        // values.
        jumpUrl = commonTipInfo.url;
        openInWebview = commonTipInfo.webview;
        if (!StringUtils.isEmpty(jumpUrl)) {
            // Tips with a link get a trailing '>' and the #fac200 colour; tips without one use
            // white text.
            tipInfoView.setText(commonTipInfo.text + ">");
            tipInfoView.setTextColor(Color.parseColor("#fac200"));
        } else {
            tipInfoView.setText(commonTipInfo.text);
            tipInfoView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        show();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Reuses one binder across rebinds; its invoke flag stops a duplicate registration.
        if (eventBinder == null) {
            eventBinder = new CommonTipController$$EventBinder();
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
