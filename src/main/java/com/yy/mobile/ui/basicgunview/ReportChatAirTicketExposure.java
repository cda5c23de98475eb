/*
 * Reports a ticket exposure as a HiidoSDK times event under appId and eventId. It sends
 * auditCheckId as the key2 string along with the top channel sid from the store, or 0 when the
 * store has no state.
 */
package com.yy.mobile.ui.basicgunview;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.baseapi.model.store.YYStore;

public class ReportChatAirTicketExposure {
    public static void reportExposure(long auditCheckId) {
        Property property = new Property();
        property.putString("key2", auditCheckId + "");
        long topSid = YYStore.INSTANCE.getState() != null ? YYStore.INSTANCE.getState().getChannelData().getTopSid() : 0L;
        HiidoSDK.instance().reportTimesEvent(topSid, appId, eventId, property);

    }

    public static String appId = "51038";
    public static String eventId = "0003";

}
