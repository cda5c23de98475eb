/*
 * A popup that lists the available audience video qualities in a grid and has a button that
 * switches to a random stream line. It registers for quality changes and line breaks in onCreate
 * and unregisters in onDestroy, and both callbacks reload the list through loadQualities. Tapping
 * a quality checks the network, shows loading, asks switchStrategy to switch and then dismisses.
 * The window is sized for the current orientation on each resume.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.resolution;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.IChannelBusinessLinkCore;
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.StreamLineAbManager;
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.strategy.IStreamLineSwitchStrategy;
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.strategy.RandomStreamLineSwitchStrategy;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineBrokenListener;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.LineQualityObj;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tv.athena.util.toast.ToastUtil;

/**
 * <p> 通道线路弹框 </p>
 */
public class ResolutionCodeRatePopupComponent extends BasePopupComponent implements
        IAudienceVideoQualityChangeListener,
        StreamLineBrokenListener {
    public static final String TAG = "ResolutionCodeRatePopupComponent";

    public RecyclerView qualityList;
    public ResolutionAdapter adapter;
    /**
     * One strategy instance serves both the quality switches and the random line switches from
     * this popup.
     */
    public final IStreamLineSwitchStrategy switchStrategy = new RandomStreamLineSwitchStrategy();



    /**
     * In landscape the window is a 374dp wide panel at full height. In portrait it is full width
     * and 203dp tall.
     */
    private void updateWindowLayout() {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Dialog dialog = getDialog();
        RelativeLayout.LayoutParams listParams = null;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
        }

        if (qualityList != null) {
            listParams = (RelativeLayout.LayoutParams) qualityList.getLayoutParams();
        }
        int updatedWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
        int updatedHeight = RelativeLayout.LayoutParams.MATCH_PARENT;

        if (isLandscape) {
            updatedWidth = (int) ResolutionUtils.convertDpToPixel(374, getContext());
            lp.width = (int) ResolutionUtils.convertDpToPixel(374, getContext());
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            updatedHeight = (int) ResolutionUtils.convertDpToPixel(203, getContext());
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = (int) ResolutionUtils.convertDpToPixel(203, getContext());
        }
        window.setBackgroundDrawableResource(R.color.color_161823);
        window.setLayout(updatedWidth, updatedHeight);
        if (qualityList != null && listParams != null) {
            qualityList.setLayoutParams(listParams);
        }
    }

    /**
     * Skips the loading message when every video is already stopped or there is no channel.
     * Otherwise it asks the channel business link core to show the message.
     */
    private void showVideoLoading() {
        boolean allStop = VideoPlayStatusEventHandler.getInstance().isAllVideoStop();
        MLog.info(TAG, "showMediaVideoLoading:" + allStop);
        if (allStop || ChannelApi.Factory.get().getChannelState() == ChannelState.No_Channel) {
            return;
        }
        MLog.info(TAG, "showMediaVideoLoading");
        CoreFactory.getCore(IChannelBusinessLinkCore.class).setMessageVisible(true);
    }

    private void loadQualities(boolean isNotify) {
        // The listeners are registered in onCreate, before onCreateView builds the adapter, so a
        // callback that arrives that early returns here.
        if (adapter == null) {
            return;
        }
        List<AudienceVideoQuality> qualities = AudienceVideoQualityManager.getInstance().getQualityList();
        String currentLineName = AudienceVideoQualityManager.getInstance().getQualityName();
        MLog.info(TAG, "currentLineName:%s, qualities:%s", currentLineName, qualities);
        // A null or empty list leaves the adapter and the layout manager as they were.
        if (FP.isNullOrEmpty(qualities)) {
            MLog.error(TAG, "qualities is null, bug!!!");
            return;
        }
        // Uses two columns for three or more qualities and one column otherwise. For example, 3
        // items give a 2-column grid and 2 items give a single column.
        int spanCount =  qualities.size() > 2 ? 2 : 1;
        // Sorts the returned list in place, ascending by getValue. For values 3, 1, 2 the order
        // becomes 1, 2, 3.
        Collections.sort(qualities, new Comparator<AudienceVideoQuality>() {
            @Override
            public int compare(AudienceVideoQuality o1, AudienceVideoQuality o2) {
                return o1.getValue() - o2.getValue();
            }
        });
        qualityList.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        adapter.setQualities(qualities);
        AudienceVideoQuality currentQuality = AudienceVideoQualityManager.getInstance().getCurrentQuality();

        // The adapter's current quality changes only when the manager's current quality is in the
        // list. Otherwise the adapter keeps its previous value, and if none was ever set, the
        // first item is highlighted.
        for (AudienceVideoQuality quality : qualities) {
            if (FP.equalsNullSafe(currentQuality, quality)) {
                adapter.setCurrentQuality(currentQuality);
            }
        }
        MLog.info(TAG, "initData notifyChanged: %b", isNotify);
        // The first load passes false because the adapter is not yet attached to the list.
        if (isNotify) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initAdapter() {
        adapter = new ResolutionAdapter();
        loadQualities(false);
        adapter.setItemClickListener(new ResolutionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AudienceVideoQuality quality) {
                MLog.info(TAG, "onclick switch quality, quality: %s", quality);
                // Without a network connection nothing is switched, and the popup stays open after
                // the toast.
                if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
                    MLog.info(TAG, "onclick switch quality, but network is not available");
                    ToastUtil.showToast("当前网络不给力，请检查你的网络设置");
                    return;
                }

                // The new quality is marked and redrawn locally before the dismiss, without
                // waiting for the manager's change callback.
                showVideoLoading();
                switchStrategy.switchQuality(quality);
                adapter.setCurrentQuality(quality);
                adapter.notifyDataSetChanged();
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onLineBroken(int brokenLine) {
        MLog.info(TAG, "onCurrentLineBroken brokenLine:%d", brokenLine);
        // brokenLine is only logged. The list is rebuilt from the manager's current state.
        loadQualities(true);
    }

    /**
     * @param savedInstanceState The last saved instance state of the Fragment,
     *                           or null if this is a freshly created Fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudienceVideoQualityManager.getInstance().addChangeListener(this);
        StreamLineManager.getInstance().addListener(this);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if(window!=null) {
            // Landscape docks the window to the right with a side slide, and portrait docks it to
            // the bottom. Touching outside dismisses it, and the background is not dimmed.
            window.setBackgroundDrawableResource(R.drawable.bg_stream_line_new);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (isLandscape) {
                window.setWindowAnimations(R.style.DialogAnimationRightSlide);
                window.setGravity(Gravity.RIGHT);
            } else {
                window.setWindowAnimations(R.style.DialogAnimation);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        View root = inflater.inflate(R.layout.layout_resolution_dialog, container, false);
        qualityList = root.findViewById(R.id.lines_recycleview);
        root.findViewById(R.id.switch_route).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
                    MLog.info(TAG, "onclick switch line, but network is not available");
                    ToastUtil.showToast("当前网络不给力，请检查你的网络设置");
                    return;
                }
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("56001", "0028");
                // After the click statistic is sent, the result of switchToRandomLine is passed
                // straight to StreamLineAbManager.setAbHit.
                StreamLineAbManager.setAbHit(switchStrategy.switchToRandomLine());
                dismissAllowingStateLoss();
            }
        });

        // qualityList must be found before this call because loadQualities sets its layout
        // manager.
        initAdapter();
        adapter.setAnchorView(root);
        qualityList.setAdapter(adapter);
        return root;
    }

    /**
     * Called when the fragment is no longer in use.  This is called
     * after {@link #onStop()} and before {@link #onDetach()}.
     */
    @Override
    public void onDestroy() {
        // Removes the same two registrations made in onCreate.
        super.onDestroy();
        AudienceVideoQualityManager.getInstance().removeChangeListener(this);
        StreamLineManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        // The window size is reapplied before super.onResume on every resume, so it follows the
        // current orientation.
        updateWindowLayout();
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any Throwable from showing is logged instead of thrown. The finally block removes both
        // listeners whether or not showing succeeded.
        try {
            super.show(manager, tag);
        } catch (Throwable e) {
            MLog.error(TAG, e.getMessage());
        } finally {
            AudienceVideoQualityManager.getInstance().removeChangeListener(this);
            StreamLineManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void onQualityChanged(List<LineQualityObj> videoQualities) {
        // The passed line qualities are only logged. The list is reloaded from
        // AudienceVideoQualityManager instead.
        MLog.info(TAG, "onUpdateAvaliableVideoQualities videoQualities:%s", videoQualities);
        loadQualities(true);
    }

}
