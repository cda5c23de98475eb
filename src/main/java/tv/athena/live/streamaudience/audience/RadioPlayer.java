/*
 * Tracks one radio group and turns its subscription on or off by sending Thunder parameter JSON.
 * play() and stop() change the playing flag at once, then queue a named op on MethodHoldingCaller
 * under the join key. That op later runs subscribeGroup or unSubscribeGroup and finishes itself by
 * the same name. groupInfo, subAppId and playing are shared between the public calls and these
 * later ops, so an op sees the values current when it runs, not when it was queued. Equality and
 * hash depend only on groupInfo.
 */
package tv.athena.live.streamaudience.audience;

import java.util.Set;

import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.thunder.ThunderCompat;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.streambase.utils.MethodHoldingCaller;

/**
 * Desc：处理RadioPlayer的播放与订阅相关操作。
 */
public class RadioPlayer {
    public static final String TAG = "RadioPlayer";

    public GroupInfo groupInfo;
    public int subAppId;
    public boolean playing;

    /**
     * Static counters shared by all instances and appended to op names, so successive ops get
     * distinct names: the first stop is "opRadioPlayerStop0" and leaves the count at 1.
     */
    public static int stopOpCount = 0;
    public static int playOpCount = 0;

    public YLKLive live;

    public RadioPlayer(YLKLive live) {
        YLKLog.info(TAG, "RadioPlayer: construct");
        this.live = live;
    }

    /**
     * Runs inside the queued play op and reads groupInfo and the media mode at that moment. It
     * sends nothing if the group has been cleared meanwhile. Otherwise it sets the custom stream
     * from the group name first, then the optional app id, then the subscribe or join flag.
     */
    private void subscribeGroup() {
        boolean onlyAudio = live.getMediaMode() == YLKLive.MediaMode.ONLY_AUDIO;
        GroupInfo groupInfo = this.groupInfo;
        YLKLog.info(TAG, "subscribeGroup: onlyAudio:%b, groupInfo:%s", onlyAudio, groupInfo);
        if (groupInfo == null) {
            return;
        }
        String customJson = ThunderCompat.makeCustomStreamJson(groupInfo.name, null, null);
        ThunderManager.getInstance().setParameters(customJson);

        // A subAppId of 0 means none was set (release() resets it to 0), so no app id parameter is
        // sent.
        if (subAppId != 0) {
            String appIdJson = ThunderCompat.makeSubscribeGroupAppIdJson(subAppId);
            ThunderManager.getInstance().setParameters(appIdJson);
        }
        if (onlyAudio) {
            String json = ThunderCompat.makeSubscribeGroupInThunderJson(true);
            ThunderManager.getInstance().setParameters(json);
        } else {
            String joinJson = ThunderCompat.makeJoinWithSubscribeJson(true);
            ThunderManager.getInstance().setParameters(joinJson);
        }
    }

    /**
     * Sends only the disable form of the flag that matches the current media mode. It does not
     * read groupInfo, so it still works after the group has been cleared.
     */
    private void unSubscribeGroup() {
        boolean onLyAudio = live.getMediaMode() == YLKLive.MediaMode.ONLY_AUDIO;
        YLKLog.info(TAG, "unSubscribeGroup: onlyAudio:%b", onLyAudio);
        if (onLyAudio) {
            String json = ThunderCompat.makeSubscribeGroupInThunderJson(false);
            ThunderManager.getInstance().setParameters(json);
        } else {
            String json = ThunderCompat.makeJoinWithSubscribeJson(false);
            ThunderManager.getInstance().setParameters(json);
        }
    }

    /**
     * The flag is cleared before the op is queued. A second stop() before the op runs is therefore
     * ignored, and a later play() can queue again straight away.
     */
    public void stop() {
        boolean playing = this.playing;
        if (!playing) {
            YLKLog.info(TAG, "stop ignore is not playing");
            return;
        }
        YLKLog.info(TAG, "prepare stop");
        this.playing = false;

        String opName = "opRadioPlayerStop" + stopOpCount;
        stopOpCount++;
        // The op reports completion with the same join key and its own name that startOp received.
        MethodHoldingCaller.Op op = new MethodHoldingCaller.Op() {
            @Override
            public void execute(String opName) {
                YLKLog.info(TAG, "stop:" + getGroupInfo());
                callUnSubscribeGroup(RadioPlayer.this);
                MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
            }
        };
        MethodHoldingCaller.INSTANCE.startOp(MethodHoldingCaller.INSTANCE.getJoinKey(), new MethodHoldingCaller.OpInfo(opName, op));
    }

    /**
     * Two players are equal when their groupInfo values are equal, or both are null, whatever
     * their playing state or subAppId.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && RadioPlayer.class == o.getClass()) {
            RadioPlayer that = (RadioPlayer)o;
            return this.groupInfo != null ? this.groupInfo.equals(that.groupInfo) : that.groupInfo == null;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.groupInfo != null ? this.groupInfo.hashCode() : 0;
    }


    private GroupInfo getGroupInfo() {
        return groupInfo;
    }

    private static void callSubscribeGroup(RadioPlayer instance) {
        instance.subscribeGroup();
    }

    private static void callUnSubscribeGroup(RadioPlayer instance) {
        instance.unSubscribeGroup();
    }

    /**
     * Takes the first element with type 3 in the set's iteration order, replacing any current
     * group even while playing. If no element matches, groupInfo is unchanged. Elements must be
     * non-null because gi.type is read directly.
     */
    public void addGroupInfo(Set<GroupInfo> set) {
        YLKLog.info(TAG, "addGroupInfo | registerGroup:" + set);
        for (GroupInfo gi : set) {
            if (gi.type == 3) {
                groupInfo = gi;
                break;
            }
        }
    }

    /**
     * If the set contains the current group, it queues a stop before clearing groupInfo. The later
     * unsubscribe does not need the group, but its log line may then show null.
     */
    public void removeGroupInfo(Set<GroupInfo> set) {
        YLKLog.info(TAG, "removeGroupInfo | unregisterGroup:" + set);
        for (GroupInfo gi : set) {
            if (gi.equals(groupInfo)) {
                stop();
                groupInfo = null;
                break;
            }
        }
    }

    /**
     * Queues the stop first, then resets subAppId to 0 and groupInfo to null, leaving nothing for
     * a later play() to use.
     */
    public void release() {
        YLKLog.info(TAG, "release RadioPlayer!");
        stop();
        subAppId = 0;
        groupInfo = null;
    }

    public void setSubAppId(int subAppId) {
        YLKLog.info(TAG, "setSubAppId:%d", subAppId);
        this.subAppId = subAppId;
    }

    /**
     * Needs both "not playing" and a non-null group. Setting the flag before queuing makes
     * repeated calls ignored until stop() runs.
     */
    public void play() {
        boolean playing = this.playing;
        if (!playing && groupInfo != null) {
            YLKLog.info(TAG, "prepare play");
            this.playing = true;
            String opName = "opRadioPlayerPlay" + playOpCount;
            playOpCount++;
            MethodHoldingCaller.Op op = new MethodHoldingCaller.Op() {
                @Override
                public void execute(String opName) {
                    YLKLog.info(TAG, "play:" + getGroupInfo());
                    callSubscribeGroup(RadioPlayer.this);
                    MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                }
            };
            MethodHoldingCaller.INSTANCE.startOp(MethodHoldingCaller.INSTANCE.getJoinKey(), new MethodHoldingCaller.OpInfo(opName, op));
        } else {
            YLKLog.info(TAG, "play ignore null curGroupInfo or isPlaying:%b", playing);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

}
