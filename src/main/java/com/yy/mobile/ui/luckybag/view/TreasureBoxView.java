/*
 * Shows a lucky bag page in a web view fragment placed over a full-screen overlay. showInContainer
 * must run first: it stores the FragmentManager and inflates the overlay into the host, and
 * without it show does nothing. bindPackage either shows a new box or, when one is already showing
 * and its page has loaded, resizes it and pushes the new URL through JavaScript. A 30-second timer
 * and the bus events both drive cancelable, which controls whether a touch dismisses the overlay.
 * webPageLoaded and currentEntity carry the page-load state between bindPackage and
 * onWebPageLoadFinish.
 */
package com.yy.mobile.ui.luckybag.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.luckybag.LuckyBagManager;
import com.yy.mobile.ui.luckybag.view.base.ITreasureBoxView;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.WebViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.luckybag.bean.LuckPackageEntity;
import com.garvato.core.luckybag.event.TreasureBoxCloseEvent;
import com.garvato.core.luckybag.event.TreasureBoxTouchOutsideEvent;
import com.garvato.core.luckybag.event.WebPageLoadFinishEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class TreasureBoxView implements ITreasureBoxView, EventCompat {

    public static final String TAG = "[3-福袋-TreasureBoxView]";
    /**
     * The lock is static, so show and bindPackage are serialized across all instances, not just
     * this one.
     */
    public static final Object lock = new Object();
    public ViewGroup container;
    public View rootView;
    /**
     * The handler uses the main looper, so dismissRunnable always runs on the UI thread.
     */
    public Handler handler = new SafeDispatchHandler(Looper.getMainLooper());
    public boolean cancelable = false;
    public BaseLinkFragment fragment;
    public FragmentManager fragmentManager;
    public boolean webPageLoaded = false;
    public LuckPackageEntity currentEntity;
    /**
     * Despite its name, this runnable does not dismiss anything. It only makes the overlay
     * cancelable once the timeout has passed.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            cancelable = true;
        }
    };
    public EventBinder eventBinder;

    /**
     * Binding happens in the constructor, so the bus handlers are live as soon as the object
     * exists. onEventUnBind must be called to stop them.
     */
    public TreasureBoxView() {
        onEventBind();
    }

    @Override
    public void dismiss() {
        // The fragment and the manager's current tag are cleared only when the removal commits. If
        // it throws, the fragment reference is kept, but the overlay is still hidden and the timer
        // and state below are still reset.
        if (fragment != null) {
            if (fragmentManager != null) {
                try {
                    MLog.info(TAG, "remove treasurebox fragment: %s", fragment);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    // The removal runs synchronously and is allowed even after the host's state
                    // has been saved.
                    transaction.commitNowAllowingStateLoss();
                    fragment = null;
                    LuckyBagManager.getInstance().setCurrentTag(null);
                } catch (Exception e) {
                    MLog.error(TAG, "remove Fragment error:", e);
                }
            }
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        handler.removeCallbacks(dismissRunnable);
        webPageLoaded = false;
        currentEntity = null;
    }

    @Override
    public boolean isShow() {
        // A fragment that has been added but is hidden does not count as showing.
        return fragment != null && fragment.isAdded() && fragment.isVisible();
    }

    @Override
    public void show(LuckPackageEntity entity) {
        // Returns before any change if showInContainer has not supplied a FragmentManager.
        if (fragmentManager == null) {
            return;
        }
        synchronized (lock) {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
            updateLayout(entity);
            // Cleared so that bindPackage will not push JavaScript until onWebPageLoadFinish
            // reports that the page is ready.
            webPageLoaded = false;
            currentEntity = entity;
            if (fragment == null) {
                // The bag title is passed as the page URL. An existing fragment is reused as it is
                // and is not rebuilt.
                fragment = createFragment(entity.getBagTitle());
            }
            addFragment();
            scheduleTimeout();
        }
    }

    @Override
    public void showInContainer(FragmentManager fragmentManager, ViewGroup container) {
        if (fragmentManager == null) {
            return;
        }
        this.fragmentManager = fragmentManager;
        // The overlay is inflated without a parent and then added below with explicit MATCH_PARENT
        // params, so it covers the whole container.
        rootView = View.inflate(container.getContext(), R.layout.layout_treasurebox, null);
        this.container = rootView.findViewById(R.id.container_treasurebox);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch dismisses only when the box is cancelable, is showing, and passes the
                // manager's queue check. The listener always returns true, so touches never reach
                // the views underneath.
                if (cancelable && isShow() && LuckyBagManager.getInstance().containsQueueSid(LuckyBagManager.getInstance().getQueueInfo())) {
                    dismiss();
                }
                return true;
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(rootView, layoutParams);
    }

    private BaseLinkFragment createFragment(String url) {
        // A one-element array lets the listener clear its own reference. onDestroy2 nulls the
        // field only if it still points to this fragment, so a newer fragment is not dropped by
        // mistake.
        final BaseLinkFragment[] fragmentHolder = new BaseLinkFragment[1];
        fragmentHolder[0] = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(url, true,
                false, false);
        fragmentHolder[0].setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {
            @Override
            public void onAttach2(BaseFragment fragment) {

            }

            @Override
            public void onResume2(BaseFragment fragment) {

            }

            @Override
            public void onPause2(BaseFragment fragment) {

            }

            @Override
            public void onStop2(BaseFragment fragment) {

            }

            @Override
            public void onDestroy2(BaseFragment fragment) {
                if (TreasureBoxView.this.fragment == fragmentHolder[0]) {
                    TreasureBoxView.this.fragment = null;
                }
                fragmentHolder[0] = null;
            }

            @Override
            public void onDetach3(BaseFragment fragment) {

            }

            @Override
            public void onSelectedChanged(BaseFragment mineFragment, boolean selected) {

            }

            @Override
            public void onHiddenChanged2(BaseFragment fragment, boolean hidden) {

            }
        });
        return fragmentHolder[0];
    }

    private void addFragment() {
        if (fragmentManager == null) {
            return;
        }
        Fragment f = fragmentManager.findFragmentByTag(TAG);
        // The fragment is added only if no fragment with this tag is already added. On failure
        // currentEntity is cleared, so a later page-load event returns early.
        if (f == null || !f.isAdded()) {
            try {
                MLog.info(TAG, "addFragment, mBaseLinkFragment=%s", fragment);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.container_treasurebox, fragment, TAG);
                transaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                MLog.error(TAG, "add Fragment error:", e);
                currentEntity = null;
            }
        }
    }

    private void updateLayout(LuckPackageEntity entity) {
        if (container == null) {
            return;
        }
        if(entity.getAnimInfo() != null){
            // A shade value of 1 gives a semi-transparent dark backdrop; any other value, or no
            // animation info, gives a transparent one.
            if(entity.getAnimInfo().animationShade == 1){
                rootView.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.color_99000000));
            } else {
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }
        int width, height;
        // Animation sizes are halved and then converted from dp to px: 520 by 300 becomes 260dp by
        // 150dp. Either dimension being 0 falls back to the branch below.
        if(entity.getAnimInfo() != null && entity.getAnimInfo().animationWidth != 0 && entity.getAnimInfo().animationHeight != 0){
            width = DensityUtils.dip2px(entity.getAnimInfo().animationWidth / 2f);
            height = DensityUtils.dip2px(entity.getAnimInfo().animationHeight / 2f);
        } else {
            width = DensityUtils.dip2px(260f);
            // The fallback width is 260dp, and the height is width divided by progress: a width of
            // 780px with progress 2 gives 390px. A progress of 0 gives height 0 instead of
            // dividing.
            height = entity.getProgress() == 0 ? 0 : (int) (width / entity.getProgress());
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // A zero size keeps the container's current dimension instead of collapsing it.
        if (params.width != width && width != 0) {
            params.width = width;
        }
        if (params.height != height && height != 0) {
            params.height = height;
        }
        container.requestLayout();
    }

    @Override
    public void bindPackage(LuckPackageEntity entity) {
        MLog.verbose(TAG, "[refreshGrabPage]" + entity.getBagTitle());
        // Entities with an empty title are ignored, since the title is the URL the page loads.
        if (TextUtils.isEmpty(entity.getBagTitle())) {
            return;
        }
        synchronized (lock) {
            // While showing, the entity is stored first. If the page has not loaded yet,
            // onWebPageLoadFinish later calls this method again with the stored entity; once
            // loaded, the box is resized, the new URL is sent to the page, and the timer restarts.
            if (isShow()) {
                currentEntity = entity;
                if(!webPageLoaded){
                    return;
                }
                MLog.debug(TAG, "isShow==ture");
                updateLayout(entity);
                JSONObject object = new JSONObject();
                try {
                    // Putting a String value is not expected to throw, but JSONObject.put declares
                    // a checked exception.
                    object.put("webUrl", entity.getBagTitle());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                executeJs("updateUniversalBox", object.toString());
                scheduleTimeout();
            } else {
                show(entity);
            }
        }
    }

    private void scheduleTimeout() {
        // Each call makes the box non-cancelable again and restarts the full 30000 ms wait, so
        // repeated binds keep pushing the timeout back.
        cancelable = false;
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 30000);
    }

    /**
     * 执行Js代码
     *
     * @param function js function name
     * @param json     json string
     */
    private void executeJs(String function, String json) {
        if (fragment == null) {
            MLog.warn(TAG, "exejs actinfo is NULL");
            return;
        }
        if (fragment instanceof IWebViewFragmentInterface) {
            String param = "";
            // A null or empty argument becomes an empty string before quoting. JSONObject.quote
            // wraps the JSON text, so the page function receives it as a single string argument.
            if (FP.isEmpty((CharSequence) json)) {
                MLog.debug(TAG, "[exeJs].jsonArgs=null");
                json = param;
            }
            MLog.debug(TAG, "[exeJs]");
            String js = WebViewUtils.buildJsCall(function, JSONObject.quote(json));
            ((IWebViewFragmentInterface) fragment).loadJavaScript(js);
        }
    }

    @Override
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new TreasureBoxView$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public void onCloseEvent(TreasureBoxCloseEvent event) {
        // Only a close the user started dismisses the box; a null event is ignored.
        if (event != null && event.userInitiated) {
            dismiss();
        }
    }

    public void onTouchOutsideEvent(TreasureBoxTouchOutsideEvent event) {
        if (event.getRpId().equals(LuckyBagManager.getInstance().getQueueInfo())) {
            // The event applies only when its id matches the manager's queue info. It can turn
            // cancelable on or off before the timer fires: touchable 1 means cancelable, and any
            // other value means not.
            cancelable = event.isTouchable() == 1;
        }
    }

    public void onWebPageLoadFinish(WebPageLoadFinishEvent event) {
        MLog.debug(TAG, "WebPageLoadFinishEvent " + event.getRpId());
        if(currentEntity == null){
            return;
        }
        // Marked loaded whenever an entity is pending. If the loaded page's id already matches the
        // pending entity, there is nothing left to push, so it is cleared; otherwise, while
        // showing and with the load flag at 1, the pending entity is bound again and now passes
        // the loaded check.
        webPageLoaded = true;
        MLog.debug(TAG, "onWebPageLoadFinished mCurrentEntity:" + currentEntity.getRedPacketId());
        if (event.getRpId().equals(currentEntity.getRedPacketId())) {
            currentEntity = null;
        } else if (isShow() && event.isLoadFinish() == 1) {
            bindPackage(currentEntity);
        }
    }
}
