/*
 * Declares the PK activity requests as Flowables of their response messages, together with
 * observeBroadcast for pushed messages of a given class. Ranking requests exist in an Activity
 * form and a V2 ActivityTemplateMutiAnchor form, and each takes an activity id.
 */
package com.yy.mobile.core;

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor;
import com.garvato.core.IBaseCore;
import com.garvato.core.ent.protos.EntMessageNano;

import io.reactivex.Flowable;

public interface INewPkActivitiesCore extends IBaseCore {
    Flowable<Activity.PickInfoRsp> requestPickInfo();
    <T extends EntMessageNano> Flowable<T> observeBroadcast(Class<T> broadcastClazz) ;
    Flowable<Activity.ActAnchorRankingRsp> requestAnchorRanking(Long activityId);
    Flowable<Activity.ActPickUserRankingRsp> requestPickUserRanking(Long activityId);
    Flowable<ActivityTemplateMutiAnchor.ActInfoRsp> requestActInfo();
    /**
     * Sends a pick for the given activity, with a pick name and a target user id.
     */
    Flowable<Activity.PickRsp> requestPick(Long activityId, String pickName, Long targetUid);

    Flowable<ActivityTemplateMutiAnchor.ActPickUserRankingRsp2> requestPickUserRankingV2(Long activityId);

    Flowable<ActivityTemplateMutiAnchor.ActAnchorRankingRsp2> requestAnchorRankingV2(Long activityId);
}
