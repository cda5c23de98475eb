package com.bratevik.outlet;

import com.bratevik.base.ProtoPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Session state that the SDK answers synchronously.
 */
public class SessQuery {

    /**
     * The mic queue: a count followed by 32-bit uids, then the queue's time unit.
     */
    public static class SessMicInfo extends ProtoPacket {
        public List<Long> uids = new ArrayList<Long>();
        public int time = 0;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            uids.clear();
            for (int i = popInt(); i > 0; i--) {
                uids.add(popInt2Long());
            }
            time = popInt();
        }
    }

    /**
     * The users on the multi-mic seats: a count followed by 32-bit uids, laid out like SessMicInfo
     * without the time unit.
     */
    public static class SessMutiMicInfo extends ProtoPacket {
        public List<Long> uids = new ArrayList<Long>();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            uids.clear();
            for (int i = popInt(); i > 0; i--) {
                uids.add(popInt2Long());
            }
        }
    }
}
