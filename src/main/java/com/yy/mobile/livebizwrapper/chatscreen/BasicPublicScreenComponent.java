/*
 * Base class for the public chat screen. It inflates a subclass layout, builds the message list
 * inside a chat container, and forwards message batches from the presenter to that list. It also
 * sizes the list container from showRange, reports the container's rectangle to
 * VideoPublicScreenSizeHelper, and moves the list's bottom margin when the chat input popup opens
 * or closes. A new-message tip counts messages inserted while the user is away from the bottom and
 * scrolls back when tapped. Sizes requested during an appear animation are cached and applied at
 * onAnimEnd, and bus events reach the handlers through the paired event binder.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.fake.IFakeService;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.livebasebiz.api.LiveBizApiManager;
import com.duowan.mobile.livebasebiz.event.PublicScreenHeightChangeEventArgs;
import com.duowan.mobile.livebasebiz.event.PublicScreenSizeChangeEventArgs;
import com.duowan.mobile.livebasebiz.media.VideoPublicScreenSizeHelper;
import com.duowan.mobile.main.kinds.Kinds;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.minlib.channel.publicchat.IPublicChatView;
import com.yy.minlib.channel.publicchat.PublicChatConstructor;
import com.yy.minlib.fake.MiniComponentAppearCtrl;
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.event.ShowQuickPopupEvent;
import com.yy.mobile.livebizwrapper.chatscreen.model.IHistoryStrategyFactory;
import com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy.HistoryMsgConfig;
import com.yy.mobile.livebizwrapper.chatscreen.utils.IAppearCtrl;
import com.yy.mobile.livebizwrapper.chatscreen.utils.IPublicScreenAppearCtrl;
import com.yy.mobile.livebizwrapper.chatscreen.view.IPublicScreenView;
import com.yy.mobile.livebizwrapper.chatscreen.view.PublicScreenListView;
import com.yy.mobile.livebizwrapper.events.ChatInputPopStatusChangeEvent;
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenNewMsgTipsAbTest;
import com.yy.mobile.plugin.main.event.PublicScreenVisibilityEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.widget.bubblelayout.ArrowDirection;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;
import com.yy.mobile.ui.widget.bubblelayout.BubblePopupWindow;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.List;

/**
 * 公屏基类
 *
 */
public abstract class BasicPublicScreenComponent<P extends BasicPublicScreenPresenter<V>, V extends IPublicScreenView> extends Component<P, V> implements IPublicScreenView, IAppearCtrl {
    public static final String TAG = "BasicPublicScreenComponent";

    public RelativeLayout rootView;
    public RelativeLayout listContainer;
    public PublicScreenListView listView;
    public ViewGroup viewContainer;
    public ViewGroup marqueePlaceHolder;
    public View targetView;
    public BubblePopupWindow popupWindow;
    public ViewGroup chatContainer;
    public TextView newMsgTipsText;
    public RelativeLayout newMsgTipsLayout;
    /**
     * Created lazily by registerScreenRectProvider and removed from the shared helper in
     * onDestroy.
     */
    public VideoPublicScreenSizeHelper.IGetPublicScreenRect screenRectProvider;
    /**
     * Obtained in onCreateView. appendMsg asks it to trigger its animation, and onDestroyView
     * tears it down.
     */
    public IPublicScreenAppearCtrl appearCtrl;
    /**
     * True while the list counts as scrolled to its bottom; while true, inserted messages are not
     * counted and the tip stays hidden.
     */
    public boolean isSlideToBottom;
    /* 是否仅展示新消息tips */
    public boolean isNewMsgTipsTextOnly;

    /**
     * False between onAnimStart and onAnimEnd; during that window showRange only caches the
     * requested size.
     */
    public boolean canUpdateScreenList = true;
    /**
     * The last size passed to showRange, kept even when it could not be applied so that
     * applyPendingSize can replay it; 0 means nothing was received.
     */
    public int publicScreenHeight = 0, publicScreenWidth = 0;

    public EventBinder mEventBinder;
    /**
     * Bottom margin of the list container while the input popup is closed: 50dp, converted to
     * pixels once when the class loads.
     */
    public static int defaultListMargin = ScreenUtil.getInstance().dpToPx(50);
    public int msgTipsCount = 0;
    /**
     * -100 is a "nothing recorded" sentinel that findLastCompletelyVisibleItemPosition never
     * returns, so checkScrollToBottom cannot match until resetTipsForPosition stores a real index.
     */
    public int lastVisibleItemPosition = -100;

    public abstract int getLayoutResId();

    public abstract void initListContainer(ViewGroup container);

    public boolean isSkipVisibility() {
        return false;
    }

    public int getScreenMode() {
        return 0;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (mEventBinder == null) {
            mEventBinder = new BasicPublicScreenComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    /**
     * Does nothing when a subclass returns true from isSkipVisibility. Landscape hides the root
     * and clears the tip state through onSlideToBottom; portrait shows the root and restores the
     * closed-input bottom margin.
     */
    private void updateRootVisibility(boolean isLandscape) {
        if (!isSkipVisibility()) {
            rootView.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
            if (!isLandscape) {
                setListLayoutPadding(false, 0);
            }
            if (isLandscape) {
                onSlideToBottom();
            }
        }
    }

    /**
     * Static entry point used by the rect provider; it reads listContainer directly, so the view
     * must already exist.
     */
    public static Rect getPublicScreenRect(BasicPublicScreenComponent o) {
        return (o.computeScreenRect());
    }

    /**
     * Mode 3 measures in window coordinates and subtracts the status bar height in portrait. For
     * example, a container at window y 400 with a 60px status bar gets top 340, and bottom is top
     * plus the measured height. Every other mode returns the container's bounds relative to its
     * parent.
     */
    private Rect computeScreenRect() {
        Rect rect;
        if (getScreenMode() == 3) {
            rect = new Rect();
            int[] location = new int[2];
            listContainer.getLocationInWindow(location);
            rect.left = location[0];
            if (isLandscape()) {
                rect.top = location[1];
            } else {
                rect.top = location[1] - ScreenUtil.getStatusBarHeight();
            }
            rect.right = rect.left + listContainer.getMeasuredWidth();
            rect.bottom = rect.top + listContainer.getMeasuredHeight();
        } else {
            rect = new Rect();
            rect.left = listContainer.getLeft();
            rect.top = listContainer.getTop();
            rect.right = listContainer.getRight();
            rect.bottom = listContainer.getBottom();
        }
        return rect;
    }

    /**
     * Runs from both onViewCreated and onStart. The provider object is built only once, but it is
     * set on the shared helper on every call.
     */
    private void registerScreenRectProvider() {
        if (screenRectProvider == null) {
            screenRectProvider = new VideoPublicScreenSizeHelper.IGetPublicScreenRect() {
                @Override
                public Rect getPublicScreenRect() {
                    return BasicPublicScreenComponent.getPublicScreenRect(BasicPublicScreenComponent.this);
                }
            };
        }
        MLog.info(TAG, toString() + "register getPublicScreenRectImp ");
        VideoPublicScreenSizeHelper.INSTANCE.setPublicScreenRectProvider(screenRectProvider);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        if (listView == null) {
            return null;
        }
        return listView.getAdapter();
    }

    @Override
    public View getTarget() {
        return targetView;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        MLog.log(TAG, "onOrientationChanged isLandscape= %b", isLandscape);
        updateRootVisibility(isLandscape);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SOFT_INPUT_ADJUST_NOTHING stops the window from resizing or panning when the keyboard
        // appears; the list margin is moved by onChatInputPopChange instead.
        if (getActivity4() != null) {
            getActivity4().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        MLog.info(TAG, "onCreate: " + getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.debug(TAG, "onCreateView: " + getClass().getSimpleName());
        long inflaterStartTime = System.currentTimeMillis();
        // Inflating against a throwaway FrameLayout with attachToRoot false lets the layout's root
        // params be resolved without adding the view to any parent.
        rootView = (RelativeLayout) inflater.inflate(getLayoutResId(), new FrameLayout(getContext()), false);
        MLog.info(TAG, "inflate view time = " + (System.currentTimeMillis() - inflaterStartTime));
        // Subclasses locate their containers here, before the appear controller attaches and
        // before onViewCreated uses rootView.
        initListContainer(rootView);
        appearCtrl = ICoreManagerBase.getCore(IHistoryStrategyFactory.class).createPublicScreenAppearCtrl();
        appearCtrl.attach(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the tip counter and sentinel, unregisters this provider from the shared helper,
        // and detaches the chat container from PublicChatConstructor.
        msgTipsCount = 0;
        lastVisibleItemPosition = -100;
        popupWindow = null;
        VideoPublicScreenSizeHelper.INSTANCE.removePublicScreenRectProvider(screenRectProvider);
        screenRectProvider = null;
        MLog.info(TAG, "onDestroy: " + getClass().getSimpleName());
        if (chatContainer != null) {
            PublicChatConstructor.INSTANCE.detach(chatContainer);
        }
    }

    @Override
    public void onDestroyView() {
        // Scroll listeners are cleared before the list is released, and the appear controller is
        // destroyed before the superclass destroys the view.
        if (listView != null) {
            listView.clearOnScrollListeners();
            listView.releaseView();
        }
        if (appearCtrl != null) {
            appearCtrl.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.info(TAG, "onStart: " + getClass().getSimpleName());
        registerScreenRectProvider();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MLog.info(TAG, "onViewCreated: " + getClass().getSimpleName());
        super.onViewCreated(view, savedInstanceState);
        registerScreenRectProvider();
        updateRootVisibility(isLandscape());
        MLog.log(TAG, "recreateListView with playEnd status %b", MiniComponentAppearCtrl.INSTANCE.getCanAppear());
        // When the mini component may appear, the list is built at once and the presenter
        // refreshes its model. Otherwise the list is rebuilt 800 ms later, and no refresh is
        // requested here.
        if (MiniComponentAppearCtrl.INSTANCE.getCanAppear()) {
            MLog.info(TAG, "recreateListView direct");
            recreateListView();
            ((BasicPublicScreenPresenter) getPresenter()).refreshModel();
        } else {
            MLog.info(TAG, "recreateListView by delay");
            getHandler().postDelayed(this::recreateListView, 800);
        }
        ((BasicPublicScreenPresenter) getPresenter()).bindWishGiftDisposable();
    }

    /**
     * Does nothing when chatContainer is null. Otherwise it removes any previous children, creates
     * a fresh PublicScreenListView and attaches it through PublicChatConstructor. The third
     * argument is the inverse of whether the mini component is loaded. The list is then
     * initialised with the presenter's model and adapter.
     */
    private void recreateListView() {
        if (chatContainer != null) {
            chatContainer.removeAllViews();
            listView = new PublicScreenListView(getContext());
            boolean loadMiniChat = LiveTemplateFactory.INSTANCE.isMiniComponentLoad();

            IPublicChatView publicChatView = PublicChatConstructor.INSTANCE.attach(chatContainer, listView, !loadMiniChat);
            listView.setVerticalScrollBarEnabled(false);
            initListView(publicChatView);
            MLog.info(TAG, "recreateListView publicchatview");
            // The tip is added only in screen mode 1 with the tips experiment enabled and the
            // entertainment scene current. Elsewhere newMsgTipsLayout stays null, so tip
            // visibility updates do nothing.
            if (getScreenMode() == 1 &&
                    Kinds.get(PublicScreenNewMsgTipsAbTest.class).isEnabled() && BaseViewScene.ENTERTAINMENT == ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene()) {
                MLog.info(TAG, "newmsg-tips recreateListView setMsgCountTips");
                addNewMsgTips(chatContainer);
            }
            // getCore may return null, hence the check before calling hidePublicChat.
            IFakeService core = CoreFactory.getCore(IFakeService.class);
            if (core != null) core.hidePublicChat();
        }
    }

    @Override
    public Activity getActivity4() {
        return getActivity();
    }

    @Override
    public void appendMsg(List<? extends ChannelMessage> msg) {
        // A null list or null batch is logged and dropped, but the appear controller is still
        // asked to trigger its animation.
        if (listView == null || msg == null) {
            MLog.error(TAG, "appendMsg fail listView is null,");
        } else {
            listView.postMessages(msg);
        }
        if (appearCtrl != null) {
            appearCtrl.triggerAnimIfNeed();
        }
    }

    @Override
    public void setMessages(List<? extends ChannelMessage> msg) {
        if (listView == null || msg == null) {
            return;
        }
        listView.showMessages(msg);
    }

    /**
     * An empty batch resets the counter and sentinel and hides the tip; a non-empty batch goes to
     * showMsgCountTips to be counted.
     */
    @Override
    public void insertMessages(List<? extends ChannelMessage> msg) {
        if (BlankUtil.isEmpty(msg)) {
            msgTipsCount = 0;
            lastVisibleItemPosition = -100;
            updateMsgCountTips(false);
        } else {
            showMsgCountTips(msg);
        }
    }

    /**
     * Marks the list as at its bottom, clears the tip state and scrolls down. It is used when
     * switching to landscape, where no tip is shown.
     */
    private void onSlideToBottom() {
        isSlideToBottom = true;
        msgTipsCount = 0;
        lastVisibleItemPosition = -100;
        updateMsgCountTips(false);
        if (listView != null) {
            listView.scrollToBottom();
        }
    }

    @Override
    public void refreshView() {
        if (listView == null) {
            return;
        }
        if (listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public FragmentManager getFragmentManager2() {
        // Returns null once the fragment has no activity.
        return (getActivity() != null) ? getActivity().getSupportFragmentManager() : null;
    }

    @Override
    public void clearMsg(boolean clearAll) {
        if (listView != null) {
            listView.clearMessages(clearAll);
        } else {
            MLog.error(TAG, "clearMsg fail listView is null,");
        }
    }

    /**
     * Posting to the container defers the size-change event until after layout changes already
     * queued on the UI thread.
     */
    public void notifyScreenSizeChanged() {
        if (listContainer != null) {
            listContainer.post(new Runnable() {
                @Override
                public void run() {
                    RxBus.getDefault().post(new PublicScreenSizeChangeEventArgs());
                }
            });
        }
    }

    /**
     * The size is cached before any check, so a rejected size can still be replayed later. A
     * missing container or missing params, or a non-positive size, stops here. During an animation
     * nothing is applied and no event is sent.
     */
    @Override
    public void showRange(int w, int h) {
        MLog.info(TAG, "setPublicScreenSize: w = " + w + "h = " + h + " canUpdateScreenList=" + canUpdateScreenList);
        publicScreenHeight = h; //记录缓存
        publicScreenWidth = w;
        if (listContainer == null || listContainer.getLayoutParams() == null || w <= 0 || h <= 0) {
            return;
        }
        if (canUpdateScreenList) {
            final ViewGroup.LayoutParams lp = listContainer.getLayoutParams();
            if (lp.width != w || lp.height != h) {
                lp.width = w;
                if (h > 0) {
                    // For template id "0" the height ignores h and becomes calcLandscapeWidth().
                    // For example, a 2000px-tall screen at density 3 gives 2000 - 1305 = 695px.
                    if (isDefaultTemplate()) {
                        lp.height = calcLandscapeWidth();
                    } else {
                        lp.height = h;
                    }
                }
                // New params are applied on a later pass of the UI loop. Both events below are
                // sent on every allowed call, whether or not the params changed.
                listContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        listContainer.setLayoutParams(lp);
                        setListWidth(lp.width);
                    }
                });
            }
            notifyScreenSizeChanged();
            RxBus.getDefault().post(new PublicScreenHeightChangeEventArgs(h));
        }
    }

    /**
     * The width is handed to the list's setBottomPadding before the list is refreshed.
     */
    public void setListWidth(int width) {
        MLog.info(TAG, "setListViewWidth, width = " + width);
        if (listView != null) {
            listView.setBottomPadding(width);
            listView.refresh();
        }
    }

    @Override
    public void onAnimStart() {
        MLog.info(TAG, "onAnimStart");
        canUpdateScreenList = false;
    }

    /**
     * Replays the size cached during the animation through showRange, then clears the presenter's
     * model.
     */
    @Override
    public void onAnimEnd() {
        MLog.info(TAG, "onAnimEnd");
        canUpdateScreenList = true;
        applyPendingSize();
        if (getPresenter() != null) {
            getPresenter().clearModel();
        }
    }

    private void applyPendingSize() {
        // Replays only when a positive size was cached; the initial 0x0 means none arrived.
        if (publicScreenWidth > 0 && publicScreenHeight > 0) {
            showRange(publicScreenWidth, publicScreenHeight);
        }
    }

    public boolean isLandscape() {
        // Returns false when the activity check fails, so a component without a valid activity is
        // treated as portrait.
        return checkActivityValid() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public int calcLandscapeWidth() {
        // Screen height minus 435dp in pixels, truncated to an int.
        return (int) ((ResolutionUtils.getScreenHeight(BasicConfig.getInstance().getAppContext())) - ResolutionUtils.convertDpToPixel(435.0F, BasicConfig.getInstance().getAppContext()));
    }

    public boolean isDefaultTemplate() {
        // True only for a non-null template id equal to "0".
        final String templateId = ChannelApi.Factory.get().getTemplateId();
        return templateId != null && templateId.equals("0");
    }

    @Override
    public void updateView() {
        // Dismisses and forgets the quick popup. It is called on every scroll callback and after
        // each popup click.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void showQuickPopup(final ShowQuickPopupEvent event) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        popupWindow = new BubblePopupWindow(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.public_screen_bubble_content, null);
        BubbleLayout root = (BubbleLayout) contentView;
        // Report needs a live activity and copy needs a presenter. Each reports its click with
        // entry type "2" or "1", and the popup is dismissed afterwards in every case.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                FragmentActivity activity = getActivity();
                if (id == R.id.tv_report) {
                    if (activity != null) {
                        LiveBizApiManager.INSTANCE.getLiveReportApi().reportLive(activity, event.duration);
                        reportEntryClick(BasicPublicScreenComponent.this, "2");
                    }
                } else if (id == R.id.tv_copy) {
                    BasicPublicScreenPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.showLiteChatPopup(event.text);
                        reportEntryClick(BasicPublicScreenComponent.this, "1");
                    }
                }
                updateView();
            }
        };
        TextView reportView = (TextView) root.findViewById(R.id.tv_report);
        TextView copyView = (TextView) root.findViewById(R.id.tv_copy);
        View splitView = root.findViewById(R.id.split);
        if (event.duration == LoginUtil.getCurrentUid()) {
            splitView.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
            reportPopupShow("1");
            root.setArrowPosition(ScreenUtil.getInstance().dpToPx(60) / 2);
        } else {
            reportPopupShow("1");
            reportPopupShow("2");
            splitView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.VISIBLE);
            root.setArrowPosition(ScreenUtil.getInstance().dpToPx(122) / 2);
        }
        reportView.setOnClickListener(listener);
        copyView.setOnClickListener(listener);
        root.setArrowDirection(ArrowDirection.BOTTOM.getValue());
        root.setArrowWidthAndHeight(20.0F, 20.0F);
        root.setBubbleColor(Color.parseColor("#FF404040"));
        root.setCornersRadius(ScreenUtil.getInstance().dpToPx(6));
        popupWindow.setContent(contentView);
        popupWindow.showWithGravity(event.anchorView, Gravity.TOP);
    }

    /**
     * Logs and returns when the chat view is null. The scroll listener below drives the
     * new-message tip from the last completely visible row.
     */
    private void initListView(IPublicChatView iPublicChatView) {
        if (iPublicChatView == null) {
            MLog.error(TAG, "initListView fail iPublicChatView is null");
            return;
        }
        if (listView != null) {
            listView.init(getPresenter().getChatModel(), getPresenter().createAdapter(iPublicChatView), iPublicChatView, this);
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateView();
                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int childCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        MLog.log(TAG, "onScrolled newmsg-tips lastVisibleItemPosition= %d totalItemCount= %d visibleItemCount= %d", lastVisibleItemPosition, totalItemCount, childCount);
                        // Runs before the bottom check. If the last visible row equals the one
                        // stored at the previous reset and the tip is showing, the counter clears
                        // and the list jumps to the bottom.
                        checkLastVisible(BasicPublicScreenComponent.this, lastVisibleItemPosition);
                        // At bottom means the last fully visible row is the final item, or every
                        // item is on screen and that index is above 0. For example, with 20 items,
                        // index 19 resets the tip and index 15 marks the list as not at bottom.
                        // Exceptions, such as from a non-linear layout manager, are logged and
                        // ignored.
                        if (childCount > 0 && (lastVisibleItemPosition == totalItemCount - 1 || (lastVisibleItemPosition > 0 && totalItemCount == childCount))) {
                            resetTipsAt(BasicPublicScreenComponent.this, lastVisibleItemPosition);
                        } else {
                            setSlideToBottom(BasicPublicScreenComponent.this, false);
                        }

                    } catch (Exception e) {
                        MLog.log(TAG, "onScrolled newmsg-tips exception: %s", e.getMessage());
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    updateView();
                }
            });
        }
    }

    public static void resetTipsAt(BasicPublicScreenComponent o, int lastVisibleItemPosition) {
        o.resetTipsForPosition(lastVisibleItemPosition);
    }

    /**
     * When the list ends with a merged message, the stored index is one lower, so index 19 is
     * recorded as 18.
     */
    private void resetTipsForPosition(int lastVisibleItemPosition) {
        this.msgTipsCount = 0;
        this.isSlideToBottom = true;
        updateMsgCountTips(false);
        this.lastVisibleItemPosition = listView.hasMergeMessageAtEnd() ? lastVisibleItemPosition - 1 : lastVisibleItemPosition;
    }

    /**
     * Assigns the flag and returns the new value.
     */
    public static boolean setSlideToBottom(BasicPublicScreenComponent o, boolean isSlideToBottom) {
        return o.isSlideToBottom = isSlideToBottom;
    }

    public static boolean checkLastVisible(BasicPublicScreenComponent o, int lastVisibleItemPosition) {
        return o.checkScrollToBottom(lastVisibleItemPosition);
    }

    private boolean checkScrollToBottom(int lastVisibleItemPosition) {
        MLog.log(TAG, "setScrollToBottom newmsg-tips mLastVisibleItemPosition= %d lastVisibleItemPosition= %d isSlideToBottom= %b", this.lastVisibleItemPosition, lastVisibleItemPosition, isSlideToBottom);
        if (this.lastVisibleItemPosition == lastVisibleItemPosition) {
            if (newMsgTipsLayout != null && newMsgTipsLayout.getVisibility() == View.VISIBLE) {
                msgTipsCount = 0;
                this.lastVisibleItemPosition = -100;
                listView.scrollToBottom();
                return true;
            }
        }
        return false;
    }

    /**
     * With the input closed: 50dp plus extra, and container_view shown. With the input open: extra
     * plus 15dp, and container_view hidden. The party scene subtracts another 10dp; for example,
     * closed, extra 0, density 3, party gives 150 - 30 = 120px. The params must be
     * MarginLayoutParams or the cast throws.
     */
    private void setListLayoutPadding(boolean isInputPopOpen, int extraPadding) {
        if (listContainer != null) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) listContainer.getLayoutParams();
            int screenPadding;
            if (!isInputPopOpen) {
                screenPadding = defaultListMargin + extraPadding;
                listContainer.findViewById(R.id.container_view).setVisibility(View.VISIBLE);
            } else {
                screenPadding = extraPadding + ScreenUtil.getInstance().dpToPx(15);
                listContainer.findViewById(R.id.container_view).setVisibility(View.GONE);
            }
            IViewScene currentScene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
            if (BaseViewScene.PARTY == currentScene) {
                screenPadding = screenPadding - ScreenUtil.getInstance().dpToPx(10);
            }

            margin.setMargins(0, 0, 0, screenPadding);
            MLog.info(TAG, "setListLayoutPadding: " + screenPadding);
            listContainer.setLayoutParams(margin);
            listContainer.requestLayout();

            // Listeners are told about the new container size after the margin has changed.
            notifyScreenSizeChanged();
            if (rootView != null) {
                rootView.requestLayout();
            }
        }
    }

    /**
     * 输入弹窗打开或关闭时调整公屏列表的底部边距
     *
     * @param event
     */
    public void onChatInputPopChange(ChatInputPopStatusChangeEvent event) {
        // event.status is used as the extra bottom margin in pixels. Closing the popup re-enables
        // scrolling to the bottom.
        MLog.info(TAG, "onPublicScreenInputPopChange: " + event.visible + " " + event.status);
        setListLayoutPadding(event.visible, event.status);
        if (!event.visible) {
            if (listView != null) {
                listView.setCanScrollToBottom(true);
            }
        }
    }

    public void onMarqueePlaceHolder(SetMarqueePlaceHolderViewEvent event) {
        MLog.info(TAG, "marquee placeholder view height is " + event.component1());
        // component1() is the height. The placeholder, when present, is given full width and that
        // height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, event.component1());
        if (marqueePlaceHolder != null) {
            marqueePlaceHolder.setLayoutParams(layoutParams);
        }
    }

    public void onPublicScreenVisibility(PublicScreenVisibilityEvent event) {
        // A null root or null event is only logged. Otherwise the event's visibility is applied as
        // is, even in landscape.
        if (rootView != null && event != null) {
            MLog.info(TAG, "onSetPublicVisibility =" + event + ", " + isLandscape());
            rootView.setVisibility(event.getVisibility());
        } else {
            MLog.info(TAG, "onSetPublicVisibility  rootView=" + rootView + ", " + event);
        }
    }

    /**
     * Sends a statistic each time the tip is shown while the list reports scrolling to the bottom
     * as disabled.
     */
    private void updateMsgCountTips(boolean isShow) {
        if (newMsgTipsLayout != null) {
            boolean canScrollToBottom = listView != null && listView.isScrollToBottomEnabled();
            MLog.log(TAG, "isShowMsgCountTips newmsg-tips isShow= %b canScrollToBottom= %b", isShow, canScrollToBottom);
            if (isShow && !canScrollToBottom) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("56003", "0019");
            }
            newMsgTipsLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * At the bottom or in landscape, the tip is hidden and the batch is not counted. Otherwise
     * counts add up: 60 then 50 gives 110, shown as "99+新消息". When isNewMsgTipsTextOnly is false,
     * the label is the fixed "新消息" with no count.
     */
    private void showMsgCountTips(List<? extends ChannelMessage> data) {
        MLog.log(TAG, "setShowMsgCountTips newmsg-tips isSlideToBottom= %b", isSlideToBottom);
        if (isSlideToBottom || isLandscape()) {
            updateMsgCountTips(false);
            return;
        }
        int count = data.size();
        MLog.log(TAG, "setShowMsgCountTips newmsg-tips data.size()= %d msgTipsCount= %d", count, msgTipsCount);
        msgTipsCount += count;
        if (newMsgTipsText != null) {
            String msgTipsCountStr = getString(R.string.str_count_public_chat_tips, msgTipsCount + "");
            if (msgTipsCount > 99) {
                msgTipsCountStr = "99+新消息";
            }
            if (!isNewMsgTipsTextOnly) {
                msgTipsCountStr = "新消息";
            }
            newMsgTipsText.setText(msgTipsCountStr);
            updateMsgCountTips(!isSlideToBottom);
        }
    }

    private void addNewMsgTips(ViewGroup parent) {
        // The config flag chooses the look: false adds an icon to the left of the text, true uses
        // plain horizontal padding instead.
        HistoryMsgConfig config = Publess.of(HistoryMsgConfig.class).getData();
        isNewMsgTipsTextOnly = config.isShowNewMessageTips();
        newMsgTipsLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        newMsgTipsLayout.setBackgroundResource(R.drawable.bg_pubmsg_tips);

        // setForceDarkAllowed exists only from API 29; turning it off stops the system's forced
        // dark mode from recolouring the tip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            newMsgTipsLayout.setForceDarkAllowed(false);
        }

        newMsgTipsText = new TextView(getContext());
        newMsgTipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        newMsgTipsText.setTextColor(Color.parseColor("#FFB200"));
        newMsgTipsText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        newMsgTipsText.setGravity(Gravity.CENTER);
        if (!isNewMsgTipsTextOnly) {
            Drawable mDrawable = getResources().getDrawable(R.drawable.ic_public_chat_count_tips);
            mDrawable.setBounds(0, 0, ScreenUtil.getInstance().dpToPx(8), ScreenUtil.getInstance().dpToPx(6));
            newMsgTipsText.setCompoundDrawables(mDrawable, null, null, null);
            newMsgTipsText.setCompoundDrawablePadding(ScreenUtil.getInstance().dpToPx(4));
        } else {
            newMsgTipsText.setPadding(ScreenUtil.getInstance().dpToPx(8), 0, ScreenUtil.getInstance().dpToPx(8), 0);
        }
        newMsgTipsLayout.setVisibility(View.GONE);
        // A tap scrolls the list down and sends a click statistic; the tip is hidden later, when
        // the scroll listener sees the bottom and resets it.
        newMsgTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listView != null) {
                    listView.scrollToBottom();
                }
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("56003", "0020");
            }
        });
        newMsgTipsLayout.addView(newMsgTipsText, params);
        // The tip is placed at the bottom of the chat container.
        FrameLayout.LayoutParams newMsgTipsLayoutLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newMsgTipsLayoutLP.gravity = Gravity.BOTTOM;
        parent.addView(newMsgTipsLayout, newMsgTipsLayoutLP);
    }

    public static void reportEntryClick(BasicPublicScreenComponent o, String type) {
        o.reportPopupClick(type);
    }

    /**
     * Click and show reports share one event id and differ in label and in the entry_type
     * property.
     */
    private void reportPopupClick(String type) {
        Property prop = new Property();
        prop.putString("entry_type", type);
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51038", "0012", prop);
    }

    private void reportPopupShow(String type) {
        Property prop = new Property();
        prop.putString("entry_type", type);
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51038", "0011", prop);
    }
}
