/*
 * Turns mic packets into typed mic event objects and forwards them to SessionImpl. The constructor
 * fills mHandler with one handler per integer type. handle looks up the handler for a type and
 * passes it the full packet bytes. Each handler is an inner class that creates its specific
 * SessMicEvent class, unmarshalls the bytes into it and calls sendEvent on the enclosing helper's
 * mSess. Because they are inner classes, handlers can only be created through a helper instance. A
 * type with no entry in the map is dropped without logging.
 */
package com.bratevik.sess;

import android.util.SparseArray;

import com.bratevik.outlet.SessMicEvent;

public class SessMicEventHelper {

    /**
     * Shared by every inner handler through the enclosing instance. It is the only route by which
     * decoded mic events leave this class.
     */
    public SessionImpl mSess;
    /**
     * One handler object per type is reused for every packet. The handlers keep no fields, so each
     * call works only on the bytes it is given.
     */
    public SparseArray<ISessMicEventHandler> mHandler = new SparseArray<ISessMicEventHandler>();

    /**
     * Every type from 1 to 26 is registered exactly once, each to a different handler class.
     */
    public SessMicEventHelper(SessionImpl sess) {
        mSess = sess;
        mHandler.put(4, new onMicSync());
        mHandler.put(5, new onMicDisable());
        mHandler.put(11, new onMicDrag());

        mHandler.put(10, new onMicLeav());
        mHandler.put(2, new onMicAdd());
        mHandler.put(3, new onMicAddBatch());
        mHandler.put(6, new onMicKick());
        mHandler.put(7, new onMicDoubleTime());
        mHandler.put(12, new onMicMute());
        mHandler.put(14, new onMicMove());
        mHandler.put(8, new onMicTurn());
        mHandler.put(9, new onMicTimeout());
        mHandler.put(1, new onMicChange());
        mHandler.put(15, new onMicMove2Top());
        mHandler.put(16, new onOverMicUserMax());
        mHandler.put(23, new onMicOperaFailed());
        mHandler.put(17, new onMutiInvite());
        mHandler.put(18, new onReMutiInvite());
        mHandler.put(19, new onPush2MutiMic());
        mHandler.put(20, new onOverMutiLimit());
        mHandler.put(21, new onTopMutiMicLeave());
        mHandler.put(22, new onMicTimeChange());
        mHandler.put(13, new onMicKickAll());
        mHandler.put(24, new onMicAdd2TopFirst());
        mHandler.put(25, new onMicSetTopQueueTime());
        mHandler.put(26, new onMicAdd2ndQueueAndChorus());
    }

    /**
     * For example, type 12 finds onMicMute, which sends an ETSessMicMute. Type 0 or 27 finds
     * nothing, and the packet is ignored. The data still starts with the header that was already
     * read to get the type.
     */
    public void handle(int type, byte[] data) {
        ISessMicEventHandler handler = mHandler.get(type);
        if (handler != null) {
            // The helper passes itself as the second argument. The shown handlers ignore it and
            // use the enclosing mSess instead.
            handler.onMicEvent(data, this);
        }
    }

    /**
     * Registered under type 4.
     */
    public class onMicSync implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            // The variable is typed as the base ETSessMic but holds an ETSessMicSync, so sendEvent
            // receives the subclass instance.
            SessMicEvent.ETSessMic res = new SessMicEvent.ETSessMicSync();
            // The whole packet is parsed, including the part already read generically to find the
            // type.
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 5; produces ETSessMicDisable.
     */
    public class onMicDisable implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicDisable res = new SessMicEvent.ETSessMicDisable();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 11.
     */
    public class onMicDrag implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicDrag res = new SessMicEvent.ETSessMicDrag();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 10; produces ETSessMicLeave.
     */
    public class onMicLeav implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicLeave res = new SessMicEvent.ETSessMicLeave();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 2.
     */
    public class onMicAdd implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicAdd res = new SessMicEvent.ETSessMicAdd();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 3; produces ETSessMicAddBatch.
     */
    public class onMicAddBatch implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicAddBatch res = new SessMicEvent.ETSessMicAddBatch();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 6.
     */
    public class onMicKick implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicKick res = new SessMicEvent.ETSessMicKick();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 13, which sits between the mute and move entries.
     */
    public class onMicKickAll implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicKickAll res = new SessMicEvent.ETSessMicKickAll();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 7.
     */
    public class onMicDoubleTime implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicDoubleTime res = new SessMicEvent.ETSessMicDoubleTime();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 12.
     */
    public class onMicMute implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicMute res = new SessMicEvent.ETSessMicMute();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 14.
     */
    public class onMicMove implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicMove res = new SessMicEvent.ETSessMicMove();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 8.
     */
    public class onMicTurn implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicTurn res = new SessMicEvent.ETSessMicTurn();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 9.
     */
    public class onMicTimeout implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicTimeout res = new SessMicEvent.ETSessMicTimeout();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 1, the lowest type in the map.
     */
    public class onMicChange implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicChange res = new SessMicEvent.ETSessMicChange();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Builds an ETSessMicNotify from the bytes and sends it.
     */
    public class onMicNotify implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicNotify res = new SessMicEvent.ETSessMicNotify();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Builds an ETSessMicStatusAck from the bytes and sends it.
     */
    public class onMicStatusAck implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicStatusAck res = new SessMicEvent.ETSessMicStatusAck();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 15; produces ETSessMicMove2top.
     */
    public class onMicMove2Top implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicMove2top res = new SessMicEvent.ETSessMicMove2top();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 16; produces ETSessMicUserMax.
     */
    public class onOverMicUserMax implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicUserMax res = new SessMicEvent.ETSessMicUserMax();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 17.
     */
    public class onMutiInvite implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicMutiInvite res = new SessMicEvent.ETSessMicMutiInvite();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 18; produces ETSessMicReplyMutiInvi.
     */
    public class onReMutiInvite implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicReplyMutiInvi res = new SessMicEvent.ETSessMicReplyMutiInvi();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 19.
     */
    public class onPush2MutiMic implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicPush2MutiMic res = new SessMicEvent.ETSessMicPush2MutiMic();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 20; produces ETSessMicOverMutiMicLimit.
     */
    public class onOverMutiLimit implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicOverMutiMicLimit res = new SessMicEvent.ETSessMicOverMutiMicLimit();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 21.
     */
    public class onTopMutiMicLeave implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicTopMutiMicLeave res = new SessMicEvent.ETSessMicTopMutiMicLeave();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 22.
     */
    public class onMicTimeChange implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicTimeChange res = new SessMicEvent.ETSessMicTimeChange();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 23, the only entry placed after 16 and before 17 in the constructor.
     */
    public class onMicOperaFailed implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicOperaFailed res = new SessMicEvent.ETSessMicOperaFailed();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }

    /**
     * Registered under type 24.
     */
    public class onMicAdd2TopFirst implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicAdd2TopFirst res = new SessMicEvent.ETSessMicAdd2TopFirst();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }
    /**
     * Registered under type 25. Its event class ETSessSetTopQueueTime lacks the Mic part that the
     * other class names carry.
     */
    public class onMicSetTopQueueTime implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessSetTopQueueTime res = new SessMicEvent.ETSessSetTopQueueTime();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }
    /**
     * Registered under type 26, the highest type in the map. Any larger type finds no handler in
     * handle.
     */
    public class onMicAdd2ndQueueAndChorus implements ISessMicEventHandler {

        @Override
        public void onMicEvent(byte[] data, SessMicEventHelper sessMicEventHelper) {
            SessMicEvent.ETSessMicAdd2ndQueueAndChorus res = new SessMicEvent.ETSessMicAdd2ndQueueAndChorus();
            res.unmarshall(data);
            mSess.sendEvent(res);
        }
    }
}
