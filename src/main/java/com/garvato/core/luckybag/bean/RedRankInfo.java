/*
 * Builds one ranking entry for a red-packet details page from a string parameter map. It
 * Base64-decodes the nickname and parses uid, amount and time as numbers; toString lists all five
 * fields.
 */
package com.garvato.core.luckybag.bean;

import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

import tv.athena.util.FP;

/**
 * 红包排名详情
 *
 */
public class RedRankInfo {

    public String nick;         //用户昵称
    public long uid;           //用户id
    public int amount;         //抢到得红包数量
    public String userPhoto;   //头像
    public long time;           //抢到红包时间

    /**
     * With a null map every field keeps its default (null or 0).
     */
    public RedRankInfo(Map<String, String> urlParam) {
        if (urlParam != null) {

            nick = urlParam.get("nick");
            // Decoding runs only on non-empty text. On failure the raw nick is kept and the error
            // is logged under the LuckyBagDelayInfo tag.
            if (!FP.empty(nick)) {
                try {
                    nick = new String(Base64Utils.decode(nick, 0));
                } catch (Exception e) {
                    MLog.errorWithThrowable("LuckyBagDelayInfo", e);
                }
            }
            uid = StringUtils.safeParseLong(urlParam.get("uid"));
            amount = StringUtils.safeParseInt(urlParam.get("amount"));
            userPhoto = urlParam.get("userPhoto");
            time = StringUtils.safeParseLong(urlParam.get("time"));
        }
    }

    @Override
    public String toString() {
        return "RedRankInfo{" +
                "nick='" + nick + '\'' +
                ", uid=" + uid +
                ", amount=" + amount +
                ", userPhoto='" + userPhoto + '\'' +
                ", time=" + time +
                '}';
    }
}
