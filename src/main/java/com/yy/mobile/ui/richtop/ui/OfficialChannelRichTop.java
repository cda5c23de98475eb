/*
 * Shows the channel's top three contributors in a small panel and opens the full ranking when the
 * panel is tapped. onViewCreated finds the views and wires one click listener to three areas. If
 * the user is in a channel and no request is pending, it also asks IRichTopCore for the first page
 * of the week rank. Results arrive through the event binder attached in onEventBind.
 * onQueryRichTop fills the seven-day list only when the core's pending flag is clear, and
 * onQueryRichTopLive fills the current list only when the flag is set. Tapping opens the
 * "rank_url" web page from extendInfo in a half window, or falls back to RichTopFragment.
 */
package com.yy.mobile.ui.richtop.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLive_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopInfo;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 官频贡献榜入口视图
 */
public class OfficialChannelRichTop extends AbstractViewController {
    /**
     * Serves both as the log tag and as the fragment tag that showRichTopFragment uses to find an
     * existing RichTopFragment.
     */
    public static final String TAG = "RichTopAccess";
    //渲染页面标题
    public TextView titleText;
    //渲染列表的根布局
    public RelativeLayout rootLayout;
    //头像记录指针
    public CircleImageView firstHeadImage;
    public CircleImageView secondHeadImage;
    public CircleImageView thirdHeadImage;
    //姓名记录指针
    public TextView firstNameText;
    public TextView secondNameText;
    public TextView thirdNameText;
    //贡献记录指针
    public TextView firstNumText;
    public TextView secondNumText;
    public TextView thirdNumText;
    //上榜默认贡献值
    public String defaultNum = "0";
    /**
     * Replaced wholesale by a seven-day result's non-null extend map and read through
     * getExtendInfo. It starts empty, so a tap before any result falls back to the fragment.
     */
    public Map<String,String> extendInfo = new HashMap<>();
    /**
     * Created lazily in onEventBind and reused across later bind and unbind cycles.
     */
    public EventBinder eventBinder;

    /**
     * 请求贡献榜的起始偏移量
     */
    public static final int START_OFFSET = 0;
    /**
     * 默认请求数目
     */
    public static final int PAGE_SIZE = 10;
    public static final int MAX_SIZE = 50;

    //贡献榜入口的点击事件
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click statistic is reported before openRankPage, so it is sent whichever way the
            // ranking is opened.
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportTripleEvent(LoginUtil.getCurrentUid(),
                    "51019", "0003");
            openRankPage();
        }
    };

    /**
     * 贡献榜的点击事件处理
     */
    private void openRankPage() {
        String richWebUrl = getRichWebUrl();
        // A missing "rank_url" gives an empty string, which takes the fragment branch. The
        // statistic after the branch is sent in both cases.
        if (!StringUtils.isEmpty(richWebUrl)) {
            YYJumpWebUtils.openHalfWindow(richWebUrl);
        } else {
            MLog.info("JUNE","rich web url is null");
            showRichTopFragment();
        }
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51010", "0048");
        MLog.info("JUNE","贡献榜------->#51010#营收事件#0048#七天贡献榜入口点击");
    }

    /**
     * Returns "" when the map is null or the key is absent. A key that is present but mapped to
     * null returns null rather than "".
     */
    private String getExtendInfo(String key){
        String value = "";
        if (this.extendInfo != null && this.extendInfo.containsKey(key)){
            value = this.extendInfo.get(key);
            MLog.info("JUNE","getValueFromExtendInfo key= " + key + " value= " + value);
            return value;
        }
        return value;
    }

    /**
     * 绑定头像引用，并绑定姓名、贡献
     */
    private void bindSingleTop(List<RichTopInfo> richTopInfoList){
        // Callers pass at least one entry. Slots two and three get the empty-list text and
        // defaultNum, but their head images are not reset and keep whatever was shown before.
        RichTopInfo richTopInfo1 = richTopInfoList.get(0);
        bindTopSlot(richTopInfo1, firstHeadImage, firstNameText);
        firstNumText.setText(richTopInfo1.contribution);
        secondNameText.setText(getString(R.string.channel_contribution_list_top_empty));
        secondNumText.setText(defaultNum);
        thirdNameText.setText(getString(R.string.channel_contribution_list_top_empty));
        thirdNumText.setText(defaultNum);
    }

    /**
     * Needs at least two entries. Only the third slot is padded with placeholder text, and its
     * head image is left unchanged.
     */
    private void bindTwoTops(List<RichTopInfo> richTopInfoList){
        RichTopInfo richTopInfo1 = richTopInfoList.get(0);
        bindTopSlot(richTopInfo1, firstHeadImage, firstNameText);
        firstNumText.setText(richTopInfo1.contribution);
        RichTopInfo richTopInfo2 = richTopInfoList.get(1);
        bindTopSlot(richTopInfo2, secondHeadImage, secondNameText);
        secondNumText.setText(richTopInfo2.contribution);
        thirdNameText.setText(getString(R.string.channel_contribution_list_top_empty));
        thirdNumText.setText(defaultNum);
    }

    /**
     * nobleHide "1" shows the invisible-head drawable, a fixed name color and the
     * mysterious-person string instead of the real portrait and name. Because "1".equals tolerates
     * null, a null nobleHide takes the normal branch.
     */
    private void bindTopSlot(RichTopInfo info, CircleImageView head, TextView name){
        if("1".equals(info.nobleHide)){
            head.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_list_head_invisible));
            name.setTextColor(Color.parseColor("#ae780e"));
            name.setText(R.string.channel_contribution_mysterious_person);
        }else{
            loadHeadImage(info.portraitUrl,info.portraitIndex,head);
            name.setTextColor(getActivity().getResources().getColor(R.color.social_color_txt1));
            name.setText(info.name);
        }
    }

    /**
     * Needs at least three entries and uses only the first three. It repeats the bindTopSlot logic
     * inline, but calls equals on nobleHide itself, so each of the three entries is expected to
     * have a non-null nobleHide.
     */
    private void bindThreeTops(List<RichTopInfo> richTopInfoList){
        RichTopInfo richTopInfo1 = richTopInfoList.get(0);
            if(richTopInfo1.nobleHide.equals("1")){
                firstHeadImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_list_head_invisible));
                firstNameText.setTextColor(Color.parseColor("#ae780e"));
                firstNameText.setText(R.string.channel_contribution_mysterious_person);
            }else{
                loadHeadImage(richTopInfo1.portraitUrl,richTopInfo1.portraitIndex,firstHeadImage);
                firstNameText.setTextColor(getActivity().getResources().getColor(R.color.social_color_txt1));
                firstNameText.setText(richTopInfo1.name);
            }
        firstNumText.setText(richTopInfo1.contribution);
        RichTopInfo richTopInfo2 = richTopInfoList.get(1);
            if(richTopInfo2.nobleHide.equals("1")){
                secondHeadImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_list_head_invisible));
                secondNameText.setTextColor(Color.parseColor("#ae780e"));
                secondNameText.setText(R.string.channel_contribution_mysterious_person);
            }else{
                loadHeadImage(richTopInfo2.portraitUrl,richTopInfo2.portraitIndex,secondHeadImage);
                secondNameText.setTextColor(getActivity().getResources().getColor(R.color.social_color_txt1));
                secondNameText.setText(richTopInfo2.name);
            }
        secondNumText.setText(richTopInfo2.contribution);
        RichTopInfo richTopInfo3 = richTopInfoList.get(2);
            if(richTopInfo3.nobleHide.equals("1")){
                thirdHeadImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_list_head_invisible));
                thirdNameText.setTextColor(Color.parseColor("#ae780e"));
                thirdNameText.setText(R.string.channel_contribution_mysterious_person);
            }else{
                loadHeadImage(richTopInfo3.portraitUrl,richTopInfo3.portraitIndex,thirdHeadImage);
                thirdNameText.setTextColor(getActivity().getResources().getColor(R.color.social_color_txt1));
                thirdNameText.setText(richTopInfo3.name);}
        thirdNumText.setText(richTopInfo3.contribution);
    }

    /**
     * The value comes only from the extend map of the latest seven-day result that carried one.
     */
    private String getRichWebUrl(){
        String richWebUrl = getExtendInfo("rank_url");
        MLog.info("JUNE","getRichWebUrl= " + richWebUrl);
        return richWebUrl;
    }

    /**
     * 检查当前是否在频道，并在没有等待的请求情况下，向服务端请求榜单数据
     */
    private void checkAndQueryRichTop() {
        // Outside a channel nothing is requested, and the panel keeps its layout defaults until a
        // result event arrives.
        if (ChannelApi.Factory.get().getChannelState() != ChannelState.In_Channel) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "RichTopFragment current not in channel");
            }
            return;
        }
        // Skipping the query while one is pending avoids a second request. The query asks for
        // offset START_OFFSET and PAGE_SIZE entries, i.e. entries 0 to 9.
        if(!CoreFactory.getCore(IRichTopCore.class).isPendingFlag()) {
            //没有等待请求结果
            CoreFactory.getCore(IRichTopCore.class).queryWeekRank(START_OFFSET, PAGE_SIZE);
        }
    }

    /**
     * Only the texts are reset; head images keep their previous content.
     */
    private void showEmptyState() {
        firstNameText.setText(getString(R.string.channel_contribution_list_top_empty));
        firstNumText.setText(defaultNum);
        secondNameText.setText(getString(R.string.channel_contribution_list_top_empty));
        secondNumText.setText(defaultNum);
        thirdNameText.setText(getString(R.string.channel_contribution_list_top_empty));
        thirdNumText.setText(defaultNum);
    }

    /**
     * 加载 富豪榜的界面
     */
    private void showRichTopFragment() {
        // Opens nothing when checkActivityValid() fails.
        if (!checkActivityValid()) {
            return;
        }

        if (getActivity() != null && getActivity() instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity)getActivity()).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // Reusing the fragment found by TAG keeps taps from stacking copies. A new one is
            // built only when none is registered.
            Fragment f = fm.findFragmentByTag(TAG);
            if (f == null) {
                f = RichTopFragment.newInstance(true);
            }
            // A detached fragment is re-attached and one never added is added without a container.
            // A hidden one is shown again. An already visible fragment falls through, so an empty
            // transaction is committed.
            if (f.isDetached()) {
                fragmentTransaction.attach(f);
            } else if (!f.isAdded()) { // 先判断是否被add过
                fragmentTransaction.add(f, TAG);
            } else if (f.isHidden()){ // 已隐藏则重新显示
                fragmentTransaction.show(f);
            }
            // 提交事务
            fragmentTransaction.commitAllowingStateLoss(); // commit()进行了页面是否已经保存的判断，commitAllowingStateLoss() 则不判断
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes are not applied
        // against any container.
        return inflater.inflate(R.layout.office_channel_richtop, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The layout root must be a RelativeLayout for this cast. All later lookups search inside
        // it.
        rootLayout = (RelativeLayout)view;
        titleText = (TextView)rootLayout.findViewById(R.id.offical_rich_title);
        firstHeadImage = (CircleImageView) rootLayout.findViewById(R.id.richtop_layout1);//第一名头像
        secondHeadImage = (CircleImageView) rootLayout.findViewById(R.id.richtop_layout2);//第二名头像
        thirdHeadImage = (CircleImageView) rootLayout.findViewById(R.id.richtop_layout3);//第三名头像
        firstNameText = (TextView) rootLayout.findViewById(R.id.richtop_layout_name_txt);
        secondNameText = (TextView) rootLayout.findViewById(R.id.richtop_layout2_name_txt);
        thirdNameText = (TextView) rootLayout.findViewById(R.id.richtop_layout3_name_txt);
        firstNumText = (TextView) rootLayout.findViewById(R.id.richtop_layout_num_txt);
        secondNumText = (TextView) rootLayout.findViewById(R.id.richtop_layout2_num_txt);
        thirdNumText = (TextView) rootLayout.findViewById(R.id.richtop_layout3_num_txt);
        ImageView moreRichIcon = (ImageView) rootLayout.findViewById(R.id.more_rich_top);
        LinearLayout richLayout = (LinearLayout) rootLayout.findViewById(R.id.rich_top_linearlayout_new);
        RelativeLayout richTopTitle = (RelativeLayout) rootLayout.findViewById(R.id.richtop_title_new);
        // The more icon, the list row and the title all open the same ranking through one
        // listener.
        moreRichIcon.setOnClickListener(itemClickListener);
        richLayout.setOnClickListener(itemClickListener);
        richTopTitle.setOnClickListener(itemClickListener);
        // The query is sent only after every view field is assigned, so the result handlers can
        // write into them.
        checkAndQueryRichTop();
    }

    /**
     * 服务端通知的查询贡献榜结果
     */
    public void onQueryRichTop(IRichTopClient_onQueryRichTop_EventArgs args) {
        List<RichTopInfo> richTopInfoList = args.richTopInfoList;
        // Results are ignored while the core's pending flag is set. onQueryRichTopLive handles
        // exactly that case, so at any moment only one of the two handlers updates the panel.
        if(CoreFactory.getCore(IRichTopCore.class).isPendingFlag()) {
            return;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onQueryRichTop]" + richTopInfoList);
        }

        Map<String, String> extend = args.extend;
        // Only this handler updates extendInfo. A null extend keeps the previous map, so an
        // earlier "rank_url" survives.
        if (extend != null) {
            extendInfo = extend;
        }

        titleText.setText(R.string.channel_contribution_list_seven);
        if (richTopInfoList != null && richTopInfoList.size() > 0) {
            int size = richTopInfoList.size();
            // For example, 5 entries go to bindThreeTops, which shows the first three; 2 entries
            // go to bindTwoTops; 1 entry goes to bindSingleTop. A null or empty list goes to
            // showEmptyState.
            if (size >= 3 ){
                bindThreeTops(richTopInfoList);
            } else if (size >= 2){
                bindTwoTops(richTopInfoList);
            } else {
                bindSingleTop(richTopInfoList);
            }
        } else {
            showEmptyState();
        }
    }

    public void onQueryRichTopLive(IRichTopClient_onQueryRichTopLive_EventArgs args) {
        List<RichTopInfo> richTopInfoList = args.richTopInfoList;
        // This handler runs only while a request is marked pending, the opposite of
        // onQueryRichTop's condition.
        if(!CoreFactory.getCore(IRichTopCore.class).isPendingFlag()) {
            return;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onQueryRichTopLive]" + richTopInfoList);
        }
        // The title switches to the current-ranking string. extendInfo is not touched here, so the
        // rank URL from the last seven-day result stays in use.
        titleText.setText(R.string.channel_contribution_current);
        if (richTopInfoList != null && richTopInfoList.size() > 0) {

            int size = richTopInfoList.size();
            if (size >= 3 ){
                bindThreeTops(richTopInfoList);
            } else if (size >= 2){
                bindTwoTops(richTopInfoList);
            } else {
                bindSingleTop(richTopInfoList);
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * index为999或不大于0，使用后台提供的url地址
     * index大于0，使用index加载默认头像库头像
     */
    private void loadHeadImage(String url, int portraitIndex, RecycleImageView portrait) {
        // The loading and failure placeholders are the same default portrait.
        int loadingId = R.drawable.default_portrait;
        int failedId = R.drawable.default_portrait;
        // 999 and every index of 0 or below load the server url. Any other positive index, for
        // example 7, is substituted into the str_friend_head_index_url_format string to build the
        // url of a built-in head.
        if(portraitIndex == 999){
            ImageLoader.loadSquare(portrait, url, failedId);
        }else if (portraitIndex > 0) {
            String indexUrl = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, portraitIndex);
            ImageLoader.displayImageLegacy(indexUrl, portrait,
                    ImageConfig.defaultImageConfig(),
                    loadingId, failedId
            );
        } else {
            ImageLoader.loadSquare(portrait, url, failedId);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and then reused on every later bind.
        if (this.eventBinder == null) {
            this.eventBinder = new OfficialChannelRichTop$$EventBinder();
        }
        // Rebinding while still bound does nothing, because bindEvent itself guards against a
        // second subscription.
        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding before any bind is a no-op because no binder exists yet.
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }
    }
}
