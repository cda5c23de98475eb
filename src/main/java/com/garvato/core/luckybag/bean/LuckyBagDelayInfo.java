/*
 * Builds a delayed lucky-bag notice from a map of string parameters, parsing the numeric ones and
 * Base64-decoding the nickname and passcode. The constructor leaves notifyTime at 0, so it must be
 * assigned separately. clone gives a field-by-field copy, which needs no deeper copying because
 * every field is a String or a primitive.
 */
package com.garvato.core.luckybag.bean;

import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

import tv.athena.util.FP;

public class LuckyBagDelayInfo implements Cloneable {
    public String packetId;  //红包ID
    public String createtime; //下发时间
    public long anchorid; //主播ID
    public long senderUid;    //uid
    public String nickname;  //通知红包发布人的昵称
    public String header;    //通知红包发布人的头像地址
    public int leftsec;      //领取红包的有效时间
    public String numbers; //红包个数
    public String passcode;    //红包开启密码
    public String value; //单个红包的钻石数
    public String conditions;    //领取条件

    public long notifyTime; //客户端接到通知的时间，不由构造方法设置

    /**
     * With a null map every field keeps its default (null or 0); this is the only case in which
     * passcode stays null.
     */
    public LuckyBagDelayInfo(Map<String, String> urlParam) {
        if (urlParam != null) {
            packetId = urlParam.get("red_id");
            createtime = urlParam.get("createtime");
            anchorid = StringUtils.safeParseLong(urlParam.get("anchorid"));
            senderUid = StringUtils.safeParseLong(urlParam.get("uid"));
            nickname = urlParam.get("nickname");
            // Only non-empty text is decoded. If decoding throws, the error is logged and nickname
            // keeps the raw, undecoded text. new String here uses the platform default charset.
            if (!FP.empty(nickname)) {
                try {
                    nickname = new String(Base64Utils.decode(nickname, 0));
                } catch (Exception e) {
                    MLog.errorWithThrowable("LuckyBagDelayInfo", e);
                }
            }
            header = urlParam.get("header");
            leftsec = StringUtils.safeParseInt(urlParam.get("leftsec"));
            numbers = urlParam.get("numbers");
            passcode = urlParam.get("passcode");
            // Unlike nickname, a missing or empty passcode becomes "", so a non-null map never
            // leaves it null; if decoding fails, the raw encoded value is kept.
            if (!FP.empty(passcode)) {
                try {
                    passcode = new String(Base64Utils.decode(passcode, 0));
                } catch (Exception e) {
                    MLog.errorWithThrowable("LuckyBagDelayInfo", e);
                }
            } else {
                passcode = "";
            }

            value = urlParam.get("value");
            conditions = urlParam.get("conditions");
        }
    }

    @Override
    public String toString() {
        return "LuckyBagDelayInfo{" +
                "packetId='" + packetId + '\'' +
                ", createtime='" + createtime + '\'' +
                ", anchorid=" + anchorid +
                ", senderUid=" + senderUid +
                ", nickname='" + nickname + '\'' +
                ", header='" + header + '\'' +
                ", leftsec=" + leftsec +
                ", numbers='" + numbers + '\'' +
                ", passcode='" + passcode + '\'' +
                ", value='" + value + '\'' +
                ", conditions='" + conditions + '\'' +
                ", notifyTime=" + notifyTime +
                '}';
    }

    /**
     * Narrows Object.clone to this type. Because the class implements Cloneable, super.clone
     * copies every field and does not throw the declared exception.
     */
    @Override
    public LuckyBagDelayInfo clone() throws CloneNotSupportedException {
        return (LuckyBagDelayInfo) super.clone();
    }
}
