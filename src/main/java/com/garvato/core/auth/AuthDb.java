/*
 * Keeps account data in two places: the most recent login as separate keys in a private
 * SharedPreferences file named after the platform signature, and all known accounts as AccountInfo
 * rows reached through ORMLite DAOs. The preference reads and writes happen directly inside the
 * calling method. Row queries, saves and deletes are wrapped in DbCommand objects handed to
 * execute: perform fills result.value, and then onSuccess or onError runs. Query outcomes come
 * back only as RxBus events, while saves and deletes only log. saveLastLoginAccount writes the
 * preferences first and then queues the row save.
 */
package com.garvato.core.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginType;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IAuthDbClient_onQueryAccount_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthDbClient_onQueryAllAccounts_EventArgs;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IAppIdPlatformCore;
import com.garvato.core.CoreError;
import com.garvato.core.db.AbstractBaseDb;
import com.garvato.core.db.DbCommand;
import com.garvato.core.user.UserInfo;

import java.sql.SQLException;
import java.util.List;

public class AuthDb extends AbstractBaseDb implements IAuthDbCore {

    /**
     * Static, so it is shared by every instance for the life of the process; getTableName fills
     * it, and the value then names the preference file.
     */
    public static String tableName;

    private String getTableName() {
        // Only a null value triggers the signature lookup, so once the fallback below has been
        // stored the lookup is never repeated.
        if (tableName == null) {
            tableName = DartsApi.getDartsNullable(IAppIdPlatformCore.class).getSignature();
        }
        // A null or empty signature falls back to "AccountInfo". For example, a signature of ""
        // becomes "AccountInfo", and because that is non-null it is kept for every later call.
        tableName = StringUtils.isNullOrEmpty(tableName) ? "AccountInfo" : tableName;
        return tableName;
    }

    public static final String TAG = "AuthDb";

    /**
     * All four daoFor helpers return from.getDao(cls) unchanged; each command calls the one named
     * for its operation.
     */
    public static Dao daoForCreate(AuthDb from, Class cls) {
        return from.getDao(cls);
    }

    public static Dao daoForDelete(AuthDb from, Class cls) {
        return from.getDao(cls);
    }

    public static Dao daoForQueryAll(AuthDb from, Class cls) {
        return from.getDao(cls);
    }

    public static Dao daoForQueryId(AuthDb from, Class cls) {
        return from.getDao(cls);
    }

    @Override
    public LastLoginAccountInfo getLastLoginAccount() {
        // Stays null when no account is stored, and callers get that null back.
        LastLoginAccountInfo info = null;
        SharedPreferences shareInfo = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(),
                getTableName(), Context.MODE_PRIVATE);
        // A userId of 0 means no last login is stored; that is the default for a missing key and
        // the state after clearLastLoginAccount.
        long uid = shareInfo.getLong("userId", 0);
        if (uid > 0) {
            info = new LastLoginAccountInfo();
            info.userId = uid;
            info.yyId = shareInfo.getLong("yyId", 0);
            String name = shareInfo.getString("name", null);
            // Name and passport go through decryptString and the password through decodePassword,
            // reading back what updateLastLoginAccount wrote with encrypt and encryptCached; the
            // other strings are stored as they are.
            info.name = AccountUtil.INSTANCE.decryptString(name);
            String encryptedPwd = shareInfo.getString("encryptedPassword", null);
            info.encryptedPassword = AccountUtil.INSTANCE.decodePassword(encryptedPwd);
            String passport = shareInfo.getString("passport", null);
            info.passport = AccountUtil.INSTANCE.decryptString(passport);
            // Enum.valueOf throws IllegalArgumentException if the stored text is not a constant
            // name, so the writer must keep storing enum names; a missing key defaults to None.
            info.loginType = Enum.valueOf(LoginType.class, shareInfo.getString("loginType", "None"));
            info.loginTime = shareInfo.getLong("loginTime", 0);
            info.iconUrl = shareInfo.getString("iconUrl", null);
            info.onlineState = Enum.valueOf(UserInfo.OnlineState.class, shareInfo.getString("onlineState", "Online"));
            info.thirdPartyToken = shareInfo.getString("thirdPartyToken", null);
            // The key is "third_party_type", the same key the writer uses, which differs from the
            // field name.
            info.thirdPartyType = Enum.valueOf(ThirdType.class, shareInfo.getString("third_party_type", "None"));
            // A missing key yields true, matching the field default in LastLoginAccountInfo.
            info.autoLogin = shareInfo.getBoolean(LastLoginAccountInfo.AUTO_LOGIN, true);
            info.reserve1 = shareInfo.getString("reserve1", null);
            info.reserve2 = shareInfo.getString("reserve2", null);
            info.bdUid = shareInfo.getString("baidu_uid", null);
            info.nickName = shareInfo.getString("nickName", null);

            // The test uses the raw stored name before decryption. A non-empty name without the
            // marker substring makes this read call updateLastLoginAccount, which re-saves every
            // field of info.
            if (!TextUtils.isEmpty(name) && !name.contains("56EFTG78TTWK")) {
                //旧的登录帐号加密方式, 转移成新的加密方式
                MLog.verbose(TAG, "need to update userId:%s", info.userId);
                updateLastLoginAccount(info);
            }
        }
        MLog.debugWithObject(TAG, "getLastLoginAccount:%s cur thread:%s", new Object[]{info, Thread.currentThread()});
        return info;
    }

    @Override
    public void clearLastLoginAccount() {
        SharedPreferences shareInfo =
                SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), getTableName(), Context.MODE_PRIVATE);
        // Removes every key in the file, not just the account keys. apply changes the in-memory
        // copy at once and writes to disk in the background, so an immediate getLastLoginAccount
        // already returns null.
        shareInfo.edit().clear().apply();
    }

    @Override
    public void getAccountByUid(long userId) {
        // Returns at once. The outcome arrives on RxBus as IAuthDbClient_onQueryAccount_EventArgs:
        // on success it carries the account and a null error, on failure a null account and the
        // error.
        execute(new DbCommand<AccountInfo>() {

            @Override
            public void onSuccess(AccountInfo result) {
                // queryForId yields null when no row has that id, so a success event can carry
                // neither an account nor an error.
                if (result != null) {
                    // Rows hold the third-party type as the thirdType string, so the enum field is
                    // rebuilt from it here; an unknown name throws from Enum.valueOf.
                    if (!TextUtils.isEmpty(result.thirdType)) {
                        result.thirdPartyType = Enum.valueOf(ThirdType.class, result.thirdType);
                    }
                    MLog.info(TAG, "getAccountByUid succeeded : " + result.toString());
                }
                IAuthDbClient_onQueryAccount_EventArgs args = new IAuthDbClient_onQueryAccount_EventArgs(result, null);
                RxBus.getDefault().post(args);
            }

            @Override
            public void onError(CoreError error) {
                MLog.error(TAG, "getAccountByUid failed: " + error.message
                        + ", error =  " + error.cause);
                IAuthDbClient_onQueryAccount_EventArgs args = new IAuthDbClient_onQueryAccount_EventArgs(null, error);
                RxBus.getDefault().post(args);
            }

            @Override
            public void perform() throws SQLException {
                Dao dao = daoForQueryId(AuthDb.this, AccountInfo.class);
                MLog.verbose(TAG, "getAccountByUid userId：%s", userId);
                // The id is passed as the decimal string of userId, so 12345 becomes "12345".
                result.value = (AccountInfo) dao.queryForId(String.valueOf(userId));
            }
        });
    }

    @Override
    public void queryAllAccounts() {
        execute(new DbCommand<List<AccountInfo>>() {
            @Override
            public void onSuccess(List<AccountInfo> result) {
                // Each account gets the same thirdType-to-enum rebuild as in getAccountByUid, and
                // its name and id are gathered into one log line.
                if (result != null) {
                    StringBuffer sb = new StringBuffer();
                    for (AccountInfo info : result) {
                        if (!TextUtils.isEmpty(info.thirdType)) {
                            info.thirdPartyType = Enum.valueOf(ThirdType.class, info.thirdType);
                        }
                        sb.append("info.name:" + info.name + " info.userId:" + info.userId + " ");
                    }

                    MLog.info(TAG, "queryAllAccounts succeeded size: " + result.size() + " " + sb);
                }
                IAuthDbClient_onQueryAllAccounts_EventArgs args = new IAuthDbClient_onQueryAllAccounts_EventArgs(result, null);
                RxBus.getDefault().post(args);
            }

            @Override
            public void onError(CoreError error) {
                MLog.error(TAG, "queryAllAccounts failed: " + error.message
                        + ", error =  " + error.cause);
                IAuthDbClient_onQueryAllAccounts_EventArgs event = new IAuthDbClient_onQueryAllAccounts_EventArgs(null, error);
                RxBus.getDefault().post(event);
            }

            @Override
            public void perform() throws SQLException {
                Dao dao = daoForQueryAll(AuthDb.this, AccountInfo.class);
                MLog.verbose(TAG, "queryAllAccounts, cur thread:%s", Thread.currentThread());
                // orderBy with false sorts by loginTime descending, so the most recently used
                // account is first in the posted list.
                List<AccountInfo> all = dao.queryBuilder().orderBy("loginTime", false).query();
                result.value = all;
            }
        });
    }

    @Override
    public void saveLastLoginAccount(LastLoginAccountInfo info) {
        MLog.info(TAG, "saveLastLoginAccount info");
        // Preferences are written before the row save is queued. Because saveAccount returns early
        // on a blank name, such an account still becomes the last login but gets no row.
        updateLastLoginAccount(info);
        // saveAccount stores a new AccountInfo built from info, and that object lacks the
        // subclass's autoLogin field, so the flag is kept only in the preferences.
        saveAccount(info);
    }

    @Override
    public void updateLastLoginAccount(LastLoginAccountInfo info) {
        MLog.verbose(TAG, "updateLastLoginAccount info:%s cur thread:%s", info, Thread.currentThread());
        SharedPreferences shareInfo =
                SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), getTableName(), Context.MODE_PRIVATE);
        // Every key is overwritten on each call. loginType, onlineState and thirdPartyType must be
        // non-null because name() or toString() is called on them, and the text they produce must
        // be a valid constant name for the Enum.valueOf reads in getLastLoginAccount.
        shareInfo.edit()
                .putLong("userId", info.userId)
                .putString("name", AccountUtil.INSTANCE.encrypt(info.name))
                .putString("encryptedPassword", AccountUtil.INSTANCE.encryptCached(info.encryptedPassword))
                .putString("passport", AccountUtil.INSTANCE.encrypt(info.passport))
                .putString("loginType", info.loginType.name())
                .putLong("loginTime", info.loginTime)
                .putString("iconUrl", info.iconUrl)
                .putString("onlineState", info.onlineState.name())
                .putString("third_party_type", info.thirdPartyType.toString())
                .putString("thirdPartyToken", info.thirdPartyToken)
                .putString("baidu_uid", info.bdUid)
                .putString("nickName", info.nickName)
                .putString("reserve1", info.reserve1)
                .putString("reserve2", info.reserve2)
                .putLong("yyId", info.yyId)
                .putBoolean(LastLoginAccountInfo.AUTO_LOGIN, info.autoLogin).apply();
    }

    @Override
    public void deleteAccount(final AccountInfo info) {
        // A null account, or one with a blank name, is ignored with no log and no callback.
        if (info == null || StringUtils.isBlank(info.name)) {
            return;
        }
        // The deferred command works only on this new object built by the copy constructor, never
        // on the caller's instance.
        final AccountInfo copy = new AccountInfo(info);
        execute(new DbCommand<AccountInfo>() {
            // The result is only logged and no event is posted, so callers cannot observe whether
            // the delete succeeded.
            @Override
            public void onSuccess(AccountInfo data) {
                MLog.info(TAG, "deleteAccount " + copy.userId + " succeeded");
            }

            @Override
            public void onError(CoreError error) {
                MLog.error(TAG, "deleteAccount " + copy.userId + " failed: " + error.message 
                        + ", error = " + error.cause);
            }

            @Override
            public void perform() throws SQLException {
                MLog.verbose(TAG, "deleteAccount:%s cur thread:%s", copy.userId, Thread.currentThread());
                Dao dao = daoForDelete(AuthDb.this, AccountInfo.class);
                // ORMLite's delete(T) matches the row by the object's id field.
                dao.delete(copy);
            }
        });
    }

    @Override
    public void saveAccount(final AccountInfo info) {
        if (info == null || StringUtils.isBlank(info.name)) {
            return;
        }
        final AccountInfo copy = new AccountInfo(info);

        execute(new DbCommand<AccountInfo>() {

            @Override
            public void onSuccess(AccountInfo result) {
                MLog.verbose(TAG, "saveAccount:%s name:%s succeeded", copy.userId, copy.name);
            }

            @Override
            public void onError(CoreError error) {
                // Failures are logged at info level and no event is posted.
                MLog.info(TAG, "saveAccount:%s failed:%s error:%s", copy.userId, error.message, error.cause);
            }

            @Override
            public void perform() throws SQLException {
                MLog.verbose(TAG, "saveAccount id:%s cur thread:%s", copy.userId, Thread.currentThread());
                Dao dao = daoForCreate(AuthDb.this, AccountInfo.class);
                // createOrUpdate inserts when no row has this id and updates the existing row
                // otherwise, so saving the same account twice leaves one row.
                dao.createOrUpdate(copy);
            }
        });
    }
}
