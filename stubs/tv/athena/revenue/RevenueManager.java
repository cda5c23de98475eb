// Stand-in for the revenue pay kit (billing, outside code): there is no revenue server here, so a kit's middle service answers every query with a failure.
package tv.athena.revenue;

import com.yy.mobile.framework.revenuesdk.baseapi.IResult;
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.MyBalanceResult;

import java.util.HashMap;
import java.util.Map;

import tv.athena.revenue.api.IYYPayMiddleService;
import tv.athena.revenue.api.MiddleRevenueConfig;

public class RevenueManager {
    private static final RevenueManager INSTANCE = new RevenueManager();
    private final Map<String, IYYPayMiddleService> services = new HashMap<>();

    public static RevenueManager instance() {
        return INSTANCE;
    }

    public synchronized void addRevenue(int appId, int useChannel) {
        services.put(appId + "_" + useChannel, new IYYPayMiddleService() {
            @Override
            public void queryMyBalance(IResult<MyBalanceResult> callback) {
                callback.onFail(-500, "revenue server not reachable", new PayCallBackBean("queryMyBalance"));
            }
        });
    }

    public synchronized void removeRevenue(int appId, int useChannel) {
        services.remove(appId + "_" + useChannel);
    }

    public void addRevenueConfig(MiddleRevenueConfig config) {
        addRevenue(config.getAppId(), config.getUseChannel());
    }

    public void removeRevenueConfig(int appId, int useChannel) {
        removeRevenue(appId, useChannel);
    }

    public synchronized IYYPayMiddleService getYYPayMiddleService(int appId, int useChannel) {
        return services.get(appId + "_" + useChannel);
    }
}
