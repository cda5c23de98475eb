/*
 * Tracks the answer card for the current channel and relays server pushes to the web layer. The
 * constructor binds events, registers the protocols and binds this core under the ANSWER_CARD max
 * type, so that onProtocolSuccess receives matching messages and dispatches them by min type. The
 * state field is 2 after a reset or leaving the channel, 1 after a card notice or result notice,
 * and 0 once a parsed state response has result 0 with isShow set. isCardShared checks an invite
 * URL over HTTP and reports the outcome only as AnswerCardShareEventArgs codes.
 */
package com.garvato.core.pullperson;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.LiveRxBus;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.url.LiveUriProvider;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class AnswerCardCoreImpl extends AbstractBaseCore implements IAnswerCardCore {
    public static String TAG = "AnswerCardCoreImpl";
    /**
     * Holds the last state response parsed in onAnswerStateRsp. It is cleared by resetState and
     * onLeaveCurrentChannel.
     */
    public AnswerCardEntity entity;

    public EventBinder eventBinder;
    /**
     * 答题卡状态
     */
    public int state = 2;

    /**
     * 0-分享 1-赠送
     */
    public int shareFlag = 0;

    /**
     * Protocols are registered and the core is bound before any server message can be routed to
     * onProtocolSuccess.
     */
    public AnswerCardCoreImpl() {
        onEventBind();
        AnswerCardProtocol.registerProtocols();
        ProtosMapper.bindCore(AnswerCardProtocol.MsgMaxType.ANSWER_CARD.longValue(), this);
    }

    private void onAnswerCardResultNotice(AnswerCardProtocol.PAnswerCardResultNotice mPAnswerCardResultNotice) {
        MLog.info("AnswerCardCoreImpl", "->onAnswerCardResultNotice " + mPAnswerCardResultNotice.content);
        dispatchPushToWeb(mPAnswerCardResultNotice.content);
    }

    private void dispatchPushToWeb(String content) {
        // Both card notices and result notices pass through here, so either kind sets state to 1
        // before its content is posted.
        state = 1;
        LiveRxBus.getRxBus().post(new AnswerCardPushTuWebEventArgs(content));
    }

    /**
     * shareFlag is read in isCardShared's response listener. Calling this while that request is
     * pending changes the success code posted from 0 to 1.
     */
    @Override
    public void refreshState() {
        shareFlag = 1;
    }

    @Override
    public void resetState() {
        entity = null;
        state = 2;
    }

    /**
     * The posted event carries the value 2 that resetState has just written to state.
     */
    @Override
    public void clearShare() {
        resetState();
        LiveRxBus.getRxBus().post(new AnswerCardStateEventArgs(2, false));
    }

    /**
     * The report is sent only when a channel API and a current channel exist. s is sent as the
     * report's url field.
     */
    @Override
    public void onCardResult(String s) {
        AnswerCardProtocol.PACShareSuccessReportReq req = new AnswerCardProtocol.PACShareSuccessReportReq();
        if (ChannelApi.Factory.get() != null &&
                ChannelApi.Factory.get().getCurrentChannelInfo() != null) {
            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            req.subCid = channelInfo.subSid;
            req.topCid = channelInfo.topSid;
            req.uid = LoginUtil.getCurrentUid();
            req.url = s;
            req.anchorUid = ChannelApi.Factory.get().getCurrentTopMicId();
            req.version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
            MLog.info(TAG, "requestWeChatLoginSuccessReport =" + req.toString());
            sendEntRequest(req);
        }

    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * This reads the current channel info without the null checks used in onCardResult, so it
     * expects to be called while inside a channel.
     */
    @Override
    public void hideCard() {
        AnswerCardProtocol.PAnswerStateReq req = new AnswerCardProtocol.PAnswerStateReq();
        req.uid = LoginUtil.getCurrentUid();
        req.version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.topCid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        sendEntRequest(req);
    }

    @Override
    public AnswerCardEntity getCurrentCard() {
        return entity;
    }

    /**
     * Only four min types are handled, and any other protocol received here is ignored. The
     * share-report response is only logged.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol iEntProtocol = event.getProtocol();
        if (iEntProtocol.getMinType().equals(AnswerCardProtocol.MsgMinType.ANSWER_STATE_RSP)) {
            AnswerCardProtocol.PAnswerStateRsp rsp = (AnswerCardProtocol.PAnswerStateRsp) iEntProtocol;
            onAnswerStateRsp(rsp);
        } else if (iEntProtocol.getMinType().equals(AnswerCardProtocol.MsgMinType.ANSWER_CARD_NOTICE)) {
            AnswerCardProtocol.PAnswerCardNotice rsp = (AnswerCardProtocol.PAnswerCardNotice) iEntProtocol;
            onAnswerCardNotice(rsp);
        } else if (iEntProtocol.getMinType().equals(AnswerCardProtocol.MsgMinType.ANSWER_CARD_RESULT_NOTICE)) {
            AnswerCardProtocol.PAnswerCardResultNotice rsp = (AnswerCardProtocol.PAnswerCardResultNotice) iEntProtocol;
            onAnswerCardResultNotice(rsp);
        } else if (iEntProtocol.getMinType().equals(AnswerCardProtocol.MsgMinType.SHARE_SUCCESS_REPORT_RSP)) {
            AnswerCardProtocol.PACShareSuccessReportRsp rsp = (AnswerCardProtocol.PACShareSuccessReportRsp) iEntProtocol;
            MLog.info(TAG, "PACShareSuccessReportRsp =" + rsp.result);
        }
    }

    /**
     * Returns false without sending a request when the user is not logged in, when there is no
     * card or extendInfo, or when shareImageUrl is already set. Otherwise it starts the request
     * and returns true, and the result arrives later as a share event. shareFlag is reset to 0
     * first, so only a refreshState call made during the request turns success into code 1.
     */
    @Override
    public boolean isCardShared(long key) {
        shareFlag = 0;
        if (!LoginUtil.isLogined()) {
            return false;
        }
        if (entity == null || entity.extendInfo == null) {
            return false;
        }
        if (!FP.isNullOrEmpty(entity.extendInfo.shareImageUrl)) {
            return false;
        }

        // Posts code 4 if it runs. It is scheduled 10 seconds before the request goes out, and
        // each response path calls removeCallbacks for it on the main-thread handler.
        Runnable timeOut = new Runnable() {
            @Override
            public void run() {
                LiveRxBus.getRxBus().post(new AnswerCardShareEventArgs(4));
            }
        };

        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.info(TAG, "onResponse =" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String data = jsonObject.optString("data");
                    // A reply with no "data" field also lands here, because optString returns an
                    // empty string for a missing key. That case posts code 5.
                    if (FP.isNullOrEmpty(data)) {
                        YYTaskExecutor.getMainThreadHandler().removeCallbacks(timeOut);
                        LiveRxBus.getRxBus().post(new AnswerCardShareEventArgs(5));
                        return;
                    }
                    JSONObject dataObj = new JSONObject(data);
                    String inviteUrl = dataObj.optString("inviteUrl");
                    if (FP.isNullOrEmpty(inviteUrl)) {
                        YYTaskExecutor.getMainThreadHandler().removeCallbacks(timeOut);
                        LiveRxBus.getRxBus().post(new AnswerCardShareEventArgs(5));
                    } else {
                        YYTaskExecutor.getMainThreadHandler().removeCallbacks(timeOut);
                        // A non-empty inviteUrl counts as success: the code is 0 if shareFlag is
                        // still 0, and 1 if refreshState ran meanwhile.
                        if (shareFlag == 0) {
                            LiveRxBus.getRxBus().post(new AnswerCardShareEventArgs(0));
                        } else {
                            LiveRxBus.getRxBus().post(new AnswerCardShareEventArgs(1));
                        }
                    }

                } catch (Throwable e) {
                    // Any failure while parsing the reply posts code 2.
                    MLog.error(TAG, "onResponse error=" + e);
                    YYTaskExecutor.getMainThreadHandler().removeCallbacks(timeOut);
                    LiveRxBus.getRxBus().post(new AnswerCardShareEventArgs(2));
                }
            }
        };

        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                // A failed HTTP request posts code 3.
                MLog.error(TAG, "onErrorResponse =" + error);
                YYTaskExecutor.getMainThreadHandler().removeCallbacks(timeOut);
                LiveRxBus.getRxBus().post(new AnswerCardShareEventArgs(3));
            }
        };

        RequestParam requestParams = CommonParamUtil.getLegacyRequestParams();
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a JSON object with the key quoted as a string; for example, key 42 becomes
        // {"key":"42"}.
        stringBuilder.append("{").append("\"key\":\"").append(key).append("\"").append("}");
        requestParams.putParam("data", stringBuilder.toString());
        // The timer is posted before queryString, so even a quick reply finds a callback to
        // remove.
        YYTaskExecutor.postToMainThreadDelayed(timeOut, 10 * 1000L);
        RequestManager.getInstance().queryString(LiveUriProvider.inviteUrl,
                requestParams, listener, errorListener);

        return true;
    }

    private void onAnswerCardNotice(AnswerCardProtocol.PAnswerCardNotice rsp) {
        MLog.info("AnswerCardCoreImpl", "->onAnswerCardNotice " + rsp.content);
        dispatchPushToWeb(rsp.content);
    }

    private void onAnswerStateRsp(AnswerCardProtocol.PAnswerStateRsp rsp) {
        MLog.info("AnswerCardCoreImpl", "->onAnswerCardStateRsp " + rsp.content);
        // Parsing runs on an io thread. The consumer also runs there, but entity and state are
        // written on the main thread.
        Observable.just(rsp.content).map(new Function<String, AnswerCardEntity>() {
            @Override
            public AnswerCardEntity apply(String s) throws Exception {
                if (!FP.isNullOrEmpty(s)) {
                    return JsonParser.parseJson(s, AnswerCardEntity.class);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<AnswerCardEntity>() {
            @Override
            public void accept(final AnswerCardEntity effectEntity) throws Exception {
                YYTaskExecutor.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // entity is replaced on every response, including with null, and state
                        // only changes in the branch below.
                        entity = effectEntity;
                        if (effectEntity != null) {
                            // A card that is not shown or has a non-zero result keeps the previous
                            // state value. The card is still stored and posted on the bus.
                            if (effectEntity.result == 0 && effectEntity.isShow) {
                                state = 0;
                            }
                            LiveRxBus.getRxBus().post(effectEntity);
                        }
                    }
                });
            }
        }, RxUtils.errorConsumer(TAG, "AnswerCardCoreImpl -> onAnswerCardStateRsp error"));


    }

    /**
     * Called by the event binder when the user leaves the channel. It has the same effect as
     * resetState but posts no event.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        entity = null;
        state = 2;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created only once and reused on later binds. Its own guard then makes any
        // repeated bindEvent call do nothing.
        if (eventBinder == null) {
            eventBinder = new AnswerCardCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
