// Stand-in for the revenue pay kit (billing, outside code): app parameters passed on to the app server with an order.
package tv.athena.revenue.api.pay.params;

import java.util.HashMap;
import java.util.Map;

public class AppCustomExpand {
    public Map<String, String> appServerExpand = new HashMap<>();
    public IAppServerExpand iAppServerExpand;
}
