package com.yy.mobile.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.event.LivingSubNavCreatedEventArgs;
import com.yy.mobile.event.ui.NewSubNavHomeStyle_EventArgs;
import com.yy.mobile.plugin.homeapi.MultiLineAction;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.plugin.homepage.ui.widget.pager.PagerFragment;
import com.yy.mobile.plugin.main.events.HomeTabChangedEventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onRequestSubNavHomePage_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onRequstSubNavMorePages_EventArgs;
import com.yy.mobile.ui.home.utils.LivingStatisticUtils;
import com.yy.mobile.ui.home.utils.SubNavFragmentDataParser;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SubNavHomeFragment extends PagerFragment implements IMultiLineCallback {
    public static final String TAG = "SubNavHomeFragment";
    public static final String KEY_SUB_PAGE_TYPE = "key_sub_page_type";

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ALONE = 1;
    public static final String PIECE_TYPE = "piece";

    public IMultiLineView multiLineView;
    public LiveNavInfo navInfo;
    public SubLiveNavItem subNavItem;
    public int pageType = TYPE_NORMAL;

    public SubNavFragmentDataParser dataParser;
    public boolean needLoad = true;
    public int position = 0;

    public EventBinder eventBinder;

    private boolean isAlone() {
        return pageType == TYPE_ALONE;
    }

    public static IMultiLineView bindMultiLineView(SubNavHomeFragment fragment, IMultiLineView view) {
        return fragment.multiLineView = view;
    }

    @Override
    public void onPageScrolled(int position, int positionOffset) {
        super.onPageScrolled(position, positionOffset);
        multiLineView.updateItemPosition(position, positionOffset);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "[Life Cycle]onCreate");
        Bundle arguments = getArguments();
        dataParser = new SubNavFragmentDataParser(getActivity());
        if (arguments != null) {
            pageType = arguments.getInt(KEY_SUB_PAGE_TYPE, TYPE_NORMAL);
            navInfo = arguments.getParcelable("key_nav_info");
            subNavItem = arguments.getParcelable("key_sub_nav_info");
            RxBus.getDefault().post(new LivingSubNavCreatedEventArgs(navInfo, subNavItem));
            RxBus.getDefault().post(new HomeTabChangedEventArgs(TAG, navInfo, subNavItem));
        }
        YYStore.INSTANCE.request(new MultiLineAction(getContext(), SubNavHomeFragment.this)).subscribe(new Consumer<IMultiLineView>() {
            @Override
            public void accept(IMultiLineView multiLineView) throws Exception {
                bindMultiLineView(SubNavHomeFragment.this, multiLineView);
            }
        }, RxUtils.errorConsumer(TAG, "fetch MultiLineView error."));

        if (multiLineView == null) {
            MLog.error(TAG, "fetch MultiLineView error.");
            return;
        }
        multiLineView.onCreate(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        MLog.info(TAG, "[Life Cycle] onCreateViewsavedInstanceState" + savedInstanceState);
        if (isAlone()) {
            LivingStatisticUtils.INSTANCE.sendLivingHomePageLoading(navInfo.biz + "" + subNavItem.biz);
        }
        return multiLineView.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        multiLineView.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        multiLineView.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        multiLineView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SUB_PAGE_TYPE, pageType);
    }

    @Override
    public void onSelected(int position) {
        super.onSelected(position);
        multiLineView.onSelected(position);
    }

    @Override
    public void onStop() {
        super.onStop();
        multiLineView.onStop();
        multiLineView.showLoadingView();
    }

    @Override
    public void onUnSelected(int position) {
        super.onUnSelected(position);
        multiLineView.onUnSelected(position);
        multiLineView.setRefreshing(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        multiLineView.hideLoadingView();
    }

    public static SubNavHomeFragment newInstance(LiveNavInfo navInfo, int position, SubLiveNavItem item) {
        MLog.info(TAG, "[Life Cycle]onDestroy by mNavInfo.biz = " + navInfo.biz + ", mSubNavInfo.biz = " + item.biz);
        SubNavHomeFragment fragment = new SubNavHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_nav_info", navInfo);
        bundle.putInt("key_sub_page_index", position);
        bundle.putInt("key_position_in_parent", position);
        bundle.putParcelable("key_sub_nav_info", item);

        bundle.putString("key_from", TAG);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static SubNavHomeFragment newAloneInstance(LiveNavInfo navInfo, SubLiveNavItem item) {
        MLog.info(TAG, "[Life Cycle]onDestroy by mNavInfo.biz = " + navInfo.biz + ", mSubNavInfo.biz = " + item.biz);
        SubNavHomeFragment fragment = new SubNavHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_nav_info", navInfo);
        bundle.putInt(KEY_SUB_PAGE_TYPE, TYPE_ALONE);
        bundle.putParcelable("key_sub_nav_info", item);

        bundle.putString("key_from", "LivingSubNavFragmentAlone");
        fragment.setArguments(bundle);

        return fragment;
    }

    public void onSubNavHomeStyle(NewSubNavHomeStyle_EventArgs eventArgs) {
        if (isVisible() && needLoad && position == 1) {
            List<Object> navItems = multiLineView.getNavItems();
            dataParser.parseItems(navItems);
            needLoad = false;
        }
    }

    public void onRequestSubNavHomePage(ILiveCoreClient_onRequestSubNavHomePage_EventArgs eventArgs) {
        multiLineView.showSubNavList(new ArrayList(eventArgs.getLineList()), eventArgs.getNavName(), eventArgs.getPageIndex());
    }

    public void onRequestSubNavMorePages(ILiveCoreClient_onRequstSubNavMorePages_EventArgs eventArgs) {
        multiLineView.showSubNavListWithPage(new ArrayList(eventArgs.getLineList()), eventArgs.getNavName(), eventArgs.getPageIndex(), eventArgs.getPageSize());
    }

    @Override
    public void requestFirstPage(LiveNavInfo parent, SubLiveNavItem subItem, String pageId, int position, int page) {
        MLog.infoTagged(TAG, "requestFirstPage navInfo = %s, subLiveNavItem = %s, pageId = %s, pageIndex = %s",
                parent, subItem, pageId, page);
        CoreFactory.getCore(IHomepageLiveCore.class).reportNavClick(parent, subItem, pageId, page);
    }

    @Override
    public void onSubItemClick(LiveNavInfo parent, SubLiveNavItem subItem, int lineIndex, int itemIndex, int position, String pageId) {
        CoreFactory.getCore(IHomepageLiveCore.class).reportItemShow(parent, subItem, lineIndex, itemIndex, position, pageId);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new SubNavHomeFragment$$EventBinder();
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
