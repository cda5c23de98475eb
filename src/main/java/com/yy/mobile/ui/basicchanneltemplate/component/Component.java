/*
 * Base fragment for a component that sits under a root and a parent container, reports when it has
 * finished loading, tracks screen orientation and offers helpers that push a view below the status
 * bar. After onActivityCreated, a main-thread timer of getDelayTime() milliseconds fires
 * onComponentLoad, which sets isComponentCreated and tells the parent container once. Orientation
 * is kept in mOrientation, updated on configuration changes and rechecked once on the first
 * onStart, and each real change calls onOrientationChanged. handlerImmersive runs on view
 * creation, on portrait or landscape configuration changes, and on the two video events delivered
 * by the binder created in onEventBind.
 */
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.immersion.ImmersionBar;
import com.yy.immersion.ImmersionType;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.VideoSizeDataHolder;
import com.yy.mobile.ui.BackHandlerHelper;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.FragmentKeyEventHandler;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.mobilelive.MobileLiveType;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Subclasses customise behaviour by overriding getDelayTime, onOrientationChanged,
 * handlerImmersive and onHandleBackPressed, which here do nothing or return defaults.
 */
@DontProguardClass
public abstract class Component<P extends MvpPresenter<V>, V extends MvpView> extends BaseLinkFragment<P, V> implements IComponent, FragmentKeyEventHandler {

    /**
     * Written by setInitHidden and read by isInitHidden; nothing else in this class uses it.
     */
    public boolean mInitHidden;

    public static final String TAG = "Component";

    /**
     * Created lazily and refreshed from the view on each getDimension call.
     */
    public ComponentDimension dimension;
    public IComponentRoot mRoot;
    public IComponentContainer mParent;
    public boolean isComponentCreated;
    /**
     * Last known orientation; it starts as portrait and is reset to portrait in onDestroy, so
     * later comparisons begin from portrait again.
     */
    public int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Cleared on the first onStart so that the manual check in notifyOrientationChanged runs only
     * once per instance.
     */
    public boolean mNeedCheckOrientation = true;
    
    /**
     * Created lazily in onEventBind and reused on later binds.
     */
    public EventBinder mEventBinder;
    
    @Override
    public IComponentContainer getParent() {
        return mParent;
    }

    @Override
    public IComponentRoot getRoot() {
        return mRoot;
    }

    /**
     * Returns the hash code of the fragment's context as an identifier, or 0 when getContext() is
     * null.
     */
    public int getActivityContext() {
        int context = 0;
        if (getContext() != null) {
            context = getContext().hashCode();
            MLog.info(TAG, "[getActivityContext] context== " + context);
        }
        return context;
    }

    @Override
    public Fragment getContent() {
        return this;
    }

    @Override
    public void showSelf() {
        // Both showSelf and hideSelf do nothing without a live FragmentManager;
        // commitAllowingStateLoss lets the transaction commit even after state has been saved.
        FragmentManager manager = getFragmentManager();
        if (manager == null || manager.isDestroyed()) {
            return;
        }
        manager.beginTransaction().show(this).commitAllowingStateLoss();
    }

    @Override
    public void hideSelf() {
        FragmentManager manager = getFragmentManager();
        if (manager == null || manager.isDestroyed()) {
            return;
        }
        manager.beginTransaction().hide(this).commitAllowingStateLoss();
    }

    @Override
    public void setTemplate(IComponentRoot root) {
        mRoot = root;
    }

    @Override
    public void setParent(IComponentContainer container) {
        mParent = container;
    }

    @Override
    public ComponentDimension getDimension() {
        // Fills the dimension from the view's current position and size; before a view exists,
        // whatever values were stored earlier are returned unchanged.
        if (dimension == null)
            dimension = new ComponentDimension();
        if (getView() != null) {
            dimension.x = getView().getX();
            dimension.y = getView().getY();
            dimension.width = getView().getWidth();
            dimension.height = getView().getHeight();
        }
        return dimension;
    }

    /**
     * Delay in milliseconds before onComponentLoad reports this component; 0 here, and subclasses
     * may return more.
     */
    public int getDelayTime() {
        return 0;
    }

    // After the delay, marks the component as created once and reports it to the parent container.
    public final void onComponentLoad(int delayeTime) {
        // The timer is bound to the DETACH event, so a component detached before the delay ends
        // never reports loading; errors go to the RxUtils error consumer.
        Flowable.timer(delayeTime, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The flag stops a second report, e.g. when onComponentLoadedNow and the
                        // delayed call from onActivityCreated both fire.
                        if (!isComponentCreated) {
                            isComponentCreated = true;
                            MLog.info(TAG, "Component onActivityCreated className = " + Component.this.getClass().getSimpleName());
                            // Without a parent, neither the statistic nor the load callback
                            // happens, but the component is still marked as created.
                            if (mParent != null) {
                                statisticNonVideoComponentStartLoad();
                                mParent.onComponentLoad(Component.this);
                            }
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    private void statisticNonVideoComponentStartLoad() {
        // The tag is recorded only when DartsApi supplies an ICompletionRateStatistic
        // implementation.
        CompatOptional.ofNullable(DartsApi.getDartsNullable(ICompletionRateStatistic.class)).notNull(tableStatistics -> {
            if (tableStatistics != null) {
                MLog.info(TAG, "statistic Non-Video Component StartLoad");
                tableStatistics.customizeTagInfo("NonVideoComponentLoad", "");
            }
        });
    }

    /**
     * Uses a zero-millisecond timer, so the report still arrives asynchronously on the main thread
     * and ignores getDelayTime.
     */
    public final void onComponentLoadedNow() {
        onComponentLoad(0);
    }

    @Override
    public boolean isInitHidden() {
        return mInitHidden;
    }

    @Override
    public void setInitHidden(boolean init_hidden) {
        mInitHidden = init_hidden;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MLog.info(TAG, "onActivityCreated className= " + this.getClass().getSimpleName());
        onComponentLoad(getDelayTime());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // onOrientationChanged runs only on a real change. handlerImmersive below runs on every
        // portrait or landscape configuration and gets true for landscape.
        if (mOrientation != newConfig.orientation) {
            mOrientation = newConfig.orientation;
            onOrientationChanged(mOrientation == Configuration.ORIENTATION_LANDSCAPE);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            handlerImmersive(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            handlerImmersive(true);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handlerImmersive(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on creation so that a recreated fragment instance can report loading again.
        isComponentCreated = false;
    }

    @Override
    public void onDestroy() {
        isComponentCreated = false;
        mOrientation = Configuration.ORIENTATION_PORTRAIT;
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // BackHandlerHelper gets the first chance; onHandleBackPressed is asked only if that
        // returns false, and by default it returns false too.
        return BackHandlerHelper.handleBackPress(this) || onHandleBackPressed();
    }

    public boolean onHandleBackPressed() {
        return false;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {

    }

    private void notifyOrientationChanged() {
        // Reads the orientation from the system resources, but from the fragment's own resources
        // when the host id is "1". A mismatch with mOrientation is handled like a configuration
        // change.
        int currentOrientation = Resources.getSystem().getConfiguration().orientation;
        if ("1".equals(HostId.getHostId())) {
            currentOrientation = getResources().getConfiguration().orientation;
        }
        if (mOrientation != currentOrientation) {
            MLog.infoTagged(TAG, "diff orientation, mOrientation: %d, resource orientation: %d, model:%s, manual onOrientationChanged", mOrientation, currentOrientation, Build.MODEL);
            mOrientation = currentOrientation;
            onOrientationChanged(mOrientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    public boolean isLandScapeMode() {
        return this.mOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True only when the mobile-live core exists and reports MOBILE_LIVE_TYPE_LIAN_MAI.
     */
    private boolean isMeSecondMic() {
        IMobileLiveCore core = CoreFactory.getCore(IMobileLiveCore.class);
        boolean isLianMai = false;
        if (core != null) {
            isLianMai = core.getLiveType() == MobileLiveType.MOBILE_LIVE_TYPE_LIAN_MAI;
        }
        MLog.infoTagged(TAG, "isMeSecondMic: %b", isLianMai);
        return isLianMai;
    }

    /**
     * Looks up the decoded size of the first video stream. When getLianMaiType() is 0 or less and
     * isMeSecondMic() is false, the result is height > width, e.g. 720x1280 gives true. Every
     * other case, including a missing size entry, returns false.
     */
    public boolean isFullStyle() {
        VideoSizeDataHolder holder = AudienceVideoSizeChangeEventHandler.getInstance().getVideoSizeDataHolder();
        long firstVideoStreamUid = VideoStreamCompat.getInstance().getFirstVideoStreamUid();
        VideoSizeInfo sizeInfo = holder.getSizeMap().get(firstVideoStreamUid);
        int videoStreamListSize = VideoStreamCompat.getInstance().getVideoStreamListSize();

        if (sizeInfo != null) {
            if (VideoStreamCompat.getInstance().getLianMaiType() <= 0 && !isMeSecondMic()) {
                MLog.info(TAG, "单麦=" + sizeInfo.toString());
                return sizeInfo.height > sizeInfo.width;
            }
            MLog.info(TAG, "连麦=" + videoStreamListSize);
        }
        return false;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; bindEvent itself returns early if it has already
        // bound.
        if(mEventBinder == null){
            mEventBinder = new Component$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    /**
     * Both video events reapply the immersive layout for the current stored orientation.
     */
    public void onMediaVideoViewSiteChangeEvent(MediaVideoViewSiteChangeEvent event) {
        handlerImmersive(this.isLandScapeMode());
    }

    public void onVideoDecodeSizeChangeEvent(VideoDecodeSizeChangeEvent event) {
        handlerImmersive(this.isLandScapeMode());
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    public void handlerImmersive(boolean currentIsLandScapeMode) {

    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(mEventBinder != null){
            mEventBinder.unBindEvent();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mOrientation starts as portrait, so this first check catches a device that is already in
        // landscape when no configuration change has been delivered.
        if (mNeedCheckOrientation) {
            mNeedCheckOrientation = false;
            notifyOrientationChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean isComponentCreated() {
        return isComponentCreated;
    }

    /**
     * Converts dp to pixels using the application context, truncating the result to int.
     */
    private int dp2px(int dpValue) {
        final float scale = ResolutionUtils.convertDpToPixel(dpValue, BasicConfig.getInstance().getAppContext());
        return (int) scale;
    }

    public void resetImmersion(ViewGroup viewGroup, String className) {
        resetImmersion(viewGroup, 0, className);
    }

    public void resetImmersion(ViewGroup viewGroup, String className, ImmersionType isSupport) {
        resetImmersion(viewGroup, 0, className);
    }

    /**
     * Sets the top margin to i dp with no status bar offset. Only RelativeLayout and FrameLayout
     * params change; other types are logged and left alone. The overload that takes an
     * ImmersionType passes margin 0 and does not use the type.
     */
    public void resetImmersion(ViewGroup viewGroup, int i, String className) {
        MLog.info(TAG, "[abc][无沉浸式][" + className + "]top=" + i);
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            MLog.info(TAG, "[abc][无沉浸式正常]");
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = dp2px(i);
            viewGroup.setLayoutParams(layoutParams);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            MLog.info(TAG, "[abc][无沉浸式正常]");
            ((FrameLayout.LayoutParams) layoutParams).topMargin = dp2px(i);
            viewGroup.setLayoutParams(layoutParams);
        } else {
            MLog.info(TAG, "[abc][无沉浸式错误]");
        }
    }

    public void supportImmersion(ViewGroup viewGroup, String className) {
        supportImmersion(viewGroup, 0, className);
    }

    public void supportImmersion(ViewGroup viewGroup, String className, ImmersionType isSupport) {
        supportImmersion(viewGroup, 0, className, isSupport);
    }

    public void supportImmersion(ViewGroup viewGroup, int i, String className) {
        supportImmersion(viewGroup, i, className, ImmersionType.ALL);
    }


    /**
     * When ImmersionBar supports the given type, the top margin becomes status bar height plus i
     * dp, e.g. a 24 px bar with i=0 gives 24 px; otherwise it is just i dp. Other param types are
     * skipped silently. The shorter overloads default i to 0 and the type to ImmersionType.ALL.
     */
    public void supportImmersion(ViewGroup viewGroup, int i, String className, ImmersionType isSupport) {
        final boolean release = ImmersionBar.isSupportImmersion(isSupport);
        MLog.info(TAG, "[abc][有沉浸式][" + className + "] 页面=" + isSupport + ",是否支持=" + release);
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            if (release) {
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = ScreenUtil.getStatusBarHeight() + dp2px(i);
            } else {
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = dp2px(i);
            }
            viewGroup.setLayoutParams(layoutParams);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            if (release) {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = ScreenUtil.getStatusBarHeight() + dp2px(i);
            } else {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = dp2px(i);
            }
            viewGroup.setLayoutParams(layoutParams);
        }
    }

}
