/*
 * Keeps user profiles in a bounded in-memory cache that is backed by a user database and refreshed
 * through the IM user-query protocol, and it reports results as RxBus events rather than as return
 * values. Requests get a context string prefixed "1_" for basic lists or "2_" for one detailed
 * user. Unless refreshOnly is set, a request tries memory, then the database, then the network,
 * and database rows older than cacheExpireMillis are refetched under the same context. Network
 * replies are parsed off the main thread, cached, saved and then posted on the main thread.
 * Profile edits, buddy nickname changes and portrait uploads patch the cached object and the
 * database before posting their own events, while role info and uid mapping are one-shot Single
 * requests through the ent core.
 */
package com.garvato.core.user;

import androidx.collection.ArrayMap;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.live.ImUserInfoPropSet;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseData;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IUserClient_onImUserInfoChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestEditUser_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onUploadPortrait_EventArgs;
import com.yy.mobile.plugin.ycloud.PluginBus;
import com.yy.mobile.sdkwrapper.valrelin.ImUserInfo;
import com.yy.mobile.sdkwrapper.valrelin.LiveForOutsideProtocol;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.ModifyImUserResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.QueryImUserEventArgs;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.UriProvider;
import com.garvato.core.db.DbAuth;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.event.IUserDbClient_onQueryBasicUserInfo_EventArgs;
import com.garvato.core.event.IUserDbClient_onQueryDetailUserInfo_EventArgs;
import com.garvato.core.im.event.BuddyInfoChangedEventArgs;
import com.garvato.core.im.event.UpdatePortraitEventArgs;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import velratia.bduid.nano.BduidMobserver;

public class UserCoreImpl extends AbstractBaseCore implements IUserCore {
    /**
     * Matches the "1" that subscribeImUserQuery checks to tell basic-info replies from detail
     * replies; the request contexts themselves are built with literal "1_" and "2_" prefixes.
     */
    public static final String BASIC_REQUEST_PREFIX = "1";
    public static final String DETAIL_REQUEST_PREFIX = "2";
    public static final String TAG = "UserCoreImpl";
    /**
     * Created lazily in onEventBind and reused afterwards, so every bind and unbind goes through
     * the same UserCoreImpl$$EventBinder.
     */
    public EventBinder eventBinder;
    public IUserDbCore userDbCore;
    /**
     * Set to true by either portrait upload success handler and never reset here; isLogin returns
     * it.
     */
    public boolean portraitUploaded = false;
    /**
     * Keyed by uid and held near 150 entries by putUserInfoCache. The edit, buddy and upload
     * handlers mutate cached UserInfo objects in place, so anyone holding a returned object sees
     * those changes.
     */
    public Map<Long, UserInfo> userInfoCache = new ConcurrentHashMap<>();
    /**
     * Filled by getRoleInfo and never evicted or cleared here, not even by clearUserCache.
     */
    public Map<Long, RoleInfoEntity> roleInfoCache = new ConcurrentHashMap<>();
    public boolean refreshing = false;
    /**
     * 7,200,000 ms is two hours. A database row whose updateTime is at least this old, or lies in
     * the future, is refetched from the network.
     */
    public long cacheExpireMillis = 7200000L;
    /**
     * Written by queryImUsers and read only for the rough cost figure logged for detail replies,
     * which is not matched to a specific request.
     */
    public long lastQueryTime = 0L;

    /**
     * The binder is attached and userDbCore is fetched before the bus handlers are registered,
     * because those handlers save through userDbCore.
     */
    public UserCoreImpl() {
        MLog.infoTagged(TAG, "ycloudBus is %s", (Object) EventApi.getPluginBus("plugin_ycloud"));
        onEventBind();
        this.userDbCore = DbAuth.getDb(IUserDbCore.class);
        registerRxSubscriptions();
        subscribeBuddyInfoChanged();
        this.thirdPartyHelper = new ThirdPartyUserHelper();
    }

    /**
     * Acts only on a change to the logged-in user's own uid. The cached UserInfo gets the new
     * nickname, is re-cached and saved, and then an IUserClient_onImUserInfoChanged event is
     * posted. If that user is not cached, the change is dropped. There is no observeOn, so the
     * handler runs on the posting thread.
     */
    private void subscribeBuddyInfoChanged() {
        RxBus.getDefault().register(BuddyInfoChangedEventArgs.class).subscribe(new Consumer<BuddyInfoChangedEventArgs>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(BuddyInfoChangedEventArgs buddyInfoChangedEventArgs) throws Exception {
                MLog.info(UserCoreImpl.TAG, "onBuddyInfoChanged uid=" + buddyInfoChangedEventArgs.getBuddyId() + " nickName=" + buddyInfoChangedEventArgs.getBuddyName());
                // The uid comparison is repeated on every event, so changes to other buddies only
                // produce the log line.
                if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == buddyInfoChangedEventArgs.getBuddyId()) {
                    UserInfo userInfo = UserCoreImpl.this.getUserInfo(LoginUtil.getCurrentUid());
                    if (userInfo == null) {
                        return;
                    }
                    try {
                        userInfo.nickName = buddyInfoChangedEventArgs.getBuddyName();
                        UserCoreImpl.this.putUserInfoCache(LoginUtil.getCurrentUid(), userInfo);
                        UserCoreImpl.this.userDbCore.saveDetailUserInfo(userInfo);
                        RxBus.getDefault().post(new IUserClient_onImUserInfoChanged_EventArgs(userInfo.userId, userInfo));
                    } catch (Throwable th) {
                        MLog.errorWithThrowableTag(UserCoreImpl.TAG, "onBuddyInfoChanged", th, new Object[0]);
                    }
                }
            }
        });
    }

    /**
     * Registers the main-thread handler for profile-modification replies, then the IM query
     * handler, the paying-user events and the database basic-info reply handler.
     */
    private void registerRxSubscriptions() {
        RxBus.getDefault().register(ModifyImUserResEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ModifyImUserResEventArgs>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(ModifyImUserResEventArgs modifyImUserResEventArgs) throws Exception {
                if (!LoginUtil.isLogined()) {
                    return;
                }
                String message = modifyImUserResEventArgs.getMessage();
                MLog.infoTagged(UserCoreImpl.TAG, "modifyUserInfo errorMsg = %s code = %s", message, Integer.valueOf(modifyImUserResEventArgs.getResultCode()));
                // Result code 1 replaces the server message with a localized notice that embeds
                // getRemainingLimitTime, code 0 applies the changed fields, and any other code
                // keeps the server message. In all three cases the edit event below is posted.
                if (modifyImUserResEventArgs.getResultCode() == 1) {
                    MLog.info(UserCoreImpl.TAG, "modifyUserInfo illegal");
                    message = String.format("您因违反规定，个人信息的更新功能暂时被停止，请于%s后尝试", modifyImUserResEventArgs.getRemainingLimitTime());
                } else if (modifyImUserResEventArgs.getResultCode() == 0) {
                    // Only the cached object is patched. If the user is missing from the cache, or
                    // Integer.valueOf throws on a value, the code falls through to
                    // setUserFlag(uid, true), which refetches from the network.
                    UserInfo userInfo = UserCoreImpl.this.getUserInfo(LoginUtil.getCurrentUid());
                    try {
                        if (userInfo != null) {
                            // getLogos is read like a sparse array: keyAt gives the field key and
                            // get(key) gives its bytes, decoded with the platform default charset.
                            // Key 2 sets nickName, 81 byNickName, 54 signature, 56 description, 8
                            // area, 3 birthday through normalizeBirthday, 10 city, 5 gender
                            // through setGenderFromCode and 9 province; other keys are ignored.
                            for (int i = 0; i < modifyImUserResEventArgs.getLogos().size(); i++) {
                                int keyAt = modifyImUserResEventArgs.getLogos().keyAt(i);
                                String str = new String(modifyImUserResEventArgs.getLogos().get(keyAt));
                                MLog.info(UserCoreImpl.TAG, "onUInfoModRes key=" + keyAt + " val=" + str);
                                if (keyAt == 2) {
                                    userInfo.nickName = str;
                                } else if (keyAt == 81) {
                                    userInfo.byNickName = str;
                                } else if (keyAt == 54) {
                                    userInfo.signature = str;
                                } else if (keyAt == 56) {
                                    userInfo.description = str;
                                } else if (keyAt == 8) {
                                    userInfo.area = Integer.valueOf(str);
                                } else if (keyAt == 3) {
                                    userInfo.birthday = UserCoreImpl.this.normalizeBirthday(Integer.valueOf(str).intValue());
                                } else if (keyAt == 10) {
                                    userInfo.city = Integer.valueOf(str);
                                } else if (keyAt == 5) {
                                    UserCoreImpl.this.setGenderFromCode(userInfo, Integer.valueOf(str).intValue());
                                } else if (keyAt == 9) {
                                    userInfo.province = Integer.valueOf(str);
                                }
                            }
                            // With refreshOnly false and the user now cached, setUserFlag posts
                            // the patched object as a detail event instead of querying again.
                            UserCoreImpl.this.putUserInfoCache(LoginUtil.getCurrentUid(), userInfo);
                            UserCoreImpl.this.userDbCore.saveDetailUserInfo(userInfo);
                            UserCoreImpl.this.setUserFlag(LoginUtil.getCurrentUid(), false);
                        } else {
                            UserCoreImpl.this.setUserFlag(LoginUtil.getCurrentUid(), true);
                        }
                    } catch (Throwable th) {
                        MLog.errorWithThrowableTag(UserCoreImpl.TAG, "onUInfoModRes", th, new Object[0]);
                        UserCoreImpl.this.setUserFlag(LoginUtil.getCurrentUid(), true);
                    }
                }
                // Posted for every reply received while logged in, after any cache update, so
                // listeners that read the cache already see the new values.
                RxBus.getDefault().post(new IUserClient_onRequestEditUser_EventArgs(modifyImUserResEventArgs.getResultCode(), message));
            }
        }, Functions.ERROR_CONSUMER);
        subscribeImUserQuery();
        PayingUserHelper.registerEvents();
        // Database basic-info replies arrive on PluginBus, while detail replies come through the
        // event binder; both end in the onQuery*UserInfo handlers.
        PluginBus.INSTANCE.get().register(IUserDbClient_onQueryBasicUserInfo_EventArgs.class).subscribe(new Consumer<IUserDbClient_onQueryBasicUserInfo_EventArgs>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(IUserDbClient_onQueryBasicUserInfo_EventArgs iUserDbClient_onQueryBasicUserInfo_EventArgs) throws Exception {
                UserCoreImpl.this.onQueryBasicUserInfo(iUserDbClient_onQueryBasicUserInfo_EventArgs);
            }
        }, RxUtils.errorConsumer("UserCoreImpl"));
    }

    /**
     * Inverse of setGenderFromCode: Female gives 0, Male gives 1, and anything else gives 2.
     */
    private int getGenderCode(UserInfo userInfo) {
        if (userInfo.gender.equals(Gender.Female)) {
            return 0;
        }
        return userInfo.gender.equals(Gender.Male) ? 1 : 2;
    }

    /**
     * Copies the nine editable profile fields into the protocol object. Nickname variants, icons,
     * credits and ids other than userId are not sent.
     */
    private ImUserInfo toImUserInfo(UserInfo userInfo) {
        ImUserInfo imUserInfo = new ImUserInfo();
        imUserInfo.userId = userInfo.userId;
        imUserInfo.nickName = userInfo.nickName;
        imUserInfo.signature = userInfo.signature;
        imUserInfo.gender = userInfo.gender;
        imUserInfo.birthday = userInfo.birthday;
        imUserInfo.area = userInfo.area;
        imUserInfo.province = userInfo.province;
        imUserInfo.city = userInfo.city;
        imUserInfo.description = userInfo.description;
        return imUserInfo;
    }

    /**
     * Builds a multipart form with the uid, the login cookie and the image under "screenshot". The
     * part's file name is the file's MD5 plus ".jpg", and it falls back to "hdLogo.jpg" if hashing
     * throws.
     */
    private RequestParam buildUploadParamFromFile(String str) {
        DefaultRequestParam defaultRequestParam = new DefaultRequestParam();
        defaultRequestParam.put("uid", String.valueOf(LoginUtil.getCurrentUid()));
        defaultRequestParam.put("cookie", CoreFactory.getCore(ILoginCore.class).getCookie());
        String fileName = "hdLogo.jpg";
        try {
            fileName = MD5Utils.getFileMd5(str) + ".jpg";
        } catch (Throwable th) {
            MLog.errorWithThrowable(TAG, th);
        }
        defaultRequestParam.putFileWrapper("screenshot", new RequestParam.FileWrapper(new File(str), fileName, "image/jpeg", null));
        return defaultRequestParam;
    }

    /**
     * Returns portraitUploaded, which only the upload success handlers set.
     */
    @Override
    public boolean isLogin() {
        return this.portraitUploaded;
    }

    /**
     * Emits a single false and completes; it does not track later changes.
     */
    @Override
    public Observable<Boolean> observeLoginState() {
        return Observable.just(false);
    }

    public ThirdPartyUserHelper thirdPartyHelper;

    /**
     * Turns successful IM user-query replies into UserInfo objects. Replies with a nonzero result
     * code are dropped. Parsing runs on a YYTaskExecutor worker, so the main-thread subscriber
     * returns at once, and the events are posted back on the main thread.
     */
    public void subscribeImUserQuery() {
        RxBus.getDefault().register(QueryImUserEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<QueryImUserEventArgs>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(final QueryImUserEventArgs queryImUserEventArgs) throws Exception {
                if (queryImUserEventArgs.getResultCode() != 0) {
                    return;
                }
                MLog.info(UserCoreImpl.TAG, "onIMUInfo ctx:" + queryImUserEventArgs.getRequestId() + ", uinfos.size=" + queryImUserEventArgs.getUsers().size());
                YYTaskExecutor.execute(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Contexts starting with "1" belong to basic-info requests, the rest to detail requests
                        boolean isBasicRequest = queryImUserEventArgs.getRequestId() != null && queryImUserEventArgs.getRequestId().startsWith("1");
                        // Holds the uids in reply order with duplicates skipped; this list becomes
                        // the id list of the basic-info event.
                        final ArrayList arrayList = new ArrayList();
                        // Holds one parsed UserInfo per property set, even when a uid repeats.
                        final ArrayList arrayList2 = new ArrayList();
                        // Optional uid-to-baiduUid lookup; a uid that is absent from it leaves
                        // baiduUid at its default.
                        TreeMap<Long, Long> baiduUidMap = queryImUserEventArgs.getExtras();
                        Iterator<ImUserInfoPropSet> it = queryImUserEventArgs.getUsers().iterator();
                        while (it.hasNext()) {
                            final UserInfo userInfo = new UserInfo();
                            // Blank values are skipped, so the field keeps its UserInfo default
                            // instead of being set to an empty value.
                            for (Map.Entry<String, byte[]> entry : it.next().getProps().entrySet()) {
                                String key = entry.getKey();
                                MLog.info(UserCoreImpl.TAG, "onIMUInfo key = " + key);
                                byte[] value = entry.getValue();
                                String str = new String(value);
                                if (!BlankUtil.isBlank(str)) {
                                    if (key.equals("id")) {
                                        // Unlike most numeric keys, id and yyno are parsed with
                                        // Long.valueOf, which throws on non-numeric text instead
                                        // of returning a default.
                                        userInfo.userId = Long.valueOf(str);
                                        if (!arrayList.contains(userInfo.userId)) {
                                            arrayList.add(Long.valueOf(userInfo.userId));
                                        }
                                        if (baiduUidMap != null && !baiduUidMap.isEmpty() && baiduUidMap.containsKey(userInfo.userId)) {
                                            userInfo.baiduUid = baiduUidMap.get(userInfo.userId).longValue();
                                        }
                                    } else if (key.equals("nick")) {
                                        userInfo.nickName = str;
                                    } else if (key.equals("baidu_nick")) {
                                        userInfo.byNickName = str;
                                    } else if (key.equals("sex")) {
                                        UserCoreImpl.this.setGenderFromCode(userInfo, StringUtils.safeParseInt(str));
                                    } else if (key.equals("birthday")) {
                                        userInfo.birthday = UserCoreImpl.this.normalizeBirthday(StringUtils.safeParseInt(str));
                                    } else if (key.equals("area")) {
                                        userInfo.area = StringUtils.safeParseInt(str);
                                    } else if (key.equals("province")) {
                                        userInfo.province = StringUtils.safeParseInt(str);
                                    } else if (key.equals("city")) {
                                        userInfo.city = StringUtils.safeParseInt(str);
                                    } else if (key.equals("sign")) {
                                        userInfo.signature = str;
                                    } else if (key.equals("intro")) {
                                        userInfo.description = str;
                                    } else if (key.equals("jifen")) {
                                        // Integer division already rounds down before Math.floor
                                        // runs; for example, jifen "125" gives 125 / 60 = 2
                                        // credits.
                                        userInfo.credits = (int) Math.floor(StringUtils.safeParseInt(str) / 60);
                                    } else if (key.equals("yyno")) {
                                        userInfo.yyId = Long.valueOf(str);
                                    } else if (key.equals("logo_index")) {
                                        try {
                                            userInfo.iconIndex = StringUtils.safeParseInt(str);
                                        } catch (Throwable th) {
                                            MLog.errorWithThrowableTag(UserCoreImpl.TAG, " userId : " + userInfo.userId + "valStr : " + str + "throwable", th, new Object[0]);
                                        }
                                    } else if (key.equals("custom_logo")) {
                                        userInfo.iconUrl = str;
                                    } else if (key.equals("hd_logo_100")) {
                                        userInfo.iconUrl_100_100 = str;
                                    } else if (key.equals("hd_logo_144")) {
                                        userInfo.iconUrl_144_144 = str;
                                    } else if (key.equals("hd_logo_640")) {
                                        userInfo.iconUrl_640_640 = str;
                                    } else if (key.equals("stage_name")) {
                                        // stage_name is stored in reserve1.
                                        userInfo.reserve1 = str;
                                    }
                                }
                            }
                            // Icon URLs are derived before caching, so the cached and stored
                            // copies carry the resolved iconUrl.
                            UserCoreImpl.this.fillIconUrls(userInfo);
                            UserCoreImpl.this.putUserInfoCache(userInfo.userId, userInfo);
                            // updateTime is set on the same instance that is already in the cache,
                            // and before the save. The database row therefore carries the
                            // timestamp that onQueryBasicUserInfo and onQueryDetailUserInfo later
                            // compare against cacheExpireMillis.
                            userInfo.updateTime = new Date().getTime();
                            arrayList2.add(userInfo);
                            UserCoreImpl.this.userDbCore.saveDetailUserInfo(userInfo);
                            // This runs after the save, so the database keeps the server nickname.
                            // While logged out, the cached instance and the posted event get the
                            // default nickname if this is the anonymous uid.
                            UserCoreImpl.this.fillAnonymousNick(userInfo);
                            // For a detail context the runnable returns after the first property
                            // set. Only that user is parsed, cached, posted with the flag false
                            // and passed to thirdPartyHelper.verifyUserInfo, and no basic-info
                            // event is posted.
                            if (!isBasicRequest) {
                                MLog.info(UserCoreImpl.TAG, "cost:" + (System.currentTimeMillis() - UserCoreImpl.this.lastQueryTime) + " onRequestDetailUserInfo userInfo :" + userInfo + "cost时间是粗略，不一定准确，因为没有做uid匹配");
                                YYTaskExecutor.postToMainThread(new Runnable() {
                                    @Override // java.lang.Runnable
                                    public void run() {
                                        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(userInfo.userId, userInfo, false, null));
                                    }
                                });
                                UserCoreImpl.this.thirdPartyHelper.verifyUserInfo(userInfo);
                                return;
                            }
                        }
                        MLog.info(UserCoreImpl.TAG, "onRequestBasicUserInfo idList.size() = " + arrayList.size() + " userList.size():" + arrayList2.size() + ", ctx:" + queryImUserEventArgs.getRequestId());
                        // The basic-info event carries the reply's own request id, so the caller
                        // that got that id from buildUserIdsParam can match the answer.
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                RxBus.getDefault().post(new IUserClient_onRequestBasicUserInfo_EventArgs(arrayList, arrayList2, false, null, queryImUserEventArgs.getRequestId()));
                            }
                        });
                    }
                });
            }
        }, Functions.ERROR_CONSUMER);
    }

    /**
     * Delegates to thirdPartyHelper's notified state.
     */
    @Override
    public boolean isCurrentUserValid() {
        return this.thirdPartyHelper.getNotified();
    }

    /**
     * Synchronized with the other request methods. A null or empty list sends nothing and leaves
     * lastQueryTime unchanged. The context string travels with the query and comes back as the
     * reply's request id.
     */
    public synchronized void queryImUsers(String str, List<Long> list) {
        if (list != null) {
            if (list.size() != 0) {
                this.lastQueryTime = System.currentTimeMillis();
                LiveForOutsideProtocol.Factory.create().queryImUser(str, list);
                return;
            }
        }
    }

    /**
     * Applies only while logged out and only to the anonymous uid from the login core; the object
     * is modified in place.
     */
    public void fillAnonymousNick(UserInfo userInfo) {
        if (!LoginUtil.isLogined()) {
            long anoymousUid = CoreFactory.getCore(ILoginCore.class).getAnoymousUid();
            if (userInfo.userId == anoymousUid) {
                userInfo.nickName = getContext().getString(com.yy.union.builtin.R.string.str_default_nick);
            }
        }
    }

    @Override
    public synchronized void setUserFlag(final long userId, boolean refreshOnly) {
        if (userId <= 0) {
            MLog.error(TAG, "requestDetailUserInfo userId <= 0 " + MLog.getStackTraceString());
            return;
        }
        // Detail contexts look like "2_<millis>_<uuid>"; subscribeImUserQuery sends any context
        // that does not start with "1" down the detail path.
        final String str = "2_" + System.currentTimeMillis() + "_" + UUID.randomUUID();
        MLog.info(TAG, "requestDetailUserInfo " + userId + " refreshOnly " + refreshOnly + " ctx " + str);
        if (!refreshOnly) {
            if (this.userInfoCache.containsKey(Long.valueOf(userId))) {
                final UserInfo userInfo = this.userInfoCache.get(Long.valueOf(userId));
                fillAnonymousNick(userInfo);
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(userId, userInfo, true, null));
                    }
                });
                return;
            }
            this.userDbCore.queryDetailUserInfo(userId, str);
            return;
        }
        ArrayList<Long> arrayList = new ArrayList<>();
        arrayList.add(Long.valueOf(userId));
        queryImUsers(str, arrayList);
    }

    @Override
    public Single<RoleInfoEntity> getRoleInfo(final Long uid) {
        final long currentTimeMillis = System.currentTimeMillis();
        MLog.debug(TAG, "queryRoleInfo.. uid: " + uid);
        if (this.roleInfoCache.size() <= 0 || !this.roleInfoCache.containsKey(uid)) {
            RoleInfoQueryProtocol.PMobileYYRoleInfoQueryReq roleInfoQueryReq = new RoleInfoQueryProtocol.PMobileYYRoleInfoQueryReq();
            roleInfoQueryReq.getParams().put("uid", String.valueOf(uid.longValue()));
            // firstOrError turns the ent-core stream into a Single that fails if the stream
            // completes without a response.
            return CoreFactory.getEntCore().sendRequest(RoleInfoQueryProtocol.PMobileYYRoleInfoQueryRes.class, roleInfoQueryReq).firstOrError().map(new Function<RoleInfoQueryProtocol.PMobileYYRoleInfoQueryRes, RoleInfoEntity>() {
                @Override // io.reactivex.functions.Function
                public RoleInfoEntity apply(RoleInfoQueryProtocol.PMobileYYRoleInfoQueryRes pMobileYYRoleInfoQueryRes) throws Exception {
                    // The entity is built from the response's seq, result and status, unwrapped to
                    // int, long and int.
                    RoleInfoEntity roleInfoEntity = new RoleInfoEntity(pMobileYYRoleInfoQueryRes.getSeq().intValue(), pMobileYYRoleInfoQueryRes.getResult().longValue(), pMobileYYRoleInfoQueryRes.getStatus().intValue());
                    UserCoreImpl.this.roleInfoCache.put(uid, roleInfoEntity);
                    MLog.info(UserCoreImpl.TAG, "queryRoleInfo cost: " + (System.currentTimeMillis() - currentTimeMillis) + " Thread: " + Thread.currentThread() + " | " + roleInfoEntity.toString());
                    return roleInfoEntity;
                }
            });
        }
        return Single.just(this.roleInfoCache.get(uid));
    }

    @Override
    public Single<List<Long>> filterUserIds(final List<Long> list) {
        BduidMobserver.GetYYUIDMobReq getYYUIDMobReq = new BduidMobserver.GetYYUIDMobReq();
        long[] uids = new long[list.size()];
        Iterator<Long> it = list.iterator();
        int i = 0;
        while (it.hasNext()) {
            uids[i] = it.next().longValue();
            i++;
        }
        getYYUIDMobReq.uids = uids;
        MLog.info(TAG, "reqBaiduUids: " + list);
        return CoreFactory.getCore(IEntCore.class).sendRequest(BduidMobserver.GetYYUIDMobRes.class, getYYUIDMobReq).firstOrError().map(new Function<BduidMobserver.GetYYUIDMobRes, List<Long>>() {
            @Override // io.reactivex.functions.Function
            public List<Long> apply(BduidMobserver.GetYYUIDMobRes getYYUIDMobRes) throws Exception {
                MLog.info(UserCoreImpl.TAG, "GetYYUIDMobRes: " + getYYUIDMobRes);
                if (getYYUIDMobRes.status != 0 || getYYUIDMobRes.yyUidMap.isEmpty()) {
                    return new ArrayList();
                }
                ArrayList arrayList = new ArrayList();
                for (int index = 0; index < list.size(); index++) {
                    if (getYYUIDMobRes.yyUidMap.containsKey(list.get(index))) {
                        arrayList.add(getYYUIDMobRes.yyUidMap.get(list.get(index)));
                    }
                }
                return arrayList;
            }
        });
    }

    /**
     * Without a birthday, falls back to January 1st of the year eighteen years ago.
     */
    public int normalizeBirthday(int i) {
        int birthday = 20050411;
        // Only zero or negative input takes the fallback; a positive value is returned unchanged
        // and its format is not checked.
        if (i <= 0) {
            try {
                Calendar calendar = Calendar.getInstance();
                // The fallback is (year - 18) * 10000 + 101. The string has eight characters only
                // for four-digit years.
                int year = calendar.get(Calendar.YEAR) - 18;
                String str = year + "0101";
                if (str == null || str.isEmpty() || str.length() != 8) {
                    return 20050411;
                }
                birthday = Integer.parseInt(str);
                return birthday;
            } catch (NumberFormatException unused) {
                return 20050411;
            }
        }
        return i;
    }

    @Override
    public UserInfo getCurrentUserInfo() {
        return getUserInfo(LoginUtil.getCurrentUid());
    }

    @Override
    public void updateUserInfoMap(Map<Integer, byte[]> map) {
        if (!LoginUtil.isLogined()) {
            return;
        }
        LiveForOutsideProtocol.Factory.create().reqModifyImUser(map);
    }

    @Override
    public Maybe<UserInfo> getUserInfoMaybe(final long userId) {
        if (userId <= 0) {
            MLog.error(TAG, "requestDetailUserInfo userId <= 0 " + MLog.getStackTraceString());
            return Completable.error(new RuntimeException(" requestDetailUserInfo  userId <= 0 ")).toMaybe();
        } else if (this.userInfoCache.size() <= 0 || !this.userInfoCache.containsKey(Long.valueOf(userId))) {
            return RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class).filter(new Predicate<IUserClient_onRequestDetailUserInfo_EventArgs>() {
                @Override // io.reactivex.functions.Predicate
                public boolean test(IUserClient_onRequestDetailUserInfo_EventArgs userClient_onRequestDetailUserInfo_EventArgs) throws Exception {
                    return userId == userClient_onRequestDetailUserInfo_EventArgs.getUid();
                }
            }).firstOrError().doOnSubscribe(new Consumer<Disposable>() {
                @Override // io.reactivex.functions.Consumer
                public void accept(Disposable disposable) throws Exception {
                    List asList = Arrays.asList(Long.valueOf(userId));
                    UserCoreImpl.this.queryImUsers("2_" + System.currentTimeMillis() + "_" + UUID.randomUUID(), asList);
                }
            }).map(new Function<IUserClient_onRequestDetailUserInfo_EventArgs, UserInfo>() {
                @Override // io.reactivex.functions.Function
                public UserInfo apply(IUserClient_onRequestDetailUserInfo_EventArgs userClient_onRequestDetailUserInfo_EventArgs) throws Exception {
                    return userClient_onRequestDetailUserInfo_EventArgs.getUserInfo();
                }
            }).toMaybe();
        } else {
            return Maybe.just(this.userInfoCache.get(Long.valueOf(userId)));
        }
    }

    @Override
    public void clearUserCache() {
        this.userInfoCache.clear();
    }

    @Override
    public UserInfo getUserInfo(long userId) {
        if (this.userInfoCache.containsKey(Long.valueOf(userId))) {
            return this.userInfoCache.get(Long.valueOf(userId));
        }
        MLog.infoTagged(TAG, "getCacheUserInfoByUid return null, uid = %d", Long.valueOf(userId));
        return null;
    }

    @Override
    public void clearCurrentUser() {
    }

    /**
     * 0 maps to Female, 1 to Male and any other code to Unknown; getGenderCode maps back and uses
     * 2 for Unknown.
     */
    public void setGenderFromCode(UserInfo userInfo, int i) {
        if (i != 0) {
            if (i != 1) {
                userInfo.gender = Gender.Unknown;
            } else {
                userInfo.gender = Gender.Male;
            }
        } else {
            userInfo.gender = Gender.Female;
        }
    }

    /**
     * Synchronized so that the size check and eviction do not interleave with other writers using
     * this method. At 150 or more entries it removes one key that is neither 0 nor the current
     * uid. ConcurrentHashMap iteration order is not insertion order, so the removed key is
     * whichever such key comes first, not the oldest. Eviction runs before the argument check, so
     * a call with an invalid id or null info can still remove an entry.
     */
    public synchronized void putUserInfoCache(long userId, UserInfo userInfo) {
        try {
            // Once the cache is full, evict one entry that is neither 0 nor the current user
            if (this.userInfoCache.size() >= 150) {
                Iterator<Long> it = this.userInfoCache.keySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        Long next = it.next();
                        if (next.longValue() != 0 && next.longValue() != LoginUtil.getCurrentUid()) {
                            it.remove();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            // Errors during eviction are logged, and the insert below still proceeds.
            MLog.errorWithThrowableTag(TAG, "saveCache", th, new Object[0]);
        }
        // Ids of zero or below and null objects are never stored.
        if (userId > 0 && userInfo != null) {
            this.userInfoCache.put(Long.valueOf(userId), userInfo);
        }
    }

    /**
     * Handles the database answer to buildUserIdsParam. A usable answer has no error and non-null
     * lists of equal, nonzero size; it is posted at once with the flag true.
     */
    public void onQueryBasicUserInfo(IUserDbClient_onQueryBasicUserInfo_EventArgs iUserDbClient_onQueryBasicUserInfo_EventArgs) {
        String ctx = iUserDbClient_onQueryBasicUserInfo_EventArgs.getRequestId();
        List<Long> userIdList = iUserDbClient_onQueryBasicUserInfo_EventArgs.getUserIds();
        List<UserInfo> userInfoList = iUserDbClient_onQueryBasicUserInfo_EventArgs.getUserInfos();
        CoreError error = iUserDbClient_onQueryBasicUserInfo_EventArgs.getError();
        MLog.info(TAG, "onQueryBasicUserInfo ctx = " + ctx + ", userIdList = " + userIdList + ", userInfoList = " + userInfoList + ", error = " + error);
        if (error == null && userIdList != null && userInfoList != null && userInfoList.size() > 0 && userIdList.size() == userInfoList.size()) {
            MLog.info(TAG, "IUserDbClient onQueryBasicUserInfo userIdList = " + userIdList.size() + " ctx " + ctx);
            RxBus.getDefault().post(new IUserClient_onRequestBasicUserInfo_EventArgs(userIdList, userInfoList, true, null, ctx));
            // Freshness is judged by the first entry only. A row saved three hours ago gives
            // 10,800,000 ms, which is at least 7,200,000, so the ids are refetched; a negative age
            // from a clock change also triggers a refetch. The same ctx is reused so the network
            // reply matches the caller's request.
            long time = new Date().getTime() - userInfoList.get(0).updateTime;
            if (time >= this.cacheExpireMillis || time < 0) {
                MLog.info(TAG, "IUserDbClient update onQueryBasicUserInfo reqGetIMUInfoReq userIdList = " + userIdList.size() + " ctx " + ctx);
                queryImUsers(ctx, userIdList);
            }
        } else if (userIdList != null) {
            MLog.info(TAG, "IUserDbClient onQueryBasicUserInfo reqGetIMUInfoReq userIdList = " + userIdList.size() + " ctx " + ctx);
            queryImUsers(ctx, userIdList);
        }
    }

    @Override
    public synchronized String buildUserIdsParam(List<Long> list, boolean refreshOnly) {
        if (list != null) {
            if (list.size() != 0) {
                String str = "1_" + System.currentTimeMillis() + "_" + UUID.randomUUID();
                MLog.info(TAG, "requestBasicUserInfo ctx:" + str + ",refreshOnly:" + refreshOnly + ", size " + list.size());
                if (!refreshOnly) {
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        long longValue = list.get(i).longValue();
                        if (this.userInfoCache.containsKey(Long.valueOf(longValue))) {
                            arrayList.add(this.userInfoCache.get(Long.valueOf(longValue)));
                        }
                    }
                    // Only a full cache hit is answered from memory, and that event is posted
                    // later on the main thread, after the context is returned. A partial hit sends
                    // the whole list to the database.
                    if (arrayList.size() == list.size()) {
                        final List<Long> idList = list;
                        final ArrayList infoList = arrayList;
                        final String ctx = str;
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                RxBus.getDefault().post(new IUserClient_onRequestBasicUserInfo_EventArgs(idList, infoList, true, null, ctx));
                            }
                        });
                    } else {
                        this.userDbCore.queryBasicUserInfo(list, str);
                    }
                } else {
                    queryImUsers(str, list);
                }
                return str;
            }
        }
        return null;
    }

    /**
     * Order matters. First, a blank iconUrl_100_100 borrows iconUrl. Then a nonzero iconIndex
     * clears it. Finally, a blank iconUrl takes the 100px URL when the index is 0, or otherwise
     * the face URL for the index. For example, index 0 with a blank iconUrl and iconUrl_100_100
     * "u" gives iconUrl "u"; index 3 with both blank gives iconUrl_100_100 "" and iconUrl from
     * getFaceUrl("", 3).
     */
    public void fillIconUrls(UserInfo userInfo) {
        if (BlankUtil.isBlank(userInfo.iconUrl_100_100)) {
            userInfo.iconUrl_100_100 = userInfo.iconUrl;
        }
        if (userInfo.iconIndex != 0) {
            userInfo.iconUrl_100_100 = "";
        }
        if (BlankUtil.isBlank(userInfo.iconUrl)) {
            int iconIndex = userInfo.iconIndex;
            if (iconIndex == 0) {
                userInfo.iconUrl = userInfo.iconUrl_100_100;
            } else {
                userInfo.iconUrl = FaceHelperFactory.getFaceUrl("", iconIndex);
            }
        }
    }

    /**
     * Handles the database answer to setUserFlag, delivered by the event binder. A row without
     * error is posted at once with the flag true, then refetched under the same ctx if it is at
     * least cacheExpireMillis old or dated in the future. A missing row or an error goes straight
     * to the network. The database row is not put into userInfoCache here; only the network reply
     * caches it.
     */
    public void onQueryDetailUserInfo(IUserDbClient_onQueryDetailUserInfo_EventArgs iUserDbClient_onQueryDetailUserInfo_EventArgs) {
        String ctx = iUserDbClient_onQueryDetailUserInfo_EventArgs.getRequestId();
        final long userId = iUserDbClient_onQueryDetailUserInfo_EventArgs.getUserId();
        final UserInfo userInfo = iUserDbClient_onQueryDetailUserInfo_EventArgs.getUserInfo();
        if (iUserDbClient_onQueryDetailUserInfo_EventArgs.getError() == null && userInfo != null) {
            MLog.info(TAG, "IUserDbClient onRequestDetailUserInfo userId = " + userId + " ctx " + ctx);
            fillAnonymousNick(userInfo);
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(userId, userInfo, true, null));
                }
            });
            long time = new Date().getTime() - userInfo.updateTime;
            if (time >= this.cacheExpireMillis || time < 0) {
                MLog.info(TAG, "IUserDbClient onQueryDetailUserInfo update reqGetIMUInfoReq userId = " + userId + " ctx " + ctx);
                List<Long> list = new ArrayList<>();
                list.add(Long.valueOf(userId));
                queryImUsers(ctx, list);
            }
        } else {
            MLog.info(TAG, "IUserDbClient onQueryDetailUserInfo reqGetIMUInfoReq userId = " + userId + " ctx " + ctx);
            List<Long> list = new ArrayList<>();
            list.add(Long.valueOf(userId));
            queryImUsers(ctx, list);
        }
    }

    @Override
    public void setCurrentUserInfo(final UserInfo userInfo) {
        if (LoginUtil.isLogined() && userInfo != null) {
            LiveForOutsideProtocol.Factory.create().reqModifyImUser(toImUserInfo(userInfo));
        }
    }

    @Override
    public void updateUserInfoByKey(byte[] data, final UserInfo userInfo) {
        MLog.info(TAG, "reqUploadPortrait : clipData=" + Arrays.toString(data) + ", userInfo=" + userInfo);
        RequestManager.getInstance().uploadMultipart(UriProvider.hdLogo, buildUploadParamFromData(data), new ResponseListener<String>() {
            @Override // com.yy.mobile.http.ResponseListener
            public void onResponse(String str) {
                MLog.info(UserCoreImpl.TAG, "reqUploadPortrait response =" + str);
                ArrayMap arrayMap = new ArrayMap();
                // Reads the response as key:value lines split at the first colon, so a line
                // "a:b:c" gives key "a" and value "b:c"; lines without a colon are skipped.
                for (String line : str.split("\n")) {
                    int indexOf = line.indexOf(":");
                    if (indexOf < 0) {
                        continue;
                    }
                    arrayMap.put(line.substring(0, indexOf), line.substring(indexOf + 1));
                }
                UserInfo cachedUserInfo = UserCoreImpl.this.getUserInfo(userInfo.userId);
                if (cachedUserInfo == null) {
                    cachedUserInfo = userInfo;
                }
                // Sizes missing from the response set the field to null. iconIndex is reset to 0
                // so the uploaded URLs take precedence over any face index.
                cachedUserInfo.iconUrl = (String) arrayMap.get("60*60");
                cachedUserInfo.iconUrl_100_100 = (String) arrayMap.get("100*100");
                cachedUserInfo.iconUrl_144_144 = (String) arrayMap.get("144*144");
                cachedUserInfo.iconUrl_640_640 = (String) arrayMap.get("640*640");
                cachedUserInfo.updateTime = System.currentTimeMillis();
                cachedUserInfo.iconIndex = 0;
                UserCoreImpl.this.putUserInfoCache(userInfo.userId, cachedUserInfo);
                UserCoreImpl.this.userDbCore.saveDetailUserInfo(cachedUserInfo);
                // As in updateUserInfoByAccount, failures of this upload are logged and posted as
                // an upload event carrying the error.
                UserCoreImpl.this.portraitUploaded = true;
                // Two events follow: the upload result with a null path, then
                // UpdatePortraitEventArgs for the uid.
                RxBus.getDefault().post(new IUserClient_onUploadPortrait_EventArgs(null, arrayMap, null));
                RxBus.getDefault().post(new UpdatePortraitEventArgs(Long.valueOf(userInfo.userId), arrayMap));
            }
        }, new ResponseErrorListener() {
            @Override // com.yy.mobile.http.ResponseErrorListener
            public void onErrorResponse(RequestError requestError) {
                MLog.errorWithThrowableTag(UserCoreImpl.TAG, "on uploadPortrait error =", requestError, new Object[0]);
                RxBus.getDefault().post(new IUserClient_onUploadPortrait_EventArgs(null, null, requestError));
            }
        }, new ProgressListener() {
            @Override // com.yy.mobile.http.ProgressListener
            public void onProgress(ProgressInfo progressInfo) {
            }
        });
    }

    /**
     * Builds the same form as buildUploadParamFromFile, but the bytes go in as in-memory data with
     * the fixed name "hdLogo.jpg".
     */
    private RequestParam buildUploadParamFromData(byte[] data) {
        DefaultRequestParam defaultRequestParam = new DefaultRequestParam();
        defaultRequestParam.put("uid", String.valueOf(LoginUtil.getCurrentUid()));
        defaultRequestParam.put("cookie", CoreFactory.getCore(ILoginCore.class).getCookie());
        defaultRequestParam.putFileData("screenshot", new RequestParam.FileData(data, "hdLogo.jpg", "image/jpeg", null));
        return defaultRequestParam;
    }

    @Override
    public void updateUserInfoByAccount(final String str, final UserInfo userInfo) {
        MLog.info(TAG, "reqUploadPortrait : clipPath=" + str + ", userInfo=" + userInfo);
        RequestManager.getInstance().uploadMultipart(LinkUriProvider.hdLogoUploadUrl, buildUploadParamFromFile(str), new ResponseListener<String>() {
            @Override // com.yy.mobile.http.ResponseListener
            public void onResponse(String response) {
                MLog.info(UserCoreImpl.TAG, "reqUploadPortrait response =" + response);
                ArrayMap arrayMap = new ArrayMap();
                for (String line : response.split("\n")) {
                    int indexOf = line.indexOf(":");
                    if (indexOf < 0) {
                        continue;
                    }
                    arrayMap.put(line.substring(0, indexOf), line.substring(indexOf + 1));
                }
                UserInfo cachedUserInfo = UserCoreImpl.this.getUserInfo(userInfo.userId);
                if (cachedUserInfo == null) {
                    cachedUserInfo = userInfo;
                }
                cachedUserInfo.iconUrl = (String) arrayMap.get("60*60");
                cachedUserInfo.iconUrl_100_100 = (String) arrayMap.get("100*100");
                cachedUserInfo.iconUrl_144_144 = (String) arrayMap.get("144*144");
                cachedUserInfo.iconUrl_640_640 = (String) arrayMap.get("640*640");
                cachedUserInfo.updateTime = System.currentTimeMillis();
                cachedUserInfo.iconIndex = 0;
                UserCoreImpl.this.putUserInfoCache(userInfo.userId, cachedUserInfo);
                UserCoreImpl.this.userDbCore.saveDetailUserInfo(cachedUserInfo);
                UserCoreImpl.this.portraitUploaded = true;
                RxBus.getDefault().post(new IUserClient_onUploadPortrait_EventArgs(str, arrayMap, null));
                RxBus.getDefault().post(new UpdatePortraitEventArgs(Long.valueOf(userInfo.userId), arrayMap));
            }
        }, new ResponseErrorListener() {
            @Override // com.yy.mobile.http.ResponseErrorListener
            public void onErrorResponse(RequestError requestError) {
                // The error and any response data are logged before the failure event, which may
                // carry a null error.
                if (requestError != null) {
                    MLog.infoTagged(UserCoreImpl.TAG, "reqUploadPortrait error :%s ", requestError.toString());
                    ResponseData responseData = requestError.responseData;
                    if (responseData != null) {
                        MLog.infoTagged(UserCoreImpl.TAG, "reqUploadPortrait responseData :%s ", responseData.toString());
                    }
                }
                RxBus.getDefault().post(new IUserClient_onUploadPortrait_EventArgs(str, null, requestError));
            }
        }, new ProgressListener() {
            @Override // com.yy.mobile.http.ProgressListener
            public void onProgress(ProgressInfo progressInfo) {
            }
        }, true);
    }

    @Override
    public void updateUserInfo(long userId, UserInfo userInfo) {
        Map<Long, UserInfo> map = this.userInfoCache;
        if (map != null && map.containsKey(Long.valueOf(userId))) {
            MLog.info(TAG, "saveUserInfoCache uInfo = " + userInfo);
            putUserInfoCache(userId, userInfo);
        }
    }

    @Override
    public void registerThirdPartyHolder(IThirdPartyUserHolder iThirdPartyUserHolder) {
        this.thirdPartyHelper.addHolder(iThirdPartyUserHolder);
    }

    /**
     * Big-endian, most significant byte first: 258 (0x00000102) gives {0, 0, 1, 2}, and -1 gives
     * four 0xFF bytes.
     */
    public static final byte[] intToBytes(int i) {
        return new byte[]{(byte) (i >>> 24), (byte) (i >>> 16), (byte) (i >>> 8), (byte) i};
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (this.eventBinder == null) {
            this.eventBinder = new UserCoreImpl$$EventBinder();
        }
        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        EventBinder eventBinder = this.eventBinder;
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
