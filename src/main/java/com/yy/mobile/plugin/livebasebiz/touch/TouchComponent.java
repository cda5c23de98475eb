/*
 * Drives the live room's swipe gestures: a SwipeContentView inside the inflated layout reports
 * scrolls, flings and direction changes to this component as its SwipeViewDelegate. onScroll moves
 * the level-2 content view sideways or the channel mask vertically and fades the bottom menu and
 * video cover. onScrollFinish and onFling switch the ITouchCore swipe flag, post ITouchClearScreen
 * events, report statistics and then forward to mSwipeListener. Taps are fanned out from a
 * double-tap listener on the same view to registered tap listeners, the bus and per-view
 * listeners. onCreate adds the play-status listener, onCreateView builds the views (direction
 * helpers are no-ops until then), onEventBind connects the bus handlers, and onDestroyView and
 * onDestroy reset state.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.LiveVideoCoverComponent;
import com.duowan.mobile.basemedia.watchlive.controller.FakeTouchUtil;
import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSingleTap_EventArgs;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.minlib.MinLibChannelConst;
import com.yy.minlib.channel.publicchat.IPublicChatView;
import com.yy.minlib.channel.publicchat.PublicChatConstructor;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.audience.IMoreLiveEntranceManagerCore;
import com.yy.mobile.livebizwrapper.slidefunction.core.IBasicFunctionBehavior;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onHideScreenElementsView_EventArgs;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onShowScreenElementsView_EventArgs;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.livebizwrapper.touch.VolumeBrightnessView;
import com.yy.mobile.livebizwrapper.touch.swipeloadingview.ISwipeOnDoubleTapListener;
import com.yy.mobile.livebizwrapper.touch.swipeloadingview.SwipeContentView;
import com.yy.mobile.livebizwrapper.touch.swipeloadingview.SwipeContentView.Direction;
import com.yy.mobile.livebizwrapper.touch.swipeloadingview.SwipeDetector;
import com.yy.mobile.livebizwrapper.touch.swipeloadingview.SwipeOnDoubleTapListenerManager;
import com.yy.mobile.livebizwrapper.touch.swipeloadingview.SwipeViewDelegate;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.livebasebiz.chatscreen.IPublicChatViewTouchEventListener;
import com.yy.mobile.plugin.livebasebiz.event.IMobileLiveBiz_onVoiceComponentInitEvent;
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.ILiveSlideFocusListComponent;
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponentAbtest;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.floatwatchlive.IFloatViewCore;
import com.garvato.core.mobilelive.IMobileLiveCore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import tv.athena.util.common.ScreenUtils;

/**
 * Most delegate callbacks are handled here first and then passed to mSwipeListener; getDragView is
 * answered locally, onScroll skips forwarding when the activity is invalid, and onScrollFinish
 * skips it for a null start direction.
 */
@ComponentName("处理直播间内的左右滑动")
public class TouchComponent extends Component implements SwipeViewDelegate, MvpView, VideoPlayStatusListener {

    /**
     * A plain View created in onCreateView when an activity exists; onPlayStatusChanged resets its
     * Y translation.
     */
    public View content;
    public static final String TAG = "com.duowan.mobile.basemedia.touch.TouchComponent";
    /**
     * Activity view shifted horizontally during left and right swipes; looked up in onCreateView
     * and again lazily by getContentLevel2 while it is null.
     */
    public View mContentLevel2;
    /**
     * Channel-switch mask moved vertically on vertical scrolls; hidden when video starts playing,
     * on configuration change and in onDestroyView.
     */
    public View mSwipeMaskView;
    public SwipeContentView mSwipeContentView;
    /**
     * Outside delegate that receives the forwarded swipe callbacks; while it is null nothing is
     * forwarded.
     */
    public SwipeViewDelegate mSwipeListener;
    /**
     * Set by a CENTER-to-CENTER fling and cleared when a scroll finishes still at CENTER.
     */
    public boolean autoSlide = false;
    public VolumeBrightnessView mBrightnessView;
    public EventBinder mEventBinder;
    public List<OnSingleTapListener> mSingleTapListeners;
    public List<OnDoubleTapListener> mDoubleTapListeners;
    /**
     * Buffers touch listeners added before onCreateView created the swipe view; they are handed to
     * it there.
     */
    public List<SwipeContentView.OnTouchEventListener> mTouchEventListeners;
    /**
     * Holds the hidden flag of the last hide-screen-elements event; onScrollFinish reports
     * entry_type "1" when it is true and "2" otherwise, then resets it.
     */
    public boolean isBottomBtnClean = false;
    /**
     * Inflated layout root; touch events from the public chat view and from getTouchListener are
     * re-dispatched into it so they reach the swipe view inside.
     */
    public View mRootView = null;

    public TouchComponent() {
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment TouchComponent.
     */
    public static TouchComponent newInstance() {
        TouchComponent fragment = new TouchComponent();
        Bundle args = new Bundle();
        // An empty Bundle is set so getArguments returns a non-null value for this instance.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers for play-status callbacks after base setup; onDestroy removes the same
        // listener, and onPlayStatusChanged relies on it to hide the mask.
        super.onCreate(savedInstanceState);
        // 添加播放状态监听
        VideoPlayStatusEventHandler.getInstance().addListenerToHead(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the inflate call is timed and logged.
        long now = System.currentTimeMillis();
        mRootView = inflater.inflate(R.layout.fragment_basic_touch_new, container, false);
        MLog.info(TAG, "inflate view time = " + (System.currentTimeMillis() - now));
        // content and mContentLevel2 are only set when attached to an activity; otherwise
        // getContentLevel2 retries later.
        if (getActivity() != null) {
            content = new View(getContext());
            mContentLevel2 = getActivity().findViewById(R.id.channel_content_level2);
            MLog.info(TAG, "mContentLevel2= " + mContentLevel2);
        }
        mSwipeContentView = mRootView.findViewById(R.id.swipe_loading);
        mSwipeContentView.setSwipeViewDelegate(this);
        // 添加事件监听
        if (mSwipeContentView != null && mTouchEventListeners != null) {
            // Touch listeners collected by addOnTouchEventListener before the swipe view existed
            // are passed to it now.
            mSwipeContentView.addTouchEventListeners(mTouchEventListeners);
        }
        mBrightnessView = mRootView.findViewById(R.id.volumeBrightness);
        // The volume and brightness gesture view works only in landscape; onOrientationChanged
        // keeps this in step.
        mBrightnessView.setEnable(isLandScapeMode());
        // Runs after mBrightnessView is assigned, because initSwipeTipLayout only gives the tip
        // container to a non-null brightness view.
        initSwipeTipLayout();
        // The clear-screen swipe flag starts off; onScrollFinish turns it on only after a finished
        // scroll to LEFT.
        CoreFactory.getCore(ITouchCore.class).setSwipeEnabled(false);
        initScreenScroll();

        // While IMobileLiveCore reports a connection, all four directions start disabled.
        if (CoreFactory.getCore(IMobileLiveCore.class) != null && CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            disableSwipeAll();
        }
        // Needs mSwipeContentView already set, since setDoubleTapListener returns early without
        // it.
        setDoubleTapListener();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // 移除播放状态监听
        VideoPlayStatusEventHandler.getInstance().removeListener(this);
        // Empties the per-view listeners that onSingleTapConfirmed iterates.
        SwipeOnDoubleTapListenerManager.clear();
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the mask, drops both tap listener lists and switches the ITouchCore swipe and slip
        // flags off; tap listeners must be added again to receive taps after this.
        if (mSwipeMaskView != null) {
            mSwipeMaskView.setVisibility(View.INVISIBLE);
        }
        mSingleTapListeners = null;
        mDoubleTapListeners = null;
        CoreFactory.getCore(ITouchCore.class).setSwipeEnabled(false);
        CoreFactory.getCore(ITouchCore.class).setSlipEnabled(false);
    }

    /**
     * swipe类似滚动条的view
     */
    @Override
    public View getDragView(Direction currentDirection) {
        // LEFT, RIGHT and CENTER drag the level-2 content view, looked up lazily; TOP and BOTTOM
        // drag the channel mask, inflating its stub first; any other value yields null.
        switch (currentDirection) {
            case RIGHT:
            case LEFT:
            case CENTER:
                mContentLevel2 = getContentLevel2();
                return mContentLevel2;
            case BOTTOM:
            case TOP:
                return getSlideChannelMask();
        }
        return null;
    }

    @Override
    public void swipeDirection(Direction direction, boolean isCleanScreen) {
        MLog.debug(TAG, "swipeDirection direction = " + direction);
        // A right swipe that is not a clean-screen swipe in the SOCIAL scene shows a toast saying
        // this room does not support clearing the screen.
        if (direction == Direction.RIGHT && !isCleanScreen && ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.SOCIAL) {
            //社交场景下右滑时提示不支持清屏
            SingleToastUtil.showToast("该直播间暂时不支持清屏哦");
        }
        // A right swipe with float windows and touch both enabled and a valid activity asks
        // IFloatViewCore to check float-window permission for the activity.
        if (direction == Direction.RIGHT && CoreFactory.getCore(IFloatViewCore.class).isFloatEnabled()
                && CoreFactory.getCore(ITouchCore.class).isTouchEnabled()
                && checkActivityValid()) {
            //当直播间右滑出现的时候，去领取浮窗权限
            if (CoreFactory.getCore(IFloatViewCore.class) != null) {
                CoreFactory.getCore(IFloatViewCore.class).checkFloatPermission(getActivity());
            }
        }
        // Forwarded after the local handling, whichever branch ran.
        if (mSwipeListener != null) {
            mSwipeListener.swipeDirection(direction, isCleanScreen);
        }
    }

    @Override
    public void advancedChannel(Direction to, Direction b) {
        if (mSwipeListener != null) {
            mSwipeListener.advancedChannel(to, b);
        }
    }

    @Override
    public void onScroll(Direction fromPosition, Direction toPosition, int x, int y, float percent, boolean isVerticalScroll) {
        MLog.debug(TAG, "onScroll called with: fromPosition = [" + fromPosition + "], toPosition = [" + toPosition + "], x = [" + x + "], y = [" + y + "], percent = [" + percent + "], isVerticalScroll = [" + isVerticalScroll + "]");
        // With no valid activity the method returns before moving any view and before forwarding
        // to mSwipeListener.
        if (!checkActivityValid()) return;
        // Scrolls touching LEFT slide the content by -x and set the bottom menu and video cover
        // alpha to percent; for example x = -200 gives translationX 200.
        if (Direction.LEFT == fromPosition || Direction.LEFT == toPosition) {
            View dragView = getDragView(Direction.CENTER);
            if (dragView != null) {
                dragView.setTranslationX(-x);
            }
            if (getRoot() != null) {
                //设置底部菜单的alpha
                IBasicFunctionBehavior basicFunctionBehavior = getRoot().findComponent(BasicFunctionComponent.class);
                if (basicFunctionBehavior != null) {
                    basicFunctionBehavior.setAlpha(percent);
                }
                setVideoCoverComponentSwipeAlpha(percent);
            }
        } else if (Direction.CENTER == toPosition && Direction.RIGHT == fromPosition) {
            // 从右侧回到中间时不做处理
        } else if (Direction.RIGHT == toPosition) {
            // Heading to RIGHT pins the content at 0, hides the bottom menu and cover with alpha
            // 0, and lets dragSlideComponent move the slide list if it is partly shown.
            View dragView = getDragView(Direction.CENTER);
            if (dragView != null) {
                dragView.setTranslationX(0);
            }
            if (getRoot() != null) {
                //设置底部菜单的alpha
                IBasicFunctionBehavior basicFunctionBehavior = getRoot().findComponent(BasicFunctionComponent.class);
                if (basicFunctionBehavior != null) {
                    basicFunctionBehavior.setAlpha(0);
                }
                setVideoCoverComponentSwipeAlpha(0);
            }
            dragSlideComponent(x);
        } else if (Direction.CENTER == fromPosition && Direction.CENTER == toPosition) {
            // Vertical center scrolls slide the mask in from a full height away: with a measured
            // height of 1000, y = 300 gives translationY 700 and y = -300 gives -700.
            if (isVerticalScroll) {
                View dragView = getDragView(Direction.BOTTOM);
                if (dragView != null) {
                    int slideDistance = y > 0 ? dragView.getMeasuredHeight() : -dragView.getMeasuredHeight();
                    dragView.setTranslationY(slideDistance - y);
                }
            } else {
                // Horizontal center scrolls move content only for negative x (x = -150 gives 150,
                // positive x gives 0) and push the slide list through
                // setSlideComponentTranslationX with max(0, x).
                View dragView = getDragView(Direction.CENTER);
                if (dragView != null) {
                    dragView.setTranslationX(Math.max(0, -x));
                }
                if (getRoot() != null) {
                    //设置底部菜单的alpha
                    IBasicFunctionBehavior basicFunctionBehavior = getRoot().findComponent(BasicFunctionComponent.class);
                    if (basicFunctionBehavior != null) {
                        basicFunctionBehavior.setAlpha(percent);
                    }
                    setVideoCoverComponentSwipeAlpha(percent);
                }
                setSlideComponentTranslationX(Math.max(0, x), true);
            }
        } else if (Direction.RIGHT == toPosition) {
            View dragView = getDragView(Direction.CENTER);
            if (dragView != null) {
                dragView.setTranslationX(0);
            }
            if (getRoot() != null) {
                //设置底部菜单的alpha
                IBasicFunctionBehavior basicFunctionBehavior = getRoot().findComponent(BasicFunctionComponent.class);
                if (basicFunctionBehavior != null) {
                    basicFunctionBehavior.setAlpha(0);
                }
                setVideoCoverComponentSwipeAlpha(0);
            }
            showLiveMenu();
        }

        if (mSwipeListener != null) {
            mSwipeListener.onScroll(fromPosition, toPosition, x, y, percent, isVerticalScroll);
        }
    }

    /**
     * Looks up the video cover component on every call; does nothing without a root or the
     * component.
     */
    public void setVideoCoverComponentSwipeAlpha(float alpha) {
        if (getRoot() != null) {
            //设置VideoCover的alpha
            LiveVideoCoverComponent videoCoverComponent = getRoot().findComponent(LiveVideoCoverComponent.class);
            if (videoCoverComponent != null) {
                videoCoverComponent.transformSwipeAlpha(alpha);
            }
        }
    }

    /**
     * Only reports a statistics event carrying the template id under key2; it shows no view
     * itself.
     */
    public void showLiveMenu() {
        Property yyProperty = new Property();
        yyProperty.putString("key2", ChannelApi.Factory.get().getTemplateId());
        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportObjectEventExt(LoginUtil.getCurrentUid(), "51009", "0003", yyProperty);
    }

    @Override
    public void onScrollFinish(Direction fromDirection, Direction toDirection) {
        MLog.info(TAG, "liveTemplateActivity.onScrollFinish  fromDirection:" + fromDirection + " toDirection：" + toDirection);
        // The swipe state is reported as ended at the start of every finish, including one with a
        // null start direction.
        IMoreLiveEntranceManagerCore iMoreLiveEntranceManagerCore = CoreFactory.getCore(IMoreLiveEntranceManagerCore.class);
        if (iMoreLiveEntranceManagerCore != null) {
            iMoreLiveEntranceManagerCore.onSwipeStateChanged(false);
        }
        if (fromDirection == null) {
            return;
        }
        // Same start and end means no direction change; only finishing at CENTER clears autoSlide.
        if (fromDirection == toDirection) {
            //本次scroll没有移动方向了
            if (fromDirection == Direction.CENTER) {
                autoSlide = false;
            }
        } else {
            // Finishing at RIGHT immediately asks the swipe view to go from RIGHT back to CENTER,
            // so that position is not kept.
            if (toDirection == Direction.RIGHT) {
                if (mSwipeContentView != null) {
                    mSwipeContentView.scrollToDirection(toDirection, Direction.CENTER, 0, false);
                }
            } else if (toDirection == Direction.LEFT) {
                // Finishing at LEFT is the clear-screen state: the swipe flag is turned on, a
                // statistics event is reported, and ITouchClearScreen(true) is posted.
                CoreFactory.getCore(ITouchCore.class).setSwipeEnabled(true);
                Property yyProperty = new Property();
                yyProperty.putString("entry_type", isBottomBtnClean ? "1" : "2");
                if (isLandScapeMode()) {
                    CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportObjectEventExt(LoginUtil.getCurrentUid(), "51001", "0047", yyProperty);
                } else {
                    // In portrait, isInRangeOrKnown on the template id and top sid selects a map
                    // event carrying the sid instead of the default event.
                    long sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
                    String templateId = ChannelApi.Factory.get().getTemplateId();
                    if (MinLibChannelConst.Companion.isInRangeOrKnown(templateId, sid)) {
                        Map<String, String> yyProperties = new HashMap<String, String>();
                        yyProperties.put("sid", "" + sid);
                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportMapEvent(LoginUtil.getCurrentUid(), "20302", "0003", yyProperties);
                    } else {
                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportObjectEventExt(LoginUtil.getCurrentUid(), "51001", "0040", yyProperty);
                    }
                }

                RxBus.getDefault().post(new ITouchClearScreen_EventArgs(true));
            } else if (fromDirection == Direction.LEFT && toDirection == Direction.CENTER) {
                // Returning from LEFT to CENTER ends clear-screen: the report is sent first, then
                // the swipe flag is switched off and ITouchClearScreen(false) is posted.
                isBottomBtnClean = false;
                reportHideClearScreenByHand();
                CoreFactory.getCore(ITouchCore.class).setSwipeEnabled(false);
                RxBus.getDefault().post(new ITouchClearScreen_EventArgs(false));
            } else if (fromDirection == Direction.RIGHT && toDirection == Direction.CENTER) {
                // Returning from RIGHT only switches the swipe flag off.
                CoreFactory.getCore(ITouchCore.class).setSwipeEnabled(false);
            }
        }
        // Reset after use, so a later manual swipe to LEFT reports entry_type "2" unless a new
        // hide event sets it.
        isBottomBtnClean = false;
        if (mSwipeListener != null) {
            mSwipeListener.onScrollFinish(fromDirection, toDirection);
        }
    }

    @Override
    public void onFling(Direction fromDirection, Direction toDirection, int velocity) {
        MLog.info(TAG, "liveTemplateActivity.onFling  fromDirection:" + fromDirection + " toDirection：" + toDirection);
        // Only direction-changing flings act here: to RIGHT reports statistics, to LEFT resets the
        // slide list when its offset is below the screen width.
        if (fromDirection != toDirection) {
            if (toDirection == Direction.RIGHT) {
                showLiveMenu();
            }
            if (toDirection == Direction.LEFT) {
                ILiveSlideFocusListComponent focusListComponent = getSlideComponent();
                if (focusListComponent != null && focusListComponent.getSlideOffset() < ScreenUtils.getScreenWidth()) {
                    focusListComponent.resetSlide();
                }
            }
        }

        // A fling that stays at CENTER marks autoSlide; onScrollFinish clears it when the scroll
        // ends at CENTER.
        if (fromDirection == Direction.CENTER && toDirection == Direction.CENTER && !autoSlide) {
            autoSlide = true;
        }

        if (mSwipeListener != null) {
            mSwipeListener.onFling(fromDirection, toDirection, velocity);
        }

        IMoreLiveEntranceManagerCore iMoreLiveEntranceManagerCore = CoreFactory.getCore(IMoreLiveEntranceManagerCore.class);
        if (iMoreLiveEntranceManagerCore != null) {
            // Swipe state is true only for CENTER-to-RIGHT flings; onScrollFinish resets it to
            // false.
            iMoreLiveEntranceManagerCore.onSwipeStateChanged(fromDirection == Direction.CENTER && toDirection == Direction.RIGHT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // checks the orientation of the screen
        if (mSwipeContentView != null) {
            // Landscape disables TOP and BOTTOM; portrait re-enables them even if disableSwipeAll
            // or onlySwipeToRight turned them off earlier.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mSwipeContentView.disableDirection(Direction.BOTTOM);
                mSwipeContentView.disableDirection(Direction.TOP);
            } else {
                mSwipeContentView.enableDirection(Direction.BOTTOM);
                mSwipeContentView.enableDirection(Direction.TOP);
            }
        }

        // The mask is hidden on every configuration change, whatever the orientation.
        if (mSwipeMaskView != null) {
            mSwipeMaskView.setVisibility(View.INVISIBLE);
        }

    }

    public void enableSwipeToRightOrLeft() {
        if (mSwipeContentView != null) {
            mSwipeContentView.enableDirection(Direction.LEFT);
            mSwipeContentView.enableDirection(Direction.RIGHT);
        }
    }

    public void enableDirection(Direction direction) {
        if (mSwipeContentView != null) {
            mSwipeContentView.enableDirection(direction);
        }
    }

    public void disableDirection(Direction direction) {
        if (mSwipeContentView != null) {
            mSwipeContentView.disableDirection(direction);
        }
    }

    public void enableSwipeChannel() {
        if (mSwipeContentView != null) {
            mSwipeContentView.enableDirection(Direction.TOP);
            mSwipeContentView.enableDirection(Direction.BOTTOM);
        }
    }

    /**
     * Switches TOP and BOTTOM together and logs the requested state.
     */
    private void enableSlideChannel(boolean enable) {
        MLog.info(TAG, "enableSlideChannel enable=" + enable);
        if (mSwipeContentView != null) {
            if (enable) {
                mSwipeContentView.enableDirection(Direction.TOP);
                mSwipeContentView.enableDirection(Direction.BOTTOM);
            } else {
                mSwipeContentView.disableDirection(Direction.TOP);
                mSwipeContentView.disableDirection(Direction.BOTTOM);
            }
        }
    }

    public void disableSwipeChannel() {
        if (mSwipeContentView != null) {
            mSwipeContentView.disableDirection(Direction.TOP);
            mSwipeContentView.disableDirection(Direction.BOTTOM);
        }
    }

    /**
     * True when either vertical direction is enabled; false before the swipe view exists.
     */
    public boolean isEnableSwipeChannel() {
        return mSwipeContentView != null &&
                (mSwipeContentView.isDirectionEnabled(Direction.TOP) ||
                        mSwipeContentView.isDirectionEnabled(Direction.BOTTOM));
    }

    /**
     * Disables only the LEFT direction; RIGHT is left as it was.
     */
    public void disableSwipeToRight() {
        if (mSwipeContentView != null) {
            mSwipeContentView.disableDirection(Direction.LEFT);
        }
    }

    public void disableSwipeToRightOrLeft() {
        if (mSwipeContentView != null) {
            mSwipeContentView.disableDirection(Direction.LEFT);
            mSwipeContentView.disableDirection(Direction.RIGHT);
        }
    }

    /**
     * Like the other direction helpers, this is a no-op until onCreateView has found the swipe
     * view.
     */
    public void disableSwipeAll() {
        if (mSwipeContentView != null) {
            mSwipeContentView.disableDirection(Direction.RIGHT);
            mSwipeContentView.disableDirection(Direction.LEFT);
            mSwipeContentView.disableDirection(Direction.TOP);
            mSwipeContentView.disableDirection(Direction.BOTTOM);
        }
    }

    private View getContentLevel2() {
        // The lookup repeats on every call while the view is null and an activity exists; once
        // found it is cached.
        if (mContentLevel2 == null) {
            if (getActivity() != null) {
                mContentLevel2 = getActivity().findViewById(R.id.channel_content_level2);
                MLog.info(TAG, " getContentLevel2 = " + mContentLevel2);
            }
        }
        return mContentLevel2;
    }

    private View getSlideChannelMask() {
        if (!checkActivityValid()) return null;
        // The stub is inflated only while it can still be found in the activity; the mask itself
        // is then fetched once and cached.
        ViewStub viewStub = getActivity().findViewById(R.id.viewstud_loading);
        if (viewStub != null) {
            viewStub.inflate();
        }
        if (mSwipeMaskView == null) {
            mSwipeMaskView = getActivity().findViewById(R.id.view_change_channel_mask);
        }
        return mSwipeMaskView;
    }

    /**
     * 将公屏聊天的触摸事件转交给根布局处理
     */
    private void initScreenScroll() {
        // Returns without wiring anything when not attached to an activity.
        if (getActivity() == null) {
            return;
        }
        // If the current public chat view accepts touch listeners, its touches are re-dispatched
        // to mRootView so swipes over the chat still reach the swipe view, and its dismissal sets
        // the swipe view's direction to LEFT.
        IPublicChatView chatView = PublicChatConstructor.INSTANCE.getCurrentView(getContext());
        if (chatView instanceof IPublicChatViewTouchEventListener) {
            IPublicChatViewTouchEventListener listener = ((IPublicChatViewTouchEventListener) chatView);
            listener.addTouchEventListener(event -> {
                mRootView.dispatchTouchEvent(event);
                // The Kotlin function types expect a return value, so the Java lambdas return
                // null.
                return null;
            });
            listener.addDismissCallback(() -> {
                mSwipeContentView.setDirection(Direction.LEFT);
                return null;
            });
        }
    }

    private void initSwipeTipLayout() {
        // Inflates the swipe-tip stub from the activity if it is still present, then gives the
        // brightness view the resulting tip container.
        ViewStub swipeStub = (ViewStub) getActivity().findViewById(R.id.swipe_control_tip);
        if (swipeStub != null) {
            swipeStub.inflate();
        }
        if (mBrightnessView != null) {
            mBrightnessView.setTipContainer(getActivity().findViewById(R.id.swipe_control_tip_container));
        }
    }

    public ILiveSlideFocusListComponent getSlideComponent() {
        // Returns null when no LiveSlideFocusListComponentAbtest is found.
        LiveSlideFocusListComponentAbtest component = findLiveSlideFocusListComponentAbtest();
        return component == null ? null : component.getFocusListComponent();
    }

    public LiveSlideFocusListComponentAbtest findLiveSlideFocusListComponentAbtest() {
        return getRoot().findComponent(LiveSlideFocusListComponentAbtest.class);
    }

    private void dragSlideComponent(int x) {
        ILiveSlideFocusListComponent component = getSlideComponent();
        // offset stays 0 without a component, so the list counts as not visible and nothing moves.
        float offset = 0f;
        boolean isSlideVisible = false;
        if (component != null) {
            offset = component.getSlideOffset();
            // Visible means the list offset lies in (0, screen width]; for example offset 540 on a
            // 1080 screen moves it, offset 0 does not.
            isSlideVisible = offset <= ScreenUtils.getScreenWidth() &&
                    offset > 0; // slide list is visible
        }
        MLog.info(TAG, "dragSlideComponent: " + isSlideVisible + ", " + offset);
        if (isSlideVisible) {
            setSlideComponentTranslationX(x, false);
        }
    }

    private void setSlideComponentTranslationX(int x, boolean isLiveSlideFocusListComponent) {
        ILiveSlideFocusListComponent component = getSlideComponent();
        if (component != null) {
            // Target offset is root width minus the non-negative part of x: width 1080 and x 300
            // give 780, x -50 gives 1080.
            int offset = mRootView.getWidth() - Math.max(0, x);
            // The new offset is applied only while the current one lies in (0, root width].
            boolean isSlideVisible = component.getSlideOffset() > 0 &&
                    component.getSlideOffset() <= mRootView.getWidth(); // slide list is visible
            MLog.info(TAG, "setSlideComponentTranslationX: " + isSlideVisible + ", " + offset + ", " + component.getSlideOffset());
            if (isSlideVisible) {
                component.setSlideOffset(offset);
            }
        }
    }

    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        // On leaving a channel with touch enabled, the clear-screen state is undone: swipe flag
        // off, ITouchClearScreen(false) posted, and the view asked to go from LEFT to CENTER with
        // the scroll flag false.
        ITouchCore touchCore = CoreFactory.getCore(ITouchCore.class);
        if (touchCore != null && touchCore.isTouchEnabled()) {
            MLog.info(TAG, "恢复非清屏状态");
            touchCore.setSwipeEnabled(false);
            RxBus.getDefault().post(new ITouchClearScreen_EventArgs(false));
            smoothScrollTo(Direction.LEFT, Direction.CENTER, false);
        }
    }

    private void setDoubleTapListener() {
        if (mSwipeContentView == null) {
            return;
        }
        mSwipeContentView.setDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double taps go to each registered listener in insertion order; returning false
                // leaves the event unconsumed.
                if (mDoubleTapListeners != null) {
                    for (OnDoubleTapListener doubleTapListener : mDoubleTapListeners) {
                        doubleTapListener.onDoubleTap(e);
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap is first re-delivered to the swipe view through
                // FakeTouchUtil, then to tap listeners, the bus, and per-view listeners.
                if (mSwipeContentView != null) {
                    FakeTouchUtil.INSTANCE.dispatchTouch(mSwipeContentView, e);
                }
                if (mSingleTapListeners != null) {
                    for (OnSingleTapListener singleTapListener : mSingleTapListeners) {
                        singleTapListener.onSingleTap(e);
                    }
                }
                RxBus.getDefault().post(new ITouchComponentClient_onSingleTap_EventArgs(e));
                for (Map.Entry<WeakReference<View>, ISwipeOnDoubleTapListener> listener : SwipeOnDoubleTapListenerManager.getListeners().entrySet()) {
                    // Entries whose weakly held view has been cleared are skipped; a listener runs
                    // only when the tap lies inside its view.
                    if (listener != null && listener.getKey() != null && listener.getKey().get() != null &&
                            SwipeOnDoubleTapListenerManager.isTouchInView(listener.getKey().get(), e)) {
                        listener.getValue().onSingleTapConfirmed(e);
                    }
                }
                return false;
            }
        });
    }

    public void addOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        // Lists are created lazily; the same listener can be added twice and then runs twice.
        if (mSingleTapListeners == null) {
            mSingleTapListeners = new ArrayList<>();
        }
        mSingleTapListeners.add(onSingleTapListener);
    }

    public void addOnTouchEventListener(SwipeContentView.OnTouchEventListener onTouchEventListener) {
        // With the swipe view present the listener goes straight to it; otherwise it waits in
        // mTouchEventListeners for onCreateView.
        if (mSwipeContentView != null) {
            mSwipeContentView.addTouchEventListener(onTouchEventListener);
        } else {
            if (mTouchEventListeners == null) {
                mTouchEventListeners = new ArrayList<>();
            }
            mTouchEventListeners.add(onTouchEventListener);
        }
    }

    public void addOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        if (mDoubleTapListeners == null) {
            mDoubleTapListeners = new ArrayList<>();
        }
        mDoubleTapListeners.add(onDoubleTapListener);
    }

    public void removeOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        // No-op when nothing was added; removes only the first matching entry.
        if (mSingleTapListeners != null && !mSingleTapListeners.isEmpty()) {
            mSingleTapListeners.remove(onSingleTapListener);
        }
    }

    public interface OnSingleTapListener {
        void onSingleTap(MotionEvent event);
    }

    public interface OnDoubleTapListener {
        void onDoubleTap(MotionEvent event);
    }

    public void onVoiceOnlySwipeToRight(IMobileLiveBiz_onVoiceComponentInitEvent event) {
        // The event payload is not used; any voice component init event restricts swiping.
        onlySwipeToRight();
    }

    /**
     * 关闭其它方向的swipe，只保留向右swipe
     */
    public void onlySwipeToRight() {
        MLog.info(TAG, "onlySwipeToRight");
        // Disables RIGHT, TOP and BOTTOM and leaves LEFT as it was; nothing is enabled here.
        if (mSwipeContentView != null) {
            mSwipeContentView.disableDirection(Direction.RIGHT);
            mSwipeContentView.disableDirection(Direction.TOP);
            mSwipeContentView.disableDirection(Direction.BOTTOM);
        }
    }

    public void switchBrightnessViewEnable(boolean enable) {
        if (mBrightnessView != null) {
            mBrightnessView.setEnable(enable);
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // In the PARTY scene the level-2 content hides in landscape and shows in portrait; the
        // brightness gestures follow landscape in every scene.
        if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.PARTY) {
            if (mContentLevel2 != null) {
                mContentLevel2.setVisibility(isLandscape ? View.INVISIBLE : View.VISIBLE);
            }
        }
        if (mBrightnessView != null) {
            mBrightnessView.setEnable(isLandscape);
        }
    }

    @Override
    public void onPlayStatusChanged(VideoPlayInfo videoPlayInfo, VideoPlayStatus currentStatus) {
        // Only the PLAYING status reacts: the channel mask is hidden and content's Y translation
        // is reset.
        if (VideoPlayStatus.PLAYING.equals(currentStatus)) {
            MLog.info(TAG, "video playing hide cover 6");
            if (mSwipeMaskView != null) {
                mSwipeMaskView.setVisibility(View.INVISIBLE);
            }
            if (content != null) {
                content.setTranslationY(0);
            }
        }
    }


    public void setSwipeListener(SwipeViewDelegate swipeViewDelegate) {
        MLog.info(TAG, "setSwipeListener called = [" + swipeViewDelegate + "]");
        // A single delegate is kept; a new call replaces the previous one and null stops
        // forwarding.
        mSwipeListener = swipeViewDelegate;
    }

    public void onShowScreenElementsView(IBasicFunctionClient_onShowScreenElementsView_EventArgs v) {
        MLog.info(TAG, "onShowScreenElementsView");
        // Asks the swipe view to go from LEFT back to CENTER with the scroll flag true.
        smoothScrollTo(Direction.LEFT, Direction.CENTER, true);
    }

    public void onHideScreenElementsView(IBasicFunctionClient_onHideScreenElementsView_EventArgs eventArgs) {
        MLog.info(TAG, "onHideScreenElementsView");
        smoothScrollTo(Direction.CENTER, Direction.LEFT, true);
        // The hidden flag is recorded for onScrollFinish, which uses it for entry_type and then
        // resets it.
        isBottomBtnClean = eventArgs.hidden;
    }

    public void smoothScrollTo(Direction from, Direction to, boolean scroll) {
        // Does nothing when either direction is null or before onCreateView.
        if (to != null && from != null && mSwipeContentView != null) {
            mSwipeContentView.scrollToDirection(from, to, 0, scroll);
        }
    }


    /**
     * 清屏上报
     */
    private void reportHideClearScreenByHand() {
        //控件是否有响应
        if (CoreFactory.getCore(ITouchCore.class).isTouchEnabled()) {
            // Reported only when touch is enabled and isInRangeOrKnown accepts the template id and
            // top sid; otherwise nothing is sent.
            long sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            String templateId = ChannelApi.Factory.get().getTemplateId();
            if (MinLibChannelConst.Companion.isInRangeOrKnown(templateId, sid)) {
                Map<String, String> yyProperties = new HashMap<String, String>();
                yyProperties.put("sid", "" + sid);
                CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportMapEvent(LoginUtil.getCurrentUid(), "20302", "0004", yyProperties);
                MLog.info(TAG, "report 20302-0004");
            }
        }
    }


    public SwipeDetector getSwipeDetector() {
        // Null until onCreateView has found the swipe view.
        if (mSwipeContentView != null) {
            return mSwipeContentView.getSwipeDetector();
        }
        return null;
    }

    public Function1<MotionEvent, Unit> getTouchListener() {
        // Each call builds a new function that forwards events into mRootView, so it must only be
        // invoked after onCreateView.
        return event -> {
            mRootView.dispatchTouchEvent(event);
            return null;
        };
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its own guard makes a repeated bindEvent do
        // nothing.
        if (mEventBinder == null) {
            mEventBinder = new TouchComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }


    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The binder is kept after unbinding, so a later onEventBind reuses the same instance.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

}
