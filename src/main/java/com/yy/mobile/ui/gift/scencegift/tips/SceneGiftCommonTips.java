/*
 * Controls a scene gift tip view: it inflates a layout, shows HTML text, forwards throttled clicks
 * and hides itself after a delay. show() schedules hideRunnable on the controller's handler unless
 * keepShown is set, and hide(), dismiss() and onDestroy() cancel it, so at most one auto-hide is
 * pending. Text may be set before or after the view exists, because tipHtml is stored and applied
 * in onViewCreated or at once when tipText is bound. Each show() posts a shown=true event on
 * PluginBus, and each hide() or dismiss() posts shown=false, so listeners can track visibility.
 */
package com.yy.mobile.ui.gift.scencegift.tips;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IScenePacketClient_onScenePacketTipShown_EventArgs;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.gift.GiftIconPositionManager;
import com.garvato.core.gift.IconPosition;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class SceneGiftCommonTips extends AbstractViewController {

    public static final String TAG = "ScenePacketTips";
    public TextView tipText;
    /**
     * Fallback auto-hide delay in milliseconds, used when setDelay gets a non-positive value.
     */
    public static final long defaultDelay = 5 * 1000;
    public long delay = defaultDelay;
    public View.OnClickListener clickListener;
    /**
     * Posted by show() and removed by hide(), dismiss() and onDestroy(), so a stale auto-hide
     * never fires after the tip is gone.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * When true, show() posts no auto-hide; changing it does not cancel a hide that an earlier
     * show() already posted.
     */
    public boolean keepShown;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept so text set before the view exists can still be applied in onViewCreated.
     */
    public String tipHtml;


    public void setDelay(long delay) {
        // Zero or negative input falls back to the default, e.g. setDelay(0) gives 5000 ms and
        // setDelay(2000) gives 2000 ms.
        if (delay <= 0) {
            this.delay = defaultDelay;
        } else {
            this.delay = delay;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels the pending auto-hide before announcing shown=false, so hideRunnable cannot run
        // hide() again and post a second event.
        getHandler().removeCallbacks(hideRunnable);
        PluginBus.INSTANCE.get().post(new IScenePacketClient_onScenePacketTipShown_EventArgs(false));
    }

    public void setTipHtml(String tipHtml) {
        this.tipHtml = tipHtml;
        // Before the view is created this only stores the text; onViewCreated applies it later.
        if (null == mRootView || null == tipText) {
            return;
        }
        // An empty or null string leaves the text already shown unchanged.
        if (!TextUtils.isEmpty(tipHtml)) {
            tipText.setText(Html.fromHtml(this.tipHtml));
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (MLog.isDebuggable3()) {
            MLog.debug("cyy", "hide");
        }
        // This also runs from hideRunnable itself, where removing the callback is a no-op, but a
        // manual hide() must cancel the timer.
        getHandler().removeCallbacks(hideRunnable);
        PluginBus.INSTANCE.get().post(new IScenePacketClient_onScenePacketTipShown_EventArgs(false));
    }

    public void setKeepShown(boolean keepShown) {
        this.keepShown = keepShown;
    }

    @Override
    public void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        isInitHidden = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.scene_paket_tips, container, false);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MLog.isDebuggable3()) {
            MLog.debug("cyy", "onDestroy");
        }
        getHandler().removeCallbacks(hideRunnable);
        // Disposes the click subscription made in onViewCreated, so clicks are no longer delivered
        // to clickListener.
        disposables.clear();
    }


    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Only RelativeLayout parameters are adjusted; with other parameters the root keeps its
        // layout. If no icon position is known, the layout is requested with no changes.
        if (mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            IconPosition iconPosition = GiftIconPositionManager.Companion.getInstance().getSceneGiftPosition(GiftIconPositionManager.GiftIconType.SCENE_GIFT);
            if (iconPosition != null) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = iconPosition.getBottomMargin();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                // Offsets the tip from the icon's right margin by half the icon width minus 16dp,
                // using integer division, e.g. margin 20, width 120 and 16dp = 48px give 20 + (60
                // - 48) = 32.
                layoutParams.rightMargin = iconPosition.getRightMargin() + (GiftIconPositionManager.Companion.getInstance().getIconWidth() / 2 - DensityUtils.dpToPx(16.0F));
            }
            mRootView.requestLayout();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Applies any text stored by setTipHtml before the view existed.
        tipText = view.findViewById(R.id.tip_txt);
        if (!TextUtils.isEmpty(tipHtml)) {
            tipText.setText(Html.fromHtml(tipHtml));
        }
        // Clicks on the whole root are throttled to one per 500 ms. The listener is read at click
        // time, so setClickListener may be called after the view is created.
        disposables.add(ViewUtils.throttledClicks(mRootView, 500)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (clickListener != null) {
                        clickListener.onClick(mRootView);
                    }
                }
            }, RxUtils.errorConsumer(TAG, "click exception")));
        // Places the tip against the gift icon as soon as the view exists, not only on a later
        // rotation.
        onOrientationChanged(isLandScape());
    }

    @Override
    public void show() {
        super.show();
        if (MLog.isDebuggable3()) {
            MLog.debug("cyy", "show" + delay);
        }
        // Removing before posting restarts the timer, e.g. with a 5000 ms delay, show() at 0 ms
        // and again at 3000 ms hides at 8000 ms.
        if (!keepShown) {
            getHandler().removeCallbacks(hideRunnable);
            getHandler().postDelayed(hideRunnable, delay);
        }
        PluginBus.INSTANCE.get().post(new IScenePacketClient_onScenePacketTipShown_EventArgs(true));
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
