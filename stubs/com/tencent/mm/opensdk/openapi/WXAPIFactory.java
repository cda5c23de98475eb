// Stand-in for the WeChat open SDK (billing, outside code): reports whether the WeChat app is installed on this device; with it absent nothing is sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return id != null && !id.isEmpty();
            }

            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? 0x27000D00 : 0;
            }

            public boolean sendReq(BaseReq req) {
                return isWXAppInstalled() && req.checkArgs();
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
