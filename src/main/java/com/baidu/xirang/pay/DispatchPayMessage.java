/*
 * Posts JSON of the form {"mtd":...,"args":{...}} to Unity through UnitySendMessage, addressed to
 * the "Flutter" object's PostMsgToUnity method. The three overloads differ only in how mtd and
 * args are produced. Any exception is swallowed.
 */
package com.baidu.xirang.pay;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONObject;

public class DispatchPayMessage {

    private static final String TAG = "DispatchPayMessage";
    private static final boolean DEBUG = false;

    public static void sendMessge(String code, String msg, int payFrom, int payType){
        // Results from any payFrom other than PAY_FRAM_3D are dropped without notice.
        if (payFrom == PayConst.PAY_FRAM_3D) {
            JSONObject jsonObject = new JSONObject();
            try {
                // A payType other than YY_PAY or BD_PAY adds no "mtd" key, but the message is
                // still sent.
                if (payType == PayConst.YY_PAY) {
                    jsonObject.put("mtd", "sendYYPayResult");
                } else if (payType == PayConst.BD_PAY) {
                    jsonObject.put("mtd", "sendBDPayResult");
                }

                JSONObject args = new JSONObject();
                args.put("status", code);
                args.put("msg", msg);

                jsonObject.put("args", args);
                UnityPlayer.UnitySendMessage("Flutter","PostMsgToUnity", jsonObject.toString());
            }catch (Throwable e){

            }
        }
    }

    /**
     * For callers that choose their own mtd. msg is always sent as an empty string.
     */
    public static void sendMessge(String mtd, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mtd", mtd);
            JSONObject args = new JSONObject();
            args.put("status", code);
            args.put("msg", "");
            jsonObject.put("args", args);
            UnityPlayer.UnitySendMessage("Flutter","PostMsgToUnity", jsonObject.toString());
        } catch (Throwable e) {

        }
    }

    public static void sendMessge(String mtd, Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mtd", mtd);
            // Each map entry becomes a string field of args.
            JSONObject args = new JSONObject(map);
            jsonObject.put("args", args);
            UnityPlayer.UnitySendMessage("Flutter","PostMsgToUnity", jsonObject.toString());
        } catch (Throwable e) {

        }
    }

}
