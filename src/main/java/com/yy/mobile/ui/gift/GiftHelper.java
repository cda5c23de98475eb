/*
 * Holds protocol result codes as shared Uint32 and Uint16 constants, so callers such as
 * GiftUIClientController compare a received int against each constant's intValue() instead of
 * against bare literals.
 */
package com.yy.mobile.ui.gift;

import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;

public class  GiftHelper {
    /**
     * Among the Uint32 codes, only insufficientCount is checked by GiftUIClientController; the
     * rest carry no stated meaning in this class.
     */
    public static final Uint32 uint32Code0 = new Uint32(0);
    public static final Uint32 insufficientCount = new Uint32(1);//数量不足
    public static final Uint32 uint32Code2 = new Uint32(2);
    public static final Uint32 uint32Code3 = new Uint32(3);
    public static final Uint32 uint32Code4 = new Uint32(4);
    public static final Uint32 uint32Code5 = new Uint32(5);
    public static final Uint32 uint32Code6 = new Uint32(6);
    public static final Uint32 uint32Code7 = new Uint32(7);
    public static final Uint32 uint32Code8 = new Uint32(8);
    public static final Uint32 uint32Code9 = new Uint32(9);
    public static final Uint32 uint32Code10 = new Uint32(10);
    public static final Uint32 uint32Code11 = new Uint32(11);
    public static final Uint32 uint32Code12 = new Uint32(12);
    public static final Uint32 uint32Code100 = new Uint32(100);

    /**
     * 返回客户端的错误码
     */
    public static final Uint16 resultSuccess = new Uint16(0); // 送礼成功
    public static final Uint16 needRecharge = new Uint16(1);//资产不足需要充值
    public static final Uint16 sendToSelf = new Uint16(2);//不能把礼物送给自己
    public static final Uint16 notFirstRank = new Uint16(3);//赠送对象不在首麦
    public static final Uint16 monthTicketNotSigner = new Uint16(4);//月票只允许赠送给签约歌手
    public static final Uint16 uint16Code5 = new Uint16(5);
    public static final Uint16 giftOffShelf = new Uint16(6);//礼物已下架
    public static final Uint16 uint16Code7 = new Uint16(7);
    public static final Uint16 uint16Code8 = new Uint16(8);

    //投票相关
    public static final Uint16 maxPerRound = new Uint16(9); //每轮最多投10票，你可以下一轮再支持他
    public static final Uint16 tooFrequent = new Uint16(10); //操作过于频繁
    public static final Uint16 notInContest = new Uint16(11); //对象不在比赛中

    public static final Uint16 systemError = new Uint16(12); //系统错误
    public static final Uint16 voteEnded = new Uint16(13); //投票已经结束
    public static final Uint16 votePaused = new Uint16(14); //投票暂停中
    public static final Uint16 yCoinFrozen = new Uint16(103118); //Y币冻结
    public static final Uint16 accountSuspended = new Uint16(103173);//账号被暂停

    //消费锁相关
    public static final Uint16 consumptionLock = new Uint16(103023);
}
