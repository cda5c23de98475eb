/*
 * Extends the online-list component with a header of super seat cards above the adapter's list.
 * getHeaderView builds the header and its title. Seat lists arriving through updataSuperSeatView
 * are then reconciled against the itemViews pool: add inflates missing cards, update and
 * bindSuperSeatContent rebind every shown card, and delete hides surplus ones. Each card's focus
 * button starts a subscribe or unsubscribe flow and records pendingSubscribeUid. onSubscribeResult
 * uses that uid to decide whether to toast and subscribe to broadcasts. Subscription results and
 * big-consumer changes, delivered through the event binder, refresh the header or re-request data.
 */
package com.yy.live.module.miclist;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.basechannel.ChannelInfoSupportUtil;
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.duowan.mobile.entlive.events.IEntIdentityClient_updataSuperSeatView_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.livebizwrapper.nobleseat.core.INobleSeatCore;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.mic.AbstractOnLineComponent;
import com.yy.mobile.ui.mic.OnlineAdapter;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.bdbigcustomer.BigConsumerLevelChangedEvent;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.medal.MedalJsonManager;
import com.garvato.core.medal.MedalJsonView;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;
import com.garvato.core.mic.uicore.IOnlineBehavior;
import com.garvato.core.noble.bean.SuperSeatInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.QueryResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.athena.util.FP;

@ComponentName("娱乐模板在线观众弹窗组件")
public class LiveOnlineComponent extends AbstractOnLineComponent implements IOnlineBehavior {

    public static final String TAG = "LiveOnlineComponent";

    /**
     * Vertical container built in getHeaderView; it holds titleView first, then the seat cards in
     * the same order as itemViews.
     */
    public LinearLayout headerLayout;
    public TextView titleView;
    /**
     * Pool of seat cards. Entries are only appended by add and hidden by delete, never removed, so
     * index i shows the i-th seat of the latest list while visible. getHeaderView replaces it with
     * an empty list.
     */
    public List<View> itemViews;
    public LayoutInflater inflater;
    /**
     * Uid of the seat whose focus button was last clicked; reset to 0 by a matching successful
     * subscribe result.
     */
    public long pendingSubscribeUid;
    /**
     * Latest seat list from the plugin event, reused to rebuild cards when a subscription result
     * arrives; set to null in onDestroy.
     */
    public List<SuperSeatInfo> superSeatList;
    /**
     * Created lazily in onEventBind and kept, so rebinding reuses the same binder.
     */
    public EventBinder eventBinder5;

    public static LiveOnlineComponent newInstance() {
        return new LiveOnlineComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        superSeatList = null;
        // The SVGA disposables and pending callbacks live in the SuperSeatSVGAImageView companion
        // and are shared by all cards. Each non-null disposable is disposed before the maps are
        // cleared, and any exception is logged so onDestroy still completes.
        try {
            for (Map.Entry<Integer, Disposable> entry :
                    SuperSeatSVGAImageView.Companion.getDisposables().entrySet()) {
                if (entry.getValue() != null) {
                    RxUtils.dispose(entry.getValue());
                }
            }
            SuperSeatSVGAImageView.Companion.getDisposables().clear();
            SuperSeatSVGAImageView.Companion.getPendingCallbacks().clear();
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * 获取观众列表Adapter
     */
    @Override
    public OnlineAdapter getAdapter() {
        if(MLog.isDebuggable3()) {
            MLog.debug(TAG, "we are enter getAdapter");
        }
        // A new adapter is built on each call, using the child fragment manager.
        return new LiveOnlineAdapter(this.getChildFragmentManager(), getActivity());
    }

    @Override
    public Fragment getComponent() {
        return this;
    }

    /**
     * 获取数据，显示观众列表
     */
    @Override
    public void request() {
        // The base request runs first, then noble seat data is requested from INobleSeatCore;
        // onBigCostumerChange reuses this method to refresh both.
        super.request();

        CoreFactory.getCore(INobleSeatCore.class).requestNobleSeat();
    }

    @Override
    public boolean hasOtherData() {
        // False before getHeaderView runs. Hidden cards count too, because delete only hides them,
        // so after one non-empty seat list this stays true until getHeaderView runs again.
        return itemViews != null && itemViews.size() > 0;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder5 == null) {
            eventBinder5 = new LiveOnlineComponent$$EventBinder();
        }
        // Binding again while already bound does nothing, because bindEvent proceeds only the
        // first time its flag flips.
        eventBinder5.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder5 != null) {
            eventBinder5.unBindEvent();
        }
    }

    @Override
    public void onRefreshListener() {
    }

    @Override
    public View getHeaderView(LayoutInflater inflater) {
        // The inflater is kept for add, and itemViews is reset here, so seat cards can only be
        // created after this method has run.
        this.inflater = inflater;
        itemViews = new ArrayList<>();

        headerLayout = new LinearLayout(getContext());
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        // 12dp of horizontal padding on each side; bindSuperSeatContent subtracts the same 12dp
        // twice when sizing cards.
        int padding = (int) ResolutionUtils.convertDpToPixel(12, getContext());
        headerLayout.setPadding(padding, 0, padding, 0);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.color_white));

        // The title row is 40dp high with a 3dp top margin and starts empty; updataSuperSeatView
        // fills in its text and visibility.
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) ResolutionUtils.convertDpToPixel(40, getContext()));
        titleLayoutParams.topMargin = (int) ResolutionUtils.convertDpToPixel(3, getContext());
        titleView = new TextView(getContext());
        titleView.setTextSize(14);
        titleView.setTextColor(getResources().getColor(R.color.social_color_txt1));
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        headerLayout.addView(titleView, titleLayoutParams);

        return headerLayout;
    }

    private void add(List<SuperSeatInfo> superSeatInfos, int addIndex) {
        // Inflates one card per seat from addIndex to the end, appends it to both itemViews and
        // headerLayout, and seeds subscribed from the cached query. Content is not bound here;
        // updataSuperSeatView always calls update afterwards.
        for (int i = addIndex; i < superSeatInfos.size(); i++) {
            View superSeatView = inflater.inflate(R.layout.layout_super_seat, headerLayout, false);
            itemViews.add(superSeatView);

            SuperSeatInfo superSeatContent = superSeatInfos.get(i);
            QueryResult subscribe =
                    CoreFactory.getCore(ISubscribeCore.class).querySubscribeResult(superSeatContent.uid);
            // Only the three listed query results are handled. NoCache counts as not subscribed,
            // and any other value leaves the seat's subscribed flag as it was.
            if (subscribe == QueryResult.Subscribe) {
                superSeatContent.subscribed = true;
            } else if (subscribe == QueryResult.NoSubscribe) {
                superSeatContent.subscribed = false;
            } else if (subscribe == QueryResult.NoCache) {
                superSeatContent.subscribed = false;
            }
            superSeatView.setTag(superSeatContent.uid);
            // The listener reads the uid from the view tag at click time, so after update retags a
            // reused card, the info card opens for the seat now shown.
            superSeatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new PersonalInfoCardBuilder((Long) superSeatView.getTag())
                            .withFragmentManager(getFragmentManager()).show();
                }
            });

            headerLayout.addView(superSeatView);
        }
    }

    private void update(List<SuperSeatInfo> superSeatInfos) {
        // Requires itemViews to hold at least as many cards as the list; updataSuperSeatView
        // ensures this by calling add first when needed. Each card up to the list size is made
        // visible again, since delete may have hidden it, and positions passed on start at 1.
        for (int i = 0; i < superSeatInfos.size(); i++) {
            View superSeatView = itemViews.get(i);
            superSeatView.setVisibility(View.VISIBLE);
            SuperSeatInfo superSeatContent = superSeatInfos.get(i);
            QueryResult subscribe =
                    CoreFactory.getCore(ISubscribeCore.class).querySubscribeResult(superSeatContent.uid);
            if (subscribe == QueryResult.Subscribe) {
                superSeatContent.subscribed = true;
            } else if (subscribe == QueryResult.NoSubscribe) {
                superSeatContent.subscribed = false;
            } else if (subscribe == QueryResult.NoCache) {
                superSeatContent.subscribed = false;
            }
            superSeatView.setTag(superSeatContent.uid);
            bindSuperSeatContent(superSeatContent, i + 1, new SuperSeatHolder(superSeatView));
        }
    }

    private void delete(int num) {
        // Hides the last num cards. Example: with 5 cards and num 2, the bound is 5 - 2 = 3, so i
        // runs over 4 and 3; passing the full size hides every card.
        for (int i = itemViews.size() - 1; i >= (itemViews.size() - num); i--) {
            itemViews.get(i).setVisibility(View.GONE);
        }
    }

    public void updataSuperSeatView(IEntIdentityClient_updataSuperSeatView_EventArgs args) {
        // The list is stored before rendering, so later subscription results can rebuild cards
        // from it.
        superSeatList = args.seats;
        updataSuperSeatView(superSeatList);
    }

    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs event) {
        long uid = event.getAnchorId();
        boolean success = event.getSuccess();
        event.getErrorMessage();
        MLog.info(TAG, "onSubscribeResult uid:" + uid + ",success=" + success);
        // A null activity means the fragment is detached, so nothing is rendered.
        if (getActivity() == null) {
            return;
        }

        if (success) {
            // Any successful result rebuilds all cards, which re-queries each seat's subscribe
            // state. The toast and the broadcast subscription happen only for the uid this
            // component clicked.
            updataSuperSeatView(superSeatList);
            if (pendingSubscribeUid == uid) {
                // Cleared first, so a repeated result for the same uid does not toast again.
                pendingSubscribeUid = 0;
                if (getUserVisibleHint()) {
                    toast("关注成功！");
                }
                CoreFactory.getCore(ISubscribeBroadcastCore.class).subscribeBroadcast(String.valueOf(uid));
            }
        }
    }

    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs event) {
        long anchorId = event.getAnchorId();
        boolean success = event.getSuccess();
        // Success for any anchor rebuilds the cards from the stored list; the anchor id is not
        // compared with pendingSubscribeUid.
        if (success) {
            updataSuperSeatView(superSeatList);
        }
    }

    public void onBigCostumerChange(BigConsumerLevelChangedEvent event) {
        MLog.info(TAG, "big consumer change refresh");
        request();
    }

    public void updataSuperSeatView(List<SuperSeatInfo> seatInfoList) {
        // titleView is set only by getHeaderView, so lists arriving before the header exists are
        // not rendered here.
        if (titleView == null) {
            return;
        }
        // A null or empty list hides the title and every card.
        if (FP.empty(seatInfoList)) {
            MLog.debug(TAG, "updataSuperSeatView get SuperSeat is null");
            titleView.setVisibility(View.GONE);
            delete(itemViews.size());
        } else {
            MLog.info(TAG, "updataSuperSeatView get SuperSeat" + seatInfoList.size());
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("至上席位  " + seatInfoList.size());
            // Reconciles the pool with the list size. Example: with 2 cards and 4 seats, the last
            // branch runs, add inflates cards 2 and 3, then update binds all four. With 5 cards
            // and 3 seats, the first three are bound and the last two hidden.
            if (itemViews.size() > seatInfoList.size()) {
                int deleteSize = itemViews.size() - seatInfoList.size();
                update(seatInfoList);
                delete(deleteSize);
            } else if (itemViews.size() == seatInfoList.size()) {
                update(seatInfoList);
            } else {
                add(seatInfoList, itemViews.size());
                update(seatInfoList);
            }
        }

    }

    private void bindSuperSeatContent(final SuperSeatInfo seatInfo, int position,
                                      SuperSeatHolder seatHolder) {
        // Card height comes from the screen: the height in landscape, otherwise the width, minus
        // 12dp twice, divided by 5.85. Example: a width of 1080px with 12dp as 36px gives (1080 -
        // 72) / 5.85 = 172px.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        int height = isLandscape ? metric.heightPixels : width;
        int itemWidth = (int) ((height - DensityUtils.dpToPx(12) - DensityUtils.dpToPx(12)) / 5.85f);
        ViewGroup.LayoutParams lp = seatHolder.itemView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = itemWidth;
        seatHolder.itemView.setLayoutParams(lp);

        String url = "";

        // Level 1 uses the first badge and animation, level 2 or above the second. Lower levels
        // keep whatever badge the reused card already had and pass url as initialised to loadSvga.
        if (seatInfo.seatLevel == 1) {
            seatHolder.levelBadge.setImageResource(R.drawable.superseat_badge_lv1);
            url = SuperSeatSVGAImageView.Companion.getSvgaUrls()[0];
        } else if (seatInfo.seatLevel >= 2) {
            seatHolder.levelBadge.setImageResource(R.drawable.superseat_badge_lv2);
            url = SuperSeatSVGAImageView.Companion.getSvgaUrls()[1];
        }
        seatHolder.svgaImage.loadSvga(url);

        // The user's own seat hides the button with INVISIBLE, so the card keeps its layout space.
        if (LoginUtil.getCurrentUid() == seatInfo.uid) {
            seatHolder.focusButton.setVisibility(View.INVISIBLE);
        } else {
            seatHolder.focusButton.setVisibility(View.VISIBLE);
        }
        // Only the unsubscribed branch sets a text color and drawable bounds; the subscribed
        // branch clears the compound drawables.
        if (seatInfo.subscribed) {
            seatHolder.focusButton.setText("已关注");
            seatHolder.focusButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            seatHolder.focusButton.setGravity(Gravity.CENTER);
            seatHolder.focusButton.setBackgroundResource(R.drawable.bg_lian_mai_apply_text);
        } else {
            Drawable addDrawable = getResources().getDrawable(R.drawable.icon_add);
            addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(),
                    addDrawable.getMinimumHeight());
            seatHolder.focusButton.setCompoundDrawables(addDrawable, null, null, null);
            seatHolder.focusButton.setBackgroundResource(R.drawable.bg_lian_mai_apply_text);
            seatHolder.focusButton
                    .setTextColor(getContext().getResources().getColor(R.color.main_text_color));
            seatHolder.focusButton.setText("关注");
            seatHolder.focusButton.setGravity(Gravity.CENTER_VERTICAL);
        }

        // A new listener replaces the old one on every bind and captures the current seatInfo.
        seatHolder.focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seatInfo == null) {
                    return;
                }
                if (checkNetToast() && checkActivityValid()) {
                    long uid = seatInfo.uid;
                    if (uid <= 0) {
                        return;
                    }
                    // Recorded before either call, so onSubscribeResult can match the later result
                    // to this click.
                    pendingSubscribeUid = uid;
                    if (!seatInfo.subscribed) {
                        subscribeAnchor(seatInfo.uid);
                    } else {
                        unSubscribeAnchor(seatInfo.uid);
                    }
                }
            }
        });

        seatHolder.nickName.setText(seatInfo.nickName);

        // Medals are parsed from the JSON and filtered to the head picture position. The medal
        // view is made visible whenever JSON is present, even if nothing remains after filtering.
        if (TextUtils.isEmpty(seatInfo.medalJson)) {
            seatHolder.medalList.setVisibility(View.INVISIBLE);
        } else {
            List medals =
                    MedalJsonGiftParse.INSTANCE.parseJson(seatInfo.medalJson);
            List list = MedalJsonManager.INSTANCE
                    .filterOut(medals, BaseMedalConfig.Position.HEAD_PIC);
            if (list != null && !list.isEmpty()) {
                seatHolder.medalList.showMedals(list);
            }
            seatHolder.medalList.setVisibility(View.VISIBLE);
        }
    }

    private void subscribeAnchor(long userId) {
        // The statistic event is sent before the network and login checks, so it is recorded on
        // every attempt.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),
                "0801", "01");
        if (!isNetworkAvailable()) {
            checkNetToast();
            return;
        }
        if (!LoginUtil.isLogined()) {
            // When login is needed, the login screen gets this uid to follow afterwards only in
            // entertainment-like channels; elsewhere it gets 0.
            long targetUid =
                    ChannelInfoSupportUtil.isEntertainmentLike() ? userId : 0;
            BaseFragmentApi.LoginFragmentBuilder.create(getActivity())
                    .setAutoFollowTargetUid(targetUid)
                    .show();
            return;
        }
        // Other channel types show an error toast, chosen by whether the current channel type is
        // NULL_TYPE.
        if (ChannelInfoSupportUtil.isEntertainmentLike()) {
            CoreFactory.getCore(ISubscribeCore.class).loadSubscribeList(userId);
        } else {
            if (ChannelApi.Factory.get().getCurrentChannelInfo().channelType == ChannelInfo.ChannelType.NULL_TYPE) {
                toast(R.string.str_cant_channel_null_type_error);
            } else {
                toast(R.string.str_cant_follow_channel_type_error);
            }
        }
    }

    private void unSubscribeAnchor(long userId) {
        if (!isNetworkAvailable()) {
            checkNetToast();
            return;
        }
        if (!LoginUtil.isLogined()) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
            return;
        }
        if (ChannelInfoSupportUtil.isEntertainmentLike()) {
            // In entertainment-like channels, unsubscribing always asks for confirmation first.
            showUnSubscribeConfirmDialog(userId);
        } else {
            if (ChannelApi.Factory.get().getCurrentChannelInfo().channelType == ChannelInfo.ChannelType.NULL_TYPE) {
                toast(R.string.str_cant_channel_null_type_error);
            } else {
                toast(R.string.str_cant_follow_channel_type_error);
            }
        }
    }

    private void showUnSubscribeConfirmDialog(final long anchorId) {
        OkCancelDialog okCancelDialog = new OkCancelDialog("确定不再关注吗？", "不再关注", "取消",
                true, true, new OkCancelDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                // The returned stream is subscribed without handlers, so its outcome is not
                // observed here.
                CoreFactory.getCore(ISubscribeCore.class).unsubscribeAsync(anchorId).subscribe();
            }
        });

        new DialogLinkManager(getActivity()).showDialog(okCancelDialog);
    }

    /**
     * Looks up the child views of one layout_super_seat card; update makes a new holder for each
     * bind rather than caching one.
     */
    private static class SuperSeatHolder {
        public View itemView;
        public ImageView levelBadge;
        public TextView nickName;
        public TextView focusButton;
        public SuperSeatSVGAImageView svgaImage;
        public MedalJsonView medalList;

        private SuperSeatHolder(View view) {
            itemView = view;
            levelBadge = (ImageView) view.findViewById(R.id.iv_superseat_level);
            nickName = (TextView) view.findViewById(R.id.tv_nick_name);
            focusButton = (TextView) view.findViewById(R.id.focus);
            svgaImage = (SuperSeatSVGAImageView) view.findViewById(R.id.svga_img);
            medalList = (MedalJsonView) view.findViewById(R.id.medal_list);
        }
    }
}
