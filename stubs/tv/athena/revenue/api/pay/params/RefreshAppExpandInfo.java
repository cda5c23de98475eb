// Stand-in for the revenue pay kit (billing, outside code).
package tv.athena.revenue.api.pay.params;

import com.yy.mobile.framework.revenuesdk.payapi.PayType;

public class RefreshAppExpandInfo {
    public PayType payType;
}
