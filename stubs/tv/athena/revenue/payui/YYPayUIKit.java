// Stand-in for the revenue pay kit (billing, outside code): no cashier can be shown (no revenue server), so a pay dialog closes at once and nothing is paid.
package tv.athena.revenue.payui;

import android.app.Activity;

import com.yy.mobile.framework.revenuesdk.baseapi.log.IRLogDelegate;
import com.yy.mobile.framework.revenuesdk.payapi.payproxy.IAlipaySdkServiceProxy;
import com.yy.mobile.framework.revenuesdk.payapi.payproxy.IDxmSdkServiceProxy;
import com.yy.mobile.framework.revenuesdk.payapi.payproxy.IWechatSdkServiceProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.revenue.RevenueManager;
import tv.athena.revenue.payui.controller.IYYPayListener;
import tv.athena.revenue.payui.model.PayUIKitConfig;
import tv.athena.revenue.payui.view.IYYPayAmountView;
import tv.athena.revenue.payui.view.dialog.PayDialogType;

/**
 * Keeps one kit per "appId_userChannel" key in a static map and registers or removes that pair
 * with RevenueManager. It opens no screens: startPayDialog only reports PAY_NONE_DIALOG to the
 * view listener, startWalletActivity fails every added listener with code -1 and "no revenue
 * server", and refreshWindowParams and release do nothing.
 */
public class YYPayUIKit {
    private static final Map<String, YYPayUIKit> KITS = new HashMap<>();
    private static IWechatSdkServiceProxy sWechatProxy;
    private static IAlipaySdkServiceProxy sAlipayProxy;
    private static IDxmSdkServiceProxy sDxmProxy;
    private static IRLogDelegate sLogDelegate;

    private final int appId;
    private final int userChannel;
    private final PayUIKitConfig config;
    private final List<IYYPayListener> payListeners = new CopyOnWriteArrayList<>();

    private YYPayUIKit(int appId, int userChannel, PayUIKitConfig config) {
        this.appId = appId;
        this.userChannel = userChannel;
        this.config = config;
    }

    public static synchronized YYPayUIKit createNewKitWithConfigure(int appId, int userChannel, PayUIKitConfig config) {
        YYPayUIKit kit = new YYPayUIKit(appId, userChannel, config);
        KITS.put(appId + "_" + userChannel, kit);
        RevenueManager.instance().addRevenue(appId, userChannel);
        return kit;
    }

    public static synchronized YYPayUIKit getUIKit(int appId, int userChannel) {
        return KITS.get(appId + "_" + userChannel);
    }

    public static void setWechatSdkProxy(IWechatSdkServiceProxy proxy) {
        sWechatProxy = proxy;
    }

    public static void setAlipaySdkProxy(IAlipaySdkServiceProxy proxy) {
        sAlipayProxy = proxy;
    }

    public static void setDxmPaySdkProxy(IDxmSdkServiceProxy proxy) {
        sDxmProxy = proxy;
    }

    public static void addLogDelegate(IRLogDelegate delegate) {
        sLogDelegate = delegate;
    }

    public void startPayDialog(Activity activity, IYYPayAmountView.ViewParams params, Object payCallback) {
        if (params != null && params.viewEventListener != null) {
            params.viewEventListener.onViewStateChange(PayDialogType.PAY_NONE_DIALOG);
        }
    }

    public void refreshWindowParams(tv.athena.revenue.payui.view.WindowParams windowParams) {
    }

    public void addYYPayListener(IYYPayListener listener) {
        payListeners.add(listener);
    }

    public void startWalletActivity(Activity activity, IYYPayAmountView.ViewParams params) {
        for (IYYPayListener listener : payListeners) {
            listener.onFail(-1, "no revenue server", null);
        }
    }

    public void onWxPayResult(int code, String msg) {
        if (sWechatProxy != null) {
            sWechatProxy.onWxPayResult(code, msg);
        }
    }

    public void release() {
    }

    public synchronized void destroy() {
        synchronized (YYPayUIKit.class) {
            KITS.remove(appId + "_" + userChannel);
        }
        RevenueManager.instance().removeRevenue(appId, userChannel);
    }
}
