/*
 * Shows a channel-id overlay inside a container supplied by the caller, but only while the current
 * channel's template id equals one fixed string. setContainer posts the work to the main thread.
 * There it inflates the layout, fades it in over one second, inserts it at child index 0 and
 * applies top and right margins. refreshLayout later re-applies the same margins. release sets a
 * flag that stops any queued or future insertion, then removes the view. The container and view
 * fields are written by the posted runnables and by release.
 */
package com.yy.mobile.livebizwrapper.programinfo.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * 频道id view
 */
public class ChannelIdViewManager {
    public static final String logTag = "ChannelIdViewManager";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ViewGroup container = null;
    public View channelIdView = null;
    /**
     * Volatile so that a runnable already queued on the main thread sees a release() made on
     * another thread and returns without adding the view.
     */
    public volatile boolean released = false;
    public void init() {
        MLog.info(logTag, "init:");
    }
    private boolean isChannelIdTemplate() {
        String currentChannelTemplateId = ChannelApi.Factory.get().getTemplateId();
        // Only an exact match counts; a null template id is treated as not matching.
        if (currentChannelTemplateId != null && currentChannelTemplateId.equals("16777217")) {
            return true;
        }
        return false;
    }
    public void setContainer(ViewGroup container) {
        MLog.info(logTag, "setContainer: " + released + ", " + container);
        if (released) {
            return;
        }
        // The container field is stored only inside the posted runnable, so this check sees an
        // earlier call only after that call's runnable has run; a null argument while no container
        // is stored also returns here.
        if (container == this.container) {
            MLog.info(logTag, "has setContainer");
            return;
        }
        handler.post(() -> {
            // The template and release are checked when the main thread runs the runnable, not
            // when setContainer was called.
            if (!isChannelIdTemplate() || released) {
                return;
            }
            if (container == null) {
                return;
            }
            // A view and its container are always stored together, so the old view is removed from
            // the container it was added to before a new one is inflated.
            if (channelIdView != null) {
                ChannelIdViewManager.this.container.removeView(channelIdView);
                channelIdView = null;
            }
            // Inflated with a null parent, so the view has no layout params until addView gives it
            // rlp.
            channelIdView = LayoutInflater.from(BasicConfig.getInstance().getAppContext()).inflate(R.layout.lbb_live_channel_info_layout, null);
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(1000);
            channelIdView.setAnimation(alpha);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            MLog.info(logTag, "add channel id view");
            ChannelIdViewManager.this.container = container;
            // Index 0 makes it the first child, drawn beneath the container's other children.
            container.addView(channelIdView, 0, rlp);
            // Must follow addView: applyMargins casts the view's layout params, which are only set
            // once the view has been added.
            applyMargins(channelIdView);
        });
    }

    public void refreshLayout(boolean isFloatWin) {
        // Posted so it runs after any queued setContainer runnable; it does nothing while no view
        // is shown.
        handler.post(() -> {
            if (channelIdView != null) {
                applyMargins(channelIdView);
            }
        });
    }
    private void applyMargins(View topBar) {
        // Fixed 37dp top and 10dp right offsets, converted to pixels for the device.
        int marginTop = ScreenUtil.getInstance().dpToPx(37);
        int marginRight = ScreenUtil.getInstance().dpToPx(10);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
        params.setMargins(0, marginTop, marginRight, 0);
        topBar.setLayoutParams(params);
    }

    public void release() {
        // The flag is set before removal so a queued setContainer runnable cannot add a view back
        // afterwards.
        released = true;
        removeChannelIdView();
    }
    private void removeChannelIdView() {
        // Runs on the calling thread; clearing both fields means a second release() does nothing.
        if (channelIdView != null && container != null) {
            container.removeView(channelIdView);
            channelIdView = null;
            container = null;
        }
    }
}
