/*
 * Forwards the service-channel API to the IProtoMgr service module. watch and revoke get the
 * IWatcher for a caller's IAthWatcher from WatcherMapper, and register or unregister it with
 * IProtoMgr only when one is returned. Requests go through ProtoReqConverter, and the channel
 * state comes back through ProtoEventConverter.
 */
package tv.athena.live.signalimpl.svc;

import com.yy.mobile.YYHandlerMgr;
import com.bratevik.base.IWatcher;
import com.bratevik.outlet.IProtoMgr;

import tv.athena.live.signalapi.entity.AthProtoReq;
import tv.athena.live.signalapi.entity.AthSvcEvent;
import tv.athena.live.signalapi.svc.IAthSvc;
import tv.athena.live.signalapi.utils.AthLogUtil;
import tv.athena.live.signalapi.watcher.IAthWatcher;
import tv.athena.live.signalimpl.utils.ProtoEventConverter;
import tv.athena.live.signalimpl.utils.ProtoReqConverter;
import tv.athena.live.signalimpl.utils.WatcherMapper;

public class AthSvcImpl implements IAthSvc {
    public static final String TAG = "sgl_AthSvcImpl";

    @Override
    public void watch(IAthWatcher key) {

        // The second argument is null here. A null result from WatcherMapper means nothing is
        // registered with IProtoMgr.
        IWatcher iWatcher = WatcherMapper.INSTANCE.watch(key, null);
        AthLogUtil.INSTANCE.info(TAG, "--watch，w:" + key + ", it:" + iWatcher);

        if (iWatcher != null) {
            IProtoMgr.instance().getSvc().watch(iWatcher);
        }
    }

    @Override
    public void watchYYHandlerMgr() {

        AthLogUtil.INSTANCE.info(TAG, "--watchYYHandlerMgr");

        // Registers the YYHandlerMgr singleton itself as a watcher of the service module.
        IProtoMgr.instance().getSvc().watch(YYHandlerMgr.getInstance());
    }

    @Override
    public void revoke(IAthWatcher key) {

        IWatcher iWatcher = WatcherMapper.INSTANCE.revoke(key);

        AthLogUtil.INSTANCE.info(TAG, "--revoke，w:" + key + ", it:" + iWatcher);

        if (iWatcher != null) {
            IProtoMgr.instance().getSvc().revoke(iWatcher);
        }
    }

    @Override
    public int sendRequest(AthProtoReq athProtoReq) {

        // The request is converted by ProtoReqConverter.unWrap. The int result from IProtoMgr is
        // logged and returned unchanged.
        int request = IProtoMgr.instance().getSvc().sendRequest(ProtoReqConverter.unWrap(athProtoReq));

        AthLogUtil.INSTANCE.info(TAG, "--sendRequest，request:" + request);

        return request;
    }

    @Override
    public AthSvcEvent.ETSvcChannelState getChannelState() {
        // The cast expects ProtoEventConverter.wrap to return an ETSvcChannelState for a
        // channel-state input. A null result passes through the cast as null.
        return (AthSvcEvent.ETSvcChannelState) ProtoEventConverter.wrap(IProtoMgr.instance().getSvc().getChannelState());
    }
}
