/*
 * Local database side of user info. Each public method checks its input, then passes the work to
 * execute as a DbCommand: perform runs the ORMLite query, and onSuccess or onError reports the
 * outcome. Both queries post a plugin-bus event that carries the caller's transaction id, the
 * input, and either the result or the error. Saving posts no event and only logs.
 */
package com.garvato.core.user;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.yy.mobile.plugin.ycloud.PluginBus;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreError;
import com.garvato.core.db.AbstractBaseDb;
import com.garvato.core.db.DbCommand;
import com.garvato.core.event.IUserDbClient_onQueryBasicUserInfo_EventArgs;
import com.garvato.core.event.IUserDbClient_onQueryDetailUserInfo_EventArgs;

import java.sql.SQLException;
import java.util.List;

public class UserDb extends AbstractBaseDb implements IUserDbCore {

    public static final String TAG = "UserDb";

    /**
     * 查询用户详细信息
     */
    @Override
    public void queryDetailUserInfo(final long uid, final String transactionId) {
        // A non-positive uid is dropped silently: no command runs and no event is posted, so a
        // caller waiting on the transaction id gets no reply.
        if (uid > 0) {
            execute(new DbCommand() {
                @Override
                public void perform() throws Exception {
                    Dao<UserInfo, Long> dao = getDao(UserInfo.class);

                    MLog.info(TAG, "queryDetailUserInfo userId " + uid);

                    // ORMLite returns null when no row has this id, and that null becomes the
                    // success result rather than an error.
                    UserInfo userInfo = dao.queryForId(uid);
                    result.value = userInfo;
                }

                @Override
                public void onSuccess(Object result) {
                    UserInfo userInfo = (UserInfo) result;
                    MLog.info(TAG, "queryDetailUserInfo userId " + uid + " succeeded: userInfo is " + (userInfo == null ? "not find" : "find") + " nickName = " + (userInfo == null ? null : userInfo.nickName));

                    PluginBus.INSTANCE.get().post(new IUserDbClient_onQueryDetailUserInfo_EventArgs(transactionId, uid, userInfo, null));
                }

                @Override
                public void onError(CoreError error) {
                    MLog.errorWithThrowableTag(TAG, "queryDetailUserInfo userId " + uid + " failed: " + error.message, error.cause);

                    // On failure the user slot is null and the error is set. Listeners tell a
                    // failure from an unknown user, which also yields null on success, by checking
                    // the error slot.
                    PluginBus.INSTANCE.get().post(new IUserDbClient_onQueryDetailUserInfo_EventArgs(transactionId, uid, null, error));
                }
            });
        }
    }

    /**
     * 保存用户详细信息
     */
    @Override
    public void saveDetailUserInfo(final UserInfo userInfo) {
        // Null input or a non-positive userId is ignored without logging.
        if (userInfo != null && userInfo.userId > 0) {
            execute(new DbCommand() {
                @Override
                public void perform() throws Exception {
                    Dao<UserInfo, Long> dao = getDao(UserInfo.class);
                    // Read before write keeps the stored flower count over the incoming one. For
                    // example, stored 50 and incoming 0 saves 50, and the caller's object is
                    // changed in place.
                    UserInfo oldUserInfo = dao.queryForId(userInfo.userId);
                    if (oldUserInfo != null) {
                        userInfo.flowerNum = oldUserInfo.flowerNum;  // 保留原有鲜花值
                    }
                    // createOrUpdate inserts a new row, or overwrites the row that has the same
                    // userId.
                    dao.createOrUpdate(userInfo);
                }

                @Override
                public void onSuccess(Object result) {
                    if (!MLog.isDebugMode()) {
                        MLog.verbose(TAG, "saveDetailUserInfo uid" + userInfo.userId + " nickName " + userInfo.nickName + " icon=" + userInfo.iconUrl + " succeeded");
                    }
                }

                @Override
                public void onError(CoreError error) {
                    MLog.errorWithThrowableTag(TAG, "saveDetailUserInfo uid" + userInfo.userId + " nickName " + userInfo.nickName + " failed: " + error.message, error.cause);
                }
            });
        }
    }

    /**
     * 查询用户基础信息
     */
    @Override
    public void queryBasicUserInfo(final List<Long> uid, final String transactionId) {
        // A null or empty list is ignored, and no event is posted.
        if (uid != null && uid.size() > 0) {
            execute(new DbCommand() {
                @Override
                public void perform() throws Exception {
                    Dao<UserInfo, Long> dao = getDao(UserInfo.class);

                    MLog.info(TAG, "queryBasicUserInfo number " + uid.size());

                    result.value = queryUserInfoList(dao, uid);
                }

                @Override
                public void onSuccess(Object result) {
                    List userInfo = (List) result;
                    MLog.info(TAG, "queryBasicUserInfo number " + (userInfo == null ? 0 : userInfo.size()) + " succeeded");

                    // The requested uid list is sent back whole, even when fewer rows matched.
                    PluginBus.INSTANCE.get().post(new IUserDbClient_onQueryBasicUserInfo_EventArgs(transactionId, uid, userInfo, null));
                }

                @Override
                public void onError(CoreError error) {
                    MLog.errorWithThrowableTag(TAG, "queryBasicUserInfo number " + uid.size() + " failed: " + error.message, error.cause);

                    PluginBus.INSTANCE.get().post(new IUserDbClient_onQueryBasicUserInfo_EventArgs(transactionId, uid, null, error));
                }
            });
        }
    }

    /**
     * 根据 userID 返回对应的 UserInfo 对象(只获取基础信息列)
     */
    private List<UserInfo> queryUserInfoList(Dao<UserInfo, Long> dao, List<Long> uids) throws SQLException {
        QueryBuilder<UserInfo, Long> qb = dao.queryBuilder();
        // IN clause over the given ids, so duplicates in the list still match each row once and
        // ids with no row are simply absent.
        qb.where().in("userId", uids);
        // Only these five columns are read, so the other fields of the returned objects are not
        // loaded from the table.
        qb.selectColumns("nickName", "signature", "gender", "iconIndex", "iconUrl");

        return qb.query();
    }
}
