/*
 * Shows one label page by delegating its whole view lifecycle to an IMultiLineView obtained from
 * YYStore. newInstance packs the label, source, nav objects and module id into arguments. onCreate
 * unpacks them, posts a HomeTabChangedEventArgs, fetches the view and records a show statistic.
 * Each later lifecycle callback forwards to that view, and paged data arriving through the event
 * binder is passed to it as well. Sub-item clicks and page requests are reported to
 * IHomepageLiveCore using the label.
 */
package com.yy.mobile.ui.home.label;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.plugin.homeapi.MultiLineAction;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.plugin.homepage.ui.widget.pager.PagerFragment;
import com.yy.mobile.plugin.main.events.HomeTabChangedEventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onRequestLabelPage_EventArgs;
import com.yy.mobile.ui.home.IMultiLineCallback;
import com.yy.mobile.ui.home.IMultiLineView;
import com.yy.mobile.ui.refreshutil.IRefreshToHead;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.livenav.LabelNavInfo;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;
import com.garvato.core.statistic.IBaseHiidoStatisticCore;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LivingLabelPageFragment extends PagerFragment implements
        IMultiLineCallback, IRefreshToHead {
    public static final String TAG = "LivingLabelPageFragment";
    public IMultiLineView multiLineView;
    public EventBinder eventBinder;
    public String label;
    public String from;
    public LiveNavInfo liveNavInfo;
    public SubLiveNavItem subLiveNavItem;
    /**
     * Module id taken from the arguments and used when reporting sub-item clicks.
     */
    public int moduleId;
    public static final String KEY_LABEL = "key_label";
    public static final String KEY_FROM_LABEL = "key_from_label";


    /**
     * Responds to the title bar tap by asking the view to show its content.
     */
    @Override
    public void scrollToHead() {
        multiLineView.showContentView();
    }


    /**
     * With a null navInfo only "key_from" is set, so onCreate later reads a null label, source and
     * nav objects, and a module id of 0.
     */
    public static LivingLabelPageFragment newInstance(LabelNavInfo navInfo) {
        MLog.info(TAG, "[mLabelLife Cycle]newInstance " + (navInfo == null ? "" : navInfo.label) + ", mFrom = " + (navInfo != null ? navInfo.from : ""));
        LivingLabelPageFragment instance = new LivingLabelPageFragment();
        Bundle arguments = new Bundle();
        if (navInfo != null) {
            arguments.putParcelable("key_nav_info", navInfo.liveNavInfo);
            arguments.putParcelable("key_sub_nav_info", navInfo.subLiveNavItem);
            arguments.putInt("key_module_id", navInfo.moduleId);
            arguments.putString("key_page_id", "fragment_tag_label");
            arguments.putString(KEY_LABEL, navInfo.label);
            arguments.putString(KEY_FROM_LABEL, navInfo.from);
        }
        arguments.putString("key_from", TAG);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MLog.info(TAG, "[Life Cycle]onCreate savedInstanceState" + savedInstanceState);
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            label = arguments.getString(KEY_LABEL);
            from = arguments.getString(KEY_FROM_LABEL);
            liveNavInfo = arguments.getParcelable("key_nav_info");
            subLiveNavItem = arguments.getParcelable("key_sub_nav_info");
            moduleId = arguments.getInt("key_module_id");
            // Posted only when arguments exist, carrying the nav objects just read.
            RxBus.getDefault().post(new HomeTabChangedEventArgs(TAG, liveNavInfo, subLiveNavItem));
        }

        // multiLineView is assigned inside the success consumer, so the null check below sees it
        // only if the request delivers before subscribe returns. On error, the error consumer logs
        // and the field stays null.
        YYStore.INSTANCE.request(new MultiLineAction(getContext(), this))
                .subscribe(
                        new Consumer<IMultiLineView>() {
                            @Override
                            public void accept(IMultiLineView ret) throws Exception {
                                multiLineView = ret;
                            }
                        },
                        RxUtils.errorConsumer(TAG, "fetch MultiLineView error."));

        // On failure the fragment returns before the view's onCreate and before the show
        // statistic.
        if (null == multiLineView) {
            MLog.error(TAG, "fetch MultiLineView error.");
            return;
        }
        multiLineView.onCreate(arguments);
        trackLabelShow(label,from);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        return multiLineView.onCreateView(layoutInflater, viewGroup,
                savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        MLog.info(TAG, "[Life Cycle]onDestroyView by mLabel=" + label + ", mFrom = " + from);
        multiLineView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        MLog.info(TAG, "[Life Cycle]onPause by mLabel=" + label + ", mFrom = " + from);
        // Refreshing is switched on while paused and switched off again on resume, before the
        // view's own onResume.
        multiLineView.setRefreshing(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        MLog.info(TAG, "[Life Cycle]onResume by mLabel=" + label + ", mFrom = " + from);
        multiLineView.setRefreshing(false);
        multiLineView.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys the arguments use.
        outState.putParcelable("key_nav_info", liveNavInfo);
        outState.putParcelable("key_sub_nav_info", subLiveNavItem);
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
     * Sends the label percent-encoded with Uri.encode, so "a b" is sent as "a%20b"; the source
     * goes unencoded.
     */
    private void trackLabelShow(String label, String from){
        Property properties = new Property();
        String value = Uri.encode(label);
        properties.putString("key1",value);
        properties.putString("key2",from);
        CoreFactory.getCore(IBaseHiidoStatisticCore.class).reportStatistic("52201","0001",properties);
    }

    /**
     * Copies the event's line list into a new ArrayList, so the view keeps its own list rather
     * than the event's.
     */
    public void handleRequestLabelPage(ILiveCoreClient_onRequestLabelPage_EventArgs args) {
        List lineList = args.getLineList();
        int pageIndex = args.getPageIndex();
        String subNav = args.getLabelName();
        int pageSize = args.getPageSize();
        multiLineView.showSubNavListWithPage(new ArrayList<>(lineList), subNav, pageIndex, pageSize);
    }


    @Override
    public void onSubItemClick(LiveNavInfo liveNavInfo, SubLiveNavItem subLiveNavItem, String uid, int eventType, int position) {
        // Reports a fixed type of 1 and the module id, whereas onSubItemPageRequest passes the
        // datatype and the item position in those two slots.
        CoreFactory.getCore(IHomepageLiveCore.class).reportEvent(label, 1, moduleId, uid);
    }

    @Override
    public void onSubItemPageRequest(LiveNavInfo liveNavInfo, SubLiveNavItem subLiveNavItem, int position, int datatype, int linetype, String uid) {
        CoreFactory.getCore(IHomepageLiveCore.class).reportEvent(label, datatype, position, uid);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so repeated bind and unbind cycles go through the
        // same EventProxy.
        if (null == eventBinder) {
            eventBinder = new LivingLabelPageFragment$$EventBinder();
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
