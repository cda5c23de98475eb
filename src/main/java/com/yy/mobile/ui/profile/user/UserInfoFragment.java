/*
 * Shows a user's profile summary: a signature line and counts for moments, the photocenter
 * gallery, qupai, tiezi, shenqu and live replays, and each row navigates when tapped. The uid is
 * stored in the arguments by newInstance and read in onCreate before initViews uses it. initViews
 * wires the click handlers, sends core requests and paints any cached signature and profile type.
 * The other counts and the URLs arrive later through bus handlers dispatched by the generated
 * binder, and each of those handlers ignores results for a different uid. The moment count is
 * reloaded from YYStore on every onResume.
 */
package com.yy.mobile.ui.profile.user;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onGetReplayNum_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onGalleryInfoRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onQupaiInfoRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onShenquInfoRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onTieziInfoRsp_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.NoBrTextView;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.ui.widget.headerviewpager.ScrollViewDelegate;
import com.yy.mobile.ui.widget.headerviewpager.ScrollableListener;
import com.yy.mobile.ui.widget.headerviewpager.ViewDelegate;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.moment.MomentCategory;
import com.garvato.core.moment.request.MomentCountQueryAction;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserInfoCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;

/**
 * Serves as a ScrollableListener by exposing the inner ScrollView of the pull-to-refresh container
 * through viewDelegate and getDelegateView. onClick handles only the photocenter row; the other
 * rows use RxViewExt.safelyClicks.
 */
public class UserInfoFragment extends BaseLinkFragment implements ScrollableListener<ScrollView>, View.OnClickListener {

    public static final String TAG = "UserInfoFragment";

    public static final String EXTRA_UID_KEY = "EXTRA_UID";

    public View rootView;

    public ScrollViewDelegate viewDelegate = new ScrollViewDelegate();

    public PullToRefreshScrollView scrollView;
    /**
     * uid is 0 until onCreate reads the argument. Every bus handler compares incoming uids against
     * it, and onClick treats 0 the same as the current user's own profile.
     */
    public long uid = 0;
    public NoBrTextView signatureView;

    public View momentLayout;
    public TextView momentNum;

    public View photocenterLayout;
    public TextView photocenterNum;

    public View qupaiLayout;
    public TextView qupaiNum;
    /**
     * The URL fields start empty and are filled by the matching response handler. The click
     * handlers navigate only once a URL is non-empty, so a tap before a response does nothing,
     * except on the photocenter row, which has fallbacks in onClick.
     */
    public String qupaiUrl = "";

    public View liveReplayLayout;
    public TextView liveReplayNum;

    public View tieziLayout;
    public TextView tieziNum;
    public String tieziUrl = "";

    public View shenquLayout;
    public TextView shenquNum;
    public String shenquUrl = "";
    public String photocenterUrl = "";

    /**
     * Holds the last parsed shenqu count. It only decides whether the extra statistic is sent on
     * click, and it is not reset when a later response carries an empty count.
     */
    public int shenquCount = 0;

    /**
     * Shared gate for onClick; its tryProcess result decides whether a click is dropped.
     */
    public ObjectTimeslotTool clickTimeslotTool = new ObjectTimeslotTool();

    /**
     * uid travels in the arguments Bundle, which Android keeps when it recreates the fragment;
     * onCreate reads it back.
     */
    public static UserInfoFragment newInstance(long uid){
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_UID_KEY, uid);
        userInfoFragment.setArguments(bundle);
        return userInfoFragment;
    }

    @Override
    public ViewDelegate<ScrollView> getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance or be given arguments some other way. A Bundle without the key yields 0.
        uid = getArguments().getLong(EXTRA_UID_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
        // initViews runs each time the view is created, so the core requests inside it are sent
        // again whenever the view is rebuilt.
        initViews();
        return rootView;
    }

    private void initViews() {
        scrollView = rootView.findViewById(R.id.userinfo_scrollview);
        // Pull-to-refresh is disabled; the wrapper is used only for the inner ScrollView returned
        // by getDelegateView.
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        signatureView = rootView.findViewById(R.id.signature);

        momentLayout = rootView.findViewById(R.id.moment_layout);
        momentNum = (TextView)rootView.findViewById(R.id.moment_num);

        // The statistic code depends on isEntUser, which is still false if the profile requested
        // in initViews has not arrived yet.
        RxViewExt.safelyClicks(momentLayout,new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(isEntUser){
                    CoreFactory.getCore(IHiidoStatisticCore.class).
                            reportEvent(LoginUtil.getCurrentUid(),"50601","0001");
                }else{
                    CoreFactory.getCore(IHiidoStatisticCore.class).
                            reportEvent(LoginUtil.getCurrentUid(),"50701","0001");
                }
                NavigationUtils.toMomentCategory(getActivity(), MomentCategory.MOMENT_SINGLE_LIST(uid));
            }
        });

        photocenterLayout = rootView.findViewById(R.id.photocenter_layout);
        photocenterNum = (TextView)rootView.findViewById(R.id.photocenter_num);
        photocenterLayout.setOnClickListener(this);

        qupaiLayout = rootView.findViewById(R.id.qupai_layout);
        qupaiNum = (TextView)rootView.findViewById(R.id.qupai_num);
        RxViewExt.safelyClicks(qupaiLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                //统计
                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .reportEvent(LoginUtil.getCurrentUid(), "1701", "0003");
                // Navigation needs the URL from onQupaiInfoRsp, but the statistic above is
                // reported even when the URL is still empty.
                if(!StringUtils.isEmpty(qupaiUrl)) {
                    ARouter.getInstance().build(Uri.parse(qupaiUrl)).navigation(getActivity());
                }
            }
        });

        liveReplayLayout = rootView.findViewById(R.id.live_replay_layout);
        liveReplayNum = (TextView)rootView.findViewById(R.id.live_replay_num);
        RxViewExt.safelyClicks(liveReplayLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                //统计
                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .reportEvent(LoginUtil.getCurrentUid(), "1701", "0010");
                NavigationUtils.toPersonalReplay(getContext(), uid);
            }
        });


        tieziLayout = rootView.findViewById(R.id.tiezi_layout);
        // The tiezi row starts GONE, yet onTieziInfoRsp still fills in its count and URL.
        tieziLayout.setVisibility(View.GONE);
        tieziNum = (TextView)rootView.findViewById(R.id.tiezi_num);
        RxViewExt.safelyClicks(tieziLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(!StringUtils.isEmpty(tieziUrl)) {
                    ARouter.getInstance().build(Uri.parse(tieziUrl)).navigation(getActivity());
                }
            }
        });

        shenquLayout = rootView.findViewById(R.id.shenqu_layout);
        shenquNum = (TextView)rootView.findViewById(R.id.shenqu_num);
        RxViewExt.safelyClicks(shenquLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(!StringUtils.isEmpty(shenquUrl)) {
                    // Both statistics are sent only when a shenqu URL exists, and the first one
                    // also needs a positive count from the last onShenquInfoRsp.
                    if (shenquCount > 0) {
                        //统计
                        CoreFactory.getCore(IHiidoStatisticCore.class).
                                reportEvent("0211", "0001");
                    }

                    //统计
                    CoreFactory.getCore(IHiidoStatisticCore.class).
                            reportEvent("1701", "0002");
                    ARouter.getInstance().build(Uri.parse(shenquUrl)).navigation(getActivity());
                }
            }
        });



        ICoreManagerBase.getCore(IUserInfoCore.class).addFriend(uid);
        ICoreManagerBase.getCore(IUserInfoCore.class).checkUserInfo(uid);
        ICoreManagerBase.getCore(IUserInfoCore.class).addBlockedUser(uid);
        ICoreManagerBase.getCore(IUserInfoCore.class).cancelFollow(uid);
        ICoreManagerBase.getCore(IMobileLiveCore.class).followAnchor(uid);

        // A cached UserInfo lets the signature appear at once; without one, it appears when
        // onRequestDetailUserInfo delivers the data.
        UserInfo mCurrentUserInfo = ICoreManagerBase.getUserCore().getUserInfo(uid);
        if (mCurrentUserInfo != null) {
            showSignature(uid, mCurrentUserInfo, true, null);
        }

        // With no cached profile, a request is sent and isEntUser stays false until
        // onRequestProfile sets it. With a cached profile, the flag is set now from userType equal
        // to 1.
        EntUserInfo entUserInfo = ICoreManagerBase.getCore(IProfileCore.class).getUserInfo(uid);
        if (entUserInfo == null) {
            ICoreManagerBase.getCore(IProfileCore.class).requestUserInfo(uid);
        } else {
            isEntUser = entUserInfo.userType == 1;
        }
    }

    @Override
    public ScrollView getDelegateView() {
        // Reached through the ScrollableListener contract. scrollView is only assigned in
        // initViews, so this must not be called before onCreateView.
        return scrollView.getRefreshableView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The store request emits a Single<Integer>, and flatMap with the identity function
        // flattens it into the count. bindUntilEvent(DESTROY) ends the stream when the fragment is
        // destroyed. Errors go to RxUtils.errorConsumer instead of the success path, so momentNum
        // is not changed on failure.
        YYStore.INSTANCE
                .request(new MomentCountQueryAction(uid))
                .flatMap(new Function<Single<Integer>, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(Single<Integer> integerSingle) throws Exception {
                        return integerSingle;
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // For example, a count of 7 is shown as (7). Because this runs on every
                        // resume, the text is refreshed after the user returns from the moment
                        // list.
                        momentNum.setText("(" + integer + ")");
                    }
                }, RxUtils.errorConsumer("UserInfoFragment"));
    }

    private void showSignature(final long uid, final UserInfo userInfo,
                               final boolean success, final CoreError error) {
        // Results for another uid are dropped, since the subscription receives each detail
        // response whatever user it concerns. A non-null error or a null UserInfo is logged and
        // leaves the current signature text in place.
        if (this.uid != uid || userInfo == null || error != null) {
            MLog.error(TAG, "onQueryUserInfo error=" + error);
            return;
        }
        final UserInfo tmp = userInfo;
        // tmp is the same reference as userInfo, so the placeholder for an empty signature is
        // written into the passed UserInfo object itself.
        if (StringUtils.isEmpty(tmp.signature))
            tmp.signature = "无";
        // The colour span covers characters 0 to 6, the label prefix set on the next line.
        // Changing the prefix text means changing these bounds.
        signatureView.setColorSpan(0, 6, Color.parseColor("#8A000000"));
        signatureView.setText("个性签名:  " + tmp.signature);
    }


    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs args) {
        showSignature(args.getUid(), args.getUserInfo(), args.getSuccess(), args.getError());
    }

    /**
     * Chooses the moment statistic code and the photocenter fallback target. It becomes true only
     * when a profile reports userType equal to 1.
     */
    public boolean isEntUser;
    /**
     * A null profile leaves the previous value of isEntUser.
     */
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs event) {
        EntUserInfo entUserInfo = event.getUserInfo();
        if (entUserInfo == null) {
            return;
        }
        isEntUser = entUserInfo.userType == 1;
    }

    /**
     * 相册网址以及相册返回数
     * @param event
     */
    public void onGalleryInfoRsp(IUserInfoClient_onGalleryInfoRsp_EventArgs event) {
        int code = event.getCode();
        long uid = event.getUid();
        String url = event.getUrl();
        Map<String, String> extras = event.getExtras();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "相册数查询结果: " + extras);
        }
        // A response for another uid or with a non-zero code changes nothing. Otherwise the URL is
        // always stored, and the count string is shown as sent, so count "5" gives (5). Without a
        // count key, only the URL is updated.
        if (this.uid != uid || code != 0) {
            return;
        } else {
            photocenterUrl = url;
            if (extras != null && extras.containsKey("count")) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "相册数: " + extras.get("count"));
                }
                photocenterNum.setText("("+ extras.get("count")+")");
            }
        }
    }

    /**
     * 神曲网址以及神曲返回数
     * @param event
     */
    public void onShenquInfoRsp(IUserInfoClient_onShenquInfoRsp_EventArgs event) {
        int code = event.getCode();
        long uid = event.getUid();
        String url = event.getUrl();
        Map<String, String> extras = event.getExtras();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "神曲数查询结果: " + extras);
        }
        // Unlike the other count handlers, this one also drops responses that arrive while the
        // fragment is not resumed.
        if (!isResumed() || this.uid != uid || code != 0) {
            return;
        } else {
            shenquUrl = url;
            if (extras != null && extras.containsKey("count")) {
                String count = extras.get("count");
                if (!StringUtils.isEmpty(count)) {
                    // For example, count "12" sets shenquCount to 12 and shows (12), while an
                    // empty count keeps and shows the previous shenquCount. A non-numeric value
                    // throws NumberFormatException after shenquUrl is already updated; the binder
                    // catches and reports it.
                    shenquCount = Integer.parseInt(count);
                }
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "神曲数: " + shenquCount);
                }
                shenquNum.setText("("+ shenquCount +")");
            }
        }
    }

    public void onTieziInfoRsp(IUserInfoClient_onTieziInfoRsp_EventArgs event) {
        int code = event.getCode();
        long uid = event.getUid();
        String url = event.getUrl();
        Map<String, String> extras = event.getExtras();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "帖子数查询结果: " + extras);
        }
        // Uses the same uid and code filter as the gallery handler, and the count text is likewise
        // shown without parsing.
        if (this.uid != uid || code != 0) {
            return;
        } else {
            tieziUrl = url;
            if (extras != null && extras.containsKey("count")) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "帖子数: " + extras.get("count"));
                }
                tieziNum.setText("("+ extras.get("count")+")");
            }
        }
    }

    public void onQupaiInfoRsp(IUserInfoClient_onQupaiInfoRsp_EventArgs event) {
        int code = event.getCode();
        long uid = event.getUid();
        String url = event.getUrl();
        Map<String, String> extras = event.getExtras();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "短片数查询结果: " + extras);
        }
        if (this.uid != uid || code != 0) {
            return;
        } else {
            qupaiUrl = url;
            if (extras != null && extras.containsKey("count")) {
                String count = extras.get("count");
                // countZ starts at 0, so an empty count shows (0) rather than an earlier value,
                // unlike the shenqu handler.
                int countZ = 0;
                if(!StringUtils.isEmpty(count)){
                    countZ = Integer.parseInt(count);
                }
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "短拍数: " + countZ);
                }
                qupaiNum.setText("("+ countZ+")");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // When tryProcess returns true, the click is discarded before any statistic or navigation.
        if(clickTimeslotTool.tryProcess()){
            return;
        }
        if (v.getId() == R.id.photocenter_layout) {
            //统计
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(),
                    "1701","0009");

            // A URL from onGalleryInfoRsp takes priority. Without it, the target depends on whose
            // profile is shown.
            if(!StringUtils.isEmpty(photocenterUrl)){
                //跳相册
                ARouter.getInstance().build(Uri.parse(photocenterUrl)).navigation(getActivity());
            } else {
                long myUid = LoginUtil.getCurrentUid();
                // For another user, isEntUser chooses between toUserViewTab with 3 and
                // toUserGallery. uid 0 or the user's own uid leads to their own gallery, or to
                // login if nobody is logged in.
                if (uid != 0 && uid != myUid) {
                    if (isEntUser) {
                        NavigationUtils.toUserViewTab(getActivity(), uid, 3);
                    } else {
                        NavigationUtils.toUserGallery(getActivity(), uid,false);
                    }
                } else {
                    if (LoginUtil.isLogined()) {
                        NavigationUtils.toUserGallery(getActivity(), myUid,false);
                    } else {
                        NavigationUtils.toLoginWithFlags(getContext(), true, false);
                    }
                }
            }
        }
    }

    public void onGetReplayNum(IMobileLiveLinkClient_onGetReplayNum_EventArgs args){
        long uid = args.getUid();
        int replayNum = args.getReplayNum();
        // Drops replay counts for other users and counts that arrive before initViews has assigned
        // the text view.
        if(uid != this.uid || null == liveReplayNum){
            return;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "回放数: " + replayNum);
        }
        liveReplayNum.setText("("+replayNum+")");
    }

    public void onDeleteMobileLiveReplayHistories(IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs args){
       int count = args.getCount();
       // Only a count of zero triggers the followAnchor call for the shown uid; any other count
       // does nothing here.
       if(count == 0){
           CoreFactory.getCore(IMobileLiveCore.class).followAnchor(uid);
       }

    }

    /**
     * Created on first bind and then reused, so every bind and unbind cycle works on the same
     * binder.
     */
    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new UserInfoFragment$$EventBinder();
        }
        // bindEvent subscribes only on the first call while bound, so calling it from each
        // onEventBind does not duplicate subscriptions.
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // eventBinder is still null if onEventBind never ran, hence the check before unbinding.
        if (null != eventBinder) {
            eventBinder.unBindEvent();
        }
    }
}
