/*
 * Sends a bind-state request for a uid and appId, then turns the matching response into an RxBus
 * event. The constructor registers the request and response classes and passes this instance to
 * ProtosMapper under the shared max type. requestBindState builds and sends the request.
 * onProtocolSuccess parses the JSON text carried in the response and posts the outcome.
 */
package com.garvato.core.auth.bind;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBindStateClient_onQueryBindState_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类是IBindStateCore的接口具体实现，请求并接收绑定状态的相关结果等
 */

public class IAuthBindCoreImpl extends AbstractBaseCore implements IBindStateCore {
    public static final String TAG = "IAuthBindCoreImpl";

    public IAuthBindCoreImpl() {
        onEventBind();
        IAuthBindProtocol.registerProtocols();
        ProtosMapper.bindCore(IAuthBindProtocol.MsgMaxType.typeValue.longValue(), this);
    }

    @Override
    public void requestBindState(long uid, int appId) {
        IAuthBindProtocol.IAuthBindReq reg = new IAuthBindProtocol.IAuthBindReq();
        reg.uid = new Uint32(uid);
        reg.appId = new Uint32(appId);
        sendEntRequest(reg);
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        String code = "";
        IEntProtocol protocol = args.getProtocol();
        boolean stats = false;
        // Other min types under the same max type are ignored, and nothing is posted for them.
        if(protocol.getMinType().equals(IAuthBindProtocol.MsgMinType.responseType)) {
            IAuthBindProtocol.IAuthBindRsp rsp = (IAuthBindProtocol.IAuthBindRsp) protocol;
            MLog.info(TAG, "bind--onReceive: IAuthBindProtocol rsp = " + rsp.toString());
            int codeInt = 0;
            int state = 0;
            String source = "";

            JSONObject obj = null;
            // Missing keys or a null data object leave the defaults, so a reply like
            // {"code":0,"data":null} posts code 0 with stats false and empty strings.
            try {
                obj = new JSONObject(rsp.resultMsg);
                if(obj.has("code")){
                    codeInt = obj.getInt("code");
                }
                if(obj.has("data") && !obj.isNull("data")){
                    JSONObject dataObj = obj.getJSONObject("data");
                    if(dataObj.has("bind_state")){
                        state = dataObj.getInt("bind_state");
                    }
                    if(dataObj.has("third_sub_sys")){
                        code = dataObj.getString("third_sub_sys");
                    }
                    if(dataObj.has("source")){
                        source = dataObj.getString("source");
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only logged, and the event below is still posted with
                // whatever was read before the error. If nothing was read, that is code 0 and
                // stats false.
                MLog.error(TAG,e.toString());
            }

            // Counts as bound only when the result code is 0 and bind_state is 1; for example,
            // code 0 with bind_state 2 gives false.
            if(codeInt == 0 && state == 1){
                stats = true;
            }
            RxBus.getDefault().post(new IBindStateClient_onQueryBindState_EventArgs(codeInt, stats, code, source));
        }
    }
}
