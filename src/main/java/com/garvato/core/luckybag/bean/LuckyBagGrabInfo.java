package com.garvato.core.luckybag.bean;

/****
 * 宝箱红包实体信息
 *
 */
public class LuckyBagGrabInfo {

    /**
     * Plain holder for the box packet. It is filled field by field and has no constructor logic.
     */
    public String redPacketId;  //    红包id
    public int serviceType;     //    类型
    public int userType;  //    用户身份类型
    public long senderUid;      //        用户id
    public String senderNick;   //            用户昵称
    public String senderIconUrl;   //            用户头像
    public String promptText;   //             提示文字
    public float scale;       //             大小程度
    /**
     * May be null. toString then prints "mAnimInfo=null".
     */
    public AnimInfo animInfo;  //        动画
    public String webUrl        ; //宝箱红包结果页URL
    public String extraText     ; //红包文案
    public long sendTime;         //  发送时间
    public long firstMicUid;   //首麦用户uid
    /**
     * JSON text with the passcode ("passcode", Base64) and the grab conditions ("condition": [{id, text}]).
     * Null when the packet carries none; the lucky-bag queue then keeps the entity without them.
     */
    public String extra;

    @Override
    public String toString() {
        return "LuckyBagGrabInfo{" +
                "redPacketId='" + redPacketId + '\'' +
                ", userType=" + userType +
                ", serviceType=" + serviceType +
                ", firstMicUid=" + firstMicUid +
                ", senderUid=" + senderUid +
                ", senderNick='" + senderNick + '\'' +
                ", senderIconUrl='" + senderIconUrl + '\'' +
                ", promptText='" + promptText + '\'' +
                ", sendTime=" + sendTime +
                ", webUrl='" + webUrl + '\'' +
                ", scale=" + scale +
                ", mAnimInfo=" + animInfo +
                '}';
    }

    /****
     * 动画信息
     */
    public static class AnimInfo {

        public int animationHeight;//        高度
        public int animationWidth;    //宽度
        public int animationShade;    //  是否遮罩背景

        @Override
        public String toString() {
            // The labels use snake_case names that differ from the field names, so search the logs
            // with these labels.
            return "AnimInfo{" +
                    "animation_height=" + animationHeight +
                    ", animation_width=" + animationWidth +
                    ", animation_shade=" + animationShade +
                    '}';
        }
    }
}
