/*
 * Shows true-love gather notices in the channel chat and handles the user's response to them. A
 * gather command event becomes a notice whose nicknames open user cards. Clicking the whole text
 * as a logged-in viewer who is not connected to mobile live stores the notify in mGatherNotify and
 * sends a type 4 request. The reply's retcode picks a toast or dialog, and one dialog lets the
 * user open true love through the controller. A later open callback event uses the stored notify
 * once to send a type 5 report; events arrive through the binder attached in onEventBind.
 */
package com.yy.live.module.truelove;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.event.IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.span.UrlImageSpan;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.NoticeMessage;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.nick.MultiFlavorNickFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.truelove.TrueLoveGatherCmdEvent;
import com.garvato.core.truelove.TrueLoveOpenCallbackEvent;
import com.garvato.core.truelove.TrueLoveProtocol;
import com.garvato.core.utils.CommonParamUtil;

import java.util.Map;

import org.json.JSONObject;

public class GuideTurnOnTrueLoveModule extends ELBasicModule {
    public static final String LOG_TAG = "GuideTurnOnTrueLoveModule";

    /**
     * Built in initModule over the layout allocated for this module; it receives orientation
     * changes, teardown and the open request from the retcode 1 dialog.
     */
    public GuideTurnOnTrueLoveController controller;
    public EventBinder eventBinder;
    /**
     * Created on first need inside the main-thread response handler and reused for every later
     * dialog.
     */
    public DialogLinkManager dialogLinkManager = null;
    /**
     * Notify of the gather the user last joined by clicking; read once by
     * onTrueLoveOpenCallbackEvent and cleared there and in onDispose, so an open callback without
     * a fresh click sends nothing.
     */
    public TrueLoveProtocol.PTLoveGatherNotify mGatherNotify;


    public static final String GATHER_ICON_URL = "http://static.example/gather-icon.png";
    /**
     * Placeholder text appended to the notice; the icon image span covers exactly these
     * characters.
     */
    public static final String GATHER_TAG = "[gather]";

    @Override
    public void initModule(ELModuleContext elModuleContext, String from) {
        super.initModule(elModuleContext, from);
        RelativeLayout container = elModuleContext.allocateLayout(this);
        controller = new GuideTurnOnTrueLoveController(activity, container);
    }

    @Override
    public void onDispose() {
        super.onDispose();
        if (controller != null) {
            controller.onDestroy();
        }
        mGatherNotify = null;
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        if (controller != null) {
            controller.onOrientationChanged(isLandscape);
        }
    }

    /**
     * Turns the notify's nick template into a notice: each {tpl_nick_<uid>} mark becomes the uid's
     * nickname, coloured and clickable to open that user's card. The icon tag and a whole-message
     * click span are then added, and the result goes to the chat core for the current top channel.
     */
    public void  onReceiveGatherCmd(TrueLoveGatherCmdEvent e){
        MLog.info(LOG_TAG,"onReceiveGatherCmd");

        final TrueLoveProtocol.PTLoveGatherNotify body = e.getPtLoveGatherNotify();

        SpannableStringBuilder spannable = new SpannableStringBuilder(body.nickTpl);
        for(Long uid : body.uids){
            String nick = MultiFlavorNickFactory.INSTANCE.extractNickByUid(body.nickExt,uid);
            String oldMark = "{tpl_nick_"+uid+"}";
            // Example: template "{tpl_nick_7} gathers" with nick "Amy" gives start 0; the
            // 12-character mark shrinks to 3 characters, and the next uid is searched in "Amy
            // gathers".
            int start =body.nickTpl.indexOf(oldMark);
            // keep the template in step with the builder so later offsets stay right
            body.nickTpl = body.nickTpl.replace(oldMark,nick);
            spannable.replace(start,start+oldMark.length(),nick);
            // The colour span and the click span below cover the same range, start to start plus
            // the nick length, which is just the substituted nick.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE187")),start,start+nick.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Unboxed into a final long so the anonymous span can capture it.
            final long finalUid = uid;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    MLog.info(LOG_TAG,"onclick:"+String.valueOf(finalUid));
                    // The card event is posted with false and an empty string as its other
                    // arguments; showing the card is left to whoever listens for it.
                    RxBus.getDefault().post(new IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs(finalUid,false,""));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding without calling super skips the default link styling, so no
                    // underline is drawn and the colour comes only from the ForegroundColorSpan.
                    ds.setUnderlineText(false);
                }
            };
            spannable.setSpan(clickableSpan,start,start+nick.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spannable.append(GATHER_TAG);

        UrlImageSpan imageSpan = new UrlImageSpan(GATHER_ICON_URL);
        // Icon bounds are 44 by 14 dp, converted to pixels for this activity's density.
        imageSpan.setDrawableBounds(new Rect(0,0,DensityUtil.dpToPx(activity, 44f),DensityUtil.dpToPx(activity, 14f)));
        // Start is the length minus the tag length, which is where the tag just appended begins.
        spannable.setSpan(imageSpan,spannable.length()-GATHER_TAG.length(),spannable.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Whole-message click. Logged-out users get the login dialog when that API is available.
        // Users whose mobile live core reports a connection only get a log line, and everyone else
        // joins the gather.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if(!LoginUtil.isLogined()){
                    if(CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
                    }
                    MLog.info(LOG_TAG,"not login");
                }else if(CoreFactory.getCore(IMobileLiveCore.class).isConnected()){
                    MLog.info(LOG_TAG,"anchor true");
                }else{
                    // Writes termtype 2 into the notify's own map before it is stored and sent, so
                    // the later type 5 request carries it too.
                    body.extendInfo.put("termtype","2");
                    // Kept so a following TrueLoveOpenCallbackEvent can report back for this same
                    // gather.
                    mGatherNotify = body;
                    startGather(body.extendInfo);
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("56003", "0021");
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Runs from 0 to the end, so it overlaps the nick spans and the icon span.
        spannable.setSpan(clickableSpan,0,spannable.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ChannelMessage msg = new NoticeMessage();
        msg.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        msg.sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        msg.spannable = spannable;
        CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(msg);
    }

    /**
     * Sends a type 4 request built from the notify's extendInfo to the address stored
     * Base64-encoded under reqUrl. A non-empty reply is parsed together with the anchorid from the
     * same map.
     */
    private void startGather(Map<String,String> e){
        MLog.info(LOG_TAG,"gatherCmd:"+e);
        final Map<String,String> params = e;
        RequestParam requestParam = createRequestParam(4,e);
        String url = e.get("reqUrl");
        url = new String(Base64Utils.decode(url,2));
        // The check runs on the decoded text, so an empty decoded address skips the request.
        if(TextUtils.isEmpty(url)){
            MLog.info(LOG_TAG,"url is empty");
            return;
        }
        RequestManager.instance().queryString(url, requestParam, new ResponseListener<String>() {
            @Override
            public void onResponse(String s) {
                MLog.info(LOG_TAG,"gatherCmd success:"+s);
                if(TextUtils.isEmpty(s)){
                    return;
                }
                // This anchor id is the one retcode 1 later uses to open true love.
                handleGatherResponse(s, StringUtils.parseLong(params.get("anchorid")));
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError requestError) {
                if(requestError!=null)
                    MLog.error(LOG_TAG,"gatherCmd error:"+requestError.responseData);
            }
        });
    }


    /**
     * A non-zero result shows errmsg when present and stops. With result 0, the retcode inside
     * extendinfo picks the reaction, which is posted to the main thread. Example: result 0 with
     * retcode "4" shows the toast saying the user already responded in another round. Parse errors
     * are caught and logged.
     */
    private void handleGatherResponse(String s,long anchorId){
        try{
            JSONObject json = new JSONObject(s);
            // optInt returns 0 when result is missing, so such a reply takes the success path.
            int result = json.optInt("result");
            if(result!=0){
                String errorMsg = json.optString("errmsg");
                if(!TextUtils.isEmpty(errorMsg)){
                    SingleToastUtil.showToast(errorMsg);
                }
                return;
            }
            JSONObject extendInfo = json.optJSONObject("extendinfo");
            if(extendInfo == null){
                return;
            }
            // A missing retcode matches none of the codes below and reaches the final else.
            final String retCode =  extendInfo.optString("retcode");

            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if("0".equals(retCode)){
                        SingleToastUtil.showToast("响应集结成功");
                    }else if("1".equals(retCode)){
                        // The same lazily created manager serves all three dialog cases.
                        if (dialogLinkManager == null) {
                            dialogLinkManager = new DialogLinkManager(activity);
                        }
                        // Choosing the open button asks the controller to open true love for
                        // anchorId with the source "gather", then closes the dialog.
                        dialogLinkManager.showOkCancelDisDialog("提示", "开通主播珍爱，将消耗1Y币", "取消", "开通", false, false, new DialogLinkManager.SampleOkExitDialogListener() {
                            @Override
                            public void onOk() {
                                super.onOk();
                                if(controller!=null){
                                    controller.openTrueLove(anchorId, "gather");
                                }
                                dialogLinkManager.dismissDialog();
                            }
                        });
                    }else if("2".equals(retCode)){
                        if (dialogLinkManager == null) {
                            dialogLinkManager = new DialogLinkManager(activity);
                        }
                        // Codes 2 and 3 only inform the user; their single button just closes the
                        // dialog.
                        dialogLinkManager.showOkDisDialog("提示", "很抱歉，您不是主播珍爱粉，无法响应集结", "知道了", true, true, new DialogLinkManager.SampleOkExitDialogListener() {
                            @Override
                            public void onOk() {
                                super.onOk();
                                dialogLinkManager.dismissDialog();
                            }
                        });
                    }else if("3".equals(retCode)){
                        if (dialogLinkManager == null) {
                            dialogLinkManager = new DialogLinkManager(activity);
                        }
                        dialogLinkManager.showOkDisDialog("提示", "很抱歉，您还未完成今天珍爱首送任务，无法响应集结，赠送任意金额付费礼物即可参与集结响应", "知道了", true, true, new DialogLinkManager.SampleOkExitDialogListener() {
                            @Override
                            public void onOk() {
                                super.onOk();
                                dialogLinkManager.dismissDialog();
                            }
                        });
                    }else if("4".equals(retCode)){
                        SingleToastUtil.showToast("您已经在其他轮次响应");
                    }else if("5".equals(retCode)){
                        SingleToastUtil.showToast("您已经完成响应啦，可以帮主播追加红钻奖励哦~");
                    }else if("6".equals(retCode)){
                        SingleToastUtil.showToast("本轮响应已达上限");
                    }else if("7".equals(retCode)){
                        // no message for this code
                    }else{
                        // Any retcode not listed above shows a generic try-again toast.
                        SingleToastUtil.showToast("响应集结失败，请稍后再试");
                    }
                }
            });

        }catch (Throwable e){
            MLog.error(LOG_TAG,"rsp:"+e);
        }
    }

    /**
     * Reports a completed open back to the gather service as a type 5 request, but only after a
     * gather click stored a notify. The notify is cleared before the address check, so each stored
     * notify triggers at most one report.
     */
    public void onTrueLoveOpenCallbackEvent(TrueLoveOpenCallbackEvent e){
        if(mGatherNotify == null){
            return;
        }
        RequestParam requestParam = createRequestParam(5,mGatherNotify.extendInfo);
        String url = mGatherNotify.extendInfo.get("reqUrl");
        mGatherNotify = null;
        url = new String(Base64Utils.decode(url,2));
        if(TextUtils.isEmpty(url)){
            MLog.info(LOG_TAG,"url is empty");
            return;
        }
        RequestManager.instance().queryString(url, requestParam, new ResponseListener<String>() {
            @Override
            public void onResponse(String s) {
                // The reply is only logged; nothing else reads it.
                MLog.info(LOG_TAG,"onTrueLoveOpenCallbackEvent success:"+s);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError requestError) {
                if(requestError!=null)
                    MLog.error(LOG_TAG,"onTrueLoveOpenCallbackEvent error:"+requestError.responseData);
            }
        });
    }

    /**
     * Starts from the common request params and adds "data": a JSON object with actid, the type (4
     * when joining, 5 for the open report) and extendInfo. It also adds "ticket", holding the web
     * token or an empty string when there is none. On an exception it logs and returns the params
     * with whatever was added before it.
     */
    private RequestParam createRequestParam(int type,Map<String,String> e){
        RequestParam requestParam = CommonParamUtil.getRequestParams();
        try{
            JSONObject json = new JSONObject();
            json.put("actid",20180429);
            json.put("type",type);
            // extendInfo goes in as a string value, so it is JSON text inside the outer JSON, not
            // a nested object.
            json.put("extendInfo",JsonParser.toJson(e));
            requestParam.putParam("data",json.toString());
            String loginToken = LoginProtocol.Factory.getInstance().getWebToken();
            if (loginToken == null) {
                loginToken = "";
            }
            requestParam.putParam("ticket",loginToken);
        }catch(Throwable t){
            MLog.error(LOG_TAG,"createRequestParam error:"+t);
        }
        return requestParam;
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is created and reused across rebinds; bindEvent itself ignores repeat binds.
        if (eventBinder == null) {
            eventBinder = new GuideTurnOnTrueLoveModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Guards against an unbind that arrives before any bind created a binder.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
