package com.yy.mobile.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.immersion.ImmersionBar;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.homeapi.action.ChangeViewInHomeActivityDirectionAction;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.ILivePushClient_onQueryLivePushList_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.livepush.ILivePushCore;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LiveNoticeFragment extends BaseLinkFragment implements BackHandledListener {
    public static final String TAG = "LiveNoticeFragment";

    public static String liveNoticeName = "liveNotice";
    public static int noticeState = 0;//0:未显示，1:显示
    public static int initialState = 1;
    public static int maxItems =  100;

    public static final int sectionLoading = 1;
    public static final int sectionLogin = 2;
    public static final int sectionNone = 3;
    public static final int sectionList = 4;
    public static final int sectionCount = 5;
    public static final int sectionDivider = 6;

    public EventBinder eventBinder ;

    public View statusLayout;
    public View loginView;
    public View noneCareView;
    public PullToRefreshListView noticeList;
    public HomeLiveNoticeAdapter noticeAdapter;
    public TextView noticeNumView;
    public View splitLine;
    public int itemHeight = 0;
    public int maxVisibleRows = 4;

    public LiveNoticeFragment() {
    }

    public static LiveNoticeFragment newInstance() {
        return new LiveNoticeFragment();
    }

    private void initViews(View view) {
        statusLayout = view.findViewById(R.id.status_layout);
        final View liveNoticeBg1 = view.findViewById(R.id.live_notice_bg1);
        View liveNoticeBg2 = view.findViewById(R.id.live_notice_bg2);
        RxViewExt.safelyClicks(liveNoticeBg1, new Consumer<Object>() {
            @Override public void accept(Object o) throws Exception {
                hideNotice();
                CoreFactory.getCore(ILivePushCore.class).refreshSubscriptions();
            }
        });
        RxViewExt.safelyClicks(liveNoticeBg2, new Consumer<Object>() {
            @Override public void accept(Object o) throws Exception {
                hideNotice();
                CoreFactory.getCore(ILivePushCore.class).refreshSubscriptions();
            }
        });
        noticeNumView = (TextView) view.findViewById(R.id.live_notice_num);
        splitLine = view.findViewById(R.id.live_notice_split_line);
        noticeList = (PullToRefreshListView) view.findViewById(R.id.live_notice_list);
        noticeList.setMode(PullToRefreshBase.Mode.DISABLED);
        noticeAdapter = new HomeLiveNoticeAdapter(getContext(), new HomeLiveNoticeAdapter.OnClickCallBack() {
            @Override
            public void onItemClick(int num) {
                noticeNumView.setText(String.format("", num));
                if (num == 0) {
                    noticeList.setVisibility(View.GONE);
                    noneCareView.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onItemClick() {
                hideNotice();
            }
        });
        noticeList.setAdapter(noticeAdapter);
        loginView = view.findViewById(R.id.live_notice_login);
        RxViewExt.safelyClicks(view.findViewById(R.id.live_notice_login_btn), new Consumer<Object>() {
            @Override public void accept(Object o) throws Exception {
                hideNotice();
                NavigationUtils.toLoginWithFlags(getContext(), true, false);
            }
        });
        noneCareView = view.findViewById(R.id.live_notice_head_none_care);

        if (getActivity() instanceof BackHandledDispatcher) {
            ((BackHandledDispatcher) getActivity()).setBackHandledListener(this);
        }

        if (ImmersionBar.g()) {
            // 状态栏高度
            ((RelativeLayout.LayoutParams) liveNoticeBg1.getLayoutParams()).height
                    += ScreenUtil.getStatusBarHeight();
        }
    }

    public void hideNotice() {
        if (!checkActivityValid()) {
            return;
        }
        YYStore.INSTANCE.requestAsync(new ChangeViewInHomeActivityDirectionAction(this, R.id.home_live_notice_fragment, false,
                0, false));
        noticeState = 2;//标记为已隐藏
        View liveNoticeView = getActivity().findViewById(R.id.home_live_notice_fragment);
        if (liveNoticeView != null) {
            liveNoticeView.setVisibility(View.GONE);
        }
    }

    public void showState(int state) {
        if (!checkActivityValid()) {
            return;
        }

        setSectionVisible(statusLayout, sectionLoading, state);
        setSectionVisible(loginView, sectionLogin, state);
        setSectionVisible(noneCareView, sectionNone, state);
        setSectionVisible(noticeList, sectionList, state);
        setSectionVisible(noticeNumView, sectionCount, state);
        setSectionVisible(splitLine, sectionDivider, state);
    }

    private void setSectionVisible(View section, int targetState, int state) {
        if (section == null) {
            return;
        }

        if (targetState == state) {
            section.setVisibility(View.VISIBLE);
        } else {
            section.setVisibility(View.GONE);
        }
    }

    public void loadNotices(View view) {
        itemHeight = DimenConverter.dip2px(getContext(), 64f);

        if (LoginUtil.isLogined()) {
            getHandler().postDelayed(timeoutTask, 10000);
            ICoreManagerBase.getCore(ILivePushCore.class).scheduleLiveNotice(LoginUtil.getCurrentUid(), 0, 0);
            showState(sectionLoading);
            showLoading(view, 0, 0);
        } else {
            showState(sectionLogin);
        }
    }

    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            hideStatus();
            showState(sectionNone);
        }
    };

    @Override
    public void onBackPressed() {
        hideNotice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_notice, container, false);
        initViews(view);
        loadNotices(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (checkActivityValid() && getActivity() instanceof BackHandledDispatcher) {
            ((BackHandledDispatcher) getActivity()).setCurrentTab(hashCode());
        }
        super.onDestroyView();
    }

    public static void show(FragmentActivity activity) {
        View liveNoticeView = activity.findViewById(R.id.home_live_notice_fragment);
        if (liveNoticeView == null) {
            LinearLayout fragmentLayout = new LinearLayout(activity);
            fragmentLayout.setId(R.id.home_live_notice_fragment);
            activity.addContentView(fragmentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            liveNoticeView.setVisibility(View.VISIBLE);
        }
        noticeState = 1;//标记为已显示
        ChangeViewInHomeActivityDirectionAction action = new ChangeViewInHomeActivityDirectionAction(newInstance(), R.id.home_live_notice_fragment, true,
                0, false);
        action.setHomeViewDirection(1);
        YYStore.INSTANCE.requestAsync(action);
    }

    public void onQueryLivePushList(final ILivePushClient_onQueryLivePushList_EventArgs args) {
        int result = args.getTotalCount();
        List list = args.getSubscriptions();
        long timestamp = args.getTimestamp();

        if (timestamp != LoginUtil.getCurrentUid()) {
            return;
        }

        getHandler().removeCallbacks(timeoutTask);
        hideStatus();

        if (result == 0 && !FP.empty(list)) {
            MLog.info(TAG, "[onQueryLivePushList] list.size=" + list.size());
            showState(sectionList);
            noticeNumView.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams listLayoutParams = noticeList.getLayoutParams();
            if (list.size() > maxVisibleRows) {
                listLayoutParams.height = itemHeight * maxVisibleRows + itemHeight / 2;
            } else {
                listLayoutParams.height = itemHeight * list.size()
                        + DimenConverter.dip2px(getContext(), 2f);
            }
            noticeList.setLayoutParams(listLayoutParams);
            noticeNumView.setText(String.format("", list.size()));
            noticeAdapter.setSubscriptions(list);

        } else {

            showState(sectionNone);
            MLog.warn(TAG, "[onQueryLivePushList] result=" + result + ",list.size="
                    + (list == null ? "null" : list.size()));
        }
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        hideNotice();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new LiveNoticeFragment$$EventBinder();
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
