// Stand-in for the revenue pay kit (billing, outside code).
package tv.athena.revenue.api;

import com.yy.mobile.framework.revenuesdk.baseapi.IResult;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.MyBalanceResult;

public interface IYYPayMiddleService {
    void queryMyBalance(IResult<MyBalanceResult> callback);
}
