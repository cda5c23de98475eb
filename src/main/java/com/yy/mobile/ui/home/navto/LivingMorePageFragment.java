/*
 * Shows pages of line data for one nav and sub-nav pair through an IMultiLineView, which it
 * obtains from YYStore and forwards its lifecycle calls to. newInstance packs the nav info,
 * sub-nav item, module id and a fixed page id into arguments, and onCreate reads them back before
 * requesting the view. Page results arrive as RxBus events through the event binder and are shown
 * only when their page name matches pageId. The IMultiLineCallback request methods report item
 * exposure to the live core. Every lifecycle override after onCreate dereferences multiLineView,
 * so it relies on the view having been delivered.
 */
package com.yy.mobile.ui.home.navto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.plugin.homeapi.MultiLineAction;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.plugin.homepage.ui.widget.pager.PagerFragment;
import com.yy.mobile.plugin.main.events.HomeTabChangedEventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onRequestMorePage_EventArgs;
import com.yy.mobile.ui.home.IMultiLineCallback;
import com.yy.mobile.ui.home.IMultiLineView;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.LivingCoreConstant;
import com.garvato.core.live.livedata.LineData;
import com.garvato.core.live.livedata.NearTabInfo;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LivingMorePageFragment extends PagerFragment implements IMultiLineCallback{

    public static final String TAG = "LivingMorePageFragment";

    public IMultiLineView multiLineView;
    public LiveNavInfo navInfo;
    public SubLiveNavItem subNavItem;
    public int moduleId;
    /**
     * Only the value 1 makes onRequestMorePage show the near-tab toast for non-null results.
     */
    public int loadType = 0;
    /**
     * Compared with each result event's page name; newInstance always sets "fragment_tag_more".
     */
    public String pageId = "";
    public EventBinder eventBinder;

    public static LivingMorePageFragment newInstance(LiveNavInfo navInfo, SubLiveNavItem subLiveNavItem, int mModuleId) {
        // navInfo and subLiveNavItem are dereferenced for logging, so both must be non-null.
        MLog.info(TAG, "[Life Cycle]newInstance by mNavInfo.biz=" + navInfo.biz +
                ", subLiveNavItem.biz = " + subLiveNavItem.biz);
        LivingMorePageFragment fragment = new LivingMorePageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_nav_info", navInfo);
        bundle.putParcelable("key_sub_nav_info", subLiveNavItem);
        // Every instance gets the same page id, so each instance built here accepts the same
        // result events.
        bundle.putString("key_page_id", "fragment_tag_more");
        bundle.putInt("key_module_id", mModuleId);
        bundle.putString("key_from",  "LivingMorePageFragment");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MLog.info(TAG, "[Life Cycle]onCreate savedInstanceState = " + savedInstanceState);
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            navInfo = args.getParcelable("key_nav_info");
            subNavItem = args.getParcelable("key_sub_nav_info");
            moduleId = args.getInt("key_module_id");
            pageId = args.getString("key_page_id");

            // Announces the tab change on RxBus with this fragment's nav pair, but only when
            // arguments exist.
            RxBus.getDefault().post(new HomeTabChangedEventArgs(LivingMorePageFragment.TAG,
                    this.navInfo, this.subNavItem));
        }

        // The view comes from an asynchronous store request whose success consumer stores it;
        // onCreate continues right after subscribe.
        YYStore.INSTANCE.requestAsync(new MultiLineAction(getContext(), this)).subscribe(
                // onSuccess
                new Consumer<IMultiLineView>() {
                    @Override
                    public void accept(IMultiLineView iMultiLineView) throws Exception {
                        multiLineView = iMultiLineView;
                    }
                },
                // onError
                RxUtils.errorConsumer(TAG, "fetch MultiLineView error.")
        );

        // When no view has been set by this point, the view's onCreate is skipped and only an
        // error is logged.
        if (multiLineView == null) {
            MLog.error(TAG, "fetch MultiLineView error.");
            return;
        }
        multiLineView.onCreate(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        IHomepageLiveCore iLiveCore = CoreFactory.getCore(IHomepageLiveCore.class);
        // Sets the live core's page biz to pageId before the view is built.
        iLiveCore.setPageBiz(pageId);
        MLog.info(TAG, "[Life Cycle]onCreateView by mNavInfo.biz=" + navInfo.biz +
                ", subLiveNavItem.biz = " + subNavItem.biz);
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
        MLog.info(TAG, "[Life Cycle]onPause by mNavInfo.biz=" + navInfo.biz +
                ", subLiveNavItem.biz = " + subNavItem.biz);
        // Refreshing is set true while paused, and onResume clears it before calling the view's
        // own onResume.
        multiLineView.setRefreshing(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        MLog.info(TAG, "[Life Cycle]onResume by mNavInfo.biz=" + navInfo.biz +
                ", subLiveNavItem.biz = " + subNavItem.biz);
        super.onResume();
        multiLineView.setRefreshing(false);
        multiLineView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the nav pair is saved here; the module and page ids are read from the retained
        // arguments on recreation.
        outState.putParcelable("key_nav_info", navInfo);
        outState.putParcelable("key_sub_nav_info", subNavItem);
    }

    @Override
    public void onStop() {
        super.onStop();
        multiLineView.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        multiLineView.hideLoadingView();
    }

    /**
     * Handles the result of a page request and shows the data if it belongs to this page.
     * @param mRequestMorePageEvent the page result event.
     */
    public void onRequestMorePage(ILiveCoreClient_onRequestMorePage_EventArgs mRequestMorePageEvent) {
        List<LineData> data = mRequestMorePageEvent.getLineList();
        int page = mRequestMorePageEvent.getPageIndex();
        String morePageId = mRequestMorePageEvent.getPageName();
        MLog.info(TAG, "onRequestMorePage size = " + (data == null ? 0 : data.size()) +
                ", pageId = " + morePageId +
                ",isLast = " + page +
                ", mNavInfo.biz = " + navInfo.biz +
                ", mSubNavInfo.biz = " + subNavItem.biz);
        // Results are ignored unless navInfo is set and the event's page name equals pageId; for
        // example, an event named "fragment_tag_more" passes this check in every instance built by
        // newInstance.
        if (navInfo == null || !this.pageId.equals(morePageId)) {
            return;
        }

        if (data != null && loadType == 1) {
            showTipToast();
        }

        // A null list becomes an empty one, and the list is copied into an ArrayList<Object> for
        // the view; the page name, index and size pass through from the event.
        multiLineView.showSubNavListWithPage(data == null ? new ArrayList<Object>() : new ArrayList<Object>(data),
                mRequestMorePageEvent.getPageName(), mRequestMorePageEvent.getPageIndex(), mRequestMorePageEvent.getPageSize());
    }

    public void showTipToast() {
        // The toast appears only for near navigation and only when the live core's near-tab info
        // for pageId has a non-empty tabId, which is used as the toast text.
        if (LivingCoreConstant.isNearNav(navInfo, subNavItem)) {
            IHomepageLiveCore iLiveCore = CoreFactory.getCore(IHomepageLiveCore.class);
            NearTabInfo nearTabInfo = iLiveCore.getNearTabInfo(pageId);
            if (nearTabInfo != null && !FP.isNullOrEmpty((CharSequence) nearTabInfo.tabId)) {
                Toast.makeText(getContext(), nearTabInfo.tabId, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Exposure is reported with the fragment's own navInfo, subNavItem and moduleId, with 1 in the
     * position where requestMorePage passes pageIndex.
     */
    @Override
    public void requestFirstPage(LiveNavInfo navInfo, SubLiveNavItem subLiveNavItem, String fromPageID, int loadType, int page) {
        MLog.info(TAG, "[requestFirstPage] pageId = " + fromPageID
                + ", loadType = " + loadType + ", pageIndex = " + page + ", mModuleId = " + moduleId);
        IHomepageLiveCore iLiveCore = CoreFactory.getCore(IHomepageLiveCore.class);
        iLiveCore.reportItemExposure(this.navInfo, this.subNavItem, moduleId, 1,
                page, fromPageID);
    }

    /**
     * 请求分页的数据
     */
    @Override
    public void requestMorePage(LiveNavInfo navInfo, SubLiveNavItem subLiveNavItem,
                               int moduleId, int pageIndex, int page, String fromPageID) {
        MLog.info(TAG, "[requestMorePage] pageId = " + fromPageID
                + ", index = " + page + ", page = " + pageIndex + ", moduleId = " + moduleId +
                ", mModuleId = " + this.moduleId);
        IHomepageLiveCore iLiveCore = CoreFactory.getCore(IHomepageLiveCore.class);

        // Reports with the fragment's stored nav fields and module id rather than the caller's
        // arguments; pageIndex and page are passed through in that order.
        iLiveCore.reportItemExposure(this.navInfo, this.subNavItem, this.moduleId,
                pageIndex, page, fromPageID);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles; its own flag stops
        // bindEvent from registering twice.
        if (null == eventBinder) {
            eventBinder = new LivingMorePageFragment$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (null != eventBinder) {
            eventBinder.unBindEvent();
        }
    }

}
