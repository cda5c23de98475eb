/*
 * Supplies one shared hostname verifier and builds an SSL socket factory from a keystore asset
 * named by the GrsApp brand prefix followed by grs_sp.bks.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.baidu.techain.v.c;
import com.baidu.techain.v.e;
import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class a_2 {
    private static final HostnameVerifier a = new com.baidu.techain.w.a_2();

    public static HostnameVerifier a() {
        return a;
    }

    public static SSLSocketFactory a(Context context) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            sslSocketFactory = new c(new e(context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks"), ""));
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Opening the asset or setting up the factory is treated as unrecoverable, so the
            // failure escapes as an Error rather than a checked exception.
            throw new AssertionError(e);
        }
        return sslSocketFactory;
    }
}
