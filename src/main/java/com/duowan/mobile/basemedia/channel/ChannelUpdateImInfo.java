/*
 * When a channel changes from NULL_TYPE in MicQueue_Mode to any real type, the app's startup work
 * has finished and the name is known, this builds an intent with the new top sid and name, sends
 * it through SmallProxy and resets the mic through IPluginACore if plugin C is loaded. Any other
 * transition does nothing.
 */
package com.duowan.mobile.basemedia.channel;

import android.content.Intent;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.yy.mobile.init.HpInitManager;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;

public enum ChannelUpdateImInfo {
    INSTANCE;

    public static final String TAG = "ChannelUpdateImInfo";

    /**
     * Both channel infos are dereferenced without null checks; the intent is skipped until
     * HpInitManager reports that it has finished.
     */
    public void upDateImIfoEvent(ChannelInfo oldChannelInfo, ChannelInfo newChannelInfo) {
        ChannelInfo.ChannelMode oldChannelMode = oldChannelInfo.channelMode;
        if (oldChannelInfo.channelType == ChannelInfo.ChannelType.NULL_TYPE && oldChannelMode == ChannelInfo.ChannelMode.MicQueue_Mode && newChannelInfo.channelType != ChannelInfo.ChannelType.NULL_TYPE) {
            if (HpInitManager.INSTANCE.isFinishRan()) {
                try {
                    Intent intent = new Intent("IM_TO_UPDATE_CHANNEL_INFO");
                    intent.putExtra("channel_info_topsid", newChannelInfo.topSid);
                    intent.putExtra("channel_info_data2", "");
                    intent.putExtra("channel_info_data3", "");
                    // A null or empty name is sent as an empty string, so the extra is always
                    // present.
                    if (!TextUtils.isEmpty(newChannelInfo.channelName)) {
                        intent.putExtra("channel_info_data1", newChannelInfo.channelName);
                    } else {
                        intent.putExtra("channel_info_data1", "");
                    }
                    SmallProxy.startAction3(intent, null);
                } catch (Throwable e) {
                    MLog.error(TAG, e);
                }
            }
            // The mic reset runs whether or not the intent was sent, but only inside the
            // transition check.
            boolean isPluginCLoaded = ChannelProcessor.INSTANCE.isPluginCLoaded();
            if (isPluginCLoaded) {
                if (CoreFactory.getCore(IPluginACore.class) != null) {
                    CoreFactory.getCore(IPluginACore.class).resetMic();
                }
            }
            MLog.info(TAG, "upDateImIfoEvent  is this one  pluginC load = " + isPluginCLoaded);
        }
    }
}
