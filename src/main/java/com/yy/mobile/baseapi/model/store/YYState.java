/*
 * Holds an immutable snapshot of app-wide session, login, startup and channel values, replaced as
 * a whole rather than changed in place. To change a value, seed a Builder from the current state,
 * adjust fields through chained setters or the public fields, and call build; build passes the
 * Builder to the private constructor, which copies every field across. createReducers supplies the
 * reducers registered for this state type. Getters for object-typed fields write a debug log when
 * the value is null but still return null, so callers must check.
 */
package com.yy.mobile.baseapi.model.store;

import android.util.Log;

import com.yy.mobile.baseapi.model.store.reduce.YYState_AfterPrivacyAndPermissionReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_AnoymousLoginUidReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_BootNormalReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_ChannelDataReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_ChannelStateReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_CoverInstallReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_HpPreLoadDataReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_IsAnoymousLoginedReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_IsAppFirstUseReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_IsBindPhoneReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_IsOldUserReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_IsTodayFirstLaunchReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_LastLiveAnchorUidReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_LastLoginUidReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_LaunchFromTypeReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_LoginStateReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_LoginedCountReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_LoginedReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_NewHotRankValueReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_OutsideLiveJoinChannelReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_PrivacyAllowReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_SpacificFansIdReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_SplashTimeReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_StartSubTypeReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_StartTimeReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_StartTypeReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_StartUpStateReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_TestHostVersionReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_ThirdPartyLoginTypeReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_TryAutoLoginReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_UidReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_UseSmallTestServerReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_WebTokenReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_YoungModuleReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_channelLivingLayoutVisibleReduce;
import com.yy.mobile.baseapi.model.store.reduce.YYState_closeChannelLivingLayoutReduce;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.store.State;
import com.garvato.core.channel.ChannelData;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.preload.PreloadData;

import java.util.ArrayList;
import java.util.List;

/**
 * Final, with a private constructor, so Builder.build is the only way to get an instance; each of
 * the 36 value fields is final as well.
 */
public final class YYState extends State {

    public static final String TAG = "YYState";
    /**
     * Stored as given with no range check; a state built from an empty Builder holds 0 here.
     */
    public final int startType;
    /**
     * Kept as a raw long with no conversion in this class; it defaults to 0 when never set.
     */
    public final long startTime;
    /**
     * Defaults to 0 when unset; it is held apart from anonymousLoginUid and lastLoginUid, and
     * setting one of the three leaves the others as they were.
     */
    public final long uid;
    /**
     * Any int is accepted, including negatives; nothing in this class increments it, so a new
     * count must be set explicitly through setLoginedCount.
     */
    public final int loginedCount;
    public final boolean logined;
    /**
     * May be null; getWebToken then logs at debug level before returning it.
     */
    public final String webToken;
    /**
     * When true, launcher with auto-login. When false, launcher without auto-login.
     */
    public final boolean tryAutoLogin;
    /**
     * Whether logged in anonymously
     */
    public final boolean anonymousLogined;
    /**
     * Anonymous login uid value
     */
    public final long anonymousLoginUid;
    /**
     * third party login type
     */
    public final ThirdType thirdPartyLoginType;
    /**
     * Whether to use the small test server
     */
    public final boolean useSmallTestServer;

    /**
     * Splash time
     */
    public final long splashTime;
    /**
     * Independent of uid: the copy constructor carries it forward unchanged until setLastLoginUid
     * is called.
     */
    public final long lastLoginUid;
    /**
     * Starting secondary type
     */
    public final int startSubType;

    /**
     * Null unless some Builder in the chain of states has set it.
     */
    public final String testHostVersion;
    /**
     * This and the next three object fields keep the exact references handed to the Builder,
     * without copying, and are null until set.
     */
    public final LoginStateType loginState;
    public final StartUpState startUpState;
    public final ChannelState channelState;
    public final ChannelData channelData;

    //home page preload data
    public final PreloadData hpPreLoadData;
    /**
     * Normal start
     */
    public final boolean bootNormal;

    /**
     * old user
     */
    public final boolean oldUser;
    /**
     * First launch
     */
    public final boolean appFirstUse;
    /**
     * Null unless set; getSpacificFansId logs when returning null.
     */
    public final String spacificFansId;
    /**
     * Launch type
     */
    public final int launchFromType;
    /**
     * Young module enabled
     */
    public final boolean youngModule;
    /**
     * The first start today
     */
    public final boolean todayFirstLaunch;
    /**
     * Installation from overwriting
     */
    public final boolean coverInstall;
    /**
     * New hot rank value
     */
    public final int newHotRankValue;
    /**
     * uid of the anchor enetered last time
     */
    public final long lastLiveAnchorUid;

    /**
     * allow privacy
     */
    public final boolean privacyAllow;

    /**
     * After privacy and permission
     */
    public final boolean afterPrivacyAndPermission;

    /**
     * Outer chain Go to a channel
     */
    public final boolean outsideLiveJoinChannel;
    /**
     * Stored independently of closeChannelLivingLayout; nothing in this class keeps the two flags
     * consistent with each other.
     */
    public final boolean channelLivingLayoutVisible;
    public final boolean closeChannelLivingLayout;

    public final boolean bindPhone;

    /**
     * The boolean and numeric getters return the stored value directly and never log.
     */
    public boolean isTodayFirstLaunch() {
        return todayFirstLaunch;
    }

    public boolean isAppFirstUse() {
        return appFirstUse;
    }

    public boolean isChannelLivingLayoutVisible() {
        return channelLivingLayoutVisible;
    }

    public boolean isLogined() {
        return logined;
    }

    public boolean isOutsideLiveJoinChannel() {
        return outsideLiveJoinChannel;
    }

    public boolean isCloseChannelLivingLayout() {
        return closeChannelLivingLayout;
    }

    public boolean isTryAutoLogin() {
        return tryAutoLogin;
    }

    public boolean isUseSmallTestServer() {
        return useSmallTestServer;
    }

    public boolean isYoungModule() {
        return youngModule;
    }

    public boolean isPrivacyAllow() {
        return privacyAllow;
    }

    public long getAnonymousLoginUid() {
        return anonymousLoginUid;
    }

    /**
     * Writes a debug log before returning null, so a missing value shows up in logcat, but it
     * throws nothing and substitutes no default object.
     */
    public ChannelData getChannelData() {
        if (channelData == null) {
            Log.d(TAG, "getChannelData will return null.");
        }
        return channelData;
    }

    /**
     * Same null handling as getChannelData: a debug log, then null is handed back to the caller.
     */
    public ChannelState getChannelState() {
        if (channelState == null) {
            Log.d(TAG, "getChannelState will return null.");
        }
        return channelState;
    }

    /**
     * Stays null across rebuilds until some Builder sets it, because the copy constructor carries
     * the previous null forward.
     */
    public PreloadData getHpPreLoadData() {
        if (hpPreLoadData == null) {
            Log.d(TAG, "getHpPreLoadData will return null.");
        }
        return hpPreLoadData;
    }

    public long getLastLiveAnchorUid() {
        return lastLiveAnchorUid;
    }

    public long getUid() {
        return uid;
    }

    public int getNewHotRankValue() {
        return newHotRankValue;
    }

    /**
     * Returns null with a debug log when no login state was ever set, so compare against
     * LoginStateType values only after a null check.
     */
    public LoginStateType getLoginState() {
        if (loginState == null) {
            Log.d(TAG, "getLoginState will return null.");
        }
        return loginState;
    }

    public int getLoginedCount() {
        return loginedCount;
    }

    public int getLaunchFromType() {
        return launchFromType;
    }

    /**
     * Logs and returns null when unset; an empty string is returned as is, without any log.
     */
    public String getSpacificFansId() {
        if (spacificFansId == null) {
            Log.d(TAG, "getSpacificFansId will return null.");
        }
        return spacificFansId;
    }

    public long getLastLoginUid() {
        return lastLoginUid;
    }

    public int getStartSubType() {
        return startSubType;
    }

    public long getSplashTime() {
        return splashTime;
    }

    public int getStartType() {
        return startType;
    }

    /**
     * Null on any state descended from a fresh Builder until setStartUpState is called; it logs in
     * that case.
     */
    public StartUpState getStartUpState() {
        if (startUpState == null) {
            Log.d(TAG, "getStartUpState will return null.");
        }
        return startUpState;
    }

    /**
     * Same pattern as the other object getters: log when null, return the field unchanged.
     */
    public String getTestHostVersion() {
        if (testHostVersion == null) {
            Log.d(TAG, "getTestHostVersion will return null.");
        }
        return testHostVersion;
    }

    /**
     * Null when no third-party type was set; the caller must check before using it.
     */
    public ThirdType getThirdPartyLoginType() {
        if (thirdPartyLoginType == null) {
            Log.d(TAG, "getThirdPartyLoginType will return null.");
        }
        return thirdPartyLoginType;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Logs when the token is null; the value itself is never changed or trimmed here.
     */
    public String getWebToken() {
        if (webToken == null) {
            Log.d(TAG, "getWebToken will return null.");
        }
        return webToken;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public boolean isOldUser() {
        return oldUser;
    }

    public boolean isCoverInstall() {
        return coverInstall;
    }

    public boolean isAnonymousLogined() {
        return anonymousLogined;
    }

    public boolean isBootNormal() {
        return bootNormal;
    }

    public boolean isAfterPrivacyAndPermission() {
        return this.afterPrivacyAndPermission;
    }

    /**
     * Copies every Builder field by plain assignment, so later edits to the Builder's primitive
     * fields do not reach this state. A new field must be added here, to the Builder's fields, and
     * to the copy constructor; if the copy constructor misses it, the value silently goes back to
     * its default on every rebuild.
     */
    private YYState(Builder builder) {
        super(builder);
        startType = builder.startType;
        startTime = builder.startTime;
        uid = builder.uid;
        loginedCount = builder.loginedCount;
        logined = builder.logined;
        webToken = builder.webToken;
        tryAutoLogin = builder.tryAutoLogin;
        anonymousLogined = builder.anonymousLogined;
        anonymousLoginUid = builder.anonymousLoginUid;
        thirdPartyLoginType = builder.thirdPartyLoginType;
        useSmallTestServer = builder.useSmallTestServer;
        splashTime = builder.splashTime;
        lastLoginUid = builder.lastLoginUid;
        startSubType = builder.startSubType;
        testHostVersion = builder.testHostVersion;
        this.loginState = builder.loginState;
        this.startUpState = builder.startUpState;
        this.channelState = builder.channelState;
        this.channelData = builder.channelData;
        this.hpPreLoadData = builder.hpPreLoadData;
        this.bootNormal = builder.bootNormal;
        this.oldUser = builder.oldUser;
        this.appFirstUse = builder.appFirstUse;
        this.spacificFansId = builder.spacificFansId;
        this.launchFromType = builder.launchFromType;
        this.youngModule = builder.youngModule;
        this.todayFirstLaunch = builder.todayFirstLaunch;
        this.coverInstall = builder.coverInstall;
        this.newHotRankValue = builder.newHotRankValue;
        this.lastLiveAnchorUid = builder.lastLiveAnchorUid;
        this.privacyAllow = builder.privacyAllow;
        this.afterPrivacyAndPermission = builder.afterPrivacyAndPermission;
        this.outsideLiveJoinChannel = builder.outsideLiveJoinChannel;
        this.channelLivingLayoutVisible = builder.channelLivingLayoutVisible;
        this.closeChannelLivingLayout = builder.closeChannelLivingLayout;
        this.bindPhone = builder.bindPhone;
    }

    /**
     * Builds a new ArrayList on each call, holding 36 reducer instances in the order they are
     * added here. The list is not shared, so a caller may change it without affecting later calls.
     */
    public static List<Reducer<YYState, ? extends StateAction>> createReducers() {
        List<Reducer<YYState, ? extends StateAction>> reducers = new ArrayList<Reducer<YYState, ? extends StateAction>>();
        reducers.add(new YYState_StartTypeReduce());
        reducers.add(new YYState_UidReduce());
        reducers.add(new YYState_LastLoginUidReduce());
        reducers.add(new YYState_LoginedCountReduce());
        reducers.add(new YYState_LoginedReduce());
        reducers.add(new YYState_WebTokenReduce());
        reducers.add(new YYState_TryAutoLoginReduce());
        reducers.add(new YYState_IsAnoymousLoginedReduce());
        reducers.add(new YYState_AnoymousLoginUidReduce());
        reducers.add(new YYState_ThirdPartyLoginTypeReduce());
        reducers.add(new YYState_UseSmallTestServerReduce());
        reducers.add(new YYState_StartTimeReduce());
        reducers.add(new YYState_SplashTimeReduce());
        reducers.add(new YYState_StartSubTypeReduce());
        reducers.add(new YYState_TestHostVersionReduce());
        reducers.add(new YYState_LoginStateReduce());
        reducers.add(new YYState_StartUpStateReduce());
        reducers.add(new YYState_ChannelStateReduce());
        reducers.add(new YYState_ChannelDataReduce());
        reducers.add(new YYState_HpPreLoadDataReduce());
        reducers.add(new YYState_IsAppFirstUseReduce());
        reducers.add(new YYState_BootNormalReduce());
        reducers.add(new YYState_IsOldUserReduce());
        reducers.add(new YYState_SpacificFansIdReduce());
        reducers.add(new YYState_NewHotRankValueReduce());
        reducers.add(new YYState_YoungModuleReduce());
        reducers.add(new YYState_IsBindPhoneReduce());
        reducers.add(new YYState_CoverInstallReduce());
        reducers.add(new YYState_LaunchFromTypeReduce());
        reducers.add(new YYState_LastLiveAnchorUidReduce());
        reducers.add(new YYState_channelLivingLayoutVisibleReduce());
        reducers.add(new YYState_closeChannelLivingLayoutReduce());
        reducers.add(new YYState_OutsideLiveJoinChannelReduce());
        reducers.add(new YYState_IsTodayFirstLaunchReduce());
        reducers.add(new YYState_PrivacyAllowReduce());
        reducers.add(new YYState_AfterPrivacyAndPermissionReduce());
        return reducers;
    }

    /**
     * Mutable and not synchronized; one instance should be filled and built on a single thread.
     * Its fields mirror YYState one for one and start at Java defaults unless seeded from an
     * earlier state.
     */
    public final static class Builder extends State.Builder<YYState> {

        /**
         * Fields are public, so they can be written directly as well as through setters; build
         * reads whatever value was stored last either way.
         */
        public int startType;
        public long startTime;
        public long uid;
        public int loginedCount;
        public boolean logined;
        public String webToken;
        /**
         * When true, launched with auto-login. When false, launched without auto-login.
         */
        public boolean tryAutoLogin;
        /**
         * Whether logged in anonymously
         */
        public boolean anonymousLogined;
        /**
         * Anonymous login uid value
         */
        public long anonymousLoginUid;
        /**
         * third party login type
         */
        public ThirdType thirdPartyLoginType;
        /**
         * Whether to use the small test server
         */
        public boolean useSmallTestServer;
        /**
         * Splash time
         */
        public long splashTime;
        public long lastLoginUid;
        /**
         * Starting secondary type
         */
        public int startSubType;
        public String testHostVersion;

        /**
         * Object fields default to null; the matching YYState getters log when they return null.
         */
        public LoginStateType loginState;
        public StartUpState startUpState;
        public ChannelState channelState;
        public ChannelData channelData;
        //home page preload data
        public PreloadData hpPreLoadData;
        /**
         * Normal start
         */
        public boolean bootNormal;

        /**
         * old user
         */
        public boolean oldUser;

        /**
         * First launch
         */
        public boolean appFirstUse;
        public String spacificFansId;
        /**
         * Launch type
         */
        public int launchFromType;
        /**
         * Young module enabled
         */
        public boolean youngModule;
        /**
         * The first start today
         */
        public boolean todayFirstLaunch;
        /**
         * Installation from overwriting
         */
        public boolean coverInstall;

        /**
         * New hot rank value
         */
        public int newHotRankValue;

        /**
         * Anchor uid of last live broadcast
         */
        public long lastLiveAnchorUid;

        /**
         * allow privacy
         */
        public boolean privacyAllow;

        /**
         * After privacy and permission
         */
        public boolean afterPrivacyAndPermission;

        /**
         * Outer chain Go to a channel
         */
        public boolean outsideLiveJoinChannel;
        public boolean channelLivingLayoutVisible;
        public boolean closeChannelLivingLayout;
        public boolean bindPhone;

        /**
         * Delegates with null, so every field keeps its Java default: 0, false or null. For
         * example, new Builder().build() yields uid 0, logined false and webToken null.
         */
        public Builder() {
            this(null);
        }

        /**
         * Provides default values.
         *
         * @param state Old state, if not null, the value of each field is set to old state.
         */
        public Builder(YYState state) {

            // A null state leaves all fields at their defaults, which makes this the same as the
            // no-argument constructor.
            if (state == null) {
                return;
            }
            // Copies each of the 36 fields from the old state; object fields are copied by
            // reference, so the new state shares them with the old one.
            this.startType = state.startType;
            this.startTime = state.startTime;
            this.uid = state.uid;
            this.loginedCount = state.loginedCount;
            this.logined = state.logined;
            this.webToken = state.webToken;
            this.tryAutoLogin = state.tryAutoLogin;
            this.anonymousLogined = state.anonymousLogined;
            this.anonymousLoginUid = state.anonymousLoginUid;
            this.thirdPartyLoginType = state.thirdPartyLoginType;
            this.useSmallTestServer = state.useSmallTestServer;
            this.splashTime = state.splashTime;
            this.lastLoginUid = state.lastLoginUid;
            this.startSubType = state.startSubType;
            this.testHostVersion = state.testHostVersion;
            this.loginState = state.loginState;
            this.startUpState = state.startUpState;
            this.channelState = state.channelState;
            this.channelData = state.channelData;
            this.hpPreLoadData = state.hpPreLoadData;
            this.bootNormal = state.bootNormal;
            this.oldUser = state.oldUser;
            this.appFirstUse = state.appFirstUse;
            this.spacificFansId = state.spacificFansId;
            this.launchFromType = state.launchFromType;
            this.youngModule = state.youngModule;
            this.todayFirstLaunch = state.todayFirstLaunch;
            this.coverInstall = state.coverInstall;
            this.newHotRankValue = state.newHotRankValue;
            this.lastLiveAnchorUid = state.lastLiveAnchorUid;
            this.privacyAllow = state.privacyAllow;
            this.afterPrivacyAndPermission = state.afterPrivacyAndPermission;
            this.outsideLiveJoinChannel = state.outsideLiveJoinChannel;
            this.channelLivingLayoutVisible = state.channelLivingLayoutVisible;
            this.closeChannelLivingLayout = state.closeChannelLivingLayout;
            this.bindPhone = state.bindPhone;
        }

        /**
         * Setters return this for chaining. For example, new
         * Builder(old).setUid(123).setLogined(true).build() gives a state equal to old except uid
         * 123 and logined true.
         */
        public Builder setUid(long uid) {
            this.uid = uid;
            return this;
        }

        public Builder setAnonymousLoginUid(long anonymousLoginUid) {
            this.anonymousLoginUid = anonymousLoginUid;
            return this;
        }

        /**
         * No bound check: negative or overflowing counts are stored exactly as passed.
         */
        public Builder setLoginedCount(int loginedCount) {
            this.loginedCount = loginedCount;
            return this;
        }

        public Builder setAnonymousLogined(boolean anonymousLogined) {
            this.anonymousLogined = anonymousLogined;
            return this;
        }

        /**
         * Any int is stored; nothing restricts it to a fixed set of constants.
         */
        public Builder setStartType(int startType) {
            this.startType = startType;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setAppFirstUse(boolean appFirstUse) {
            this.appFirstUse = appFirstUse;
            return this;
        }

        public Builder setChannelLivingLayoutVisible(boolean channelLivingLayoutVisible) {
            this.channelLivingLayoutVisible = channelLivingLayoutVisible;
            return this;
        }

        public Builder setLogined(boolean logined) {
            this.logined = logined;
            return this;
        }

        public Builder setOutsideLiveJoinChannel(boolean outsideLiveJoinChannel) {
            this.outsideLiveJoinChannel = outsideLiveJoinChannel;
            return this;
        }

        public Builder setCloseChannelLivingLayout(boolean closeChannelLivingLayout) {
            this.closeChannelLivingLayout = closeChannelLivingLayout;
            return this;
        }

        public Builder setTryAutoLogin(boolean tryAutoLogin) {
            this.tryAutoLogin = tryAutoLogin;
            return this;
        }

        public Builder setUseSmallTestServer(boolean useSmallTestServer) {
            this.useSmallTestServer = useSmallTestServer;
            return this;
        }

        public Builder setYoungModule(boolean youngModule) {
            this.youngModule = youngModule;
            return this;
        }

        /**
         * Only sets the stored flag; it calls no side-effecting code such as the privacy handling
         * in PrivacyAllowMiddleware.
         */
        public Builder setPrivacyAllow(boolean privacyAllow) {
            this.privacyAllow = privacyAllow;
            return this;
        }

        public Builder setAfterPrivacyAndPermission(boolean afterPrivacyAndPermission) {
            this.afterPrivacyAndPermission = afterPrivacyAndPermission;
            return this;
        }

        /**
         * Accepts null, which makes getThirdPartyLoginType log and return null on the built state.
         */
        public Builder setThirdPartyLoginType(ThirdType type) {
            this.thirdPartyLoginType = type;
            return this;
        }

        /**
         * Accepts null as well as any string; the value is not validated.
         */
        public Builder setTestHostVersion(String testHostVersion) {
            this.testHostVersion = testHostVersion;
            return this;
        }

        public Builder setWebToken(String webToken) {
            this.webToken = webToken;
            return this;
        }

        public Builder setLastLoginUid(long lastLoginUid) {
            this.lastLoginUid = lastLoginUid;
            return this;
        }

        public Builder setSplashTime(long splashTime) {
            this.splashTime = splashTime;
            return this;
        }

        public Builder setTodayFirstLaunch(boolean todayFirstLaunch) {
            this.todayFirstLaunch = todayFirstLaunch;
            return this;
        }

        public Builder setLoginState(LoginStateType loginState) {
            this.loginState = loginState;
            return this;
        }

        public Builder setOldUser(boolean oldUser) {
            this.oldUser = oldUser;
            return this;
        }

        public Builder setLaunchFromType(int launchFromType) {
            this.launchFromType = launchFromType;
            return this;
        }

        public Builder setStartSubType(int startSubType) {
            this.startSubType = startSubType;
            return this;
        }

        public Builder setBootNormal(boolean bootNormal) {
            this.bootNormal = bootNormal;
            return this;
        }

        /**
         * Stores the reference as passed; a null here clears a value carried over from the
         * previous state.
         */
        public Builder setStartUpState(StartUpState startUpState) {
            this.startUpState = startUpState;
            return this;
        }

        public Builder setLastLiveAnchorUid(long lastLiveAnchorUid) {
            this.lastLiveAnchorUid = lastLiveAnchorUid;
            return this;
        }

        public Builder setCoverInstall(boolean coverInstall) {
            this.coverInstall = coverInstall;
            return this;
        }

        public Builder setChannelState(ChannelState channelState) {
            this.channelState = channelState;
            return this;
        }

        /**
         * Keeps the given reference without copying, so the built state and the caller share the
         * same ChannelData object.
         */
        public Builder setChannelData(ChannelData channelData) {
            this.channelData = channelData;
            return this;
        }

        public Builder setHpPreLoadData(PreloadData hpPreLoadData) {
            this.hpPreLoadData = hpPreLoadData;
            return this;
        }

        public Builder setSpacificFansId(String spacificFansId) {
            this.spacificFansId = spacificFansId;
            return this;
        }

        public Builder setNewHotRankValue(int newHotRankValue) {
            this.newHotRankValue = newHotRankValue;
            return this;
        }

        public Builder setBindPhone(boolean bindPhone) {
            this.bindPhone = bindPhone;
            return this;
        }

        /**
         * Each call makes a new YYState from the current field values; the Builder can be changed
         * and built again without altering states already built.
         */
        @Override
        public YYState build() {
            return new YYState(this);
        }
    }
}
