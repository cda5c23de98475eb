/*
 * Decodes the mic-queue events of a session from their byte payloads. ETSessMic reads the part
 * that all of them share after the session header: the mic event type, the channel id, then the
 * mic queue and the multi-mic queue, each through popUids. Each subclass calls super.unmarshall
 * first and then pops its own fields, so a subtype's extra fields begin where the shared part
 * ends. Every pop advances the same read position, so the fields must be read in exactly the order
 * they were written.
 */
package com.bratevik.outlet;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Mic queue events of a session. All share event type 10002 (SessEvent EVENT_SESS_MIC) and are
 * told apart by micEvtType, which SessMicEventHelper dispatches on.
 */
public class SessMicEvent {

    /**
     * After the session header: the mic event type, the channel id, then the mic queue and the
     * multi-mic queue, each a count followed by 32-bit uids.
     */
    public static class ETSessMic extends SessEvent.ETSessBase {
        public long channelId = 0;
        public int mMicEvtType;
        public List<Long> micList = new ArrayList<Long>();
        public List<Long> mutiMicList = new ArrayList<Long>();

        /**
         * Sets the event type to EVENT_SESS_MIC for every subclass, since no subclass defines a
         * constructor of its own. Which subtype arrived is known only from mMicEvtType after
         * unmarshall.
         */
        public ETSessMic() {
            mEvtType = SessEvent.evtType.EVENT_SESS_MIC;
        }

        public int micEvtType() {
            return mMicEvtType;
        }

        @Override
        public void unmarshall(byte[] data) {
            // Reads the session header first, because the mic fields follow it in the buffer;
            // every pop below depends on this call coming first.
            super.unmarshall(data);
            mMicEvtType = popInt();
            channelId = popInt2Long();
            // micList must be read before mutiMicList because that is their order in the payload.
            popUids(micList);
            popUids(mutiMicList);
        }

        /**
         * Subclasses that carry an extra uid list use this too. The target list is cleared first,
         * so an instance that is unmarshalled again does not keep earlier uids. Then a count is
         * read, followed by that many uids. A count of 0 or a negative count leaves the list
         * empty, because the loop never runs.
         */
        protected void popUids(List<Long> list) {
            list.clear();
            int count = popInt();
            for (int i = 0; i < count; i++) {
                list.add(popInt2Long());
            }
        }
    }

    /**
     * Adds no fields of its own, so only the shared part with both queues is read.
     */
    public static class ETSessMicSync extends ETSessMic {
    }

    public static class ETSessMicDisable extends ETSessMic {
        public long admin_uid;
        public boolean is_disable;

        @Override
        public void unmarshall(byte[] data) {
            // The extra fields follow both queues: first the admin uid, then the flag.
            super.unmarshall(data);
            admin_uid = popInt2Long();
            is_disable = popBool();
        }
    }

    public static class ETSessMicDrag extends ETSessMic {
        public long admin_uid;
        public long uid;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            admin_uid = popInt2Long();
            uid = popInt2Long();
        }
    }

    public static class ETSessMicLeave extends ETSessMic {
        public List<Long> uids = new ArrayList<Long>();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The leaving uids come as a third counted list after mutiMicList, read with the same
            // rule as the two queues.
            popUids(uids);
        }
    }

    public static class ETSessMicClear extends ETSessMic {
        public long admin;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            admin = popInt2Long();
        }
    }

    public static class ETSessMicAdd extends ETSessMic {
        public long uid;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            uid = popInt2Long();
        }
    }

    public static class ETSessMicAddBatch extends ETSessMic {
        public List<Long> uids = new ArrayList<Long>();

        @Override
        public void unmarshall(byte[] data) {
            // uids is kept apart from micList, although the same payload fills both.
            super.unmarshall(data);
            popUids(uids);
        }
    }

    public static class ETSessMicKick extends ETSessMic {
        public long admin_uid;
        public long uid;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            admin_uid = popInt2Long();
            uid = popInt2Long();
        }
    }

    public static class ETSessMicKickAll extends ETSessMic {
        public long admin_uid;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            admin_uid = popInt2Long();
        }
    }

    public static class ETSessMicDoubleTime extends ETSessMic {
        public long admin_uid;
        public long uid;
        public int time;

        @Override
        public void unmarshall(byte[] data) {
            // The order after the queues is admin uid, target uid, then time as a plain int.
            super.unmarshall(data);
            admin_uid = popInt2Long();
            uid = popInt2Long();
            time = popInt();
        }
    }

    public static class ETSessMicMute extends ETSessMic {
        public long uid;
        public boolean is_mute;
        public int time;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            uid = popInt2Long();
            is_mute = popBool();
            time = popInt();
        }
    }

    public static class ETSessMicMove extends ETSessMic {
        public long uid;
        public boolean is_down;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            uid = popInt2Long();
            is_down = popBool();
        }
    }

    public static class ETSessMicTurn extends ETSessMic {
        public long uid;
        public int time;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            uid = popInt2Long();
            time = popInt();
        }
    }

    public static class ETSessMicTimeout extends ETSessMic {
        public long uid;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            uid = popInt2Long();
        }
    }

    /**
     * Like ETSessMicSync, ETSessMicNotify and ETSessMicUserMax, this type adds nothing to the
     * shared layout.
     */
    public static class ETSessMicChange extends ETSessMic {
    }

    public static class ETSessMicNotify extends ETSessMic {
    }

    public static class ETSessMicStatusAck extends ETSessMic {
        public SparseIntArray speakers = new SparseIntArray();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // Reads a count and then that many int pairs. Java evaluates arguments left to right,
            // so the first int of each pair is the key and the second is the value. For example,
            // count 2 followed by (5,1) and (8,0) gives {5:1, 8:0}. A count of 0 or less reads no
            // pairs. A repeated key keeps its last value. Unlike popUids, speakers is not cleared
            // first.
            for (int i = popInt(); i > 0; i--) {
                speakers.put(popInt(), popInt());
            }
        }
    }

    public static class ETSessMicMove2top extends ETSessMic {
        public long admin;
        public long uid;
        public int from;
        public int to;

        @Override
        public void unmarshall(byte[] data) {
            // The two uids come first, then from and to as plain ints.
            super.unmarshall(data);
            admin = popInt2Long();
            uid = popInt2Long();
            from = popInt();
            to = popInt();
        }
    }

    public static class ETSessMicUserMax extends ETSessMic {
    }

    public static class ETSessMicMutiInvite extends ETSessMic {
        public long uid;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            uid = popInt2Long();
        }
    }

    public static class ETSessMicReplyMutiInvi extends ETSessMic {
        public long uid;
        public boolean accept;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            uid = popInt2Long();
            accept = popBool();
        }
    }

    public static class ETSessMicPush2MutiMic extends ETSessMic {
        public boolean add;
        public long admin;

        @Override
        public void unmarshall(byte[] data) {
            // Here the flag comes before the admin uid, which is the reverse of ETSessMicDisable's
            // order.
            super.unmarshall(data);
            add = popBool();
            admin = popInt2Long();
        }
    }

    public static class ETSessMicOverMutiMicLimit extends ETSessMic {
        public long first;

        @Override
        public void unmarshall(byte[] data) {
            // ETSessMicTopMutiMicLeave reads first the same way: one uid after the queues.
            super.unmarshall(data);
            first = popInt2Long();
        }
    }

    public static class ETSessMicTopMutiMicLeave extends ETSessMic {
        public long first;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            first = popInt2Long();
        }
    }

    public static class ETSessMicTimeChange extends ETSessMic {
        public int new_time;
        public long uid;

        @Override
        public void unmarshall(byte[] data) {
            // new_time comes before uid, whereas ETSessMicTurn reads uid first and then time.
            super.unmarshall(data);
            new_time = popInt();
            uid = popInt2Long();
        }
    }

    public static class ETSessMicOperaFailed extends ETSessMic {
        public int res;
        public int cmd;

        @Override
        public void unmarshall(byte[] data) {
            // Both values are read as plain ints, res first and then cmd.
            super.unmarshall(data);
            res = popInt();
            cmd = popInt();
        }
    }

    public static class ETSessMicAdd2TopFirst extends ETSessMic {
        public long admin;
        public long uid;
        public int time;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            admin = popInt2Long();
            uid = popInt2Long();
            time = popInt();
        }
    }

    public static class ETSessSetTopQueueTime extends ETSessMic {
        public long admin;
        public int time;

        @Override
        public void unmarshall(byte[] data) {
            // Reads only the admin uid and a time, with no target uid, unlike
            // ETSessMicAdd2TopFirst.
            super.unmarshall(data);
            admin = popInt2Long();
            time = popInt();
        }
    }

    public static class ETSessMicAdd2ndQueueAndChorus extends ETSessMic {
        public long admin;
        public long uid;
        public int time;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            admin = popInt2Long();
            uid = popInt2Long();
            time = popInt();
        }
    }
}
