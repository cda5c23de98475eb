/*
 * Declares the true-love operations: permission, enabled and visibility checks, support and zan
 * requests, user lists, and binding users to rooms by uid. A room id can be read directly through
 * getUserRoomId, or requested through queryRoomId, which returns a boolean at once and delivers
 * its result later through IQueryRoomIdCallBack.
 */
package com.garvato.core.businesstranport;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.ArrayList;
import java.util.Map;

public interface ITrueLoveCore {

    public interface IQueryRoomIdCallBack {
        void onRoomIdQueried(long uid, boolean success, boolean flag, Map<String, String> extendInfo);
    }

    void bindUserRoom(long uid, long roomId);

    void cancelRequest(long uid);

    boolean hasTrueLovePermission();

    boolean isTrueLoveEnabled();

    boolean isUserInRoom(long uid, long roomId);

    void onUserOffline(long uid);

    boolean queryRoomId(long uid, IQueryRoomIdCallBack callBack);

    void removeFromList(long uid);

    void requestUserData(long uid);

    void resetState();

    void sendSupportRequest(long uid, int type, int count);

    void sendZanRequest(long uid, int type, int count);

    void setTrueLoveVisible(boolean visible);

    void unbindRoom(long uid);

    void updateRoomBinding(long uid, long roomId);

    void updateUserList(ArrayList<Uint32> uids, int type);

    void exitTrueLove(long uid);

    long getUserRoomId(long uid);
}
