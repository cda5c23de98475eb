package com.bratevik.outlet;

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

        public ETSessMic() {
            mEvtType = SessEvent.evtType.EVENT_SESS_MIC;
        }

        public int micEvtType() {
            return mMicEvtType;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mMicEvtType = popInt();
            channelId = popInt2Long();
            popUids(micList);
            popUids(mutiMicList);
        }

        private void popUids(List<Long> list) {
            list.clear();
            int count = popInt();
            for (int i = 0; i < count; i++) {
                list.add(popInt2Long());
            }
        }
    }

    public static class ETSessMicSync extends ETSessMic {
    }

    public static class ETSessMicDisable extends ETSessMic {
    }

    public static class ETSessMicDrag extends ETSessMic {
    }

    public static class ETSessMicLeave extends ETSessMic {
    }

    public static class ETSessMicAdd extends ETSessMic {
    }

    public static class ETSessMicAddBatch extends ETSessMic {
    }

    public static class ETSessMicKick extends ETSessMic {
    }

    public static class ETSessMicKickAll extends ETSessMic {
    }

    public static class ETSessMicDoubleTime extends ETSessMic {
    }

    public static class ETSessMicMute extends ETSessMic {
    }

    public static class ETSessMicMove extends ETSessMic {
    }

    public static class ETSessMicTurn extends ETSessMic {
    }

    public static class ETSessMicTimeout extends ETSessMic {
    }

    public static class ETSessMicChange extends ETSessMic {
    }

    public static class ETSessMicNotify extends ETSessMic {
    }

    public static class ETSessMicStatusAck extends ETSessMic {
    }

    public static class ETSessMicMove2top extends ETSessMic {
    }

    public static class ETSessMicUserMax extends ETSessMic {
    }

    public static class ETSessMicMutiInvite extends ETSessMic {
    }

    public static class ETSessMicReplyMutiInvi extends ETSessMic {
    }

    public static class ETSessMicPush2MutiMic extends ETSessMic {
    }

    public static class ETSessMicOverMutiMicLimit extends ETSessMic {
    }

    public static class ETSessMicTopMutiMicLeave extends ETSessMic {
    }

    public static class ETSessMicTimeChange extends ETSessMic {
    }

    public static class ETSessMicOperaFailed extends ETSessMic {
    }

    public static class ETSessMicAdd2TopFirst extends ETSessMic {
    }

    public static class ETSessSetTopQueueTime extends ETSessMic {
    }

    public static class ETSessMicAdd2ndQueueAndChorus extends ETSessMic {
    }
}
