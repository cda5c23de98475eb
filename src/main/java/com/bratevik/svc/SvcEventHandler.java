/*
 * Turns service packets into SvcEvent objects, chosen by uri, and hands them to the owning
 * SvcImpl. Uris 1 and 4 are decoded directly, and 12 and 13 only notify the svc's HTTP handler of
 * ping and pong. Every other uri is looked up in mMapProtocol, instantiated by reflection,
 * unmarshalled and sent.
 */
package com.bratevik.svc;

import android.util.SparseArray;

import com.bratevik.outlet.SvcEvent;
import com.bratevik.utils.YLog;

public class SvcEventHandler {
    public SvcImpl mSvc = null;

    public SvcEventHandler(SvcImpl svc) {
        mSvc = svc;
        // The field initializer at the bottom runs before this constructor body, so the map
        // already exists here.
        mMapProtocol.put(2, SvcEvent.ETSvcSubscribeRes.class);
        mMapProtocol.put(5, SvcEvent.ETSvcOperateRes.class);
        mMapProtocol.put(6, SvcEvent.ETSvcBulliteServiceRes.class);
        mMapProtocol.put(7, SvcEvent.ETSvcBulliteUpdateBrocast.class);
        mMapProtocol.put(8, SvcEvent.ETSvcBroadcastTextByServiceRes.class);
        mMapProtocol.put(9, SvcEvent.ETSvcChannelBroadcastText.class);
        mMapProtocol.put(10, SvcEvent.ETSvcMobileUserInfoRes.class);

        mMapProtocol.put(11, SvcEvent.ETBaiduUInfoKeyVal.class);
    }

    public void onEvent(int srv, int uri, byte[] data) {
        switch (uri) {
            case 1:
                onSvcData(srv, uri, data);
                break;
            case 4:
                onChannelState(srv, uri, data);
                break;
            case 12:
                // Ping and pong only notify the HTTP handler; the data bytes are not read.
                mSvc.getSvcHttpHandler().onPingEvent();
                break;
            case 13:
                mSvc.getSvcHttpHandler().onPongEvent();
                break;
            default:
                onEvent(uri, data);
                break;
        }
    }

    public void onSvcData(int srv, int uri, byte[] data)
    {
        SvcEvent.ETSvcData evt = new SvcEvent.ETSvcData();
        evt.unmarshall(data);
        mSvc.sendEvent(evt);

        int svcType = evt.mSvcType;
    }

    public void onChannelState(int srv, int uri, byte[] data) {
        SvcEvent.ETSvcChannelState sate = new SvcEvent.ETSvcChannelState();
        sate.unmarshall(data);
        YLog.info(this, "onChannelState, state=" + sate.state);
        mSvc.sendEvent(sate);
        // After watchers get the state event, the same state value is passed to the HTTP handler.
        mSvc.getSvcHttpHandler().onStateEvent(sate.state);
    }

    /**
     * Builds the event class registered for the uri and dispatches it.
     */
    private void onEvent(int uri, byte[] data) {
        try {
            // Uris with no registered class, such as 3, are logged and dropped.
            Class<? extends SvcEvent.EtSvcBase> clzz = mMapProtocol.get(uri);
            if (clzz == null) {
                YLog.info(this, "onEvent, invalid type=" + uri);
                return;
            }
            // newInstance needs an accessible no-argument constructor; if instantiation fails, the
            // failure is logged and the packet is dropped.
            SvcEvent.EtSvcBase evt = clzz.newInstance();
            evt.unmarshall(data);
            mSvc.sendEvent(evt);
        } catch (InstantiationException e) {
            YLog.info(this, "onEvent, exception!!! type=" + uri);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            YLog.info(this, "onEvent, exception!!! type=" + uri);
            e.printStackTrace();
        }
    }

    public SparseArray<Class<? extends SvcEvent.EtSvcBase>> mMapProtocol = new SparseArray<Class<? extends SvcEvent.EtSvcBase>>();
}
