/*
 * Declares access to the plugin-center controller, the container and the dialog component. The
 * nested Factory returns whatever implementation was registered on LiveBizApiManager.INSTANCE.
 */
package com.duowan.mobile.livebasebiz.api;

import androidx.fragment.app.DialogFragment;

import com.duowan.mobile.livebasebiz.plugincenter.IPluginCenterContainer;
import com.duowan.mobile.livebasebiz.plugincenter.IPluginCenterController;
import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
@ImplementationInfo(implClassName = "PluginCenterApiInterface", pluginName = "livebasebiz")
public interface LiveBizPluginCenterApi {

    IPluginCenterController getPluginCenterController();

    IPluginCenterContainer getPluginCenterContainer();

    /**
     * Builds the plugin-center dialog bound to the given component root.
     */
    DialogFragment getPluginCenterComponent(IComponentRoot componentRoot);

    @DontProguardClass
    class Factory {
        /**
         * Returns null if setPluginCenterApi has not yet been called on LiveBizApiManager.
         */
        public static LiveBizPluginCenterApi get(){
            return LiveBizApiManager.INSTANCE.getPluginCenterApi();
        }
    }
}
