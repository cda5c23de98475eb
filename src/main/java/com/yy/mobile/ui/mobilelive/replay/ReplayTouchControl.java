/*
 * Acts as the SwipeContentView delegate for the replay page: drag callbacks move contentView, and
 * release or fling callbacks either snap the swipe back to CENTER or tell controlInterface to hide
 * or show the touch controls. The same LEFT/CENTER swipe is also driven by bus events, through the
 * generated binder, when screen elements are shown or hidden. The constructor installs the
 * delegate and binds events at once, so onDestroy must be called to unbind; afterwards the nulled
 * references make the callbacks do nothing.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onHideScreenElementsView_EventArgs;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onShowScreenElementsView_EventArgs;
import com.yy.mobile.livebizwrapper.touch.swipeloadingview.SwipeContentView;
import com.yy.mobile.livebizwrapper.touch.swipeloadingview.SwipeViewDelegate;
import com.yy.mobile.ui.utils.ActivityUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;

/**
 * 回放页的手势控制层
 *
 */
public class ReplayTouchControl extends EmptyEventCompat implements SwipeViewDelegate {

    public static final String TAG = "ReplayTouchControl";

    public Context context;
    public SwipeContentView swipeContentView;
    public View contentView;
    /**
     * Optional; when null the hide and show notifications are simply skipped.
     */
    public IReplayTouchControlInterface controlInterface;
    public EventBinder eventBinder;

    /**
     * Registers itself as delegate and subscribes to the bus before any field is used by a
     * callback.
     */
    public ReplayTouchControl(Context context, SwipeContentView swipeContentView, View contentView) {
        this.swipeContentView = swipeContentView;
        swipeContentView.setSwipeViewDelegate(this);
        this.context = context;
        this.contentView = contentView;
        onEventBind();
    }

    public void setControlInterface(IReplayTouchControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    /**
     * Always false here, so mirrorX returns its argument unchanged, e.g. mirrorX(-120) gives -120.
     */
    private boolean isMirrored() {
        return false;
    }

    private float mirrorX(int x) {
        return isMirrored() ? x - ScreenUtil.getInstance().getShortSide() : x;
    }

    /**
     * LEFT, RIGHT and CENTER all resolve to the same contentView; TOP and BOTTOM fall to default
     * and get null, so the TOP, BOTTOM and vertical-center branches of onScroll find no view and
     * only log.
     */
    @Override
    public View getDragView(SwipeContentView.Direction direction) {
        switch (direction) {
            case LEFT:
                return contentView;
            case RIGHT:
                return contentView;
            case CENTER:
                return contentView;
            default:
                break;
        }
        return null;
    }

    /**
     * Unbinds first so no bus event reaches a half-cleared instance, then drops the view and
     * context references.
     */
    public void onDestroy() {
        onEventUnBind();
        this.swipeContentView = null;
        this.contentView = null;
        this.context = null;
        this.controlInterface = null;
    }

    //拖动调用
    @Override
    public void onScroll(SwipeContentView.Direction fromPosition, SwipeContentView.Direction toPosition,
                         int x, int y, final float percent, boolean isVerticalScroll) {
        MLog.debug(TAG, "onScroll called with: fromPosition = [" + fromPosition + "], toPosition = [" + toPosition + "], x = [" + x + "], y = " +
                "[" + y + "], percent = [" + percent + "], isVerticalScroll = [" + isVerticalScroll + "]");
        // Stops only when the context is an Activity that ActivityUtils reports as not valid; a
        // null or non-Activity context continues.
        if (context != null) {
            if (context instanceof Activity) {
                if (!ActivityUtils.isValid((Activity) context)) {
                    return;
                }
            }
        }
        // LEFT is tested first, so any drag that starts or ends at LEFT takes this branch; with x
        // = 200 the content gets translationX -200.
        if (fromPosition == SwipeContentView.Direction.LEFT
                || toPosition == SwipeContentView.Direction.LEFT) {
            View contentView = getDragView(SwipeContentView.Direction.CENTER);
            if (contentView != null) {
                contentView.setTranslationX(mirrorX(-x));
            }
        } else if (fromPosition == SwipeContentView.Direction.TOP
                || toPosition == SwipeContentView.Direction.TOP) {
            View contentView = getDragView(SwipeContentView.Direction.TOP);
            if (contentView != null) {
                contentView.setTranslationY(-contentView.getMeasuredHeight() - y);
            }
            MLog.debug(TAG, "onScrollDFJKDSFSF to top: x:%d, y:%d", x, y);
        } else if (fromPosition == SwipeContentView.Direction.BOTTOM
                || toPosition == SwipeContentView.Direction.BOTTOM) {
            View contentView = getDragView(SwipeContentView.Direction.BOTTOM);
            if (contentView != null) {
                contentView.setTranslationY(contentView.getMeasuredHeight() - y);
            }
            MLog.debug(TAG, "onScrollDFJKDSFSF to bottom: x:%d, y:%d", x, y);
        } else if (fromPosition == SwipeContentView.Direction.CENTER
                && toPosition == SwipeContentView.Direction.CENTER) {
            // Chooses plus or minus the view height from the sign of y, then subtracts y, e.g.
            // height 1000 and y = 300 gives 700.
            if (isVerticalScroll) {
                float translationY = 0;
                View contentView = getDragView(SwipeContentView.Direction.BOTTOM);
                if (contentView != null) {
                    if (y > 0) {
                        translationY = contentView.getMeasuredHeight();
                    } else {
                        translationY = -contentView.getMeasuredHeight();
                    }
                    contentView.setTranslationY(translationY - y);
                }
            } else {
                View contentView = getDragView(SwipeContentView.Direction.CENTER);
                if (contentView != null) {
                    // Math.max clamps the shift to zero or more: x = 50 gives 0, x = -80 gives 80.
                    contentView.setTranslationX(Math.max(0, mirrorX(-x)));
                }
            }
        } else if (toPosition == SwipeContentView.Direction.RIGHT) {
            View contentView = getDragView(SwipeContentView.Direction.CENTER);
            if (contentView != null) {
                contentView.setTranslationX(mirrorX(0));
            }
        }
    }

    //松手后执行这里
    @Override
    public void onScrollFinish(SwipeContentView.Direction fromDirection, SwipeContentView.Direction toDirection) {
        MLog.info(TAG, "liveTemplateActivity.onScrollFinish" + "  fromDirection:" + fromDirection +
                " toDirection：" + toDirection);
        // A release with no origin direction is ignored.
        if (fromDirection == null) {
            return;
        }
        // Nothing happens when the swipe ends where it began; TOP, BOTTOM and RIGHT snap back to
        // CENTER without animation, while CENTER to LEFT hides and LEFT to CENTER shows the
        // controls.
        if (fromDirection != toDirection) {
            if (toDirection == SwipeContentView.Direction.TOP
                    || toDirection == SwipeContentView.Direction.BOTTOM) {
                if (swipeContentView != null) {
                    swipeContentView.scrollToDirection(toDirection, SwipeContentView.Direction.CENTER, 0, false);
                }
                MLog.info(TAG, "onScrollFinish: hide loading view");
            } else if (toDirection == SwipeContentView.Direction.RIGHT) {
                if (swipeContentView != null) {
                    swipeContentView.scrollToDirection(toDirection, SwipeContentView.Direction.CENTER, 0, false);
                }
            } else if (fromDirection == SwipeContentView.Direction.CENTER
                    && toDirection == SwipeContentView.Direction.LEFT) {
                if (controlInterface != null) {
                    controlInterface.onTouchControlHide();
                }
            } else if (toDirection == SwipeContentView.Direction.CENTER
                    && fromDirection == SwipeContentView.Direction.LEFT) {
                if (controlInterface != null) {
                    controlInterface.onTouchControlShow();
                }
            }
        }
    }

    @Override
    public void advancedChannel(SwipeContentView.Direction direction, SwipeContentView.Direction directionLeft) {

    }

    @Override
    public void swipeDirection(SwipeContentView.Direction direction, boolean isClick) {

    }

    /**
     * Only a fling from LEFT to CENTER is handled, reporting show; every other fling is ignored.
     */
    @Override
    public void onFling(SwipeContentView.Direction from, SwipeContentView.Direction to, int value) {
        if (to == SwipeContentView.Direction.CENTER && from == SwipeContentView.Direction.LEFT) {
            if (controlInterface != null) {
                controlInterface.onTouchControlShow();
            }
        }
    }

    /**
     * Called by the binder; swipes LEFT to CENTER with animation, the reverse of
     * onHideScreenElementsView.
     */
    public void onShowScreenElementsView(IBasicFunctionClient_onShowScreenElementsView_EventArgs args) {
        //展示
        MLog.info(TAG,"onShowScreenElementsView");
        swipeTo(SwipeContentView.Direction.LEFT, SwipeContentView.Direction.CENTER, true);
    }

    /**
     * A null start or end is ignored, and offset 0 is always passed to scrollToDirection.
     */
    public void swipeTo(SwipeContentView.Direction start, final SwipeContentView.Direction end, final boolean animate) {
        if (end == null || start == null) return;
        if (swipeContentView != null) {
            swipeContentView.scrollToDirection(start, end, 0, animate);
        }
    }

    public void onHideScreenElementsView(IBasicFunctionClient_onHideScreenElementsView_EventArgs args) {
        MLog.info(TAG,"onHideScreenElementsView");
        swipeTo(SwipeContentView.Direction.CENTER, SwipeContentView.Direction.LEFT, true);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new ReplayTouchControl$$EventBinder();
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
