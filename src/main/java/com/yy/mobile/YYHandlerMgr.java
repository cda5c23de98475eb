/*
 * Relays protocol events to registered YYHandler objects as Android Messages. onEvent turns an
 * event's module type and event type into a message id, using the per-module lookup tables for
 * login, session, report and service events and a fixed case for QoS data, then picks a payload
 * and hands both to dispatchMessage. dispatchMessage posts one Message to every non-null handler
 * whose canHandleMessage accepts the id. Handlers sit in a CopyOnWriteArraySet, so adding or
 * removing one during a dispatch does not disturb the loop already running.
 */
package com.yy.mobile;

import android.os.Message;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.QosReportEvent;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.utils.YLog;

import java.util.concurrent.CopyOnWriteArraySet;

public class YYHandlerMgr implements IWatcher, ISessWatcher {

    public CopyOnWriteArraySet<YYHandler> handlers = new CopyOnWriteArraySet();
    /**
     * Set by the first null handler met during a dispatch; from then on null entries are skipped
     * without logging, and nothing here resets it.
     */
    public boolean uiFallbackActive = false;

    public static YYHandlerMgr instance;

    public static YYHandlerMgr getInstance() {
        if (instance == null)
            instance = new YYHandlerMgr();
        return instance;
    }

    public void addHandler(YYHandler handler) {
        handlers.add(handler);
    }

    public void removeHandler(YYHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Dispatches with no payload: the null is taken as the varargs array itself, so receivers get
     * msg.obj == null.
     */
    public boolean notifyHandlers(int msgId) {
        return dispatchMessage(msgId, null);
    }

    /**
     * Each receiving handler gets its own Message from obtainMessage; msg.obj is the whole params
     * array, so a single payload such as pe arrives as element 0 of an Object[]. Always returns
     * true, whether or not any handler took the message.
     */
    public boolean dispatchMessage(int msgId, Object... params) {
        for (YYHandler handler : handlers) {
            // the first null handler is logged once, together with the registered handler classes
            if (!uiFallbackActive && handler == null) {

                String handlerstr = "";
                for (YYHandler handler1 : handlers) {
                    if (handler1 != null) {
                        handlerstr += handler1.getClass().getSimpleName();
                        handlerstr += ";";
                    }
                }
                YLog.info(this, "notify2UIThread size=" + handlers.size() + "className=" + handlerstr);
                uiFallbackActive = true;

                // Skips only the null entry, so handlers iterated after it still get this
                // message.
                continue;
            } else {
                if (handler != null && handler.canHandleMessage(msgId)) {
                    Message msg = handler.obtainMessage();
                    msg.what = msgId;
                    msg.obj = params;
                    handler.sendMessage(msg);
                }
            }
        }
        return true;
    }

    /**
     * Module types without a branch are dropped, and a lookup result of 0 means the event has no
     * message id, so nothing is sent. Login DC changes, debug status and crash signals send one
     * field of the event; every other mapped event sends the event object.
     */
    @Override
    public void onEvent(ProtoEvent pe) {
        if (pe.modType() == 0) {       // ET_Login
            int eventId = LoginEvent.getMessageIdByEventId(pe.eventType());
            if (eventId != 0) {
                switch (eventId) {
                    case YYMessage.LoginMessage.LOGIN_DC_CHANGED:
                        dispatchMessage(eventId, ((LoginEvent.LoginDCChanged) pe).type);
                        break;
                    case YYMessage.LoginMessage.DEBUG_STATUS:
                        dispatchMessage(eventId, ((LoginEvent.ETDebugStatus) pe).status);
                        break;
                    default:
                        dispatchMessage(eventId, pe);
                        break;
                }
            }
        } else if (pe.modType() == 1) { // ET_Session
            int eventId = SessEvent.getMessageIdByEventId(pe.eventType());
            if (eventId != 0)
                dispatchMessage(eventId, pe);
        } else if (pe.modType() == 3) { // ET_Report
            int eventId = ReportEvent.getMessageIdByEventId(pe.eventType());
            if (eventId != 0) {
                switch (eventId) {
                    case YYMessage.ReportMessage.CRASH_SIGNAL:
                        dispatchMessage(eventId, ((ReportEvent.ETCrashSig) pe).signal);
                        YLog.info(this, "ETREPORT_CRASH_SIG signal=" + ((ReportEvent.ETCrashSig) pe).signal);
                        break;

                    default:
                        dispatchMessage(eventId, pe);
                        break;
                }
            }
        } else if (pe.modType() == 7) { // ET_QOSREPORT
            // QoS events skip the lookup tables: only event type 1 is sent, as QOS_REPORT_DATA.
            switch (pe.eventType()) {
                case 1:
                    dispatchMessage(YYMessage.QosReportMessage.QOS_REPORT_DATA, (QosReportEvent.ETQosReportData) pe);
                    break;
            }
        } else if (pe.modType() == 4) { // ET_Service
            int eventId = SvcEvent.getMessageIdByEventId(pe.eventType());
            if (eventId != 0)
                dispatchMessage(eventId, pe);
        }
    }
}
