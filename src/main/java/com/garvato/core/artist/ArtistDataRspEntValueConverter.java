/*
 * Converts decoded sign-in protocol replies into plain value objects, widening each Uint32 field
 * to int or long. toPCliIsSignin2RspEntValue copies the top-level reply and sends each per-uid
 * entry through toIsSignin2EntValue. Both methods first create an empty result object and then
 * fill it inside a try block. A failure part-way is only logged, so callers always get a non-null
 * object, possibly half filled.
 */
package com.garvato.core.artist;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

/**
 * <p> 数据转换
 */
public class ArtistDataRspEntValueConverter {

    /**
     * 转换数据
     *
     * @param pLiIsSignin2Rsp PCliIsSignin2Rsp
     * @return PCliIsSignin2RspEntValue
     */
    public static PCliIsSignin2RspEntValue toPCliIsSignin2RspEntValue(ArtistProtocol.PCliIsSignin2Rsp pLiIsSignin2Rsp) {
        PCliIsSignin2RspEntValue pCliIsSignin2RspEntValue = new PCliIsSignin2RspEntValue();
        // Any Throwable, such as a null Uint32 field in the reply, stops copying at that point;
        // fields assigned before it keep their values.
        try {
            if (pLiIsSignin2Rsp != null) {
                pCliIsSignin2RspEntValue.resultCode = pLiIsSignin2Rsp.resultCode.intValue();//返回结果
                pCliIsSignin2RspEntValue.contCount = pLiIsSignin2Rsp.contCount.intValue();//连续签到天数
                pCliIsSignin2RspEntValue.userExperience = pLiIsSignin2Rsp.userExperience.longValue();
                // The uid set is copied only when the target set exists and the reply's set is
                // non-empty. Each Uint32 becomes a long, so values above 2^31 stay positive.
                if ((pCliIsSignin2RspEntValue.uidSet != null && pLiIsSignin2Rsp.anchorUids != null) && pLiIsSignin2Rsp.anchorUids.size() > 0) {
                    for (Uint32 anchorUid : pLiIsSignin2Rsp.anchorUids) {
                        pCliIsSignin2RspEntValue.uidSet.add(anchorUid.longValue());
                    }
                }
                pCliIsSignin2RspEntValue.message = pLiIsSignin2Rsp.message;
                pCliIsSignin2RspEntValue.anchorDaySignCount = pLiIsSignin2Rsp.anchorDaySignCount.intValue();//当前艺人今日签到总人数
                pCliIsSignin2RspEntValue.totalSignCount = pLiIsSignin2Rsp.totalSignCount.intValue();//艺人累计签到人数
                pCliIsSignin2RspEntValue.maxContSignCount = pLiIsSignin2Rsp.maxContSignCount.intValue();//最大连续签到天数
                pCliIsSignin2RspEntValue.rank = pLiIsSignin2Rsp.rank.intValue();
                pCliIsSignin2RspEntValue.userExperience = pLiIsSignin2Rsp.level.intValue();

                // Copied under the same conditions as the uid set; keys are widened to long.
                if ((pCliIsSignin2RspEntValue.signInfoByUid != null && pLiIsSignin2Rsp.signInfoByUid != null) && pLiIsSignin2Rsp.signInfoByUid.size() > 0) {
                    for (Map.Entry<Uint32, ArtistProtocol.IsSignin2> entry : pLiIsSignin2Rsp.signInfoByUid.entrySet()) {
                        long key = entry.getKey().longValue();
                        // Each value goes through toIsSignin2EntValue, which never returns null,
                        // so every copied key maps to an object.
                        IsSignin2EntValue isSignin2EntValue = toIsSignin2EntValue(entry.getValue());
                        pCliIsSignin2RspEntValue.signInfoByUid.put(key, isSignin2EntValue);
                    }
                }

                pCliIsSignin2RspEntValue.extraMessage = pLiIsSignin2Rsp.extraMessage;
                // The extras reference is shared with the reply object, not copied entry by entry.
                pCliIsSignin2RspEntValue.extras = pLiIsSignin2Rsp.extras;
            }
        } catch (Throwable e) {
            MLog.error("ArtistDataRspEntValueConverter", "[PCliIsSignin2RspEntValue] convert to pc li is signin 2 rsp ent value error!" + e);
        }

        return pCliIsSignin2RspEntValue;
    }

    /**
     * 转换数据
     *
     * @param isSignin2 IsSignin2
     * @return IsSignin2EntValue
     */
    public static IsSignin2EntValue toIsSignin2EntValue(ArtistProtocol.IsSignin2 isSignin2) {
        IsSignin2EntValue isSignin2EntValue = new IsSignin2EntValue();
        try {
            if (isSignin2 != null) {
                isSignin2EntValue.seq = isSignin2.seq.intValue();
                isSignin2EntValue.contCount = isSignin2.contCount.intValue();
                isSignin2EntValue.userExperience = isSignin2.userExperience.intValue();
                isSignin2EntValue.anchorDaySignCount = isSignin2.anchorDaySignCount.intValue();
                isSignin2EntValue.userForAnchorTotalCount = isSignin2.userForAnchorTotalCount.intValue();
                isSignin2EntValue.maxContSignCount = isSignin2.maxContSignCount.intValue();
                isSignin2EntValue.rank = isSignin2.rank.intValue();
            }
        } catch (Throwable e) {
            MLog.error("ArtistDataRspEntValueConverter", "[IsSignin2EntValue] convert to pc li is signin 2 rsp ent value error!" + e);
        }
        return isSignin2EntValue;
    }
}
