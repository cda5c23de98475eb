/*
 * Sends the guest contribution rank request and turns successful replies into event args that hold
 * parsed GuestContRankInfo entries. The constructor registers the protocol classes and binds
 * events before any query can run. queryAllGuestContRank fills the uid, rankDay and channel ids,
 * sends through the ent core, drops replies whose result is not 0 and maps the rest. parseRankList
 * reads each entry's string map through the key constants below.
 */
package com.garvato.core.multifightpk;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.yy.mobile.util.FP;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiFightPKRankCoreImpl extends AbstractBaseCore implements IMultiFightPKRankCore {

    /**
     * Keys looked up in each string map of the response ranking list.
     */
    public static final String uidKey = "uid";
    public static final String nameKey = "name";
    public static final String scoreKey = "score";
    public static final String nobleTypeKey = "nobletype";
    public static final String nobleType2Key = "nobletype2";
    public static final String logoKey = "logo";
    public static final String mysticTypeKey = "mystictype";

    public MultiFightPKRankCoreImpl() {
        // Registering here places both message classes in the mapper before the first query.
        MultiFightPKProtocol.registerProtocols();
        onEventBind();
    }

    @Override
    public Flowable<MultiFightPK_OnQueryAllGuestContRank_EventArgs> queryAllGuestContRank(int rankDay){
        MultiFightPKProtocol.PQueryAllGuestContributionRankReq queryAllGuestContributionRank = new MultiFightPKProtocol.PQueryAllGuestContributionRankReq();
        queryAllGuestContributionRank.uid = new Uint32(LoginUtil.getCurrentUid());
        queryAllGuestContributionRank.rankDay = new Uint32(rankDay);
        // Without current channel info, topSid and subSid keep their default 0.
        if (ChannelApi.Factory.get().getCurrentChannelInfo() != null) {
            queryAllGuestContributionRank.subSid = new Uint32(ChannelApi.Factory.get()
                    .getCurrentChannelInfo().subSid);
            queryAllGuestContributionRank.topSid = new Uint32(ChannelApi.Factory.get()
                    .getCurrentChannelInfo().topSid);
        }

        return CoreFactory.getEntCore().sendRequest(MultiFightPKProtocol.PQueryAllGuestContributionRankRsp.class, queryAllGuestContributionRank)
                .filter(new Predicate<MultiFightPKProtocol.PQueryAllGuestContributionRankRsp>() {
                    @Override public boolean test(
                            MultiFightPKProtocol.PQueryAllGuestContributionRankRsp DoneRsp)
                            throws Exception {
                        // Replies with a nonzero result are filtered out, so this Flowable emits
                        // nothing for them rather than an error.
                        return DoneRsp.result.intValue() == 0;
                    }
                })
                .map(new Function<MultiFightPKProtocol.PQueryAllGuestContributionRankRsp, MultiFightPK_OnQueryAllGuestContRank_EventArgs>() {
                    @Override
                    public MultiFightPK_OnQueryAllGuestContRank_EventArgs apply(
                            MultiFightPKProtocol.PQueryAllGuestContributionRankRsp queryAllGuestContributionRankRsp)
                            throws Exception {
                        // rankDay is taken from the reply, not from the argument that was sent.
                        return new MultiFightPK_OnQueryAllGuestContRank_EventArgs(queryAllGuestContributionRankRsp.rankDay.intValue(),
                                convertRankRsp(MultiFightPKRankCoreImpl.this, queryAllGuestContributionRankRsp));
                    }
                });
    }

    private List<GuestContRankInfo> parseRankList(MultiFightPKProtocol.PQueryAllGuestContributionRankRsp rsp) {
        List<GuestContRankInfo> allGuestContributionRank = new ArrayList<GuestContRankInfo>();

        // A null reply or an empty ranking list yields an empty list, never null.
        if (rsp != null && !FP.empty(rsp.allGuestContributionRank)) {
            // Entries keep the order of the reply list; a missing key gives null for name and
            // logo, since Map.get returns null.
            for (Map<String, String> stringStringMap : rsp.allGuestContributionRank) {
                long uid = StringUtils.safeParseLong(stringStringMap.get(uidKey));
                String name = stringStringMap.get(nameKey);
                long score = StringUtils.safeParseLong(stringStringMap.get(scoreKey));
                int nobleType = StringUtils.safeParseInt(stringStringMap.get(nobleTypeKey));
                int nobleType2 = StringUtils.safeParseInt(stringStringMap.get(nobleType2Key));
                String logo = stringStringMap.get(logoKey);
                int mysticType = StringUtils.safeParseInt(stringStringMap.get(mysticTypeKey));
                allGuestContributionRank.add(new GuestContRankInfo(uid, name, logo, score, nobleType, nobleType2, mysticType));
            }
        }
        return allGuestContributionRank;
    }

    /**
     * Static helper that delegates to instance.parseRankList; its raw List result is passed
     * unchecked into the event args constructor.
     */
    public static List convertRankRsp(MultiFightPKRankCoreImpl instance, MultiFightPKProtocol.PQueryAllGuestContributionRankRsp rltRsp) {
        return instance.parseRankList(rltRsp);
    }
}
