/*
 * Forwards push handling onto the plugin event bus and asks the push manager core, when one
 * exists, to refresh its token.
 */
package com.garvato.core.push;

import android.content.Intent;

import com.yy.mobile.main.push.IPushMgrCore;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.IPushClient_onHandlePush_EventArgs;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;

public class PushHandlerCoreImpl extends AbstractBaseCore implements IPushHandlerCore {


    @Override
    public void handlePush(Intent intent) {
        // Wraps the Intent in an event and posts it; handling happens in whichever subscribers
        // listen for that event.
        PluginBus.INSTANCE.get().post(new IPushClient_onHandlePush_EventArgs(intent));
    }


    @Override
    public void registerPushToken() {
        // Looks the core up twice; the null check makes this a no-op when no push manager core is
        // available.
        if (CoreFactory.getCore(IPushMgrCore.class) != null) {
            CoreFactory.getCore(IPushMgrCore.class).refreshToken();
        }
    }
}
