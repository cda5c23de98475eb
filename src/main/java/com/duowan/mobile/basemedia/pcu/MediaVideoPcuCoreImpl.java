/*
 * Installs VideoDoReport callbacks as soon as it is built and feeds orientation changes and
 * ready-to-leave-channel events into the same report. The callbacks report whether the channel is
 * idle, the screen orientation, whether reporting is skipped and the re-token, each read live from
 * ChannelApi or the basic-function core. The constructor binds the bus listener through
 * onEventBind before installing the callbacks, and onEventUnBind releases the listener.
 */
package com.duowan.mobile.basemedia.pcu;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.basemedia.api.pcu.IMediaVideoPcuCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.minlib.statistics.videodo.VideoDoReport;
import com.yy.minlib.statistics.videodo.diff.IVideoDo;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;

/**
 * pcu标记.
 */
@DontProguardClass
public class MediaVideoPcuCoreImpl extends AbstractBaseCore implements IMediaVideoPcuCore{
    public static final String TAG = "MediaVideoPcuCoreImpl";
    /**
     * The binder is created on the first onEventBind and reused after that.
     */
    public EventBinder mEventBinder;

    public MediaVideoPcuCoreImpl(){
        onEventBind();
        MLog.info(TAG, "init");
        VideoDoReport.getInstance().setVideoDo(new IVideoDo() {
            @Override
            public boolean isChannelIdle() {
                // The channel counts as idle only when its state is exactly No_Channel.
                return (ChannelApi.Factory.get().getChannelState() == ChannelState.No_Channel);
            }

            @Override
            public int getScreenOrientation() {
                IBasicFunctionCore basicFunCore = CoreFactory.getCore(IBasicFunctionCore.class);
                if (basicFunCore != null) {
                    // The orientation comes from the basic-function core's current level when that
                    // core is registered.
                    return basicFunCore.getCurrentLevel();
                }
                // Without a basic-function core the orientation defaults to 1.
                return 1;
            }

            @Override
            public boolean isReportSkipped() {
                try {
                    String tempId = ChannelApi.Factory.get().getTemplateId();
                    // Reporting is skipped only when the template id is the string "0"; a null id
                    // or any error while reading it gives false.
                    return tempId != null && tempId.equals("0");
                } catch (Throwable tr) {
                    MLog.errorWithThrowable(TAG, tr);
                }
                return false;
            }

            @Override
            public String getReToken() {
                return ChannelApi.Factory.get().getReToken();
            }

        });
    }

    @Override
    public void changeOrientation(int orientation) {
        VideoDoReport.getInstance().updateStatus(orientation);
    }

    public void onReadyLeaveChannel(ReadyLeaveChannelEvent e) {
        MLog.info(TAG, "onReadyLeaveChannel");
        // The report is told before the channel is left, so it can act on this while channel data
        // is still readable.
        VideoDoReport.getInstance().onReadyLeaveChannel();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if(null == mEventBinder){
            mEventBinder = new MediaVideoPcuCoreImpl$$EventBinder();
        }
        // This core is handed to the binder so that ReadyLeaveChannelEvent posts reach
        // onReadyLeaveChannel.
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(null != mEventBinder){
            mEventBinder.unBindEvent();
        }
    }
}
