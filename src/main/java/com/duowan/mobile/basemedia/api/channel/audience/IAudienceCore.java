/*
 * Service contract for paged audience lists of a channel identified by topSid and subSid. The
 * request methods start fetches, and getAudienceList returns the result held as event arguments.
 */
package com.duowan.mobile.basemedia.api.channel.audience;

import com.duowan.mobile.basemedia.api.event.IAudienceClient_onGetAudienceList_EventArgs;
import com.garvato.core.IBaseCore;

public interface IAudienceCore extends IBaseCore {

    void requestAudienceList(long topSid, long subSid, int page, int pageSize);

    void requestAudienceListPage(long topSid, long subSid, int pageNo, int pageSize, int count);

    IAudienceClient_onGetAudienceList_EventArgs getAudienceList(long topSid, long subSid);

    /**
     * Here pageSize comes before pageNo, unlike the other two request methods.
     */
    void requestAudienceListCached(long topSid, long subSid, int pageSize, int pageNo, int curTotal);
}
