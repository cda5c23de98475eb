/*
 * Caches the IMediaCore from CoreFactory on first use. While that lookup yields null, each call
 * tries it again.
 */
package com.yy.mobile.livebasebiz.media;

import com.garvato.core.CoreFactory;

public class IMediaCoreCacheApi {

    public static IMediaCore getInstance() {
        if (instance == null) {
            instance = CoreFactory.getCore(IMediaCore.class);
        }
        return instance;
    }

    public static IMediaCore instance;
}
