package com.yy.jsapi.methods;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.movie.IMovieStubCore;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * Reads sid, ssid and the sender's uid and nick, notifies the user, then joins the channel on the
 * main thread.
 */
public class BHeartJoinChannel implements IApiModule.IApiMethod {
    public static final String TAG = "BHeartJoinChannel";

    @Override
    public String methodName() {
        return "bHeartJoinChannel";
    }

    @Override
    public String invoke(String json, final IApiModule.IJSCallback callback, Context context) {
        final ResultData resultData = new ResultData();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Missing ids default to 0 and reach the join builder unchanged. optString gives an
            // empty nick when bHeartNick is absent.
            final long sid = jsonObject.optLong("sid", 0);
            final long ssid = jsonObject.optLong("ssid", 0);
            long fromUid = jsonObject.optLong("bHeartUid", 0);
            String fromNick = jsonObject.optString("bHeartNick");
            CoreFactory.getCore(IMovieStubCore.class).notifyUser(fromUid, fromNick);
            // The join is posted to the main thread because it needs the current activity. Errors
            // there are only logged and never reach the page.
            Flowable.just(0)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer t) throws Exception {
                            // The activity is looked up when the task runs, not when invoke was
                            // called.
                            Activity context = YYActivityManager.INSTANCE.getCurrentActivity();
                            MLog.info(TAG, "bHeartJoinChannel: joinChannel, act=" + context);
                            JoinChannelIntent.newBuilder(sid, ssid)
                                    .setChannelFrom(19)
                                    .build()
                                    .joinChannel(context);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) throws Exception {
                            MLog.error(TAG, "bHeartJoinChannel: throwable=" + t);
                        }
                    });

            MLog.infoTagged(TAG, "bHeartJoinChannel: sid=%s, ssid=%s, fromUid=%s， fromNick=%s",
                    sid, ssid, fromUid, fromNick);
        } catch (Throwable throwable) {
            MLog.error(TAG, "bHeartJoinChannel: error=" + throwable);
        }


        // The callback and the return value always carry the freshly created ResultData, so the
        // page learns nothing about whether the join worked.
        if (callback != null) {
            callback.invokeCallback("\'" + JsonParser.toJson(resultData) + "\'");
        }
        return JsonParser.toJson(resultData);
    }
}
