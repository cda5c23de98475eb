/*
 * Describes one request to enter a channel and turns it into an ARouter navigation to the live
 * template route. Callers start with newBuilder(sid, ssid) and call setters on JoinChannelBuilder,
 * which spread the data over a string map (extendInfo) and a Bundle (extras). build2 checks the
 * sid, sets up or resets the quick-back state, adds a token if missing, fills channelFrom,
 * channelSubFrom and anchorUid from the map when they were not set, and creates the intent. join
 * then records timing, reports the completion stat and navigates with a Postcard whose Bundle
 * toBundle builds from extras plus fixed "channel_*" keys.
 */
package com.garvato.core.live.livecore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.channeltokenutil.JoinChannelTokenUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.quickback.IQuickBackBtnBridge;
import com.yy.mobile.ui.quickback.QuickBackManager;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.performance.TimeCostStatistics;
import com.garvato.core.statistic.CompletionStatUtilsKt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * 进入子频道的请求信息
 */
public class JoinChannelIntent {
    /**
     * Route path used by toPostcard, so every join made through this class opens this route.
     */
    public static final String TEMPLATE_PATH = "/Live/Template";
    public static final String TAG = "JoinChannelIntent";

    /**
     * Marker annotations with source retention and no members; the compiler drops them, so the
     * annotated int values are not limited to any range.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface JoinChannelQueryType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface JoinChannelLiveType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface JoinChannelSrc {
    }

    /**
     * Written into the route bundle as longs under "channel_sid" and "channel_ssid".
     */
    public final long sid;
    public final long ssid;
    /**
     * Sent as "channel_mobile_query" only when templateId is null or empty; otherwise the template
     * id is sent instead.
     */
    public final int queryType;
    @Nullable
    public final String templateId;
    @Nullable
    public final int channelFrom;
    @Nullable
    public final int channelSubFrom;
    /**
     * Copied into the route bundle under "channel_mobile_extend_info"; launchCompletionStat also
     * reads "channel_from" from it when the field is not positive.
     */
    @Nullable
    public final HashMap<String, String> extendInfo;
    /**
     * Base of the route bundle; toBundle writes its fixed keys after copying these extras, so
     * those keys win over same-named extras.
     */
    @Nullable
    public final Bundle extras;

    /**
     * Used by build2 and the only way to set a non-zero channelSubFrom.
     */
    private JoinChannelIntent(long sid,
                              long ssid,
                              @JoinChannelQueryType int queryType,
                              @Nullable String templateId,
                              @Nullable @JoinChannelSrc int channelFrom,
                              @Nullable @JoinChannelSrc int channelSubFrom,
                              @Nullable HashMap<String, String> extendInfo,
                              @Nullable Bundle extras) {
        this.sid = sid;
        this.ssid = ssid;
        this.queryType = queryType;
        this.templateId = templateId;
        this.channelFrom = channelFrom;
        this.channelSubFrom = channelSubFrom;
        this.extendInfo = extendInfo;
        this.extras = extras;
    }

    /**
     * Public path that skips the builder, so no sid check, no token and no back-filling from
     * extendInfo; channelSubFrom is always 0 and goes out as "0".
     */
    public JoinChannelIntent(long sid,
                             long ssid,
                             @JoinChannelQueryType int queryType,
                             @Nullable String templateId,
                             @Nullable @JoinChannelSrc int channelFrom,
                             @Nullable HashMap<String, String> extendInfo,
                             @Nullable Bundle extras) {
        this.sid = sid;
        this.ssid = ssid;
        this.queryType = queryType;
        this.templateId = templateId;
        this.channelFrom = channelFrom;
        this.channelSubFrom = 0;
        this.extendInfo = extendInfo;
        this.extras = extras;
    }

    /**
     * Hands the bundle a LinkedHashMap copy instead of the intent's own map; a null map stays
     * null.
     */
    @Nullable
    private HashMap<String, String> copyExtendInfo() {
        if (null == extendInfo) return null;
        return new LinkedHashMap<>(extendInfo);
    }

    @Nullable
    private Bundle copyExtras() {
        if (null == extras) return null;
        return new Bundle(extras);
    }

    /**
     * Uses the field when it is positive and otherwise falls back to the map, e.g. channelFrom 0
     * with extendInfo {"channel_from": "12"} reports 12; with no map a non-positive value is
     * reported as is.
     */
    private void launchCompletionStat() {
        int channelFrom = this.channelFrom;
        if(channelFrom <= 0 && extendInfo != null){
            channelFrom = StringUtils.safeParseInt(extendInfo.get("channel_from"));
        }
        CompletionStatUtilsKt.reportCompletionStat(channelFrom, sid, ssid, templateId);
        MLog.info("CompletionRateV2", "launchCompletionStat for JoinChannelIntent");
    }

    /**
     * @return the sid
     */
    private long getSid() {
        return sid;
    }

    private int getChannelFrom() {
        return channelFrom;
    }

    /**
     * @return the subSid
     */
    private long getSsid() {
        return ssid;
    }

    private int getChannelSubFrom() {
        return channelSubFrom;
    }

    /**
     * @return the templateId
     */
    @Nullable
    private String getTemplateId() {
        return templateId;
    }

    /**
     * Starts from a copy of extras or an empty Bundle, then adds either the query type or the
     * template id, both source values as strings, sid and ssid as longs, and a copy of the extend
     * info.
     */
    public Bundle toBundle() {
        Bundle bundle;
        if (null != copyExtras()) {
            bundle = new Bundle(copyExtras());
        } else {
            bundle = new Bundle();
        }

        // TextUtils.isEmpty is true for null and "", so a templateId of "" still sends the query
        // type, e.g. queryType 1 becomes "channel_mobile_query" = 1.
        if (TextUtils.isEmpty(getTemplateId())) {
            bundle.putInt("channel_mobile_query", queryType);
        } else {
            bundle.putString("channel_templateId", getTemplateId());
        }
        // Sources go out as decimal strings, e.g. channelFrom 5 becomes "5" and an unset
        // sub-source becomes "0".
        bundle.putString("channel_from", String.valueOf(getChannelFrom()));
        bundle.putString("channel_sub_from", String.valueOf(getChannelSubFrom()));
        bundle.putLong("channel_sid", getSid());
        bundle.putLong("channel_ssid", getSsid());
        // When there is no extend info this stores null under the key.
        bundle.putSerializable("channel_mobile_extend_info", copyExtendInfo());
        return bundle;
    }

    public Postcard toPostcard() {
        return ARouter.getInstance().build(TEMPLATE_PATH).with(toBundle());
    }

    @Override
    public String toString() {
        // Logged by build2; channelSubFrom is left out of the text.
        String info = "JoinChannelIntent{" +
            "sid=" + sid +
            ", ssid=" + ssid +
            ", queryType=" + queryType +
            ", templateId=" + templateId +
            ", channel_from=" + channelFrom;

            info += ", extras=" + extras +
            ", extendInfo=" + extendInfo +
            '}';
        return info;
    }

    /**
     * 传入的Context应该是ActivityContext，保证Uri Scheme 的每个字段都有起作用的上下文节点
     */
    public void join(@Nullable Context context) {
        join(context, -1);
    }

    /**
     * 传入的Context应该是ActivityContext，保证Uri Scheme 的每个字段都有起作用的上下文节点
     */
    public void join(@Nullable Context context, int requestCode) {
        // The timers are stopped and started even when context is null; the completion report and
        // navigation happen only with a non-null context.
        TimeCostStatistics.stop("homepageClickTimeCost");
        TimeCostStatistics.start("joinChannelRouteTimeCost");
        if (context != null) {
            launchCompletionStat();
            // Builds a fresh Postcard and Bundle on each call and passes no navigation callback.
            ARouter.getInstance().navigation(context, toPostcard(), requestCode, null);
        }
    }

    public static JoinChannelBuilder newBuilder(long sid, long ssid) {
        return new JoinChannelBuilder(sid, ssid);
    }

    /**
     * Setters return this for chaining and create extendInfo and extras lazily on first use;
     * build2 passes these same objects to the intent rather than copies, so later setter calls on
     * this builder change what an already built intent sends.
     */
    public static class JoinChannelBuilder {

        public final long sid;
        public final long ssid;
        /**
         * -1 marks the anchor uid as unset; only while it is -1 does build2 take
         * "channel_anchor_uid" from the extend info.
         */
        public long anchorUid = -1;
        public boolean quickBack = false;
        @JoinChannelQueryType
        public int queryType = 1;
        @Nullable
        public String templateId;
        /**
         * 0 marks the source as unset, which lets build2 fill it from "channel_from" or
         * "channel_sub_from" in the extend info.
         */
        @JoinChannelSrc
        @Nullable
        public int channelFrom = 0;
        @JoinChannelSrc
        @Nullable
        public int channelSubFrom = 0;
        @JoinChannelLiveType
        @Nullable
        public int isOnlive = 0;
        @Nullable
        public HashMap<String, String> extendInfo = null;
        @Nullable
        public Bundle extras = null;

        private JoinChannelBuilder(long sid, long ssid) {
            this.sid = sid;
            this.ssid = ssid;
        }

        /**
         * Creates the map once and returns the same instance afterwards, so every setter adds to
         * one shared map.
         */
        private HashMap<String, String> ensureExtendInfo() {
            if (null == extendInfo) {
                extendInfo = new LinkedHashMap<>();
            }
            return extendInfo;
        }

        private Bundle ensureExtras() {
            if (null == extras) {
                extras = new Bundle();
            }
            return extras;
        }

        /** Joins even when this channel is the one already shown (carried as the extra "force_join"). */
        public JoinChannelBuilder setForceJoin(boolean forceJoin) {
            ensureExtras().putBoolean("force_join", forceJoin);
            return this;
        }

        /**
         * 渠道头
         */
        public JoinChannelBuilder setBiz(String biz) {
            // A null or empty biz is ignored and leaves any earlier "channel_biz" entry in place.
            if (!StringUtils.isNullOrEmpty(biz)) {
                ensureExtendInfo().put("channel_biz", biz);
            }
            return this;
        }

        /**
         * @param biz 天马的推荐数据
         */
        public JoinChannelBuilder setRecommend(int biz) {
            // Stored as a decimal string, e.g. 3 becomes "3".
            ensureExtendInfo().put("recommed", String.valueOf(biz));
            return this;
        }

        /**
         * @param liveId the live show's id, sent with the join in the extend info under "liveId"
         */
        public JoinChannelBuilder setLiveId(long liveId) {
            ensureExtendInfo().put("liveId", String.valueOf(liveId));
            return this;
        }

        /**
         * @param url 二维码跳转进入的分享路由
         */
        public JoinChannelBuilder setScreenshotUrl(@Nullable String url) {
            ensureExtras().putString("channel_screenshot_url", url);
            return this;
        }

        /**
         * @param type 频道类型，如纯音频
         */
        public JoinChannelBuilder setChannelType(@Nullable int type) {
            ensureExtras().putInt("channel_type", type);
            return this;
        }

        /**
         * @param clasCode 栏目ID
         */
        public JoinChannelBuilder setCategory(String clasCode) {
            if (!StringUtils.isNullOrEmpty(clasCode)) {
                ensureExtendInfo().put("channel_category", clasCode);
            }
            return this;
        }

        /**
         * Unlike setBiz and setCategory, a null or empty source is still stored; a LinkedHashMap
         * accepts null values.
         */
        public JoinChannelBuilder setEnterChannelSource(String source) {
            ensureExtendInfo().put("ENTER_CHANNEL_SOURCE", source);
            return this;
        }

        /**
         * @param queryType 查询方式
         */
        public JoinChannelBuilder setQueryType(@JoinChannelQueryType int queryType) {
            this.queryType = queryType;
            return this;
        }

        public JoinChannelBuilder setAction(String action) {
            ensureExtras().putString("channel_action", action);
            return this;
        }

        /**
         * Setting the uid here makes anchorUid differ from -1 unless uid is -1, which stops build2
         * from replacing it with the map value.
         */
        public JoinChannelBuilder setAnchorUid(long uid){
            anchorUid = uid;
            ensureExtras().putLong("channel_anchor_uid", uid);
            return this;
        }

        /**
         * Kept on the builder as an int but sent in extras as a string, e.g. 1 becomes "1".
         */
        public JoinChannelBuilder setOnlive(@JoinChannelLiveType int isOnlive) {
            this.isOnlive = isOnlive;
            ensureExtras().putString("channel_is_onlive",
                                     String.valueOf(this.isOnlive));
            return this;
        }

        public JoinChannelBuilder setHomeClickDesc(@Nullable String homeClickDesc) {
            ensureExtendInfo().put("home_click_desc", homeClickDesc);
            return this;
        }

        /**
         * Writes both the field and the map key, so build2's back-fill and launchCompletionStat's
         * fallback see the same value.
         */
        public JoinChannelBuilder setChannelFrom(@JoinChannelSrc int channelFrom) {
            this.channelFrom = channelFrom;
            ensureExtendInfo().put("channel_from", String.valueOf(channelFrom));
            return this;
        }

        public JoinChannelBuilder setChannelSubFrom(@JoinChannelSrc int channelFrom) {
            this.channelSubFrom = channelFrom;
            ensureExtendInfo().put("channel_sub_from", String.valueOf(channelFrom));
            return this;
        }

        /**
         * A template id makes toBundle send "channel_templateId" and leave out the query type.
         */
        public JoinChannelBuilder setTemplateId(long templateId) {
            this.templateId = String.valueOf(templateId);
            return this;
        }

        public JoinChannelBuilder setTemplateId(String templateId) {
            this.templateId = templateId;
            return this;
        }

        /**
         * Replaces any earlier token; build2 creates one only when the key is absent or its value
         * is empty.
         */
        public JoinChannelBuilder setToken(@Nullable String token) {
            String channelToken = JoinChannelTokenUtil.createJoinChannelToken(token);
            ensureExtendInfo().put("token", channelToken);
            return this;
        }

        /**
         * Set Extend info
         *
         * @param extendInfo fields to add; existing keys are overwritten
         */
        public JoinChannelBuilder setExtendInfo(@Nullable Map<String, String> extendInfo) {
            // Entries are added one at a time, so keys set earlier are overwritten; a null map
            // changes nothing; a "channel_from" entry added here feeds build2's back-fill when
            // setChannelFrom was not called.
            if (extendInfo != null) {
                for (Map.Entry<String, String> entry : extendInfo.entrySet()) {
                    ensureExtendInfo().put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * putAll overwrites extras with the same key; null is ignored.
         */
        public JoinChannelBuilder setExtras(@Nullable Bundle extras) {
            if(null != extras){
                ensureExtras().putAll(extras);
            }
            return this;
        }

        /**
         * A sid of zero or less throws only in debuggable builds; otherwise the error is logged
         * and build2 goes on to create the intent.
         */
        private void checkArgs() {
            if (sid <= 0) {
                IllegalArgumentException exception = new IllegalArgumentException(
                    " no illegalArgumentException use sid = " + sid + " queryType = " + queryType
                        + ", queryType must LiveTemplateConstant.QUERY_TYPE_SEARCH or (sid must > 0) ");
                if(BasicConfig.getInstance().isDebuggable()) {
                    throw exception;
                }else{
                    //otherwise, log it quietly
                    MLog.errorWithThrowable(TAG, exception);
                }
            }
        }

        /** Kept on the builder only: nothing downstream reads the login purpose or the from-link flag. */
        public int loginPurpose;
        public boolean fromLink;

        public JoinChannelBuilder setLoginPurpose(int loginPurpose) {
            this.loginPurpose = loginPurpose;
            return this;
        }

        public JoinChannelBuilder setFromLink(boolean fromLink) {
            this.fromLink = fromLink;
            return this;
        }

        /**
         * Read by build2 to choose between starting the quick-back countdown and resetting the
         * manager.
         */
        public JoinChannelBuilder setQuickBack(boolean quickBack){
            this.quickBack = quickBack;
            return this;
        }

        /**
         * Steps run in a fixed order: check sid, quick-back state, token, source and anchor
         * back-fill, then create the intent.
         */
        public JoinChannelIntent build2() {
            checkArgs();
            // The countdown starts only when quickBack was requested and the bridge is non-null;
            // in every other case the manager is reset.
            IQuickBackBtnBridge quickBackBtnBridge = QuickBackManager.Companion.getINSTANCE().getQuickBackBtnBridge();
            if(quickBack && quickBackBtnBridge != null) {
                quickBackBtnBridge.setCountDown(sid, ssid);
            }else {
                QuickBackManager.Companion.getINSTANCE().reset();
            }
            // 未设置 token 时生成一个
            if(!ensureExtendInfo().containsKey("token") || TextUtils.isEmpty(ensureExtendInfo().get("token"))) {
                // Because ensureExtendInfo runs here, every intent from build2 has a non-null
                // extendInfo holding a "token" entry.
                String channelToken = JoinChannelTokenUtil.createJoinChannelToken(null);
                ensureExtendInfo().put("token", channelToken);
            }

            // Example: setExtendInfo({"channel_from": "7"}) without setChannelFrom leaves the
            // field 0, so it becomes 7 here.
            if(channelFrom == 0 && ensureExtendInfo().containsKey("channel_from")){
                channelFrom = StringUtils.safeParseInt(ensureExtendInfo().get("channel_from"));
            }

            if(channelSubFrom == 0 && ensureExtendInfo().containsKey("channel_sub_from")){
                channelSubFrom = StringUtils.safeParseInt(ensureExtendInfo().get("channel_sub_from"));
            }

            // The uid is read from the extend info but copied into extras as a long, so toBundle
            // sends it under "channel_anchor_uid".
            if(anchorUid == -1L && ensureExtendInfo().containsKey("channel_anchor_uid")){
                anchorUid = StringUtils.safeParseLong(ensureExtendInfo().get("channel_anchor_uid"));
                ensureExtras().putLong("channel_anchor_uid", anchorUid);
            }

            // The intent gets the builder's own map and Bundle, not copies.
            JoinChannelIntent joinChannelIntent =
                new JoinChannelIntent(sid, ssid, queryType, templateId, channelFrom, channelSubFrom, extendInfo, extras);
            MLog.info(TAG, "joinChannel: " + joinChannelIntent);
            return joinChannelIntent;
        }
    }
}
