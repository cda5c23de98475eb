/*
 * Holds the server's reply to one red-packet grab: the outcome code and message, the amount won,
 * the sender's identity and the result page URL. The caller fills its fields, and toString lists
 * all nine of them.
 */
package com.garvato.core.luckybag.bean;

public class GrabSrvRedPacketRsp {

    public int result;      //处理结果
    public String rpId;     //红包id
    public int status;      //状态
    public String resultMsg;//结果描述
    public int money;       //红包金额
    public long sendUid;    //用户id
    public String sendNick; //用户昵称
    public String sendIcon; //用户头像
    public String webUrl;   //红包结果页url

    @Override
    public String toString() {
        // String fields are quoted, so a null one prints as 'null'.
        return "GrabSrvRedPacketRsp{" +
                "result=" + result +
                ", rpId='" + rpId + '\'' +
                ", status=" + status +
                ", resultMsg='" + resultMsg + '\'' +
                ", money=" + money +
                ", sendUid=" + sendUid +
                ", sendNick='" + sendNick + '\'' +
                ", sendIcon='" + sendIcon + '\'' +
                ", webUrl='" + webUrl + '\'' +
                '}';
    }
}
