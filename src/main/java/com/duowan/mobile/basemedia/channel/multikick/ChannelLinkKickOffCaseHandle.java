/*
 * Turns the two kick-off bus events into calls on a kick-off case. A single lazily created
 * instance subscribes in its constructor to MultiKickOffResEventArgs and
 * MultiKickOffNotifyEventArgs on LiveRoomRxBus, and handles both on the Android main thread. For
 * each event it picks a case: the mobile-live-host case when the entertainment live core reports
 * its mic open, otherwise the case registered for the channel type derived from the current
 * template id, with the base case as fallback. It then wraps the payload in a
 * ChannelLinkMultiKickOffCaseInfo and calls handleKickOff.
 */
package com.duowan.mobile.basemedia.channel.multikick;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.constantdata.LinkChannelConstants;
import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.duowan.mobile.basemedia.channel.ChannelProcessorUtil;
import com.duowan.mobile.basemedia.channel.basechannel.SessMultiKickNtf;
import com.duowan.mobile.basemedia.utils.PluginEntLiveUtil;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.util.log.MLog;

public class ChannelLinkKickOffCaseHandle extends EmptyEventCompat {
    public static final String LOG_TAG = "ChannelLinkKickOffCaseHandle";

    /**
     * volatile makes the fully constructed instance visible to threads that read it outside the
     * lock in getInstance.
     */
    public static volatile ChannelLinkKickOffCaseHandle mInstance;


    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each building an instance. Two instances would subscribe twice and handle
     * every kick twice.
     */
    public static ChannelLinkKickOffCaseHandle getInstance() {
        if (mInstance == null) {
            synchronized (ChannelLinkKickOffCaseHandle.class) {
                if (mInstance == null) {
                    mInstance = new ChannelLinkKickOffCaseHandle();
                }
            }
        }
        return mInstance;
    }

    /**
     * Every construction subscribes anew, so each extra instance adds one more handling of every
     * kick event.
     */
    public ChannelLinkKickOffCaseHandle() {
        onEventBind();
        subscribeKickOffEvents();
    }

    private void subscribeKickOffEvents() {
        LiveRoomRxBus.getBus().toObservable(com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs>() {
                    @Override
                    public void accept(com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs multiKickOffResEventArgs) {
                        if (multiKickOffResEventArgs == null) {
                            MLog.info(LOG_TAG, "MultiKickOffResEventArgs == null, so return");
                            return;
                        }
                        String curTemplatesId = ChannelApi.Factory.get().getTemplateId();
                        IPluginACore pluginACore = PluginEntLiveUtil.getEntLiveCore();
                        IChannelLinkMultiKickOffCase channelLinkMultiKickOffCase = null;
                        // The mic check comes before the template lookup, so with the mic open the
                        // host case is used whatever the template is. That case posts the event
                        // without leaving the channel.
                        if (pluginACore != null && pluginACore.isMicOpen()) {
                            channelLinkMultiKickOffCase = new ChannelLinkMobileLiveHostMultiKickOffCase();
                        } else {
                            // getCase returns a new base case for an unregistered type, and
                            // register refuses null, so this lookup yields a non-null case.
                            int templatesType = LinkChannelConstants.getLinkChannelTypeOrdinalFromTemplateId(curTemplatesId);
                            channelLinkMultiKickOffCase = ChannelLinkMultiKickOffCaseManager.getCase(templatesType);
                        }
                        if (channelLinkMultiKickOffCase != null) {
                            MLog.info(LOG_TAG, "onCurrentMultiKick kick = " + multiKickOffResEventArgs);

                            ChannelLinkMultiKickOffCaseInfo channelLinkMultiKickOffCaseInfo = new ChannelLinkMultiKickOffCaseInfo();
                            // The response event is converted by ChannelProcessorUtil, and the
                            // case only acts if the result is a SessMultiKick or a
                            // SessMultiKickNtf.
                            channelLinkMultiKickOffCaseInfo.object = ChannelProcessorUtil.toSessMultiKick(multiKickOffResEventArgs);

                            channelLinkMultiKickOffCase.handleKickOff(channelLinkMultiKickOffCaseInfo);
                        }
                    }
                }, com.yy.mobile.util.RxUtils.errorConsumer("MultiKickOffResEventArgs"));

        LiveRoomRxBus.getBus().toObservable(com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffNotifyEventArgs.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffNotifyEventArgs>() {
                    @Override
                    public void accept(com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffNotifyEventArgs multiKickOffNotifyEventArgs) {
                        if (multiKickOffNotifyEventArgs == null) {
                            MLog.info(LOG_TAG, "MultiKickOffNotifyEventArgs == null, so return");
                            return;
                        }
                        String curTemplatesId = ChannelApi.Factory.get().getTemplateId();
                        IPluginACore pluginACore = PluginEntLiveUtil.getEntLiveCore();
                        IChannelLinkMultiKickOffCase channelLinkMultiKickOffCase = null;
                        if (pluginACore != null && pluginACore.isMicOpen()) {
                            channelLinkMultiKickOffCase = new ChannelLinkMobileLiveHostMultiKickOffCase();
                        } else {
                            int templatesType = LinkChannelConstants.getLinkChannelTypeOrdinalFromTemplateId(curTemplatesId);
                            channelLinkMultiKickOffCase = ChannelLinkMultiKickOffCaseManager.getCase(templatesType);
                        }
                        if (channelLinkMultiKickOffCase != null) {
                            ChannelLinkMultiKickOffCaseInfo channelLinkMultiKickOffCaseInfo = new ChannelLinkMultiKickOffCaseInfo();
                            // Only the reason is carried over from the notify event, wrapped in a
                            // SessMultiKickNtf so that cases route it to their notify branch.
                            SessMultiKickNtf sessMultiKickNtf = new SessMultiKickNtf();
                            sessMultiKickNtf.kickReason = multiKickOffNotifyEventArgs.getReason();
                            channelLinkMultiKickOffCaseInfo.object = sessMultiKickNtf;

                            channelLinkMultiKickOffCase.handleKickOff(channelLinkMultiKickOffCaseInfo);
                        }
                    }
                }, com.yy.mobile.util.RxUtils.errorConsumer("MultiKickOffNotifyEventArgs"));
    }

}
