/*
 * Builds the table of JavaScript-callable handlers that web pages invoke by name, each an
 * anonymous IApiModule.IApiMethod held in a public field and registered under its methodName().
 * Most handlers parse the JSON parameter text, turn it into an event posted on RxBus or LiveRxBus
 * for UI code to react to, and report a ResultData whose code is 0 on success and -1 on a caught
 * error. That report goes both to the return value and, when a callback is given, to jsCallback
 * wrapped in single quotes. The lucky-bag handlers decode a Base64 rpId and consult
 * LuckyBagManager instead, and cancelCallUp answers later from an RxJava request. No handler keeps
 * state of its own between calls, so one instance can serve repeated and concurrent invocations as
 * far as this class is concerned.
 */
package com.yy.jsapi;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.entlive.events.ActivityEntranceBubbleControllerEventArgs;
import com.duowan.mobile.entlive.events.ActivityEntranceStartLoopEventArgs;
import com.duowan.mobile.entlive.events.ActivityEntranceToPositionEventArgs;
import com.duowan.mobile.entlive.events.ChatRoomOpenPillowPanelEventArgs;
import com.duowan.mobile.entlive.events.IMsgFromClient_EventArgs;
import com.duowan.mobile.entlive.events.ShowFireVoteIncAnimEvent;
import com.duowan.mobile.entlive.events.WebOpenCommonWebComponentEventArgs;
import com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs;
import com.duowan.mobile.entlive.events.WebOpenFullScreenWebComponentEventArgs;
import com.duowan.mobile.entlive.events.WebOpenGiftComponentEventArgs;
import com.duowan.mobile.entlive.events.WebOpenHalfScreenWebComponentEventArgs;
import com.google.gson.JsonObject;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.ent.mobile.callup.domain.nano.CallUp;
import com.yy.jsapi.methods.TeamPKJoinGame;
import com.yy.live.module.pkweb.PKWebEventArgs;
import com.yy.live.module.pullperson.AnswerCardEventArgs;
import com.yy.live.module.pullperson.AnswerCardShareUtils;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.event.StartLivePreviewEvent;
import com.yy.mobile.livebizwrapper.slidefunction.events.CancelCallUpEvent;
import com.yy.mobile.plugin.main.events.CreateChannelSuccessEventArgs;
import com.yy.mobile.ui.activity.IActivityEntranceCore;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.luckybag.LuckyBagManager;
import com.yy.mobile.ui.newgeneral.BasicChannelBackgroundChangeEvent;
import com.yy.mobile.ui.newgeneral.CallEntranceStateChangeEvent;
import com.yy.mobile.ui.newgeneral.INewGeneralCore;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.LiveRxBus;
import com.garvato.core.comfunctionnotice.CommonFuncNoticeEventArgs;
import com.garvato.core.luckybag.event.TreasureBoxCloseEvent;
import com.garvato.core.luckybag.event.TreasureBoxTouchOutsideEvent;
import com.garvato.core.luckybag.event.WebPageLoadFinishEvent;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.pullperson.AnswerCardShareEntity;
import com.garvato.core.pullperson.IAnswerCardCore;
import com.garvato.liveapi.plugincenter.PluginCenterApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public class UIModuleMethods {
    /**
     * Log tag used by most handlers here; a few error paths below log under a different tag string
     * instead.
     */
    public static final String TAG = "UIModuleMethods";

    /**
     * Returns a new HashMap on every call, keyed by each handler's methodName(), so the name a
     * page calls must match that string exactly, and a second put under the same name would
     * replace the first. The handler fields are initialised when the instance is constructed,
     * before any method can run, so every field read here is already set even though the fields
     * are declared below this method.
     */
    public Map<String, IApiModule.IApiMethod> getApiMethods() {
        Map<String, IApiModule.IApiMethod> methods = new HashMap<>();
        methods.put(setWebViewHiddenMethod.methodName(), setWebViewHiddenMethod);
        methods.put(showAssistNewerShareViewMethod.methodName(), showAssistNewerShareViewMethod);
        methods.put(playCommonAnimationV2Method.methodName(), playCommonAnimationV2Method);
        methods.put(sendToPublicMarqueV2Method.methodName(), sendToPublicMarqueV2Method);
        methods.put(sendToPublicChatV2Method.methodName(), sendToPublicChatV2Method);
        methods.put(sendNormalMessageToServerMethod.methodName(), sendNormalMessageToServerMethod);
        methods.put(receiveAwardsSuccessMethod.methodName(), receiveAwardsSuccessMethod);
        methods.put(mobileLiveTaskTipsMethod.methodName(), mobileLiveTaskTipsMethod);
        methods.put(mobileLiveTaskTipsRegisterMethod.methodName(), mobileLiveTaskTipsRegisterMethod);
        methods.put(mobileLiveTaskHasCashTasksMethod.methodName(), mobileLiveTaskHasCashTasksMethod);
        methods.put(onCallEntranceStateChangeMethod.methodName(), onCallEntranceStateChangeMethod);
        methods.put(onBasicChannelBackgroundChangeMethod.methodName(), onBasicChannelBackgroundChangeMethod);
        methods.put(onCreateChannelSuccessMethod.methodName(), onCreateChannelSuccessMethod);
        methods.put(onChangeMyChannelInfoMethod.methodName(), onChangeMyChannelInfoMethod);
        methods.put(webOpenGiftComponentMethod.methodName(), webOpenGiftComponentMethod);
        methods.put(enableSendChannelDanmakuMethod.methodName(), enableSendChannelDanmakuMethod);
        methods.put(webOpenWebComponentMethod.methodName(), webOpenWebComponentMethod);
        methods.put(refreshCurrentViewMethod.methodName(), refreshCurrentViewMethod);
        methods.put(openHalfWindowMethod.methodName(), openHalfWindowMethod);
        methods.put(sendMsgToClientMethod.methodName(), sendMsgToClientMethod);
        methods.put(closeMobileLiveLeaveActivityMethod.methodName(), closeMobileLiveLeaveActivityMethod);
        methods.put(openOrCloseActivityPKWebViewMethod.methodName(), openOrCloseActivityPKWebViewMethod);
        methods.put(closePluginMethod.methodName(), closePluginMethod);
        methods.put(closeUniversalBoxMethod.methodName(), closeUniversalBoxMethod);
        methods.put(grabUniversalBoxMethod.methodName(), grabUniversalBoxMethod);
        methods.put(closeUniversalBoxOutsideTouchableMethod.methodName(), closeUniversalBoxOutsideTouchableMethod);
        methods.put(webPageLoadFinishedMethod.methodName(), webPageLoadFinishedMethod);
        // The only entry keyed by a literal instead of methodName(), and the only one created
        // fresh on each getApiMethods call rather than taken from a field of this instance.
        methods.put("teamPKJoinGame", new TeamPKJoinGame());
        methods.put(getCallUpRemainTimeMethod.methodName(), getCallUpRemainTimeMethod);
        methods.put(cancelCallUpMethod.methodName(), cancelCallUpMethod);
        methods.put(showCushionPlaneMethod.methodName(), showCushionPlaneMethod);
        methods.put(handleActivityEntranceBubbleMethod.methodName(), handleActivityEntranceBubbleMethod);
        methods.put(getChannelActivity3PositionMethod.methodName(), getChannelActivity3PositionMethod);
        methods.put(showFeverVoteBuffAnimationMethod.methodName(), showFeverVoteBuffAnimationMethod);
        methods.put(startActivityEntrance5AutoScrollMethod.methodName(), startActivityEntrance5AutoScrollMethod);
        methods.put(scrollActivityEntrance5ToMethod.methodName(), scrollActivityEntrance5ToMethod);
        return methods;
    }


    /**
     * Tells listeners on LiveRxBus whether the web view should be hidden, optionally animated over
     * a duration, by posting an AnswerCardEventArgs built from the page's hidden, animated and
     * duration values.
     */
    public IApiModule.IApiMethod setWebViewHiddenMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback
                jsCallback, Context context) {
            // Created before the try so that the catch branch fills in and reports the same object
            // the success path would have used.
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke setWebViewHidden params=%s", jsonParm);
                // A null or malformed jsonParm makes this constructor throw JSONException, which
                // lands in the catch and produces code -1 for both the callback and the return
                // value.
                JSONObject jsonObject = new JSONObject(jsonParm);
                boolean hidden = jsonObject.optBoolean("hidden", false);
                boolean animated = jsonObject.optBoolean("animated", false);
                // Missing keys fall back to visible, not animated, and a duration of 250; a
                // duration sent as a non-numeric string also falls back to 250, because optLong
                // does not throw.
                long duration = jsonObject.optLong("duration", 250);
                // The status depends only on hidden: {"hidden":true} gives 2, while false or an
                // absent key gives 0. animated and duration play no part in it and are copied onto
                // the event after construction.
                int status = hidden ? 2 : 0;
                AnswerCardEventArgs eventArgs = new AnswerCardEventArgs(status);
                eventArgs.hidden = hidden;
                eventArgs.animated = animated;
                eventArgs.duration = duration;
                // Posted on LiveRxBus rather than RxBus.getDefault(), so subscribers that only
                // listen on the default bus never see this event.
                LiveRxBus.getRxBus().post(eventArgs);
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    // The serialised ResultData is wrapped in single quotes before it is handed to
                    // the callback; the returned copy below is the same JSON without the quotes.
                    // Every handler that uses this pattern follows the same quoting.
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "setWebViewHidden", e);
                result.code = -1;
                // e.getMessage() may itself be null, in which case msg reads "error = null"; the
                // text is meant for the page, not for control flow.
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "setWebViewHidden";
        }
    };

    /**
     * Shares the current answer card's extendInfo through AnswerCardShareUtils when the context is
     * a FragmentActivity and an IAnswerCardCore is available. Otherwise it skips sharing and still
     * reports success, provided jsonParm parses.
     */
    public IApiModule.IApiMethod showAssistNewerShareViewMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback
                jsCallback, final Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke showAssistNewerShareView params=%s", jsonParm);
                // The cast inside the callback needs a FragmentActivity; any other Context,
                // including null, fails this test and skips sharing without raising an error.
                if (context != null && context instanceof FragmentActivity) {
                    // CompatOptional runs apply only when DartsApi returns a non-null core, so the
                    // absence of an answer-card core is silently ignored rather than treated as an
                    // error.
                    CompatOptional.ofNullable(DartsApi.getDartsNullable(IAnswerCardCore.class)).notNull(new CompatOptional.Function<IAnswerCardCore>() {
                        @Override
                        public void apply(IAnswerCardCore iAnswerCardCore) {
                            // Both a missing current card and a card without extendInfo skip the
                            // share; getCurrentCard is read again on the next line, so the check
                            // holds only if the card does not change in between.
                            if (iAnswerCardCore.getCurrentCard() != null && iAnswerCardCore.getCurrentCard().extendInfo != null) {
                                AnswerCardShareEntity shareEntity = iAnswerCardCore.getCurrentCard().extendInfo;
                                AnswerCardShareUtils.shareAnswerCard((FragmentActivity) context, shareEntity);
                            }
                        }
                    });
                }
                // Parsing happens after the share step, so a malformed jsonParm still yields code
                // -1 even though any share has already been started.
                JSONObject jsonObject = new JSONObject(jsonParm);
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "showAssistNewerShareView", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "showAssistNewerShareView";
        }
    };

    /**
     * Forwards the whole parsed parameter object unchanged inside a CommonFuncNoticeEventArgs with
     * type code 6, leaving the meaning of its keys to the subscribers of that event.
     */
    public IApiModule.IApiMethod playCommonAnimationV2Method = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback
                jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke playCommonAnimation params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);
                // Several sibling handlers below build this same event type with other labels and
                // with codes 2, 1, 7, 8, 9, 10 and 11, so the label and the code are the only
                // things that set these notices apart as posted.
                CommonFuncNoticeEventArgs eventArgs = new CommonFuncNoticeEventArgs("通用动画", 6, jsonObject);
                // Posted on RxBus.getDefault(), unlike setWebViewHidden, which uses LiveRxBus.
                RxBus.getDefault().post(eventArgs);
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "playCommonAnimationV2", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "playCommonAnimationV2";
        }
    };

    /**
     * 播放通用跑马灯
     */
    public IApiModule.IApiMethod sendToPublicMarqueV2Method = new IApiModule.IApiMethod() {
        // Same pattern as playCommonAnimationV2 but with type code 2: the parsed object goes out
        // untouched, and only a jsonParm that is not a JSON object leads to code -1.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback
                jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke sendToPublicMarque params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);

                CommonFuncNoticeEventArgs eventArgs = new CommonFuncNoticeEventArgs("通用跑马灯", 2, jsonObject);
                RxBus.getDefault().post(eventArgs);

                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "sendToPublicMarqueV2", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "sendToPublicMarqueV2";
        }
    };

    /**
     * 播放公屏
     */
    public IApiModule.IApiMethod sendToPublicChatV2Method = new IApiModule.IApiMethod() {
        // Same notice pattern with type code 1. The parameters are not inspected here, so any
        // valid JSON object is accepted and reported as success.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback
                jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke sendToPublicChat params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);
                CommonFuncNoticeEventArgs eventArgs = new CommonFuncNoticeEventArgs("通用公屏", 1, jsonObject);
                RxBus.getDefault().post(eventArgs);
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "            return \"sendToPublicChatV2\";\n", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "sendToPublicChatV2";
        }
    };

    /**
     * h5弹幕抽奖
     */
    public IApiModule.IApiMethod sendNormalMessageToServerMethod = new IApiModule.IApiMethod() {
        // Same notice pattern with type code 7; this handler itself sends nothing to a server, it
        // only posts the event carrying the page's object.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback
                jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke sendNormalMessageToServer params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);
                CommonFuncNoticeEventArgs eventArgs = new CommonFuncNoticeEventArgs("弹幕抽奖", 7, jsonObject);
                RxBus.getDefault().post(eventArgs);
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "sendNormalMessageToServer", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "sendNormalMessageToServer";
        }
    };

    /**
     * 领取宝箱成功
     */
    public IApiModule.IApiMethod receiveAwardsSuccessMethod = new IApiModule.IApiMethod() {
        // Same notice pattern with type code 8, except that only Exception is caught here, so an
        // Error thrown while parsing or posting propagates to the bridge caller instead of
        // becoming a -1 report.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback
                jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke receiveAwardsSuccess params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);
                CommonFuncNoticeEventArgs eventArgs = new CommonFuncNoticeEventArgs("领取宝箱", 8, jsonObject);
                RxBus.getDefault().post(eventArgs);
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Exception e) {
                MLog.error(TAG, "receiveAwardsSuccess", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "receiveAwardsSuccess";
        }
    };

    /**
     * Same notice pattern with type code 9. Like the next two handlers, it catches Exception, not
     * Throwable, so Errors are not turned into a -1 result.
     */
    public IApiModule.IApiMethod mobileLiveTaskTipsMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke mobileLiveTaskTips params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);
                CommonFuncNoticeEventArgs eventArgs = new CommonFuncNoticeEventArgs("30天新用户任务体系", 9, jsonObject);
                RxBus.getDefault().post(eventArgs);
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Exception e) {
                // This error path logs only the message text under a separate tag, not the stack
                // trace, so a trace is not available from this log line.
                MLog.error("ly", "[WebInterface].[UiModule].[mobileLiveTaskTips] error=" + (e == null ? "null" : e.getMessage()));
                result.code = -1;
                result.msg = "error = " + (e != null ? e.getMessage() : "null");
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "mobileLiveTaskTips";
        }
    };


    /**
     * Same notice pattern with type code 10 and its own label; success means only that the event
     * was posted.
     */
    public IApiModule.IApiMethod mobileLiveTaskTipsRegisterMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke mobileLiveTaskTipsRegister params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);
                CommonFuncNoticeEventArgs eventArgs = new CommonFuncNoticeEventArgs("30天新用户任务体系监听", 10, jsonObject);
                RxBus.getDefault().post(eventArgs);
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Exception e) {
                MLog.error("ly", "[WebInterface].[UiModule].[mobileLiveTaskTipsRegister] error=" + (e == null ? "null" : e.getMessage()));
                result.code = -1;
                result.msg = "error = " + (e != null ? e.getMessage() : "null");
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "mobileLiveTaskTipsRegister";
        }
    };

    /**
     * Same notice pattern with type code 11. The three handlers from mobileLiveTaskTips to here
     * differ only in label, code and log text.
     */
    public IApiModule.IApiMethod mobileLiveTaskHasCashTasksMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke mobileLiveTaskHasCashTasks params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);
                CommonFuncNoticeEventArgs eventArgs = new CommonFuncNoticeEventArgs("30天新用户任务体系提现挽留弹窗监听", 11, jsonObject);
                RxBus.getDefault().post(eventArgs);
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Exception e) {
                MLog.error("ly", "[WebInterface].[UiModule].[mobileLiveTaskHasCashTasks] error=" + (e == null ? "null" : e.getMessage()));
                result.code = -1;
                result.msg = "error = " + (e != null ? e.getMessage() : "null");
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "mobileLiveTaskHasCashTasks";
        }
    };


    /**
     * Posts a CallEntranceStateChangeEvent carrying the page's state, message and the data object
     * nested inside the result member. A call looks like
     * {"state":1,"message":"m","result":"{\"data\":{...}}"}, where result is JSON text to be
     * parsed a second time.
     */
    public IApiModule.IApiMethod onCallEntranceStateChangeMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, final Context context) {

            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke onCallEntranceStateChange params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);
                // state defaults to 0 and message to an empty string when the keys are absent, so
                // neither on its own causes a failure.
                int state = jsonObject.optInt("state");
                String message = jsonObject.optString("message", "");

                // A missing result member gives an empty string, which JSONObject rejects, so the
                // call then reports -1. A nested object also works, because optString returns its
                // JSON text, which parses again.
                JSONObject resultObj = new JSONObject(jsonObject.optString("result"));
                // dataObj is null when data is absent or is not an object, and the event is then
                // posted with null rather than the call failing.
                JSONObject dataObj = resultObj.optJSONObject("data");
                RxBus.getDefault().post(new CallEntranceStateChangeEvent(state, message, dataObj));
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Exception e) {
                MLog.error("ly", "[WebInterface].[UiModule].[onCallEntranceStateChange] error=" + (e == null ? "null" : e.getMessage()));
                result.code = -1;
                result.msg = "error = " + (e != null ? e.getMessage() : "null");
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "onCallEntranceStateChange";
        }
    };


    /**
     * Posts a BasicChannelBackgroundChangeEvent carrying the page's imageUrl; an absent key sends
     * an empty string, which subscribers receive as is.
     */
    public IApiModule.IApiMethod onBasicChannelBackgroundChangeMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, final Context context) {

            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke onBasicChannelBackgroundChange params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);
                String imageUrl = jsonObject.optString("imageUrl", "");
                RxBus.getDefault().post(new BasicChannelBackgroundChangeEvent(imageUrl));
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Exception e) {
                MLog.error(TAG, "[WebInterface].[UiModule].[onBasicChannelBackgroundChange] error=" + (e == null ? "null" : e.getMessage()));
                result.code = -1;
                result.msg = "error = " + (e != null ? e.getMessage() : "null");
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "onBasicChannelBackgroundChange";
        }
    };


    /**
     * Passes the raw jsonParm text to the event without parsing it, so unlike most handlers here a
     * malformed or null parameter still reports success.
     */
    public IApiModule.IApiMethod onCreateChannelSuccessMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, final Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke onCreateChannelSuccess params=%s", jsonParm);
                RxBus.getDefault().post(new CreateChannelSuccessEventArgs(jsonParm));
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Exception e) {
                MLog.error(TAG, "[WebInterface].[UiModule].[onCreateChannelSuccess] error=" + (e == null ? "null" : e.getMessage()));
                result.code = -1;
                result.msg = "error = " + (e != null ? e.getMessage() : "null");
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "onCreateChannelSuccess";
        }
    };


    /**
     * Posts the same CreateChannelSuccessEventArgs type as onCreateChannelSuccess, but with null
     * instead of any page data; jsonParm is only logged, so subscribers cannot tell what changed
     * from the event alone.
     */
    public IApiModule.IApiMethod onChangeMyChannelInfoMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, final Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke onChangeMyChannelInfo params=%s", jsonParm);
                RxBus.getDefault().post(new CreateChannelSuccessEventArgs(null));
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Exception e) {
                MLog.error(TAG, "[WebInterface].[UiModule].[onChangeMyChannelInfo] error=" + (e == null ? "null" : e.getMessage()));
                result.code = -1;
                result.msg = "error = " + (e != null ? e.getMessage() : "null");
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "onChangeMyChannelInfo";
        }
    };

    /**
     * Posts WebOpenGiftComponentEventArgs with the page's giftType, which defaults to 0 when
     * absent or not numeric.
     */
    public IApiModule.IApiMethod webOpenGiftComponentMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke webOpenGiftComponent params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);
                int giftType = jsonObject.optInt("giftType", 0);
                WebOpenGiftComponentEventArgs eventArgs = new WebOpenGiftComponentEventArgs(giftType);
                RxBus.getDefault().post(eventArgs);
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "webOpenGiftComponent", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "webOpenGiftComponent";
        }
    };

    /**
     * enableSendChannelDanmaku
     */
    public IApiModule.IApiMethod enableSendChannelDanmakuMethod = new IApiModule.IApiMethod() {
        // When a mobile-live core exists and reports connected, this shows a toast on the main
        // thread and returns code 0 without parsing jsonParm or calling jsCallback. Otherwise it
        // parses the parameters and posts a WebOpenDanmuInputLayoutEventArgs.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            // This check runs before the try, so an exception from getCore or isConnected
            // propagates to the caller instead of becoming a -1 report. The core is looked up once
            // for the null test and again for isConnected.
            if (ICoreManagerBase.getCore(IMobileLiveCore.class) != null && ICoreManagerBase.getCore(IMobileLiveCore.class).isConnected()) {
                // The toast is posted to the main thread, so it works whichever thread the bridge
                // calls invoke on, and invoke returns without waiting for it to appear.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BasicConfig.getInstance().getAppContext(), "不支持主播发布无敌弹幕", Toast.LENGTH_SHORT).show();
                    }
                });
                // This early path reports code 0 even though no event was posted, sets no msg, and
                // does not invoke the callback, so the page sees only the return value.
                result.code = 0;
                return JsonParser.toJson(result);
            }
            try {
                MLog.info(TAG, "->invoke enableSendChannelDanmaku params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);


                // The JSON keys map onto locals with other names: enable becomes id, placeholder
                // the title, and countdown and cooltime the two timer values. Each falls back to 0
                // or an empty string when absent.
                int id = jsonObject.optInt("enable", 0);
                String title = jsonObject.optString("placeholder", "");
                int countTime = jsonObject.optInt("countdown", 0);
                int countDownTime = jsonObject.optInt("cooltime", 0);

                WebOpenDanmuInputLayoutEventArgs eventArgs = new WebOpenDanmuInputLayoutEventArgs(id, title, countTime, countDownTime);

                RxBus.getDefault().post(eventArgs);

                // Unlike most handlers, msg is never set on either success or failure, so only
                // code tells the two outcomes apart.
                result.code = 0;
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "enableSendChannelDanmaku", e);
                result.code = -1;
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "enableSendChannelDanmaku";
        }
    };

    /**
     * 加载h5全屏
     */
    public IApiModule.IApiMethod webOpenWebComponentMethod = new IApiModule.IApiMethod() {
        // Posts WebOpenFullScreenWebComponentEventArgs with targetUrl; an absent key yields an
        // empty string, which is still posted and reported as success.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.info(TAG, "->invoke webOpenWebComponent params=%s", jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);

                String targetUrl = jsonObject.optString("targetUrl");
                WebOpenFullScreenWebComponentEventArgs eventArgs = new WebOpenFullScreenWebComponentEventArgs(targetUrl);
                RxBus.getDefault().post(eventArgs);
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "webOpenWebComponent", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "webOpenWebComponent";
        }
    };

    /**
     * Posts a WebOpenHalfScreenWebComponentEventArgs built from four string values;
     * isSupportLandSpace is passed on as text, not converted to a boolean, so subscribers decide
     * how to read it.
     */
    public IApiModule.IApiMethod refreshCurrentViewMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.debug(TAG, "" + "[xyj][invoke][UIModuleMethods]->" + "invoke refreshCurrentView" + " params" + jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);

                String targetTitle = jsonObject.optString("targetTitle");
                String targetUrl = jsonObject.optString("targetUrl");
                String isSupportLandSpace = jsonObject.optString("isSupportLandSpace");
                String helpUrl = jsonObject.optString("helpUrl");

                // The constructor takes targetUrl first and targetTitle second, the reverse of the
                // order they are read above, so the two arguments must not be swapped.
                WebOpenHalfScreenWebComponentEventArgs eventArgs = new WebOpenHalfScreenWebComponentEventArgs(targetUrl, targetTitle, isSupportLandSpace, helpUrl);
                RxBus.getDefault().post(eventArgs);
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "refreshCurrentView", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "refreshCurrentView";
        }
    };

    /**
     * Wraps the raw jsonParm in IMsgFromClient_EventArgs without parsing it. The callback and the
     * return sit after the try, so both outcomes share one reporting path.
     */
    public IApiModule.IApiMethod sendMsgToClientMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.debug(TAG, "" + "[xyj][invoke][UIModuleMethods]->" + "invoke sendMsgToClient" + " params" + jsonParm);
                IMsgFromClient_EventArgs eventArgs = new IMsgFromClient_EventArgs(jsonParm);
                RxBus.getDefault().post(eventArgs);
            } catch (Throwable e) {
                MLog.error(TAG, "sendMsgToClient", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
            }
            // On success the ResultData is sent with whatever defaults it was constructed with,
            // because this handler never sets code 0 or msg itself.
            if (jsCallback != null) {
                jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
            }
            return JsonParser.toJson(result);
        }

        @Override
        public String methodName() {
            return "sendMsgToClient";
        }
    };

    /**
     * 打开H5半屏
     */
    public IApiModule.IApiMethod openHalfWindowMethod = new IApiModule.IApiMethod() {
        // Reads sizes, colour and alpha from the page, recomputes the portrait height from the
        // screen size when the device is in portrait and a ratio is given, and posts
        // WebOpenCommonWebComponentEventArgs only when both heights are nonzero.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, final Context context) {
            ResultData result = new ResultData();
            try {
                MLog.debug(TAG, "" + "[xyj][invoke][UIModuleMethods]->" + "invoke openHalfWindow" + " params" + jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);

                String actUrl = jsonObject.optString("actUrl");
                // Every numeric field is read as a string and converted with StringUtils; what
                // these converters return for an empty or non-numeric string decides whether the
                // zero check further down fires.
                int portraitWH = StringUtils.safeParseInt(jsonObject.optString("portrait"));
                final int landscapeH = StringUtils.safeParseInt(jsonObject.optString("landscape"));
                // The key read is backGroudColor, so pages must send exactly that spelling for the
                // colour to arrive.
                String backgroundColor = jsonObject.optString("backGroudColor");
                float alpha = StringUtils.safeParseFloat(jsonObject.optString("alpha"));
                float ratioWH = StringUtils.safeParseFloat(jsonObject.optString("ratio"));
                float ratioH = StringUtils.safeParseFloat(jsonObject.optString("heightRatio"));
                int enablePortrait = StringUtils.safeParseInt(jsonObject.optString("enablePortrait"));


                // context is used without a null check; a null context throws here, and the catch
                // reports -1 with no event posted.
                boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                //竖屏时按高度比例或宽高比重新计算竖屏高度
                if (isPortrait) {
                    // heightRatio takes priority over ratio. With a long side of 800 dp and
                    // heightRatio 0.5, portraitWH becomes 400 and the page's portrait value is
                    // ignored.
                    if (ratioH > 0) {
                        portraitWH = (int) (ScreenUtil.getInstance().pxToDp(ScreenUtil.getInstance().getLongSide()) * ratioH);
                    } else if (ratioWH > 0) {
                        int screenWidth = ScreenUtil.getInstance().pxToDp(ScreenUtil.getInstance().getShortSide());
                        int screenHeight = ScreenUtil.getInstance().pxToDp(ScreenUtil.getInstance().getLongSide());
                        float webViewHeight = screenWidth / ratioWH;
                        if (webViewHeight < screenHeight) {
                            portraitWH = (int) webViewHeight;
                        }
                    }
                }

                // In landscape the page's portrait value is used unchanged, and either height
                // being 0 rejects the call with code -1 without posting any event.
                if (portraitWH == 0 || landscapeH == 0) {
                    result.code = -1;
                    result.msg = "error = params error";
                } else {
                    WebOpenCommonWebComponentEventArgs eventArgs = new WebOpenCommonWebComponentEventArgs(actUrl, portraitWH, landscapeH, backgroundColor,
                            alpha, enablePortrait == 1);
                    RxBus.getDefault().post(eventArgs);
                    result.code = 0;
                    result.msg = "ok";
                }

                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "openHalfWindow", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "openHalfWindow";
        }
    };


    /**
     * Posts StartLivePreviewEvent only when from matches one specific literal. Any other value, or
     * none, still reports success without posting anything.
     */
    public IApiModule.IApiMethod closeMobileLiveLeaveActivityMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.debug(TAG, "" + "[xyj][invoke][UIModuleMethods]->" + "invoke closeMobileLiveLeaveActivity" + " params" + jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);

                String from = jsonObject.optString("from");
                if ("fengmianshenqi".equals(from)) {
                    RxBus.getDefault().post(new StartLivePreviewEvent(from));
                }
                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "closeMobileLiveLeaveActivity", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "closeMobileLiveLeaveActivity";
        }
    };

    /**
     * 关闭插件
     */
    public IApiModule.IApiMethod closePluginMethod = new IApiModule.IApiMethod() {
        // Closes a plugin by id through PluginCenterApi, calling it directly on the invoking
        // thread rather than through an event; a missing pluginId gives 0, which is passed on
        // unchanged.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                JSONObject jsonObject = new JSONObject(jsonParm);
                long pluginId = jsonObject.optLong("pluginId");
                CoreApiManager.getInstance().getApi(PluginCenterApi.class).closePluginByPluginId(pluginId);
                result.code = 0;
                result.msg = "ok";
            } catch (Throwable e) {
                MLog.error(TAG, "closePlugin", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
            }
            // The callback and the return follow the try, so success and failure share this single
            // reporting path.
            if (jsCallback != null) {
                jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
            }
            return JsonParser.toJson(result);
        }

        @Override
        public String methodName() {
            return "closePlugin";
        }
    };

    /**
     * Posts a PKWebEventArgs from actId, url, flag and scale. The defaults are an empty string for
     * the two ids, -1 for flag and 1.0 for scale, and the double scale is narrowed to float.
     */
    public IApiModule.IApiMethod openOrCloseActivityPKWebViewMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.debug(TAG, "" + "[xyj][invoke][UIModuleMethods]->" + "invoke openOrCloseActivityPKWebView" + " params" + jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);

                PKWebEventArgs eventArgs = new PKWebEventArgs(jsonObject.optString("actId", ""),
                        jsonObject.optString("url", ""), jsonObject.optInt("flag", -1), (float) jsonObject.optDouble("scale", 1));

                RxBus.getDefault().post(eventArgs);

                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "openOrCloseActivityPKWebView", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "openOrCloseActivityPKWebView";
        }
    };


    /**
     * 通用福袋 关闭福袋
     */
    public IApiModule.IApiMethod closeUniversalBoxMethod = new IApiModule.IApiMethod() {
        // Works out which lucky-bag id is meant, asks LuckyBagManager whether that id is in its
        // queue, and posts a TreasureBoxCloseEvent carrying only that boolean. jsCallback is not
        // used, and the serialised mResult wrapped in quotes is returned on every path.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            String mResult = "";
            try {
                JSONObject jsonObject = new JSONObject(jsonParm);

                String rpId = jsonObject.optString("rpId");


                // The id currently held by the queue is the default target, and it is kept unless
                // the page's id passes the test below.
                String rpid = LuckyBagManager.getInstance().getQueueInfo();

                // The page's rpId is Base64 text. Its decoded form replaces the queued id only
                // when the two are equal or the queue holds none: with A queued and B sent, rpid
                // stays A; with nothing queued, it becomes B.
                if (!TextUtils.isEmpty(rpId)) {
                    // If decoding throws, the catch runs and no close event is posted; new String
                    // uses the platform default charset for the decoded bytes.
                    byte[] tid = Base64Utils.decode(rpId, 0);
                    String rpId1 = new String(tid);
                    if (rpId1.equals(rpid) || TextUtils.isEmpty(rpid)) {
                        rpid = rpId1;
                    }
                }
                // The event carries only this membership result and not the id, so subscribers
                // learn whether the resolved id is queued but not which id it was.
                boolean isCurrentRpIdQueue = LuckyBagManager.getInstance().containsQueueSid(rpid);

                MLog.verbose(TAG, "[3-福袋]closeUniversalBox closeUniversalBox===rpid===" + rpid + "//" + isCurrentRpIdQueue);

                LiveRxBus.getRxBus().post(new TreasureBoxCloseEvent(isCurrentRpIdQueue));

                ResultData result = new ResultData();
                result.code = 1;
                result.msg = "OK";
            } catch (Throwable e) {
                MLog.error(TAG, "closeUniversalBox", e);
            }
            return "'" + JsonParser.toJson(mResult) + "'";
        }

        @Override
        public String methodName() {
            return "closeUniversalBox";
        }
    };
    /**
     * 通用福袋 抢宝箱
     */
    public IApiModule.IApiMethod grabUniversalBoxMethod = new IApiModule.IApiMethod() {
        // Resolves the id the same way as closeUniversalBox and hands it, together with
        // bizPassInfo, to LuckyBagManager.callJsModule along with jsCallback. Any answer to the
        // page therefore comes from that call, and the value returned here is the fixed quoted
        // mResult.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            String mResult = "uu";
            try {
                MLog.verbose(TAG, "[3-福袋]grabUniversalBox " + "[抢宝箱]" + jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);

                String rpId = jsonObject.optString("rpId");
                // Read into bizInfo and forwarded under its original key, bizPassInfo, in the map
                // passed to callJsModule.
                String bizInfo = jsonObject.optString("bizPassInfo");


                String rpid = LuckyBagManager.getInstance().getQueueInfo();

                if (!TextUtils.isEmpty(rpId)) {
                    byte[] tid = Base64Utils.decode(rpId, 0);
                    String rpId1 = new String(tid);
                    if (rpId1.equals(rpid) || TextUtils.isEmpty(rpid)) {
                        rpid = rpId1;
                    }
                }

                MLog.verbose(TAG, "[3-福袋]grabUniversalBox " + "[抢宝箱]" + "rpid===" + rpid);
                Map<String, String> map = new HashMap<>();
                map.put("bizPassInfo", bizInfo);
                // Reached only if parsing and decoding succeed; on any exception earlier in the
                // try, callJsModule is never called, and the callback is not invoked from this
                // method either.
                LuckyBagManager.getInstance().callJsModule(rpid, map, jsCallback);

            } catch (Throwable e) {
                MLog.error(TAG, "grabUniversalBox", e);
            }
            return "'" + JsonParser.toJson(mResult) + "'";
        }

        @Override
        public String methodName() {
            return "grabUniversalBox";
        }
    };
    /**
     * 通用福袋 设置盒子以外区域是否可触
     */
    public IApiModule.IApiMethod closeUniversalBoxOutsideTouchableMethod = new IApiModule.IApiMethod() {
        // Posts a TreasureBoxTouchOutsideEvent only when rpId is present. The id is Base64-decoded
        // but, unlike in the close and grab handlers, it is not compared with LuckyBagManager's
        // queue; isTouchable defaults to 0.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            String mResult = "1";
            try {
                JSONObject jsonObject = new JSONObject(jsonParm);

                String rpId = jsonObject.optString("rpId");
                int isTouchable = jsonObject.optInt("isTouchable");

                if (!TextUtils.isEmpty(rpId)) {
                    byte[] tid = Base64Utils.decode(rpId, 0);
                    String rpId1 = new String(tid);
                    LiveRxBus.getRxBus().post(new TreasureBoxTouchOutsideEvent(rpId1, isTouchable));
                    // rpId is overwritten with the decoded text so that the log line below shows
                    // the decoded id rather than the Base64 form.
                    rpId = rpId1;
                }
                MLog.debug(TAG, "universalBoxOutsideTouchable rpid:" + rpId + "isTouchable:" + isTouchable);
            } catch (Throwable e) {
                MLog.error(TAG, "universalBoxOutsideTouchable", e);
            }
            return "'" + JsonParser.toJson(mResult) + "'";
        }

        @Override
        public String methodName() {
            return "closeUniversalBoxOutsideTouchable";
        }
    };
    /**
     * 通用福袋 网页加载完成
     */
    public IApiModule.IApiMethod webPageLoadFinishedMethod = new IApiModule.IApiMethod() {
        // Posts a WebPageLoadFinishEvent with the decoded rpId and isLoadFinished, which defaults
        // to 0. It posts nothing when rpId is absent or empty and always returns the quoted
        // mResult.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            String mResult = "1";
            MLog.debug(TAG, "webViewLoad :" + jsonParm);
            try {
                JSONObject jsonObject = new JSONObject(jsonParm);

                String rpId = jsonObject.optString("rpId");
                int isLoadFinished = jsonObject.optInt("isLoadFinished");

                if (!TextUtils.isEmpty(rpId)) {
                    byte[] tid = Base64Utils.decode(rpId, 0);
                    String rpId1 = new String(tid);
                    MLog.debug(TAG, "webViewLoad rpid:" + rpId1);
                    LiveRxBus.getRxBus().post(new WebPageLoadFinishEvent(rpId1, isLoadFinished));
                }
            } catch (Throwable e) {
                MLog.error(TAG, "universalBoxOutsideTouchable==" + e);
            }
            return "'" + JsonParser.toJson(mResult) + "'";
        }

        @Override
        public String methodName() {
            return "webPageLoadFinished";
        }
    };

    /**
     * 获取倒计时
     */
    public IApiModule.IApiMethod getCallUpRemainTimeMethod = new IApiModule.IApiMethod() {
        // Hands jsCallback to INewGeneralCore; this method itself never invokes it. The remaining
        // time read here is only logged, and the ResultData is returned without a code being set
        // on success.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                CoreFactory.getCore(INewGeneralCore.class).setJsCallback(jsCallback);
                long callUpRemainTime = CoreFactory.getCore(IBasicFunctionCore.class).getLastUpdateTime();
                // Dividing by 1000.0 keeps the fraction so that ceil rounds up: 2300 ms gives 2.3
                // and then 3, while an exact 2000 ms stays 2.
                double secondTime = (callUpRemainTime / 1000.0);
                int callUpRemainTimeCeil = (int) Math.ceil(secondTime);
                MLog.info(TAG, "->invoke getCallUpRemainTime callUpRemainTime = %d,secondTime = %d", callUpRemainTime, callUpRemainTimeCeil);
            } catch (Throwable e) {
                MLog.error(TAG, "getCallUpRemainTime", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
            }
            return JsonParser.toJson(result);
        }

        @Override
        public String methodName() {
            return "getCallUpRemainTime";
        }
    };

    /**
     * 取消大招
     */
    public IApiModule.IApiMethod cancelCallUpMethod = new IApiModule.IApiMethod() {
        // Sends CloseCallUpReq on an IO thread and handles the response on the main thread. The
        // page learns the outcome only through jsCallback, as the server's code and message, or -1
        // with an empty msg on failure. Synchronously it returns null once subscribed, or an empty
        // string if building or subscribing throws.
        @Override
        public String invoke(String jsonParm, final IApiModule.IJSCallback jsCallback, Context context) {
            try {

                // The subscription is not kept, so the request cannot be cancelled from here, and
                // the callback may fire after invoke has already returned.
                CoreFactory.getEntCore().sendRequest(CallUp.CloseCallUpResp.class, new CallUp.CloseCallUpReq())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CallUp.CloseCallUpResp>() {
                                       @Override
                                       public void accept(CallUp.CloseCallUpResp resp) throws Exception {
                                           CallUp.Result result = resp.result;
                                           int code = result.code;
                                           String msg = result.message;
                                           MLog.info(TAG, "cancelCallUp result.code = %d , result.message = %s", code, msg);
                                           if (jsCallback != null) {
                                               // A fresh org.json object is built here instead of a
                                               // ResultData, so the page receives only the two keys
                                               // code and msg, quoted like the other handlers'
                                               // replies.
                                               JSONObject jsonObject = new JSONObject();
                                               jsonObject.put("code", code);
                                               jsonObject.put("msg", msg);
                                               jsCallback.invokeCallback("'" + jsonObject.toString() + "'");
                                           }
                                           // CancelCallUpEvent is posted after the callback, with
                                           // success true exactly when the server code is 0; the
                                           // error path below posts no event at all.
                                           RxBus.getDefault().post(new CancelCallUpEvent(code == 0 ? true : false, true));
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        // A request failure is logged at debug level only, and the
                                        // page gets code -1 with an empty message, carrying no
                                        // details of the error.
                                        MLog.debug(TAG, "cancelCallUp" + e);
                                        if (jsCallback != null) {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("code", -1);
                                            jsonObject.put("msg", "");
                                            jsCallback.invokeCallback("'" + jsonObject.toString() + "'");
                                        }
                                    }
                                }

                        );
            } catch (Throwable e) {
                MLog.error(TAG, "cancelCallUp", e);
                // An empty string here, versus null on the normal path, is the only sign in the
                // return value that the request could not be set up.
                return "";
            }
            return null;
        }

        @Override
        public String methodName() {
            return "cancelCallUp";
        }
    };

    /**
     * 靠垫 抱枕面板
     */
    public IApiModule.IApiMethod showCushionPlaneMethod = new IApiModule.IApiMethod() {

        // Posts a ChatRoomOpenPillowPanelEventArgs that carries no data. jsonParm is only logged,
        // and the Context parameter, named activity here, is not used.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback,
                             Context activity) {
            ResultData result = new ResultData();
            try {
                MLog.debug(TAG, "" + "[xyj][invoke][UIModuleMethods]->" + "invoke showCushionPlane" + " params" + jsonParm);
                ChatRoomOpenPillowPanelEventArgs openPillowPanelEventArgs = new ChatRoomOpenPillowPanelEventArgs();
                RxBus.getDefault().post(openPillowPanelEventArgs);

                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "showCushionPlane", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "showCushionPlane";
        }
    };

    /**
     * 展示狂热投票加成动效
     */
    public IApiModule.IApiMethod showFeverVoteBuffAnimationMethod = new IApiModule.IApiMethod() {

        // Posts a ShowFireVoteIncAnimEvent with no data; jsonParm is only logged. The callback and
        // the return come after the try, so both outcomes share one reporting path.
        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context context) {
            ResultData result = new ResultData();
            try {
                MLog.debug(TAG, "showFireIncAnim" + jsonParm);
                RxBus.getDefault().post(new ShowFireVoteIncAnimEvent());
                result.code = 0;
                result.msg = "ok";
            } catch (Throwable e) {
                MLog.error(TAG, "showFireIncAnim error", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
            }
            if (jsCallback != null) {
                jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
            }
            return JsonParser.toJson(result);
        }

        @Override
        public String methodName() {
            return "showFeverVoteBuffAnimation";
        }
    };

    /**
     * Posts ActivityEntranceBubbleControllerEventArgs from display, which defaults to 0, and from
     * activityId and message, which default to empty strings.
     */
    public IApiModule.IApiMethod handleActivityEntranceBubbleMethod = new IApiModule.IApiMethod() {

        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context activity) {
            ResultData result = new ResultData();
            try {
                MLog.debug(TAG, "" + "[xyj][invoke][UIModuleMethods]->" + "invoke handleActivityEntranceBubble" + " params" + jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);

                int display = jsonObject.optInt("display");
                String activityId = jsonObject.optString("activityId");
                String message = jsonObject.optString("message");
                RxBus.getDefault().post(new ActivityEntranceBubbleControllerEventArgs(display, activityId, message));

                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "handleActivityEntranceBubble", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "handleActivityEntranceBubble";
        }
    };

    /**
     * Asks IActivityEntranceCore for a position provider and, when one is set, returns its current
     * point as data with x and y. Without a provider the result is still code 0 with no data.
     */
    public IApiModule.IApiMethod getChannelActivity3PositionMethod = new IApiModule.IApiMethod() {

        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context activity) {
            ResultData result = new ResultData();
            try {
                MLog.debug(TAG, "" + "[xyj][invoke][UIModuleMethods]->" + "invoke getChannelActivity3Position" + " params" + jsonParm);
                // code and msg are set before the lookup, so a missing provider still reports
                // success, while an exception during the lookup overwrites them with -1.
                result.code = 0;
                result.msg = "ok";

                Function0<PointF> entrancePositionProvider = CoreFactory.getCore(IActivityEntranceCore.class).getEntrancePositionProvider();
                if (entrancePositionProvider != null) {
                    // The provider is called synchronously on the invoking thread; if it returns
                    // null, reading x throws and the catch reports -1.
                    PointF pointF = entrancePositionProvider.invoke();
                    JsonObject data = new JsonObject();
                    // x and y are copied as floats straight from the PointF, with no conversion
                    // between pixels and dp.
                    data.addProperty("x", pointF.x);
                    data.addProperty("y", pointF.y);
                    result.data = data;
                }
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "getChannelActivity3Position", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "getChannelActivity3Position";
        }
    };

    /**
     * Posts ActivityEntranceStartLoopEventArgs with true only when start is exactly 1; 0, an
     * absent key or any other number sends false.
     */
    public IApiModule.IApiMethod startActivityEntrance5AutoScrollMethod = new IApiModule.IApiMethod() {

        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context activity) {
            ResultData result = new ResultData();
            try {
                MLog.debug(TAG, "" + "[xyj][invoke][UIModuleMethods]->" + "invoke startActivityEntrance5AutoScroll" + " params" + jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);
                int start = jsonObject.optInt("start");
                RxBus.getDefault().post(new ActivityEntranceStartLoopEventArgs(start == 1));

                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "startActivityEntrance5AutoScroll", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "startActivityEntrance5AutoScroll";
        }
    };

    /**
     * Posts ActivityEntranceToPositionEventArgs with the page's activityId converted to int by
     * StringUtils.safeParseInt; the id is read as text, so pages may send it as a number or a
     * string.
     */
    public IApiModule.IApiMethod scrollActivityEntrance5ToMethod = new IApiModule.IApiMethod() {

        @Override
        public String invoke(String jsonParm, IApiModule.IJSCallback jsCallback, Context activity) {
            ResultData result = new ResultData();
            try {
                MLog.debug(TAG, "" + "[xyj][invoke][UIModuleMethods]->" + "invoke scrollActivityEntrance5To" + " params" + jsonParm);
                JSONObject jsonObject = new JSONObject(jsonParm);
                String to = jsonObject.optString("activityId");
                RxBus.getDefault().post(new ActivityEntranceToPositionEventArgs(StringUtils.safeParseInt(to)));

                result.code = 0;
                result.msg = "ok";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            } catch (Throwable e) {
                MLog.error(TAG, "scrollActivityEntrance5To", e);
                result.code = -1;
                result.msg = "error = " + (e == null ? "null" : e.getMessage());
                if (jsCallback != null) {
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }
        }

        @Override
        public String methodName() {
            return "scrollActivityEntrance5To";
        }
    };

}
