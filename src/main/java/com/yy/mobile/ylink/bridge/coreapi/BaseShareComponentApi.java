/*
 * Declares abstract share-reporting calls and adds two builders that report share events through
 * IHiidoStatisticCore. Each builder collects string fields by chained setters. Its send method
 * then copies every field that FP.empty does not treat as empty into a Property under a fixed key.
 * It sends that Property with the code "52101" and its own event code: "0002" for
 * ShareSuccessHiidoBuilder and "0001" for ShareClickHiidoBuilder. If DartsApi has no
 * IHiidoStatisticCore, the event is dropped without error.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.hiidostatis.defs.obj.Property;
import com.garvato.core.statistic.IHiidoStatisticCore;

import tv.athena.util.FP;

public abstract class BaseShareComponentApi extends BaseApi  {
    public abstract void shareSuccessStatic(String entrance, String type, String anchorYYCode);

    public abstract void shareSuccessStatic(String entrance, int type);

    public abstract void shareTypeStatic(String entrance, String type, String anchorYYCode);

    public abstract void shareTypeStatic(String entrance, int type);

    public abstract void shareSwanSuccessTypeStatic(String entrance, int typ, String swanId);

    public abstract void shareSwanTypeStatic(String entrance, int typ, String swanId);

    /**
     * Success event: entrance, type, anchor uid and top sid go to key1 to key4 in that order, and
     * the template id goes to temp_id.
     */
    public static class ShareSuccessHiidoBuilder {
        public String mEntrance;
        public String mType;
        public String mAnchorUid;
        public String mTemplateId;
        public String mTopSid;

        /**
         * Each builder starts with every field null, so a bare create() followed by a send reports
         * an empty property.
         */
        public static ShareSuccessHiidoBuilder create() {
            return new ShareSuccessHiidoBuilder();
        }

        public ShareSuccessHiidoBuilder setEntrance(String entrance) {
            this.mEntrance = entrance;
            return this;
        }

        public ShareSuccessHiidoBuilder setType(String type) {
            this.mType = type;
            return this;
        }

        public ShareSuccessHiidoBuilder setAchorUid(String achorUid) {
            this.mAnchorUid = achorUid;
            return this;
        }

        public ShareSuccessHiidoBuilder setTemplateId(String templateId) {
            this.mTemplateId = templateId;
            return this;
        }

        public ShareSuccessHiidoBuilder setTopsid(String topSid) {
            this.mTopSid = topSid;
            return this;
        }

        /**
         * Example: with only setEntrance("a") and setType("") called, the property holds key1 =
         * "a" and nothing else, since the empty type and the null fields are skipped.
         */
        public void shareSuccessStatic() {
            Property property = new Property();
            if (!FP.empty(mEntrance)) {
                //入口
                property.putString("key1", mEntrance);
            }

            if (!FP.empty(mType)) {
                //分享方式
                property.putString("key2", mType);
            }

            if (!FP.empty(mAnchorUid)) {
                //分享的主播uid
                property.putString("key3", mAnchorUid);
            }

            if (!FP.empty(mTopSid)) {
                //分享的主播topSid
                property.putString("key4", mTopSid);
            }

            if (!FP.empty(mTemplateId)) {
                //模板id
                property.putString("temp_id", mTemplateId);
            }

            // DartsApi is asked twice, once to test and once to send; a null result means nothing
            // is sent.
            if (DartsApi.getDartsNullable(IHiidoStatisticCore.class) != null) {
                //分享成功统计
                DartsApi.getDartsNullable(IHiidoStatisticCore.class)
                        .sendEventStatistic("52101", "0002", property);
            }
        }
    }

    /**
     * Click event: entrance, type, screen status, channel type, top sid, sub sid, template id and
     * anchor uid fill key1 to key8 in that order; here the template id goes to key7, not temp_id.
     */
    public static class ShareClickHiidoBuilder {
        public String mEntrance;
        public String mType;
        public String mLiveScreenStatus;
        public String mLiveChannelType;
        public String mTopSid;
        public String mSubSid;
        public String mTemplateId;
        public String mAnchorUid;

        public static ShareClickHiidoBuilder create() {
            return new ShareClickHiidoBuilder();
        }

        public ShareClickHiidoBuilder setEntrance(String entrance) {
            this.mEntrance = entrance;
            return this;
        }

        public ShareClickHiidoBuilder setType(String type) {
            this.mType = type;
            return this;
        }

        public ShareClickHiidoBuilder setLiveScreenStatus(String liveScreenStatus) {
            this.mLiveScreenStatus = liveScreenStatus;
            return this;
        }

        public ShareClickHiidoBuilder setLiveChannelType(String liveChannelType) {
            this.mLiveChannelType = liveChannelType;
            return this;
        }

        public ShareClickHiidoBuilder setTopsid(String topSid) {
            this.mTopSid = topSid;
            return this;
        }

        public ShareClickHiidoBuilder setSubid(String subSid) {
            this.mSubSid = subSid;
            return this;
        }

        public ShareClickHiidoBuilder setTemplateId(String templateId) {
            this.mTemplateId = templateId;
            return this;
        }

        public ShareClickHiidoBuilder setAchorUid(String achorUid) {
            this.mAnchorUid = achorUid;
            return this;
        }


        /**
         * Setter call order does not matter; the keys are added in the fixed order below, and
         * calling this again sends another event with the same fields.
         */
        public void shareTypeStatic() {
            Property property = new Property();
            if (!FP.empty(mEntrance)) {
                //分享出口
                property.putString("key1", mEntrance);
            }

            if (!FP.empty(mType)) {
                //分享方式
                property.putString("key2", mType);
            }

            if (!FP.empty(mLiveScreenStatus)) {
                //直播横竖屏
                property.putString("key3", mLiveScreenStatus);
            }

            if (!FP.empty(mLiveChannelType)) {
                //直播频道类型
                property.putString("key4", mLiveChannelType);
            }

            if (!FP.empty(mTopSid)) {
                //topsid
                property.putString("key5", mTopSid);
            }

            if (!FP.empty(mSubSid)) {
                //subsid
                property.putString("key6", mSubSid);
            }

            if (!FP.empty(mTemplateId)) {
                //模板id
                property.putString("key7", mTemplateId);
            }

            if (!FP.empty(mAnchorUid)) {
                //主播uid
                property.putString("key8", mAnchorUid);
            }

            // Same null check as the success builder; only the event code and the keys differ.
            if (DartsApi.getDartsNullable(IHiidoStatisticCore.class) != null) {
                //点击分享项的统计
                DartsApi.getDartsNullable(IHiidoStatisticCore.class)
                        .sendEventStatistic("52101", "0001", property);
            }
        }
    }
}
