/*
 * Shows a lucky-bag icon with a per-second countdown in a live room, driven by
 * onUpdateLuckyBagIconEvent. A positive count places the view stub in the mobile-live earnings
 * placeholder when the landscape conditions hold, otherwise in the portrait container. It then
 * shows the icon, sets its drawable and restarts the countdown. A count of zero or less stops the
 * countdown, hides the icon and tears the views down. setContainer must be called before the first
 * positive event. When a countdown runs past zero, the packet id is reported to
 * LuckyBagManager.updateDelayBagQueue.
 */
package com.yy.mobile.ui.luckybag;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IGiftClient_onGiftIconChange_EventArgs;
import com.duowan.mobile.entlive.events.IGiftUIListener_onUpdateLuckyBag_EventArgs;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.liveapi.mobilelive.api.EarningPlaceholderManager;
import com.yy.mobile.liveapi.mobilelive.api.mobileliveapi.MobileLiveApiHolder;
import com.yy.mobile.ui.luckybag.view.LuckyBagIconView;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftIconPositionManager;
import com.garvato.core.mobilelive.IMobileLiveCore;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class LuckyBagIconController extends AbstractViewController implements EarningPlaceholderManager.IEarningPlaceholderProcessor {

    public static final String TAG = "[3-福袋-LuckyBagIconController]";

    public EventBinder eventBinder;
    /**
     * Returned as this controller's view; the icon view is built on it, and it is moved between
     * parents as placement changes.
     */
    public ViewStub viewStub;
    public LuckyBagIconView iconView;
    public Disposable countDownDisposable;
    /**
     * Id of the bag being counted down, read when the countdown ends.
     */
    public String packetId;
    /**
     * Set to gift in onCreateView and passed to every position update.
     */
    public IGiftServiceApi.GiftIconState giftIconState;


    /**
     * Last bag count, kept so the drawable can be restored after the stub changes parent.
     */
    public int number = 0;
    /**
     * Becomes true after a positive event places the icon. It prevents re-adding the stub on later
     * events and gates the teardown steps.
     */
    public boolean iconShown = false;
    /**
     * Portrait container set through setContainer. It is used without a null check when placing
     * the stub, and it is cleared on teardown.
     */
    public ViewGroup container;

    @Override
    public void onInit(RelativeLayout mParentView) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        giftIconState = IGiftServiceApi.GiftIconState.gift;
        // Only the stub is created here; the icon view is built lazily on the first show.
        viewStub = new ViewStub(getActivity());
        attachToMobileLive(getActivity());
        return viewStub;
    }

    @Override
    public void show() {
        // The visibility flag for the lucky-bag type is set before showing. The icon view is
        // created only when absent and is positioned for the current orientation.
        GiftIconPositionManager.Companion.getInstance().setIconShown(GiftIconPositionManager.GiftIconType.LUCKY_BAG, true);
        if (iconView == null) {
            iconView = new LuckyBagIconView(viewStub, getActivity());
            iconView.updatePosition(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, giftIconState);
        }
        super.show();
    }

    @Override
    public void hide() {
        GiftIconPositionManager.Companion.getInstance().setIconShown(GiftIconPositionManager.GiftIconType.LUCKY_BAG, false);
        super.hide();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            // The binder is created once and reused across bind and unbind cycles.
            eventBinder = new LuckyBagIconController$$EventBinder();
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

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        if (iconView != null) {
            iconView.updatePosition(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, giftIconState);
        }
    }

    @Override
    public void resume() {
        super.onResume();
        if (iconView != null) {
            iconView.updatePosition(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, giftIconState);
        }
    }

    public void refreshView() {
        // Re-initialises the icon views only when the stub has a layout resource and an icon view
        // exists.
        if (viewStub.getLayoutResource() != 0 && iconView != null) {
            iconView.initViews();
        }
    }

    private void attachToMobileLive(Activity activity) {
        // Registers this controller as the earnings placeholder processor only in a mobile-live
        // activity where switchCamera(true) returns true.
        if (MobileLiveApiHolder.INSTANCE.isMobileLiveActivity(activity) &&
                CoreFactory.getCore(IMobileLiveCore.class).switchCamera(true)) {
            EarningPlaceholderManager.INSTANCE.setEarningPlaceholderProcessor(this);
        }
    }

    public void onGiftIconChange(IGiftClient_onGiftIconChange_EventArgs gifticonchange) {
        if (iconView != null) {
            iconView.updatePosition(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, giftIconState);
        }
    }

    public void onUpdateLuckyBag(IGiftUIListener_onUpdateLuckyBag_EventArgs eventArgs) {
        if (iconView != null) {
            //update gift icon when the status of lucky bag is changed
            iconView.updatePosition(this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, giftIconState);
        }
    }

    public void onUpdateLuckyBagIconEvent(UpdateLuckyBagIconEvent event) {

        MLog.info(TAG, "[zhk][onUpdateLuckyBagIconEvent][收到事件][number:" + event.getNumber() + " time:" + event.getTime() + "]");

        // A positive count shows or refreshes the icon; zero or a negative count tears it down.
        if (event.getNumber() > 0) {
            if (!iconShown) {

                // The earnings-placeholder placement needs all four conditions: landscape
                // orientation, switchCamera(true) returning true, an existing placeholder layout,
                // and a non-null container.
                if (
                        getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                && CoreFactory.getCore(IMobileLiveCore.class).switchCamera(true)
                                && EarningPlaceholderManager.INSTANCE.getPlaceholderLayout() != null && container != null) {
                    attachToMobileLive(getActivity());
                    // The stub is detached first because a view may have only one parent, and
                    // addView throws if it already has one.
                    if (viewStub.getParent() != null) {
                        ((ViewGroup) viewStub.getParent()).removeView(viewStub);
                    }
                    //添加到mobileLive的放置收益的容器
                    if (EarningPlaceholderManager.INSTANCE.getPlaceholderLayout() != null && viewStub.getParent() == null) {
                        EarningPlaceholderManager.INSTANCE.getPlaceholderLayout().addView(viewStub);
                    }
                    show();
                } else {
                    //添加到竖屏的容器
                    if (viewStub.getParent() == null) {
                        container.addView(viewStub);
                    }
                    show();
                }
            }
            // These steps run on every positive event, so a new count or time updates the drawable
            // and restarts the countdown even while the icon is already shown.
            updateIconDrawable(event.getNumber());
            number = event.getNumber();
            startCountDown(event.getTime());
            packetId = event.getPacketId();
            iconShown = true;
        } else {
            // The countdown stops first, so no later tick touches an icon view that is being
            // cleared.
            RxUtils.safeDispose(countDownDisposable);
            hide();
            //MLivePlaceholderlayout需要手动清理掉
            if (iconShown && EarningPlaceholderManager.INSTANCE.getPlaceholderLayout() != null) {
                EarningPlaceholderManager.INSTANCE.getPlaceholderLayout().removeAllViews();
            }
            if (iconShown && iconView != null && iconView.getIconView() != null) {
                iconView.getIconView().setVisibility(View.GONE);
                //每次都全部清理
                container.removeAllViews();
                // Nulling iconView makes the next show build a fresh LuckyBagIconView.
                iconView = null;
            }
            // Reset so that the next positive event goes through placement again.
            number = 0;
            packetId = null;
            iconShown = false;
        }
    }

    private void updateIconDrawable(int number) {
        if (number == 1) {
            iconView.setIconResource(R.drawable.lucky_bag_one);
        } else {
            iconView.setIconResource(R.drawable.lucky_bag_more);
        }
    }

    private void startCountDown(final int second) {
        RxUtils.safeDispose(countDownDisposable);
        // interval emits 0, 1, 2 and so on, one second apart. take(second + 1) stops after second
        // + 1 ticks, and the map turns each tick into second - tick - 1. For example, second 3
        // gives 2, 1, 0 and then -1. The icon shows 2, 1, 0, and the -1 tick reports the bag as
        // finished. Any earlier countdown is disposed first, so only one runs.
        countDownDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                .take(second + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long along) throws Exception {
                        return second - along - 1;
                    }
                })
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong >= 0) {
                            getIconView(LuckyBagIconController.this).setTime(aLong + "");
                        } else {
                            LuckyBagManager.getInstance().updateDelayBagQueue(getPacketId(LuckyBagIconController.this));
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    /**
     * Static accessors let the anonymous consumer read iconView and packetId as they are at tick
     * time, not values captured when the countdown started.
     */
    public static LuckyBagIconView getIconView(LuckyBagIconController controller) {
        return controller.iconView;
    }

    public static String getPacketId(LuckyBagIconController controller) {
        return controller.packetId;
    }

    @Override
    public void destroy() {
        MLog.info(TAG, "[zhk][destroy][]");
        super.destroy();
        // Disposing and nulling the countdown stops any pending tick from reaching the icon after
        // destroy.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        // Resets the placeholder manager, which attachToMobileLive may have pointed at this
        // controller.
        EarningPlaceholderManager.INSTANCE.reset();
    }

    @Override
    public void onOrientationChanged2(RelativeLayout relativeLayout, boolean isLandscape) {
        // Acts only while the icon is shown and switchCamera(true) returns true. In landscape it
        // moves the stub into the given layout; in portrait it moves the stub back into container.
        // Either way it then re-initialises the views and restores the drawable from number. A
        // null container makes both branches return early.
        if (CoreFactory.getCore(IMobileLiveCore.class).switchCamera(true) && iconShown) {
            attachToMobileLive(getActivity());
            MLog.info(TAG, "[onOrientationChanged][isHasContainer = " + (relativeLayout == null) + ",isLandscape = " + isLandscape + "]");
            if (isLandscape) {
                if (container == null) {
                    return;
                }
                if (iconView.getIconView().getParent() != null) {
                    container.removeView(iconView.getIconView());
                }
                if (viewStub.getParent() == null) {
                    if (relativeLayout != null) {
                        // Everything already in the supplied layout is cleared before the stub is
                        // added.
                        relativeLayout.removeAllViews();
                        relativeLayout.addView(viewStub);
                        refreshView();
                        updateIconDrawable(number);
                    } else {
                        MLog.error(TAG, "[onOrientationChanged][container = null]");
                    }
                }
            } else {
                if (container == null) {
                    return;
                }
                if (iconView.getIconView().getParent() != null) {
                    relativeLayout.removeView(iconView.getIconView());
                }
                if (viewStub.getParent() == null) {
                    // After the move, refreshView and updateIconDrawable rebuild the icon under
                    // its new parent from the stored count.
                    container.addView(viewStub);
                    refreshView();
                    updateIconDrawable(number);
                }
            }
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
