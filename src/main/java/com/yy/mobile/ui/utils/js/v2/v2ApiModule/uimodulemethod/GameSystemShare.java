/*
 * Bridges a JS call to a quiz-result share dialog. quizShare reads type, ranking, score and
 * rankingPercent from the JSON argument and passes them to the IGameSystemShareCore share service
 * along with a listener. That listener later reports back to the page through callbackResult.
 * Every path returns true, and the page learns anything only through the callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.share.IGameSystemShareCore;

import org.json.JSONObject;

public class GameSystemShare {
    public static final String TAG = "GameSystemShare";

    @JsMethod(
            methodName = "quizShare",
            module = "ui",
            description = GameSystemShare.QUIZ_SHARE_DESCRIPTION)
    public boolean quizShare(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                             @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                             @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.info(TAG, "quizShare");
        // This check runs before any parsing, so while offline the user sees only a toast and the
        // JS callback is never invoked.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            SingleToastUtil.showToast(R.string.str_network_not_capable);
            return true;
        }
        try {
            JSONObject obj = new JSONObject(jsonParam);
            // optInt falls back to 0 when a key is missing or not numeric. For example,
            // {"score":12} shares type 0, ranking 0, score 12 and an empty percent.
            int shareTypeIndx = obj.optInt("type",0);
            int shareRank = obj.optInt("ranking",0);
            int shareScore = obj.optInt("score",0);
            String shareRankPct = obj.optString("rankingPercent","");

            IGameSystemShareCore.ShareResultListener shareResultListener = new IGameSystemShareCore.ShareResultListener() {
                @Override
                public void onSuccess() {
                    GameSystemShare.this.callbackResult(callback,false);
                }

                @Override
                public void onFailure() {
                    GameSystemShare.this.callbackResult(callback,true);
                }
            };
            // The share service is given a FragmentActivity to show its dialog. Any other context,
            // such as an application context, is answered at once through the callback without
            // sharing.
            if (context != null && context instanceof FragmentActivity) {
                ICoreManagerBase.getCore(IGameSystemShareCore.class).shareWithResultListener((FragmentActivity)context,new IGameSystemShareCore.ShareType(shareTypeIndx),shareRank,shareScore,shareRankPct,shareResultListener);
                MLog.info(TAG, "quizShare showShareDialog");
            } else {
                callbackResult(callback,false);
            }
        } catch (Throwable e) {
            callbackResult(callback,false);
            MLog.error(TAG, e);
        }

        return true;
    }

    /**
     * Serialises the boolean with JsonParser and hands it to the page. A null callback makes this
     * a no-op.
     */
    private void callbackResult(IApiModule.IJSCallback callback, boolean value) {
        if (null != callback) {
            String result = JsonParser.toJson(value);
            callback.invokeCallback(result);
        }
    }


    public static final String QUIZ_SHARE_DESCRIPTION = "答题分享";

}
