/*
 * Receives activity function notices from the protocol layer, turns their JSON payload into
 * CommonFuncNoticeEventArgs and posts them on RxBus, keeping the latest one for getEventArgs.
 * Parsing runs on an IO thread and posting on the main thread, where a notice is dropped if no
 * channel is joined. Leaving the channel, delivered through the generated event binder, clears the
 * stored notice. The class also sends the anchor on-living request and logs the status of its
 * response.
 */
package com.garvato.core.comfunctionnotice;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonFuncNoticeImpl extends AbstractBaseCore implements ICommonFuncNoticeCore {

    public static final String TAG = "CommonFuncNoticeImpl";

    public EventBinder eventBinder;

    public CommonFuncNoticeEventArgs eventArgs;

    @Override
    public CommonFuncNoticeEventArgs getEventArgs() {
        return eventArgs;
    }

    public CommonFuncNoticeImpl() {
        onEventBind();
        CommonFuncNoticeProtocol.registerProtocols();
        ProtosMapper.bindCore(CommonFuncNoticeProtocol.MsgMaxType.maxType.longValue(), this);

        clearNotice();
    }

    @Override
    public void onProtocolSuccess(final IEntClient_onReceive_EventArgs args) {
        final IEntProtocol protocol = args.getProtocol();
        // Branches on the message min type. Notices whose extendInfo has activityHorse equal to
        // "1" are dropped before parsing, and min types other than notice and response are
        // ignored.
        if (protocol.getMinType().equals(CommonFuncNoticeProtocol.MsgMinType.noticeType)) {
            final CommonFuncNoticeProtocol.PActivityComFunctionNotice notice =
                    (CommonFuncNoticeProtocol.PActivityComFunctionNotice) protocol;
            MLog.info(TAG, "notice =" + notice);
            if (TextUtils.equals(notice.extendInfo.get("activityHorse"), "1")) return;
            dispatchNotice(notice);
        } else if (protocol.getMinType().equals(CommonFuncNoticeProtocol.MsgMinType.rspType)) {
            MLog.infoTagged(TAG, "#PAnchorOnLivingRsp result:%d", ((CommonFuncNoticeProtocol.PAnchorOnLivingRsp) protocol).status);
        }
    }

    @Override
    public void showNotice(int status) {
        CommonFuncNoticeProtocol.PAnchorOnLivingReq req = new CommonFuncNoticeProtocol.PAnchorOnLivingReq();
        // The status is wrapped as an unsigned 32-bit protocol value before sending.
        req.status = new Uint32(status);
        sendEntRequest(req);
    }

    @Override
    public void clearNotice() {
        eventArgs = null;
        MLog.info(TAG, "resetNoticeSubject");
    }

    private void dispatchNotice(CommonFuncNoticeProtocol.PActivityComFunctionNotice notice) {
        // map runs on the IO scheduler and the consumer on the main thread, so eventArgs is
        // written only from the main thread.
        Observable.just(notice)
                .observeOn(Schedulers.io())
                .map(new Function<CommonFuncNoticeProtocol.PActivityComFunctionNotice, JSONObject>() {
                    @Override
                    public JSONObject apply(CommonFuncNoticeProtocol.PActivityComFunctionNotice noticeProcessNotice) throws Exception {
                        JSONObject noticeJson = null;
                        try {
                            noticeJson = new JSONObject(noticeProcessNotice.data);
                            // If data parses but nickExt does not, the JSONException lands here
                            // with noticeJson already set, so the notice still goes on without the
                            // merge.
                            mergeNickExt(noticeProcessNotice, noticeJson);
                        } catch (JSONException e) {
                            MLog.error(TAG, "json error =" + e);
                            return noticeJson;
                        }
                        return noticeJson;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject noticeJson) throws Exception {
                        if (noticeJson != null) {
                            // tagName defaults to "" and type to 0 when absent.
                            final String tagName = noticeJson.optString("tagName");
                            final int type = noticeJson.optInt("type");
                            //当前未进入频道就不接受走马灯
                            if (ChannelApi.Factory.get().getChannelState() == ChannelState.No_Channel) {
                                // The channel state is checked when the notice reaches the main
                                // thread, not when it arrived; a dropped notice is neither stored
                                // nor posted.
                                return;
                            }
                            // Kept as the latest notice for getEventArgs until the next notice
                            // replaces it or clearNotice runs.
                            eventArgs = new CommonFuncNoticeEventArgs(tagName, type, noticeJson.optJSONObject("content"));
                            RxBus.getDefault().post(eventArgs);
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    /**
     * Adds extendInfo's nickExt to content only when content exists and has no nickExt object; for
     * example, nickExt {"a":1} with content {} gives {"nickExt":{"a":1}}. A nickExt held as a
     * plain string in content is overwritten. Throws JSONException when nickExt is not valid JSON
     * object text.
     */
    private void mergeNickExt(CommonFuncNoticeProtocol.PActivityComFunctionNotice notice, JSONObject noticeJson)
            throws JSONException {
        String nickExt = "";
        if (notice.extendInfo.get("nickExt") != null) {
            nickExt = notice.extendInfo.get("nickExt");
        }

        if (!TextUtils.isEmpty(nickExt)) {
            JSONObject nickExtJson = new JSONObject(nickExt);
            JSONObject content = noticeJson.optJSONObject("content");
            if (content != null && content.optJSONObject("nickExt") == null) {
                content.put("nickExt", nickExtJson);
            }
        }
    }

    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        clearNotice();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once and reused; the binder itself ignores repeated bindEvent calls.
        if (eventBinder == null) {
            eventBinder = new CommonFuncNoticeImpl$$EventBinder();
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
