/*
 * Declares a core service for identity-related noble features: requesting noble info, growth
 * cards, renewals and true-love data, and notifying purchases and user lists. It also covers
 * building and tracking noble web pages, remembering the current noble channel, and clearing
 * cached noble data. Implementations are obtained through the core framework.
 */
package com.garvato.core.noble;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.IBaseCore;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public interface IEntIdentityCore extends IBaseCore {

    void requestNobleInfo();

    void requestGrowthInfo(long topCid);

    void setNobleTypeFilter(int nobleTypeFilter);

    void notifyBuyNoble(long topCid,String nick,int level);

    void notifyNobleUsers(long uid, List<Uint32> userList, int nobelType);


    void requestNobleWebUrl(String url, String eventKey, long presenterUid, long userUid, long channelTopId, Map<String,String> extparam);

    void setNobleWebOpened(String url, boolean isOpen);

    /**
     * Takes protocol Uint32 ids in a Vector. The annotation marks it for replacement, and callers
     * should prefer the other request methods.
     */
    @Deprecated
    void sendGrowthCardRequest(Vector<Uint32> v, long pid, long chid);

    void setNobleSeatShown(boolean enable);

    boolean isNobleShowing();

    boolean checkNobleName(String tag);

    NobleInfo getNobleInfo(long nobleLevel);

    /**
     * 请求某个用户的贵族卡片
     */
    void requestNobleCard(long userId);

    /**
     * Receives card results as a string attribute map, the counterpart of requestNobleCard.
     */
    void onNobleCardResult(Map<String,String> attributes);

    NobleProtocol.PMobNobelGrowupCardRsp getGrowupCardRsp();

    void setNobleChannel(long topcid, long subcid);

    void requestNobleRenew(long attention2MonthRenew);

    void clearNobleCache();

    void requestNobleTrueLove(long nid);
}
