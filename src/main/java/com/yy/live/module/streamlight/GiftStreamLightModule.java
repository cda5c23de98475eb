/*
 * On attach, allocates a layout slot, enables small gifts on the gift core's container, and places
 * a StreamLightComponent fragment in that slot through the host fragment's child fragment manager.
 * On dispose, removes the module list registered under the current channel business id.
 * Orientation changes are ignored.
 */
package com.yy.live.module.streamlight;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.streamlight.StreamLightComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.proxy.LiveModuleManagerProxy;

public class GiftStreamLightModule extends ELBasicModule {
    public static final String TAG = "GiftStreamLightModule";
    public RelativeLayout container;

    private void loadStreamLightComponent() {
        MLog.info(TAG, "[loadStreamLightComponent]");
        // With no allocated slot there is no view id to host the fragment, so loading stops before
        // small gifts are enabled.
        if (container == null) {
            return;
        }
        CoreFactory.getCore(IGiftCore.class).getGiftContainer().setSmallGiftEnabled(true);
        Bundle bundle = new Bundle();
        // env_key is always passed as 0 in the fragment arguments.
        int gid = 0;
        bundle.putInt("env_key", gid);
        // The inherited fragment must already be set by the base attachContext, because its child
        // fragment manager hosts the component.
        ViewUtils.attachOrReplaceFragment(activity, container.getId(),
                fragment.getChildFragmentManager(), bundle, StreamLightComponent.class, "stream");

    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
    }

    @Override
    public void attachContext(ELModuleContext moduleContext, String moduleName) {
        super.attachContext(moduleContext, moduleName);
        if ( MLog.isDebuggable3()) {
            MLog.debug(TAG, "GiftMode onEntertaimentTemplateInit");
        }
        container = moduleContext.allocateLayout(this);
        loadStreamLightComponent();
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // The list is removed under the business id read at dispose time.
        LiveModuleManagerProxy.getInstance().removeModuleList(ChannelApi.Factory.get().getBusinessId());
    }

    @Override
    public int getModuleType() {
        return 10;
    }
}
