/*
 * Keeps the do-not-disturb state in sync with the server over the ent protocol channel. The
 * constructor binds events, registers the DontDisturbProtocol messages and binds this core to
 * their max type. Query and update requests go out through sendEntRequest, and their replies come
 * back into onProtocolSuccess. Replies are rebroadcast on PluginBus, and a query reply may also
 * refresh the cached dontDisturbStatus that getDontDisturbStatus returns. When the service
 * connection becomes ready for a logged-in user, a fresh status query is sent.
 */
package com.garvato.core.setting;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onQueryDontDisturbStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onSetDontDisturbResult_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.IEntClient;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

public class DontDisturbCoreImpl extends AbstractBaseCore implements IDontDisturbCore {
    public static final String TAG = "DontDisturbCoreImpl";

    /**
     * Cached status, 0 until a query reply updates it; only onProtocolSuccess writes it.
     */
    public long dontDisturbStatus = 0;
    public EventBinder eventBinder;

    public DontDisturbCoreImpl() {
        onEventBind();
        DontDisturbProtocol.registerProtocols();
        // All four DontDisturbProtocol messages share this max type, so this one binding ties
        // every one of them to this core.
        ProtosMapper.bindCore(DontDisturbProtocol.MsgMaxType.maxType.longValue(), this);
    }

    @Override
    public void queryDontDisturbStatus(long uid) {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "queryDontDisturbStatus,uid=%d", uid);
        }
        DontDisturbProtocol.QueryDontDisturbStatusReq queryDontDisturbStatusReq = new DontDisturbProtocol.QueryDontDisturbStatusReq();
        queryDontDisturbStatusReq.uid = new Uint32(uid);
        sendEntRequest(queryDontDisturbStatusReq);
    }

    @Override
    public long getDontDisturbStatus() {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "mDontDisturbStatus=%d", dontDisturbStatus);
        }
        return dontDisturbStatus;
    }

    @Override
    public void updateDontDisturbSetting(int status) {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "updateDontDisturbSetting,status=%d", status);
        }
        DontDisturbProtocol.UpdateDontDisturbStatusReq updateDontDisturbSetting = new DontDisturbProtocol.UpdateDontDisturbStatusReq();
        updateDontDisturbSetting.status = new Uint32(status);
        sendEntRequest(updateDontDisturbSetting);
    }

    public void onSvcConnectChange(IEntClient_onSvcConnectChange_EventArgs args) {
        // All three checks must hold: state READY, logged in, and a positive uid; a uid of 0 sends
        // nothing. The query goes through CoreFactory's registered IDontDisturbCore rather than
        // calling this directly.
        if (args.getState() == IEntClient.SvcConnectState.STATE_READY && LoginUtil.isLogined() && LoginUtil.getCurrentUid() > 0) {
            CoreFactory.getCore(IDontDisturbCore.class).queryDontDisturbStatus(LoginUtil.getCurrentUid());
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "onSvcConnectChange,queryDontDisturbStatus");
            }
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol entProtocol = args.getProtocol();
        // Dispatches on min type alone; both reply classes share the max type bound in the
        // constructor.
        if (entProtocol.getMinType().equals(DontDisturbProtocol.QueryDontDisturbStatusRsp.minType)) {
            DontDisturbProtocol.QueryDontDisturbStatusRsp queryDontDisturbSettingRsp = (DontDisturbProtocol.QueryDontDisturbStatusRsp) entProtocol;
            // Only status 1 maps to true; for example, status 0 or 2 posts false.
            PluginBus.INSTANCE.get().post(new IDontDisturbClient_onQueryDontDisturbStatus_EventArgs(queryDontDisturbSettingRsp.uid.longValue(), queryDontDisturbSettingRsp.status.longValue() == 1 ? true : false));
            // The cache changes only when the reply carries uid 0; replies for any other uid are
            // just posted.
            if (queryDontDisturbSettingRsp.uid.longValue() == 0) {
                dontDisturbStatus = queryDontDisturbSettingRsp.status.longValue();
            }
        } else if (entProtocol.getMinType().equals(DontDisturbProtocol.UpdateDontDisturbStatusRsp.minType)) {
            DontDisturbProtocol.UpdateDontDisturbStatusRsp updateDontDisturbSetting = (DontDisturbProtocol.UpdateDontDisturbStatusRsp) entProtocol;
            PluginBus.INSTANCE.get().post(new IDontDisturbClient_onSetDontDisturbResult_EventArgs(updateDontDisturbSetting.uid.longValue()));
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Creates the binder once and reuses it; the binder's flag keeps repeat bindEvent calls
        // from subscribing twice.
        if (eventBinder == null) {
            eventBinder = new DontDisturbCoreImpl$$EventBinder();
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
