/*
 * Shows a quick-reply list in a popup near an anchor view and sends the tapped entry as a chat
 * message. The constructor creates the adapter and a SendChatPresenter. showPopup or
 * showPopupBottom first calls initView, which inflates and wires the content only once, and then
 * sizes and places the window. setLabels works only after that first initView, because it does
 * nothing while listView or loadingView is null. A tap sends only for a logged-in user and
 * otherwise asks for the login dialog. Sending closes the popup, may stop at a waiting-time toast,
 * and then sends the value, reports it, posts an event and records statistics.
 */
package com.yy.mobile.livebizwrapper.chatinput.hotwords;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.minlib.statistics.audience.IUnionAudienceReport;
import com.yy.minlib.statistics.audience.MsgType;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatinput.IChatBridgeToLivePluginCore;
import com.yy.mobile.livebizwrapper.chatinput.SendChatPresenter;
import com.yy.mobile.livebizwrapper.events.LiteChatSendMessageEvent;
import com.yy.mobile.livebizwrapper.utils.NavigationBarUtils;
import com.yy.mobile.ui.widget.labelView.Label;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.Collection;
import java.util.List;

import tv.athena.util.common.SizeUtils;
import tv.athena.util.toast.ToastUtil;

/**
 * 聊天页面快捷回复词列表弹窗
 */
public class HotwordPopupWindow extends PopupWindow {

    public static final String TAG = "HotwordPopupWindow";

    /**
     * Matches the adapter's cap of six text rows; EXTRA_SLOTS covers its two image rows. Both are
     * used only to scale the popup height.
     */
    public static final int MAX_LABEL_COUNT = 6;
    public static final int EXTRA_SLOTS = 2;

    public Activity activity;
    public View contentView;
    /**
     * The label count given at construction. It is used only to size the popup and is not updated
     * by setLabels.
     */
    public int itemCount = 0;

    public HotWordsListAdapter adapter;

    public ListView listView;
    public TextView loadingView;

    public SendChatPresenter sendPresenter;

    public HotwordPopupWindow(Activity activity, int count) {
        super(activity);
        this.activity = activity;
        this.itemCount = count;
        this.sendPresenter = new SendChatPresenter(activity);
        this.adapter = new HotWordsListAdapter(activity);
    }

    /**
     * Positions passed here index the adapter directly, since the list has no header rows.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (LoginUtil.isLogined()) {
                sendHotWord(position);
            } else {
                if(CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null){
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
                }
            }
        }
    };

    /**
     * True only when the channel's template id is exactly "0". initView uses this to choose
     * between the screen-relative width and the fixed width dimension.
     */
    private boolean isDefaultTemplate() {
        String tempId = ChannelApi.Factory.get().getTemplateId();
        if (tempId != null && tempId.equals("0")) {
            return true;
        } else {
            return false;
        }
    }

    //Return true if show
    private boolean showWaitingTimeTip() {
        // Remaining wait in seconds is l = guestWaitingTime * 60 − (now − enterChannelTime), with
        // now taken in seconds. guestWaitingTime is scaled as minutes here. The method returns
        // true only when a toast was shown, so the caller must not send in that case.
        ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
        long startTime = TimeUtils.MILLIS.toSeconds(System.currentTimeMillis());
        long l = (info.guestWaitingTime * 60) - (startTime
                - info.enterChannelTime);
        Context context = BasicConfig.getInstance().getAppContext();
        if (info.guestWaitingTime > 0 && l > 0) {

            String message = null;
            if (l < 60) {
                message = context.getString(R.string.str_chat_access_time_limit_second_tip, l + "");
            } else {
                // Rounds up to whole minutes: for l = 125, 125 / 60 = 2 and the remainder 5 adds
                // 1, so the toast says 3.
                l = (l / 60) + (l % 60 > 0 ? 1 : 0);
                message = context.getString(R.string.str_chat_access_time_limit_tip, l + "");
            }
            if(TextUtils.isEmpty(message)){
                return false;
            }
            ToastUtil.showToast(message);
            return true;
        }
        return false;
    }

    private void sendHotWord(int position) {
        // The popup closes before the waiting check, so it is dismissed even when the send is
        // blocked.
        dismissIfShowing();
        if (showWaitingTimeTip()) {
            return;
        }
        String value = adapter.getItemValue(position);
        // A value is empty only for a text row whose label is empty; nothing is sent or reported
        // then.
        if (!TextUtils.isEmpty(value)) {
            if (CoreFactory.getCore(IChatBridgeToLivePluginCore.class) != null) {
                CoreFactory.getCore(IChatBridgeToLivePluginCore.class).setPlaceholder(value);
            }

            sendPresenter.sendMessage(value, null, new boolean[]{true}, "1");
            if(ICoreManagerBase.getCore(IUnionAudienceReport.class) != null){
                ICoreManagerBase.getCore(IUnionAudienceReport.class).setMsgType(MsgType.MSG_TYPE_FASTKEY);
                ICoreManagerBase.getCore(IUnionAudienceReport.class).setAppKey(value);
            }
            MLog.info(TAG, "dealHotWordsItemClick:send LiteChatSendMessageEvent.");
            RxBus.getDefault().post(new LiteChatSendMessageEvent("send_message"));
            // Text rows record one event. The check below compares the value itself, so a label
            // whose text is "1" or "2" records both events.
            if (adapter.getItemViewType(position) == adapter.TYPE_TEXT) {
                Property statProperty = new Property();
                statProperty.putString("key1", String.valueOf(ChannelApi.Factory.get()
                        .getCurrentChannelInfo().topSid));
                statProperty.putString("key3", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));

                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51012", "0004", statProperty);
            }
            if (value.equals("1") || value.equals("2")) {
                ChannelInfo entChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                Property statProperty = new Property();
                statProperty.putString("key1", String.valueOf(entChannelInfo.topSid));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51001", "0016", statProperty);
            }
        }
    }

    /**
     * Popup width is the full screen width minus 148 dp.
     */
    private int getPopupWidth() {
        return (int) (ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext())
                - ResolutionUtils.convertDpToPixel(148.0F, BasicConfig.getInstance().getAppContext()));
    }

    /**
     * Returns the view's bounds in screen coordinates. It returns null for a null view or when
     * getLocationOnScreen throws NullPointerException, and both show methods then return without
     * showing.
     */
    public static Rect getViewRect(View view) {
        int[] viewLocs = new int[2];
        if (view == null) {
            return null;
        } else {
            try {
                view.getLocationOnScreen(viewLocs);
            } catch (NullPointerException ignored) {
                return null;
            }

            Rect r = new Rect();
            r.left = viewLocs[0];
            r.top = viewLocs[1];
            r.right = r.left + view.getWidth();
            r.bottom = r.top + view.getHeight();
            return r;
        }
    }

    public void showPopup(View anchor, boolean isLandscape) {
        // calculate the view location
        Rect anchorRect = getViewRect(anchor);
        if (anchorRect == null) {
            return;
        }
        initView(isLandscape);

        int x = anchorRect.left - activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_left);
        // anchorRect.height() equals anchor.getHeight(), so y is the anchor height plus the bottom
        // dimension. With BOTTOM gravity below, this is an offset up from the screen bottom.
        int y = (anchor.getHeight() + anchorRect.height()) / 2 + activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_bottom);

        int count = itemCount;
        double sizeRate = 1.0;
        // With fewer than six labels, the height shrinks in proportion. For itemCount 3, count
        // becomes 5 and sizeRate = 5 / 8 = 0.625; with six or more labels the full height is used.
        if (count < MAX_LABEL_COUNT) {
            count += EXTRA_SLOTS;
            sizeRate = count * 1.0 / (MAX_LABEL_COUNT + EXTRA_SLOTS);
        }
        if (isLandscape) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // In landscape, the popup sits to the right of the anchor. With NO_GRAVITY, y is
            // measured from the top, so it is the display height minus the landscape bottom
            // dimension.
            x = anchorRect.right + activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_left_landscape);
            y = dm.heightPixels;
            y -= activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_bottom_landscape);

            contentView.setBackgroundResource(R.drawable.landscape_hot_words_list_bkg);

            setHeight((int) (sizeRate * activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_height_landscape)));
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } else {
            contentView.setBackgroundResource(R.drawable.hot_words_list_bkg);

            double height = sizeRate * activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_height);
            double screenHeight = ResolutionUtils.getScreenHeight(BasicConfig.getInstance().getAppContext());

            // If the popup would run past the screen height, y is reduced to screenHeight −
            // height. This happens only when the popup fits on screen at all; otherwise y is left
            // unchanged.
            if ((y + height) > screenHeight && height < screenHeight) {
                y = (int) (screenHeight - height);
            }
            setHeight((int) (height));
            int navigateBarHeight = NavigationBarUtils.getNavigationBarHeight(BasicConfig.getInstance().getAppContext());

            // When a navigation bar is present, the popup is raised by its height.
            if (NavigationBarUtils.hasNavigationBar(activity)) {
                y += navigateBarHeight;
            }
            showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, x, y);
        }
    }

    /**
     * Same placement and sizing as the portrait branch of showPopup, and it always uses the
     * portrait background and height dimension. In landscape, only x changes, to half the anchor's
     * measured width minus 5 dp.
     */
    public void showPopupBottom(View anchor, boolean isLandscape) {
        // calculate the view location
        Rect anchorRect = getViewRect(anchor);
        if (anchorRect == null) {
            return;
        }
        initView(isLandscape);

        int x = anchorRect.left - activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_left);
        int y = (anchor.getHeight() + anchorRect.height()) / 2 + activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_bottom);

        int count = itemCount;
        double sizeRate = 1.0;
        if (count < MAX_LABEL_COUNT) {
            count += EXTRA_SLOTS;
            sizeRate = count * 1.0 / (MAX_LABEL_COUNT + EXTRA_SLOTS);
        }

        contentView.setBackgroundResource(R.drawable.hot_words_list_bkg);

        double height = sizeRate * activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_height);
        double screenHeight = ResolutionUtils.getScreenHeight(BasicConfig.getInstance().getAppContext());

        if ((y + height) > screenHeight && height < screenHeight) {
            y = (int) (screenHeight - height);
        }
        setHeight((int) (height));
        int navigateBarHeight = NavigationBarUtils.getNavigationBarHeight(BasicConfig.getInstance().getAppContext());

        if (NavigationBarUtils.hasNavigationBar(activity)) {
            y += navigateBarHeight;
        }
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, isLandscape ? anchor.getMeasuredWidth() / 2 - SizeUtils.dp2px(5.0F) : x, y);
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Builds the content only on the first call. The isLandscape value of that first call fixes
     * the animation style and width, and later calls ignore orientation.
     */
    public void initView(boolean isLandscape) {
        if (contentView == null) {
            contentView = activity.getLayoutInflater().inflate(R.layout.hot_words_list, null);
            loadingView = (TextView) contentView.findViewById(R.id.hot_words_list_loading);
            listView = (ListView) contentView.findViewById(R.id.lv_hot_words_list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);

            setContentView(contentView);

            // PopupWindow needs a non-null background to handle outside touches, so together with
            // setOutsideTouchable, a tap outside the popup dismisses it.
            setBackgroundDrawable(new BitmapDrawable());
            setOutsideTouchable(true);
            setFocusable(true);

            if (isLandscape) {
                setAnimationStyle(R.style.left_popup_menu_animation);
            } else {
                setAnimationStyle(R.style.left_bottom_popup_scale_menu_animation);
            }

            setWidth(isDefaultTemplate() ? getPopupWidth() : activity.getResources().getDimensionPixelSize(R.dimen.hot_words_list_width));
        }
    }

    /**
     * Does nothing before initView has run. An empty list shows the loading text in place of the
     * list and leaves the adapter's previous rows unchanged.
     */
    public void setLabels(List<Label> labelTexts) {
        if (listView == null || loadingView == null) {
            return;
        }
        if (FP.isEmpty((Collection) labelTexts) || labelTexts.size() <= 0) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setLabels(labelTexts);
        }
    }
}
