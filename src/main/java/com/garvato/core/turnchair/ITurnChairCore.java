/*
 * Defines the turn-chair game core: requests for main state, lottery, records, the user's own
 * records, user info, popularity and public notices, bet placement, a shared int state, and a flag
 * for an in-flight request.
 */
package com.garvato.core.turnchair;

import com.garvato.core.IBaseCore;

import java.util.Map;

public interface ITurnChairCore  extends IBaseCore {

    int getState();

    void setState(int state);

    void queryTurnChairMain();

    void queryTurnChairLottery(String roundId);

    void queryTurnChairRecord();

    void queryTurnChairUserInfo(long uid);

    void placeBet(long uid, int type, String roundId, Map<Integer, Integer> betInfo);

    void queryTurnChairMyRecord(long uid, int page, int pageNum);

   boolean isRequesting();

    void queryTurnChairPublic() ;

    void queryTurnChairPapular(String roundId);
}
