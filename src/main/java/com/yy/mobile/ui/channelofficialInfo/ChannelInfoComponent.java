/*
 * Shows a popup dialog with the current channel's name, id, notice and logo above a scroll view.
 * Its in-page tab row is mirrored by a pinned tab row at the top. onCreateDialog sizes and places
 * the dialog by orientation, onCreateView binds the views, and onViewCreated fills them and adds
 * the program child fragment. The scroll listener and onWindowFocusChangedCall share
 * channelTabsTop and channelTabsHeight, which decide when the pinned row appears. Bus events
 * delivered through the generated binder refresh the notice or close the dialog; binding happens
 * in onEventBind and is undone in onEventUnBind.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.event.OfficialInfoNoticeEvent;
import com.duowan.mobile.entlive.events.IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelInfoOfficialUICore;
import com.yy.mobile.plugin.main.events.IWindowClient_onWindowFocusChangedCall_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.richtop.ui.OfficialChannelRichTop;
import com.yy.mobile.ui.widget.CustomScrollView;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.utils.PublicMessagePlusManager;

public class ChannelInfoComponent extends BasePopupComponent implements View.OnClickListener {

    public static final String TAG = "ChannelInfoComponent";
    /**
     * Set from the configuration in onCreate, updated by onOrientationChanged and cleared in
     * onDestroy; in this class it only picks the dialog style in onCreate.
     */
    public boolean mIsLandscape;
    public View mChannelInfoLayout;
    public TextView mTitle;
    public ImageView mBack;
    public LinearLayout mChannelTabs;
    public View llt_right;
    public View llt_right1;
    public TextView title_right;
    public TextView title_right1;
    public RecycleImageView channel_logo;
    public TextView channel_info_title;
    public TextView channel_id;
    public LinearLayout channel_timestamp;
    public TextView channel_des;
    public View divier_right;
    public View divier_right1;
    public CustomScrollView custom_scroll_view;
    public LinearLayout channel_info_top_tabs;
    public OfficialChannelRichTop richTop;
    public ChannelApi channelApi;

    /**
     * Position and height of mChannelTabs as returned by getTop and getHeight; zero means not yet
     * measured, so the scroll listener measures lazily.
     */
    public int channelTabsHeight ;
    public int channelTabsTop ;

    public static final String PROGRAM_PRE_FRAGMENT = "program_pre_fragment";
    public static final String ANCHOR_LIST_FRAGMENT = "anchor_list_fragment";

    /**
     * Registered on custom_scroll_view by initView and set to null in onDestroy.
     */
    public CustomScrollView.ChannelInfoOnlistener channelInfoOnlistener = new CustomScrollView.ChannelInfoOnlistener() {
        @Override
        public void onScrollThresholdReached(boolean isScrolledToTop) {
            // At the top one back icon is shown, in any other state the selector; both branches do
            // nothing until initView has bound mBack.
            if(mBack != null && isScrolledToTop){
                mBack.setImageResource(R.drawable.icon_nav_back);
            }else if(mBack != null){
                mBack.setImageResource(R.drawable.shortvideo_back_normal_selector);
            }
        }

        @Override
        public void onScrollPositionChanged(int scrollY) {
            // Before layout both values read as 0, so measuring repeats on each callback while
            // either is zero; once both are non-zero they are kept until onWindowFocusChangedCall
            // or onDestroy changes them.
            if (channelTabsHeight == 0
                    || channelTabsTop == 0) {
                channelTabsHeight = mChannelTabs.getHeight();
                channelTabsTop = mChannelTabs.getTop();
                if (MLog.isDebugEnabled()) {
                    MLog.debug(TAG, "scrollY  = "+scrollY+" channelTabsTop = " + channelTabsTop + " channelTabsHeight = " + channelTabsHeight);
                }
            }
            // Show the pinned top tabs once the in-page tabs scroll out of view
            if(scrollY >= channelTabsTop && channel_info_top_tabs != null){
                if(channel_info_top_tabs.getVisibility() == View.GONE){
                    channel_info_top_tabs.setVisibility(View.VISIBLE);
                }
            }else if(scrollY < channelTabsTop + channelTabsHeight && channel_info_top_tabs != null){
                if(channel_info_top_tabs.getVisibility() == View.VISIBLE){
                    channel_info_top_tabs.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Must be set before onViewCreated, where showChannelLogo reads it once; a null or empty value
     * falls back to the core's official icon.
     */
    public String mChannelLogoUrl;

    public void setChannelLogoUrl(String url){
        mChannelLogoUrl = url;
    }

    /**
     * Must be set before onCreateView, because initView reads it once to either hide the rich-top
     * area or create the rich top.
     */
    public boolean theatreMode = false;

    public void setTheatreMode(boolean isShow) {
        theatreMode = isShow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog; landscape takes the
        // fullscreen style, portrait the translucent one.
        mIsLandscape = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mIsLandscape) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fullscreen_micgragment);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.translucent_micgragment);
        }
        // Cached for showChannelInfo and onTimestamp to read the current channel and its state.
        channelApi = ChannelApi.Factory.get();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside closes the dialog; the 0.2 dim set below only shows because
        // FLAG_DIM_BEHIND is added at the end.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();

        window.setBackgroundDrawableResource(R.color.transparent);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = .2f;
        final Context context = dialog.getContext();

        final int textWidth;
        final int textHeight;
        // Landscape slides in from the right as a square whose side is the shorter screen
        // dimension, so a 2340×1080 screen gives 1080×1080. Portrait sits at the bottom at full
        // width, with height at 70% of the long side, so 2340 gives 1638.
        if (PublicMessagePlusManager.isLandscape(context)) {
            window.setWindowAnimations(R.style.LandScapeDialogAnimation);

            window.setGravity(Gravity.RIGHT);
            final int screenWidth = ResolutionUtils.
                    getScreenWidth(BasicConfig.getInstance().getAppContext());
            final int screenHeight = ResolutionUtils.
                    getScreenHeight(BasicConfig.getInstance().getAppContext());
            final int sideLength = Math.min(screenWidth, screenHeight);
            textWidth = sideLength;
            textHeight = sideLength;
        } else {
            window.setWindowAnimations(R.style.DialogAnimation);

            window.setGravity(Gravity.BOTTOM);
            textWidth = WindowManager.LayoutParams.MATCH_PARENT;
            final ScreenUtil screenUtil = ScreenUtil.getInstance();
            final int screenHeight = screenUtil.getLongSide();
            textHeight = (int) (screenHeight * 0.7f);
        }
        window.setLayout(textWidth, textHeight);
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateView");
        // initView must run right after inflation, since every lookup it does is inside
        // mChannelInfoLayout.
        mChannelInfoLayout = inflater.inflate(R.layout.fragment_channel_info_layout, container, false);
        initView();
        mChannelInfoLayout.setBackgroundColor(Color.WHITE);
        return mChannelInfoLayout;
    }

    /**
     * Binds every child view and wires the click and scroll listeners, so all of them exist before
     * onViewCreated fills in data.
     */
    private void initView() {
        mBack = (ImageView) mChannelInfoLayout.findViewById(R.id.back);
        mTitle = (TextView) mChannelInfoLayout.findViewById(R.id.title);
        mChannelTabs = (LinearLayout) mChannelInfoLayout.findViewById(R.id.channel_tabs);
        custom_scroll_view = (CustomScrollView) mChannelInfoLayout.findViewById(R.id.custon_scroll_view);
        channel_info_top_tabs = (LinearLayout) mChannelInfoLayout.findViewById(R.id.channel_info_top_tabs);

        llt_right = mChannelInfoLayout.findViewById(R.id.llt_right);
        title_right = (TextView) mChannelInfoLayout.findViewById(R.id.title_right);
        divier_right = mChannelInfoLayout.findViewById(R.id.divier_right);

        llt_right1 = mChannelInfoLayout.findViewById(R.id.llt_right1);
        title_right1 = (TextView) mChannelInfoLayout.findViewById(R.id.title_right1);
        divier_right1 = mChannelInfoLayout.findViewById(R.id.divier_right1);

        channel_logo = (RecycleImageView) mChannelInfoLayout.findViewById(R.id.channel_logo);
        channel_info_title = (TextView) mChannelInfoLayout.findViewById(R.id.channel_info_title);
        channel_id = (TextView) mChannelInfoLayout.findViewById(R.id.channel_id);
        channel_timestamp = (LinearLayout) mChannelInfoLayout.findViewById(R.id.channel_timestamp);
        channel_des = (TextView) mChannelInfoLayout.findViewById(R.id.channel_des);

        llt_right.setOnClickListener(this);
        llt_right1.setOnClickListener(this);
        mBack.setOnClickListener(this);
        custom_scroll_view.setChannelInfoOnlistener(channelInfoOnlistener);

        RelativeLayout add_rich_top_area = (RelativeLayout) mChannelInfoLayout.findViewById(R.id.add_rich_top_area);
        if(theatreMode){
            add_rich_top_area.setVisibility(View.GONE);
        }else {
            add_rich_top_area.setVisibility(View.VISIBLE);
            // The rich top is created at most once per instance, receiving the activity and the
            // fragment arguments; onDestroy destroys it.
            if(richTop == null){
                richTop = new OfficialChannelRichTop();
                richTop.attach(getActivity());
                richTop.create(getArguments(), add_rich_top_area);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MLog.info(TAG, "onViewCreated");

        // selectProgramTab needs the inflated view, because it adds a child fragment into a
        // container inside it; the two show calls then fill the header.
        selectProgramTab();
        showChannelInfo();
        showChannelLogo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cached tab measurements and tells the official-UI core the panel is no longer
        // visible before the rich top is destroyed.
        mIsLandscape = false;
        channelInfoOnlistener = null;
        channelTabsHeight = 0;
        channelTabsTop = 0;
        CoreFactory.getCore(IChannelInfoOfficialUICore.class).setOfficialVisible(false);
        if(richTop!=null) {
            richTop.destroy();
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        mIsLandscape = isLandscape;
    }

    @Override
    public void onClick(View view) {
        // Both tab headers lead to the program tab. Back dismisses while allowing state loss, so
        // it does not throw after the activity has saved its state.
        if (view.getId() == R.id.llt_right1) {
            selectProgramTab();
        }else if (view.getId() == R.id.llt_right) {
            selectProgramTab();
        } else if (view.getId() == R.id.back) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Gives both headers the same color and fake bold and shows both dividers, then switches to
     * the program fragment and reports a statistic event with the current uid and fixed codes.
     */
    private void selectProgramTab() {

        title_right.setTextColor(getActivity().getResources().getColor(R.color.social_color_txt1));
        title_right.getPaint().setFakeBoldText(true);
        divier_right.setVisibility(View.VISIBLE);
        title_right1.setTextColor(getActivity().getResources().getColor(R.color.social_color_txt1));
        title_right1.getPaint().setFakeBoldText(true);
        divier_right1.setVisibility(View.VISIBLE);
        switchFragment(PROGRAM_PRE_FRAGMENT);

        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportTripleEvent(LoginUtil.getCurrentUid(), "51019", "0004");

    }

    private void showChannelInfo() {

        ChannelInfo mCurrentChannelInfo = channelApi.getCurrentChannelInfo();
        // The header is filled only when the info is non-null and the state is In_Channel;
        // otherwise the views keep their layout defaults.
        if (mCurrentChannelInfo != null&&channelApi.getChannelState() == ChannelState.In_Channel) {
            long channelId = mCurrentChannelInfo.topASid;

            // A zero topASid falls back to topSid; for example topASid 0 and topSid 12345 display
            // 12345 after the label prefix.
            if (channelId == 0) {
                channelId = mCurrentChannelInfo.topSid;
            }
            String Id = "直播间号："+String.valueOf(channelId);
            channel_id.setText(Id);
            channel_info_title.setText(mCurrentChannelInfo.channelName);

            // A null or empty notice hides the timestamp row and clears the text, the same rule
            // onTimestamp applies to pushed notices.
            if (!TextUtils.isEmpty(ChannelApi.Factory.get().getOfficialChannelNotice())) {
                channel_timestamp.setVisibility(View.VISIBLE);
                channel_des.setText(ChannelApi.Factory.get().getOfficialChannelNotice());
            } else {
                channel_timestamp.setVisibility(View.GONE);
                channel_des.setText("");
            }
        }
    }
    private void showChannelLogo() {

        MLog.error(TAG, "#showChannelLogo goldChannelLogoUrl = %s", mChannelLogoUrl);
        // Logo priority is a non-empty URL loaded with default_portrait as fallback image, then
        // the core's official icon, then the bundled official_defaultlogo.
        if (mChannelLogoUrl != null && !mChannelLogoUrl.isEmpty()) {
            ImageLoader.loadImageWithResource(channel_logo, mChannelLogoUrl, R.drawable.default_portrait);

        } else {
            Drawable drawable = CoreFactory.getCore(IChannelInfoOfficialUICore.class).getOfficialIcon();
            if (channel_logo != null) {
                if (drawable != null ) {
                    channel_logo.setImageDrawable(drawable);
                } else {
                    channel_logo.setImageResource(R.drawable.official_defaultlogo);

                }
            }
        }

    }

    // Draws the bitmap onto a square canvas whose side is the bitmap's width
    private Bitmap toSquareBitmap(Drawable d) {
        BitmapDrawable bd = (BitmapDrawable) d;
        Bitmap b = bd.getBitmap();
        int width = b.getWidth();
        int height = b.getHeight();

        Bitmap newb = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newb);
        if (width > height) {
            canvas.drawBitmap(b, 0, (width - height) / 2, null);
        } else {
            canvas.drawBitmap(b, (height - width) / 2, 0, null);
        }
        canvas.save();
        canvas.restore();
        return newb;
    }

    /**
     * Works in a single transaction: the requested fragment is added under its tag only when
     * missing, otherwise shown, and the other one is hidden. Repeated calls therefore never add a
     * second copy. An unknown tag commits an empty transaction. commitAllowingStateLoss avoids an
     * exception when called after state is saved.
     */
    private void switchFragment(String tag){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(tag.equals(PROGRAM_PRE_FRAGMENT)){

            Fragment inGuild = fragmentManager.findFragmentByTag(ANCHOR_LIST_FRAGMENT);
            Fragment notInGuild = fragmentManager.findFragmentByTag(PROGRAM_PRE_FRAGMENT);

            if (notInGuild == null) {
                fragmentTransaction.add(R.id.page_layout_anchor, ProgramPreComponent.newInstance(), PROGRAM_PRE_FRAGMENT);
            }
            if (inGuild != null) {
                fragmentTransaction.hide(inGuild);
            }
            if(notInGuild!=null) {
                fragmentTransaction.show(notInGuild);
            }
        }else if(tag.equals(ANCHOR_LIST_FRAGMENT)){
            Fragment inGuild = fragmentManager.findFragmentByTag(ANCHOR_LIST_FRAGMENT);
            Fragment notInGuild = fragmentManager.findFragmentByTag(PROGRAM_PRE_FRAGMENT);

            if (inGuild == null) {
                fragmentTransaction.add(R.id.page_layout_program, AnchorListComponent.newInstance(), ANCHOR_LIST_FRAGMENT);
            }

            if (notInGuild != null) {
                fragmentTransaction.hide(notInGuild);
            }
            if(inGuild!=null) {
                fragmentTransaction.show(inGuild);
            }

        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Re-measures on every focus change, overwriting the scroll listener's cached values, since
     * layout is normally done by then; hasFocus is only logged.
     */
    public void onWindowFocusChangedCall(IWindowClient_onWindowFocusChangedCall_EventArgs arg) {
        boolean hasFocus = arg.getFocused();
        channelTabsHeight = mChannelTabs.getHeight();
        channelTabsTop = mChannelTabs.getTop();
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "onWindowFocusChangedCall channelTabsHeight = " + channelTabsHeight + " channelTabsTop = " + channelTabsTop + " hasFocus = " + hasFocus);
        }

    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its own guard turns a repeated bindEvent into a
        // no-op.
        if (eventBinder == null) {
            eventBinder = new ChannelInfoComponent$$EventBinder();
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

    /**
     * Created lazily by onEventBind and released through unBindEvent in onEventUnBind.
     */
    public EventBinder eventBinder;

    /**
     * Receives notice updates from the default bus; they are ignored unless the channel state is
     * In_Channel.
     */
    public void onTimestamp(OfficialInfoNoticeEvent event) {
        String notice = event.getNotice();
        if (channelApi.getChannelState() == ChannelState.In_Channel) {
            if (!TextUtils.isEmpty(notice)) {
                channel_timestamp.setVisibility(View.VISIBLE);
                channel_des.setText(notice);
            } else {
                channel_timestamp.setVisibility(View.GONE);
                channel_des.setText("");
            }
        }
    }

    /**
     * Called for the close event from the "Live" plugin bus; the event's contents are not read.
     */
    public void closeChannelInfoComponent(IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs arg){
        dismissAllowingStateLoss();
    }
}
