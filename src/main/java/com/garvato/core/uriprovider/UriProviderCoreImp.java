/*
 * Pushes one EnvUriSetting to several static URL holders in a fixed order, then to the ShareApi
 * registered with CoreApiManager, so they all switch environment in one call.
 */
package com.garvato.core.uriprovider;

import com.yy.mobile.share.ShareApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.MainUrlProvider;
import com.garvato.core.UriProvider;
import com.garvato.core.UrlSettings;

public class UriProviderCoreImp extends AbstractBaseCore implements IUriProviderCore {
    @Override
    public void applyEnvSetting(EnvUriSetting env) {
        UriProvider.applyEnvironment(env);
        UrlSettings.applyEnvUri(env);
        LinkUriProvider.applyEnv(env);
        MainUrlProvider.applyEnvSetting(env);
        // The ShareApi step is skipped when no such api is registered; getApi is looked up a
        // second time for the call itself.
        if(CoreApiManager.getInstance().getApi(ShareApi.class) != null) {
            CoreApiManager.getInstance().getApi(ShareApi.class).setEnvironment(env);
        }
    }
}
