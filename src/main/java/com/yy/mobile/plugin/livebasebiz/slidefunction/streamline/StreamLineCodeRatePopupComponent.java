/*
 * Shows the line-and-quality picker as a dialog fragment: a vertical list of stream lines, each
 * holding a horizontal row of qualities filled from AudienceVideoQualityManager. Between onCreate
 * and onDestroy it listens for quality-list changes and broken lines, and it reloads the adapter
 * from the manager on each event. Picking a quality checks the network, reports the change,
 * switches the manager to the chosen line, source and quality, stores the choice and closes the
 * dialog. Window placement follows orientation: a bottom sheet in portrait and a right-side panel
 * in landscape.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline;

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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.IChannelBusinessLinkCore;
import com.yy.mobile.livebizwrapper.utils.NavigationBarUtils;
import com.yy.mobile.plugin.livebasebiz.slidefunction.util.QualityUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineBrokenListener;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.LineQualityObj;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.util.common.ScreenUtils;
import tv.athena.util.toast.ToastUtil;

public class StreamLineCodeRatePopupComponent extends BasePopupComponent implements
        IAudienceVideoQualityChangeListener, StreamLineBrokenListener {

    public static final String TAG = "StreamLineCodeRatePopupComponent";

    public RecyclerView lineRecyclerView;
    /**
     * Created in onCreateView, so it is null before the view exists, and refreshData does nothing
     * in that case.
     */
    public StreamLineAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加相关监听器
        AudienceVideoQualityManager.getInstance().addChangeListener(this);
        StreamLineManager.getInstance().addListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The orientation is read once when the dialog is built; onResume later sizes the window
        // for the orientation at that time.
        int screenOrientation = getResources().getConfiguration().orientation;
        boolean showAsLandscape = screenOrientation == Configuration.ORIENTATION_LANDSCAPE;

        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_stream_line_new);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The content behind the panel is not dimmed, so the video stays fully visible.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (!showAsLandscape) {
                window.setWindowAnimations(R.style.DialogAnimation);
                window.setGravity(Gravity.BOTTOM);
            } else {
                window.setWindowAnimations(R.style.DialogAnimationRightSlide);
                window.setGravity(Gravity.RIGHT);
            }
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initAdapter runs before the adapter is attached, so the first layout already has the
        // manager's lines and current selection; refreshData(false) skips notify because nothing
        // is bound yet.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        View streamLineView = inflater.inflate(R.layout.layout_streamline_dialog, container,
                false);
        lineRecyclerView = streamLineView.findViewById(R.id.lines_recycleview);
        lineRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        initAdapter();
        // The dialog root is handed down as the anchor view for every nested quality row.
        adapter.setParentView(streamLineView);
        lineRecyclerView.setAdapter(adapter);
        return streamLineView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudienceVideoQualityManager.getInstance().removeChangeListener(this);
        StreamLineManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        // Sizing runs before super.onResume so the window has its final size when the fragment
        // resumes.
        adjustLayoutForOrientation();
        super.onResume();
    }

    /**
     * Reloads the full line list and the current line, source and quality from the manager, then
     * redraws only when isNeedUpdate is true.
     */
    private void refreshData(boolean isNeedUpdate) {
        if (adapter != null) {
            List<LineQualityObj> linesQualities = AudienceVideoQualityManager.getInstance().getAllLineQualityList();
            MLog.logFormat(TAG, "initData Adapter full linesQualities:%s", linesQualities);
            adapter.setLineQualities(linesQualities);
            int videoLine = AudienceVideoQualityManager.getInstance().getCurrentVideoLine();
            int videoSource = AudienceVideoQualityManager.getInstance().getCurrentVideoSource();
            AudienceVideoQuality videoQuality = AudienceVideoQualityManager.getInstance().getCurrentQuality();
            MLog.logFormat(TAG, "initData current line and quality: %s, %s", videoLine, videoQuality);
            adapter.setCurrentStream(videoLine, videoSource, videoQuality);
            MLog.logFormat(TAG, "initData notifyChanged: %b", isNeedUpdate);
            if (isNeedUpdate) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initAdapter() {
        adapter = new StreamLineAdapter();
        refreshData(false);
        // A tap with no network shows a toast and returns, leaving the dialog open and the stream
        // unchanged.
        adapter.setOnItemClickListener(new StreamLineAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int lineNum, int sourceNum, AudienceVideoQuality videoQuality) {
                MLog.logFormat(TAG, "onclick switch quality, line: %d, source: %d, quality: %s", lineNum, sourceNum, videoQuality);
                if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
                    MLog.info(TAG, "onclick switch line, but network is not available");
                    ToastUtil.showToast("当前网络不给力，请检查你的网络设置");
                    return;
                }
                showMediaVideoLoading();
                // Reported before setVideoQuality, so the manager still returns the old quality as
                // the "from" value.
                reportQualityChange(AudienceVideoQualityManager.getInstance().getCurrentQuality(), videoQuality);
                AudienceVideoQualityManager.getInstance().setVideoQuality(videoQuality, lineNum, sourceNum);
                QualityUtils.INSTANCE.saveSelectedQuality(videoQuality);
                // The adapter is updated and redrawn right away instead of waiting for a manager
                // callback, then the dialog closes.
                adapter.setCurrentStream(lineNum, sourceNum, videoQuality);
                adapter.notifyDataSetChanged();
                reportStatistic();
                //切换完后dismiss
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Portrait gives a full-width window 230dp tall and pulls the list up by 15dp with a negative
     * top margin. Landscape gives a 340dp-wide window at full height with no margin. Only
     * window.setLayout and the list's layout params are applied.
     */
    private void adjustLayoutForOrientation() {
        int screenOrientation = getResources().getConfiguration().orientation;
        boolean showAsLandscape = screenOrientation == Configuration.ORIENTATION_LANDSCAPE;
        Dialog dialog = getDialog();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if(window != null) {
            layoutParams.copyFrom(window.getAttributes());
        }

        RelativeLayout.LayoutParams param = null;
        int targetDialogWidth, targetDialogHeight;
        if (!showAsLandscape) {
            targetDialogWidth=WindowManager.LayoutParams.MATCH_PARENT;
            // Dimensions are given in dp and converted to pixels for the current display through
            // ResolutionUtils.
            targetDialogHeight =(int)ResolutionUtils.convertDpToPixel(230, getContext());
            if(lineRecyclerView != null) {
                param = (RelativeLayout.LayoutParams)lineRecyclerView.getLayoutParams();

            }
            if (param != null) {
                param.topMargin = -(int) ResolutionUtils.convertDpToPixel(15, getContext());
            }
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) ResolutionUtils.convertDpToPixel(230, getContext());
        } else {
            targetDialogWidth=(int)ResolutionUtils.convertDpToPixel(340, getContext());
            targetDialogHeight=WindowManager.LayoutParams.MATCH_PARENT;
            if(lineRecyclerView != null) {
                param = (RelativeLayout.LayoutParams)lineRecyclerView.getLayoutParams();
            }
            if (param != null) {
                param.topMargin = 0;
            }
            layoutParams.width = (int) ResolutionUtils.convertDpToPixel(340, getContext());
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        }
        window.setLayout(targetDialogWidth, targetDialogHeight);
        if(lineRecyclerView != null && param != null){
            lineRecyclerView.setLayoutParams(param);
        }
    }

    @Override
    public void onStart() {
        // The special handling applies only in landscape, on devices with a navigation bar, and
        // when a dialog exists.
        boolean addFlag = false;
        if (ScreenUtils.isLandscape()
                && NavigationBarUtils.hasNavigationBar(getContext())
                && getDialog() != null) {
            addFlag = true;
        }

        if (addFlag) {
            // The window is made not focusable before super.onStart shows it, so showing the
            // dialog does not take focus in a way that brings back the system bars.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        super.onStart();

        if (addFlag) {
            // Once shown, the navigation bar is hidden in sticky immersive mode and focus is
            // allowed again so the list can be used.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void onQualityChanged(List<LineQualityObj> videoQualities) {
        MLog.logFormat(TAG, "onUpdateAvaliableVideoQualities videoQualities:%s", videoQualities);
        // The passed list is only logged; refreshData reads everything again from the manager.
        refreshData(true);
    }


    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            // Any error from showing is logged and swallowed, so the caller never sees it.
            super.show(manager, tag);

        } catch (Throwable e) {
            MLog.error(TAG, e.getMessage());
        }finally {
            //移除相关监听器
            AudienceVideoQualityManager.getInstance().removeChangeListener(this);
            StreamLineManager.getInstance().removeListener(this);
        }

    }

    @Override
    public void onLineBroken(int brokenLine) {
        // The broken line is only logged; the whole list is reloaded so it reflects the manager's
        // new state.
        MLog.logFormat(TAG, "onCurrentLineBroken brokenLine:%d", brokenLine);

        refreshData(true);
    }

    /**
     * 触发显示loadingBar
     */
    private void showMediaVideoLoading() {
        // The loading message is shown only when isAllVideoStop returns false and the channel
        // state is not No_Channel.
        boolean isPlaying = VideoPlayStatusEventHandler.getInstance().isAllVideoStop();
        MLog.info(TAG, "showMediaVideoLoading:" + isPlaying);
        if (!isPlaying) {
            if (ChannelApi.Factory.get().getChannelState() != ChannelState.No_Channel) {
                MLog.info(TAG, "showMediaVideoLoading");
                CoreFactory.getCore(IChannelBusinessLinkCore.class)
                        .setMessageVisible(true);
            }
        }
    }

    /**
     * Sends event 51044 with label 0017, the same values as STAT_51044 and STAT_0017 in
     * SlideFunctionStatistic.
     */
    private void reportStatistic() {
        CoreFactory.getCore(IHiidoStatisticCore.class)
                .reportEvent(LoginUtil.getCurrentUid(), "51044", "0017");
    }

    /**
     * Sends the old quality as key1 and the new one as key2, using "-1" for null; for example, an
     * old quality of null and a new quality whose getValue returns 2 send key1 "-1" and key2 "2".
     */
    private void reportQualityChange(AudienceVideoQuality oldQuality, AudienceVideoQuality newQuality) {
        Map<String, String> data;
        String key1, key2;
        data = new HashMap<>();
        key1 = oldQuality == null ? "-1" : "" + oldQuality.getValue();
        key2 = (newQuality != null ? "" + newQuality.getValue() : "-1");
        data.put("key1", key1);
        data.put("key2", key2);
        CoreFactory.getCore(IHiddoStatisticChannelCore.class)
                .reportMapEventByKey("56001", "0016", data);
    }

}
