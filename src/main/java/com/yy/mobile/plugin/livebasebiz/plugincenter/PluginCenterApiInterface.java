/*
 * Hands out the plugin center's parts to callers of LiveBizPluginCenterApi. Each call to
 * getPluginCenterComponent or getPluginCenterContainer builds a new object, and the component is
 * already wired to the given root. getPluginCenterController returns the shared
 * PluginCenterController.INSTANCE.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter;

import androidx.fragment.app.DialogFragment;

import com.duowan.mobile.livebasebiz.api.LiveBizPluginCenterApi;
import com.duowan.mobile.livebasebiz.plugincenter.IPluginCenterContainer;
import com.duowan.mobile.livebasebiz.plugincenter.IPluginCenterController;
import com.yy.mobile.plugin.livebasebiz.plugincenter.control.PluginCenterContainer;
import com.yy.mobile.plugin.livebasebiz.plugincenter.control.PluginCenterController;
import com.yy.mobile.plugin.livebasebiz.plugincenter.ui.component.PluginCenterComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;

public class PluginCenterApiInterface implements LiveBizPluginCenterApi {

    @Override
    public DialogFragment getPluginCenterComponent(IComponentRoot iComponentRoot) {
        PluginCenterComponent component = new PluginCenterComponent();
        component.setComponentRoot(iComponentRoot);
        return component;
    }

    @Override
    public IPluginCenterContainer getPluginCenterContainer() {
        // A fresh container is unattached; attach must be called before it can show views.
        return new PluginCenterContainer();
    }

    @Override
    public IPluginCenterController getPluginCenterController() {
        return PluginCenterController.INSTANCE;
    }


}
