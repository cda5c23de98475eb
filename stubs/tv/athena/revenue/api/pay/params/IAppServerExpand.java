// Stand-in for the revenue pay kit (billing, outside code).
package tv.athena.revenue.api.pay.params;

import java.util.Map;

public interface IAppServerExpand {
    Map<String, String> getAppServerExpand(RefreshAppExpandInfo info);
}
