/*
 * Implements INewPkActivitiesCore by building each request message, setting its fields from the
 * arguments and passing it, with the expected response class, to the inherited sendEntRequest. The
 * Flowable that sendEntRequest returns is handed straight back, so subscribing and error handling
 * are left to the caller. requestPickInfo and requestActInfo send empty requests. The ranking and
 * pick methods set activityId, and requestPick also sets pickName and targetUid. observeBroadcast
 * delegates to registerBroadcast for the given message class. No state is kept between calls.
 */
package com.yy.mobile.core;

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.protos.EntMessageNano;

import io.reactivex.Flowable;

public class INewPkActivitiesCoreImpl extends AbstractBaseCore implements INewPkActivitiesCore{
    @Override
    public Flowable<Activity.PickInfoRsp> requestPickInfo() {
        return sendEntRequest(Activity.PickInfoRsp.class, new Activity.PickInfoReq());
    }

    @Override
    public <T extends EntMessageNano> Flowable<T> observeBroadcast(Class<T> broadcastClazz) {
        return registerBroadcast(broadcastClazz);
    }

    /**
     * The V2 form uses the ActivityTemplateMutiAnchor request and response types instead of the
     * Activity ones and has the same activityId input.
     */
    @Override
    public Flowable<ActivityTemplateMutiAnchor.ActAnchorRankingRsp2> requestAnchorRankingV2(Long activityId) {
        ActivityTemplateMutiAnchor.ActAnchorRankingReq2 actAnchorRankingReq = new ActivityTemplateMutiAnchor.ActAnchorRankingReq2();
        actAnchorRankingReq.activityId =activityId;
        return sendEntRequest(ActivityTemplateMutiAnchor.ActAnchorRankingRsp2.class, actAnchorRankingReq);
    }

    @Override
    public Flowable<Activity.ActAnchorRankingRsp> requestAnchorRanking(Long activityId) {
        Activity.ActAnchorRankingReq actAnchorRankingReq = new Activity.ActAnchorRankingReq();
        actAnchorRankingReq.activityId=activityId;
        return sendEntRequest(Activity.ActAnchorRankingRsp.class,actAnchorRankingReq);
    }

    @Override
    public Flowable<Activity.ActPickUserRankingRsp> requestPickUserRanking(Long activityId) {
        Activity.ActPickUserRankingReq actPickUserRankingReq = new Activity.ActPickUserRankingReq();
        actPickUserRankingReq.activityId=activityId;
        return sendEntRequest(Activity.ActPickUserRankingRsp.class,actPickUserRankingReq);
    }

    @Override
    public Flowable<ActivityTemplateMutiAnchor.ActInfoRsp> requestActInfo() {
        return sendEntRequest(ActivityTemplateMutiAnchor.ActInfoRsp.class, new ActivityTemplateMutiAnchor.ActInfoReq());
    }

    /**
     * All three arguments are copied onto the request before it is sent.
     */
    @Override
    public Flowable<Activity.PickRsp> requestPick(Long activityId, String pickName, Long targetUid) {
        Activity.PickReq pickReq = new Activity.PickReq();
        pickReq.activityId = activityId;
        pickReq.pickName = pickName;
        pickReq.targetUid = targetUid;
        return sendEntRequest(Activity.PickRsp.class,pickReq);
    }

    /**
     * The V2 counterpart of requestPickUserRanking, built from ActivityTemplateMutiAnchor
     * messages.
     */
    @Override
    public Flowable<ActivityTemplateMutiAnchor.ActPickUserRankingRsp2> requestPickUserRankingV2(Long activityId) {
        ActivityTemplateMutiAnchor.ActPickUserRankingReq2  actPickUserRankingReq2 = new ActivityTemplateMutiAnchor.ActPickUserRankingReq2();
        actPickUserRankingReq2.activityId = activityId;
        return sendEntRequest(ActivityTemplateMutiAnchor.ActPickUserRankingRsp2.class,actPickUserRankingReq2);
    }
}
