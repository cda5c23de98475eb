/*
 * Immutable login account state, created only through the nested Builder. A Builder either copies
 * an existing Account or starts from defaults, and its setters chain. build() passes the builder
 * to the private constructor, which reads each field through Builder's static getters and replaces
 * a null loginType or thirdPartyType with None. The constructor always derives thirdType from
 * thirdPartyType's name, so the two fields match.
 */
package com.yy.mobile.bizmodel.login;

import com.yy.mobile.model.store.State;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.user.UserInfo;

import java.util.Objects;

public final class Account extends State {
    /**
     * Compares every field, including thirdType, which already follows thirdPartyType, so that
     * comparison never decides the result on its own.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Account account = (Account) o;
        if (userId != account.userId) return false;
        if (loginTime != account.loginTime) return false;
        if (autoLogin != account.autoLogin) return false;
        if (!Objects.equals(name, account.name)) return false;
        if (!Objects.equals(encryptedPassword, account.encryptedPassword))
            return false;
        if (!Objects.equals(passport, account.passport)) return false;
        if (loginType != account.loginType) return false;
        if (onlineState != account.onlineState) return false;
        if (!Objects.equals(iconUrl, account.iconUrl)) return false;
        if (!Objects.equals(reserve1, account.reserve1)) return false;
        if (!Objects.equals(reserve2, account.reserve2)) return false;
        if (!Objects.equals(thirdPartyToken, account.thirdPartyToken))
            return false;
        if (!Objects.equals(bdUid,account.bdUid))
            return false;
        if (!Objects.equals(thirdType,account.thirdType))
            return false;
        if (!Objects.equals(nickName,account.nickName))
            return false;
        // lastLoginTime and loginFlags count for equality but are not hashed. The hash contract
        // still holds, because equal accounts agree on every field that is hashed.
        if (lastLoginTime != account.lastLoginTime) return false;
        if (loginFlags != account.loginFlags) return false;
        return thirdPartyType == account.thirdPartyType;
    }

    @Override
    public int hashCode() {
        long l = userId;
        // Folds the high 32 bits into the low ones so the int cast keeps information from both
        // halves.
        int result = ( int ) ( l ^ ( l >>> 32 ) );
        result = 31 * result + ( name != null ? name.hashCode() : 0 );
        result = 31 * result + ( encryptedPassword != null ? encryptedPassword.hashCode() : 0 );
        result = 31 * result + ( passport != null ? passport.hashCode() : 0 );
        result = 31 * result + ( loginType != null ? loginType.hashCode() : 0 );
        result = 31 * result + ( int ) ( loginTime ^ ( loginTime >>> 32 ) );
        result = 31 * result + ( onlineState != null ? onlineState.hashCode() : 0 );
        result = 31 * result + ( iconUrl != null ? iconUrl.hashCode() : 0 );
        result = 31 * result + ( reserve1 != null ? reserve1.hashCode() : 0 );
        result = 31 * result + ( reserve2 != null ? reserve2.hashCode() : 0 );
        result = 31 * result + ( bdUid != null ? bdUid.hashCode() : 0 );
        result = 31 * result + ( nickName != null ? nickName.hashCode() : 0 );
        result = 31 * result + ( thirdType != null ? thirdType.hashCode() : 0 );
        result = 31 * result + ( thirdPartyToken != null ? thirdPartyToken.hashCode() : 0 );
        result = 31 * result + ( thirdPartyType != null ? thirdPartyType.hashCode() : 0 );
        result = 31 * result + ( autoLogin ? 1 : 0 );
        return result;
    }

    /**
     * Includes encryptedPassword and thirdPartyToken as they are, and leaves out lastLoginTime and
     * loginFlags.
     */
    @Override
    public String toString() {
        
        final StringBuilder sb = new StringBuilder( "Account{" );
        sb.append( "userId=" ).append( userId );
        sb.append( ", name='" ).append( name ).append( '\'' );
        sb.append( ", encryptedPassword='" ).append( encryptedPassword ).append( '\'' );
        sb.append( ", passport='" ).append( passport ).append( '\'' );
        sb.append( ", loginType=" ).append( loginType );
        sb.append( ", loginTime=" ).append( loginTime );
        sb.append( ", onlineState=" ).append( onlineState );
        sb.append( ", iconUrl='" ).append( iconUrl ).append( '\'' );
        sb.append( ", reserve1='" ).append( reserve1 ).append( '\'' );
        sb.append( ", reserve2='" ).append( reserve2 ).append( '\'' );
        sb.append( ", thirdPartyToken='" ).append( thirdPartyToken ).append( '\'' );
        sb.append( ", bdUid='" ).append( bdUid ).append( '\'' );
        sb.append( ", thirdType='" ).append( thirdType ).append( '\'' );
        sb.append( ", thirdPartyType=" ).append( thirdPartyType );
        sb.append( ", nickName='" ).append( nickName ).append( '\'' );
        sb.append( ", autoLogin=" ).append( autoLogin );
        sb.append( '}' );
        return sb.toString();
    }

    public final long userId;
    public final String name;
    public final String encryptedPassword;
    public final String passport;
    /**
     * Never null: the constructor maps a null builder value to LoginType.None.
     */
    public final LoginType loginType;
    public final long loginTime;
    /**
     * Copied as given, so it is null if the builder's onlineState was set to null.
     */
    public final UserInfo.OnlineState onlineState;
    public final String iconUrl;
    public final String reserve1;
    public final String reserve2;
    public final String thirdPartyToken;
    public final boolean autoLogin;
    /**
     * Never null: it defaults to ThirdType.None when the builder holds null.
     */
    public final ThirdType thirdPartyType;
    public final String bdUid;//百度uid
    /**
     * Always equals thirdPartyType.name(); the builder's own thirdType field is never read when
     * building.
     */
    public final String thirdType;
    public final String nickName;
    public final long lastLoginTime;
    public final int loginFlags;

    /**
     * The null fallbacks must run before thirdType is derived, because calling name() on a null
     * thirdPartyType would throw a NullPointerException.
     */
    private Account( Builder builder ) {
        super( builder );
        this.userId = Builder.getUserId( builder );
        this.name = Builder.getName( builder );
        encryptedPassword = Builder.getEncryptedPassword( builder );
        passport = Builder.getPassport( builder );
        loginTime = Builder.getLoginTime( builder );
        if ( Builder.getLoginType( builder ) != null ) {
            loginType = Builder.getLoginType( builder );
        } else {
            loginType = LoginType.None;
        }
        onlineState = Builder.getOnlineState( builder );
        iconUrl = Builder.getIconUrl( builder );
        reserve1 = Builder.getReserve1( builder );
        reserve2 = Builder.getReserve2( builder );
        thirdPartyToken = Builder.getThirdPartyToken( builder );
        if ( Builder.getThirdPartyType( builder ) != null ) {
            thirdPartyType = Builder.getThirdPartyType( builder );
        } else {
            thirdPartyType = ThirdType.None;
        }
        // Derived here after the None fallback. A builder left with a null thirdPartyType still
        // produces the name of ThirdType.None.
        thirdType = this.thirdPartyType.name();
        bdUid = Builder.getBdUid(builder);
        autoLogin =  Builder.isAutoLogin(builder);
        nickName = Builder.getNickName(builder);
        lastLoginTime = Builder.getLastLoginTime(builder);
        loginFlags = Builder.getLoginFlags(builder);
    }

    /**
     * Mutable builder with public fields. Each setter returns this for chaining. build() can be
     * called repeatedly, each time making a new Account from the current field values.
     */
    public static class Builder extends State.Builder<Account> {

        public long loginTime;
        public long userId;
        public String name;
        public String encryptedPassword;
        public String passport;
        public LoginType loginType;
        public UserInfo.OnlineState onlineState;
        public String iconUrl;
        public String reserve1;
        public String reserve2;
        public String thirdPartyToken;
        public ThirdType thirdPartyType;
        public boolean autoLogin = false;
        public String bdUid;
        public String thirdType;
        public String nickName;
        public long lastLoginTime;
        public int loginFlags;

        /**
         * Same as Builder(null): starts from the default state.
         */
        public Builder() {
            this( null );
        }

        /**
         * A null source gives the defaults: Online, LoginType.None and ThirdType.None, with
         * autoLogin off. A non-null source copies every field.
         */
        public Builder( Account state ) {
            if (state == null) {
                onlineState = UserInfo.OnlineState.Online;
                loginType = LoginType.None;
                thirdPartyType = ThirdType.None;
                // Kept in step with thirdPartyType, although Account recomputes it anyway.
                thirdType = thirdPartyType.name();
                autoLogin = false;
                return;
            }
            // Copies every field, including the derived thirdType, so an unchanged builder builds
            // an Account equal to the source.
            userId = state.userId;
            name = state.name;
            encryptedPassword = state.encryptedPassword;
            passport = state.passport;
            loginTime = state.loginTime;
            loginType = state.loginType;
            onlineState = state.onlineState;
            iconUrl = state.iconUrl;
            reserve1 = state.reserve1;
            reserve2 = state.reserve2;
            thirdPartyToken = state.thirdPartyToken;
            thirdPartyType = state.thirdPartyType;
            autoLogin = state.autoLogin;
            thirdType = state.thirdType;
            bdUid = state.bdUid;
            nickName = state.nickName;
            lastLoginTime = state.lastLoginTime;
            loginFlags = state.loginFlags;
        }

        /**
         * Static readers that Account's private constructor uses to pull each builder field.
         */
        public static long getUserId( Builder b ) {
            return b.userId;
        }

        public static String getName( Builder b ) {
            return b.name;
        }

        public static String getEncryptedPassword( Builder b ) {
            return b.encryptedPassword;
        }

        public static String getPassport( Builder b ) {
            return b.passport;
        }

        public static LoginType getLoginType( Builder b ) {
            return b.loginType;
        }

        public static long getLoginTime( Builder b ) {
            return b.loginTime;
        }

        public static UserInfo.OnlineState getOnlineState( Builder b ) {
            return b.onlineState;
        }

        public static String getIconUrl( Builder b ) {
            return b.iconUrl;
        }

        public static String getReserve1( Builder b ) {
            return b.reserve1;
        }

        public static String getReserve2( Builder b ) {
            return b.reserve2;
        }

        public static String getThirdPartyToken( Builder b ) {
            return b.thirdPartyToken;
        }

        public static ThirdType getThirdPartyType( Builder b ) {
            return b.thirdPartyType;
        }

        public static boolean isAutoLogin( Builder b ) {
            return b.autoLogin;
        }

        public static String getBdUid( Builder b ){
            return b.bdUid;
        }

        public static String getNickName( Builder b ){
            return b.nickName;
        }

        public static long getLastLoginTime(Builder b){
            return b.lastLoginTime;
        }

        public static int getLoginFlags(Builder b){
            return b.loginFlags;
        }

        public Builder setUserId( long uid ) {
            this.userId = uid;
            return this;
        }

        public Builder setName( String name ) {
            this.name = name;
            return this;
        }

        public Builder setEncryptedPassword( String pwd ) {
            this.encryptedPassword = pwd;
            return this;
        }

        public Builder setPassport( String ppt ) {
            this.passport = ppt;
            return this;
        }

        public Builder setLoginType( LoginType loginType ) {
            // None is accepted and only logged at debug level. A null value is also accepted;
            // Account turns it into None at build time.
            if (loginType == LoginType.None) {
                MLog.debug("Account","setLoginType none");
            }
            this.loginType = loginType;
            return this;
        }

        public Builder setLoginTime( long loginTime ) {
            this.loginTime = loginTime;
            return this;
        }

        public Builder setOnlineState( UserInfo.OnlineState onlineState ) {
            this.onlineState = onlineState;
            return this;
        }

        public Builder setIconUrl( String iconUrl ) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setReserve1( String reserve1 ) {
            this.reserve1 = reserve1;
            return this;
        }

        public Builder setReserve2( String reserve2 ) {
            this.reserve2 = reserve2;
            return this;
        }

        public Builder setThirdPartyToken( String thirdPartyToken ) {
            this.thirdPartyToken = thirdPartyToken;
            return this;
        }

        /**
         * A null argument throws a NullPointerException at name(); use ThirdType.None to clear the
         * type instead. thirdType is refreshed together with thirdPartyType.
         */
        public Builder setThirdPartyType( ThirdType thirdPartyType ) {
            this.thirdPartyType = thirdPartyType;
            thirdType = this.thirdPartyType.name();
            return this;
        }
        public Builder setBdUid( String bdUid ){
            this.bdUid = bdUid;
            return this;
        }

        public Builder setAutoLogin( boolean autoLogin ) {
            this.autoLogin = autoLogin;
            return this;
        }

        public Builder setNickName( String nickName ) {
            this.nickName = nickName;
            return this;
        }

        public Builder setLastLoginTime( long lastLoginTime ) {
            this.lastLoginTime = lastLoginTime;
            return this;
        }

        public Builder setLoginFlags( int loginFlags ) {
            this.loginFlags = loginFlags;
            return this;
        }

        @Override
        public Account build() {
            // Each call makes a new Account. Later setter calls on this builder do not affect
            // accounts already built, because every field is an immutable value, String or enum.
            return new Account( this );
        }
    }
}
