/*
 * Describes changes to the local channel's mic lists as event objects. Every event class other
 * than ETSessMic extends it; ETSessMic's constructor sets the inherited mEvtType to 10002, and it
 * holds the channel id, the sub-type code from SessMicEvtType and two uid lists, micList and
 * mutiMicList. Each subclass adds the uids, admin ids and times its case needs and may override
 * isMicListChanged or isMutiMicListChanged to return true, so a receiver can branch on
 * micEvtType() and reread only the flagged lists. No class here sets mMicEvtType, so whoever
 * builds an event must assign it.
 */
package tv.athena.live.signalapi.entity;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地麦上麦下的状态变化事件
 * 有任何字段，可以根据isChanged系列的查询判断是否有变)
 */
public class AthSessMicEvent {
    /**
     * Sub-type codes numbered 0 to 26 with none skipped; ETSessMic.mMicEvtType defaults to 0,
     * which is MIC_REFRESH, when a producer leaves it unset.
     */
    public static class SessMicEvtType {
        public static final int MIC_REFRESH = 0;
        public static final int MIC_CHANGE = 1;//列表位置改变
        public static final int MIC_ADD = 2;
        public static final int MIC_ADDBATCH = 3; // 抢麦模式下管理员让几个用户上麦
        public static final int MIC_SYNC = 4; // userlist更新提示
        public static final int MIC_DISABLE = 5;
        public static final int MIC_KICKOFF = 6;
        public static final int MIC_DOUBLETIME = 7;

        public static final int MIC_TURN = 8;
        public static final int MIC_TIMEOUT = 9;
        public static final int MIC_LEAVE = 10;
        public static final int MIC_DRAG = 11;
        public static final int MIC_MUTE = 12;
        public static final int MIC_CLEAR = 13;
        public static final int MIC_MOVE = 14;
        public static final int MIC_MOVE2TOP = 15;
        public static final int MIC_OVER_MIC_USER_MAX = 16;
        public static final int MIC_MUTI_INVITE = 17;
        public static final int MIC_REPLY_MUTI_INVITE = 18;
        public static final int MIC_PUSH_TO_MUTI_MIC = 19;

        public static final int MIC_OVER_MUTI_MIC_LIMIT = 20;
        public static final int MIC_TOP_MUTI_MIC_LEAVE = 21;
        public static final int MIC_TIME_CHANGE = 22;
        public static final int MIC_OPERA_FAILED = 23;
        public static final int MIC_ADD_TO_TOP_FIRST = 24;
        public static final int MIC_SET_TOP_QUEUE_TIME = 25;
        public static final int MIC_ADD_2ND_QUEUE_CHORUS = 26;
    }

    /**
     * 包括但不限于麦上麦下变化，如果有变化，将发出对应的Notification
     */
    public static class ETSessMic extends AthSessEvent.ETSessBase {
        public long channelId = 0;
        public int mMicEvtType;
        /**
         * Both lists start as empty ArrayLists rather than null, and each event gets its own
         * instances.
         */
        public List<Long> micList = new ArrayList<Long>();
        public List<Long> mutiMicList = new ArrayList<Long>();

        /**
         * No subclass declares a constructor, so each one runs this through the implicit super()
         * call and carries the same 10002.
         */
        public ETSessMic() {
            mEvtType = 10002;
        }
        public int micEvtType() {
            return mMicEvtType;
        }
        /**
         * Both change queries answer false here; subclasses whose event alters a list override one
         * or both, and those that do not, such as ETSessMicMute or ETSessMicDisable, keep false
         * even though they carry data.
         */
        public boolean isMicListChanged() {
            return false;
        }
        public boolean isMutiMicListChanged() {return false; }
    }

    /**
     * Overrides neither query, so a failed operation reports both lists unchanged.
     */
    public static class ETSessMicOperaFailed extends ETSessMic {
        public int cmd;
        public int res;
    }

    public static class ETSessMicReplyMutiInvi extends ETSessMic {
        public long uid = 0;
        public boolean accept = false;
        @Override
        public boolean isMutiMicListChanged() {
            return  true;
        }
    }

    public static class ETSessMicDrag extends ETSessMic {
        public long uid = 0;
        public long adminUid = 0; // admin
        @Override
        public boolean isMicListChanged(){
            return true;
        }
    }

    public static class ETSessMicClear extends ETSessMic {
        public long admin = 0;
        @Override
        public boolean isMicListChanged(){
            return true;
        }
    }

    // turn over the first uid
    public static class ETSessMicTurn extends ETSessMic {
        public long uid = 0;
        public int time = 0;
        @Override
        public boolean isMicListChanged(){
            return true;
        }
    }

    // alert the mic ones timeout
    public static class ETSessMicTimeout extends ETSessMic {
        public long uid = 0;
        @Override
        public boolean isMicListChanged(){
            return true;
        }
    }

    /**
     * Flags only micList and has no fields beyond those inherited.
     */
    public static class ETSessMicNotify extends ETSessMic {
        @Override
        public boolean isMicListChanged(){
            return true;
        }
    }

    /**
     * Has no fields and overrides nothing, so only micEvtType and the inherited lists carry its
     * meaning.
     */
    public static class ETSessMicUserMax extends ETSessMic {
    }

    /**
     * Keeps its own uids list beside the inherited micList; the two start empty and are filled
     * separately.
     */
    public static class ETSessMicAddBatch extends ETSessMic {
        public List<Long> uids = new ArrayList<Long>();
        @Override
        public boolean isMicListChanged(){
            return true;
        }
    }

    public static class ETSessMicAdd extends ETSessMic {
        public long uid = 0;
        @Override
        public boolean isMicListChanged(){
            return true;
        }
    }

    /**
     * Flags both lists as changed, as do ETSessMicAdd2ndQueueAndChorus, ETSessMicKickAll and
     * ETSessMicSync.
     */
    public static class ETSessMicAdd2TopFirst extends ETSessMic {
        public long uid = 0;
        public long admin = 0;
        public int time = 0;
        @Override
        public boolean isMicListChanged(){
            return true;
        }
        @Override
        public boolean isMutiMicListChanged(){
            return true;
        }
    }

    public static class ETSessMicAdd2ndQueueAndChorus extends ETSessMic {
        public long uid = 0;
        public long admin = 0;
        public int time = 0;
        @Override
        public boolean isMicListChanged(){
            return true;
        }
        @Override
        public boolean isMutiMicListChanged(){
            return true;
        }
    }

    /**
     * Overrides neither query, although it carries an admin id and a time.
     */
    public static class ETSessSetTopQueueTime extends ETSessMic {
        public long admin = 0;
        public int time = 0;
    }

    public static class ETSessMicChange extends ETSessMic {
        @Override
        public boolean isMicListChanged(){
            return true;
        }
    }


    public static class ETSessMicLeave extends ETSessMic {
        public List<Long> uids = new ArrayList<Long>();
        @Override
        public boolean isMicListChanged(){
            return true;
        }
    }

    public static class ETSessMicKick extends ETSessMic {
        public long uid = 0;
        public long adminUid = 0;
        @Override
        public boolean isMicListChanged(){
            return true;
        }
    }

    /**
     * Unlike ETSessMicKick, which flags only micList, this event flags both lists.
     */
    public static class ETSessMicKickAll extends ETSessMic {
        public long adminUid = 0;
        @Override
        public boolean isMicListChanged(){
            return true;
        }
        @Override
        public boolean isMutiMicListChanged(){
            return true;
        }
    }

    public static class ETSessMicSync extends ETSessMic {
        @Override
        public boolean isMicListChanged(){
            return true;
        }
        @Override
        public boolean isMutiMicListChanged(){
            return true;
        }
    }

    /**
     * isDisable is a boxed Boolean starting at false; a null stored by a producer would throw
     * NullPointerException when unboxed in a condition, and the same holds for isMute and isDown
     * below.
     */
    public static class ETSessMicDisable extends ETSessMic {
        public long adminUid = 0;
        public Boolean isDisable = false;
    }

    public static class ETSessMicDoubleTime extends ETSessMic {
        public long adminUid = 0;
        public long uid = 0;
        public int time = 0;
    }

    public static class ETSessMicMute extends ETSessMic {
        public long uid = 0;
        public Boolean isMute = false;
        public int time = 0;
    }

    // 抢麦模式下的排麦
    public static class ETSessMicMove extends ETSessMic {
        public long uid = 0;
        public Boolean isDown = false;

        @Override
        public boolean isMicListChanged(){
            return true;
        }
    }

    public static class ETSessMicMove2top extends ETSessMic {
        public long admin = 0;
        public long uid = 0;
        public int from = 0;
        public int to = 0;
        @Override
        public boolean isMicListChanged(){
            return true;
        }
    }

    public static class ETSessMicOverMutiMicLimit extends ETSessMic {
        public long first = 0;
    }

    /**
     * Flags only mutiMicList, the same as ETSessMicReplyMutiInvi, ETSessMicPush2MutiMic and
     * ETSessMicMutiInvite.
     */
    public static class ETSessMicTopMutiMicLeave extends ETSessMic {
        public long first = 0;
        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    /**
     * Carries a new time for one uid but overrides neither query.
     */
    public static class ETSessMicTimeChange extends ETSessMic {
        public int newTime = 0;
        public long uid = 0;
    }

    public static class ETSessMicPush2MutiMic extends ETSessMic {
        public long admin = 0;
        public boolean add = false;
        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    public static class ETSessMicMutiInvite extends ETSessMic {
        public long uid = 0;
        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }
    /**
     * Unlike the list fields, speakers has no initialiser and stays null until a producer assigns
     * it; neither list is flagged.
     */
    public static class ETSessMicStatusAck extends ETSessMic {
        public SparseIntArray speakers;
    }
}
