/*
 * Immutable snapshot of the live-room data held by LiveRoomDataCenter. The private constructor
 * copies every value from a Builder into final fields. A Builder can be seeded from an existing
 * snapshot, so the next snapshot differs only in the fields set afterwards. createReducers
 * supplies the reducer list that the store is initialized with, one reducer per field. The getters
 * for the three reference fields log a debug line when they return null.
 */
package com.yy.datacenter;

import android.util.Log;

import com.yy.datacenter.reduce.LiveRoomDataState_CameraFocusEnableReduce;
import com.yy.datacenter.reduce.LiveRoomDataState_CurrentAnchorUidReduce;
import com.yy.datacenter.reduce.LiveRoomDataState_CurrentBasicChannelInfoReduce;
import com.yy.datacenter.reduce.LiveRoomDataState_CurrentOwUidReduce;
import com.yy.datacenter.reduce.LiveRoomDataState_CurrentRunningPluginIdReduce;
import com.yy.datacenter.reduce.LiveRoomDataState_CurrentSocialOwnerUidReduce;
import com.yy.datacenter.reduce.LiveRoomDataState_CurrentTemplateIdReduce;
import com.yy.datacenter.reduce.LiveRoomDataState_CurrentVoiceRoomOwnerUidReduce;
import com.yy.datacenter.reduce.LiveRoomDataState_NoFaceEnableReduce;
import com.yy.datacenter.reduce.LiveRoomDataState_UnderCoverStartReduce;
import com.yy.datacenter.reduce.LiveRoomDataState_VoiceChangerEnableReduce;
import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.store.State;

import java.util.ArrayList;
import java.util.List;

public final class LiveRoomDataState extends State {

    public static final String TAG = "LiveRoomDataState";
    /**
     * 0 means no anchor is known; the processor fills it from the mic queue or from arriving
     * video, and sets 0 on leaving a channel.
     */
    public final long currentAnchorUid;
    /**
     * Taken from the channel's sitOwner when that is non-zero; set to 0 on leaving a channel.
     */
    public final long currentOwUid;
    /**
     * Has no default, so it stays null until a builder sets it.
     */
    public final String currentTemplateId;
    /**
     * Null before any channel event; after leaving a channel the processor dispatches an object
     * holding zeros instead.
     */
    public final BasicChannelInfo currentBasicChannelInfo;
    /**
     * Like currentSocialOwnerUid, it defaults to 0 when the builder does not set it.
     */
    public final long currentVoiceRoomOwnerUid;
    public final long currentSocialOwnerUid;
    /**
     * LiveRoomDataCenter starts this flag, voiceChangerEnable and cameraFocusEnable as true;
     * underCoverStart starts false.
     */
    public final boolean noFaceEnable;
    public final boolean voiceChangerEnable;
    /**
     * Null until set, like currentTemplateId.
     */
    public final String currentRunningPluginId;
    public final boolean cameraFocusEnable;
    public final boolean underCoverStart;

    /**
     * Primitives are copied by value; the String and BasicChannelInfo references are shared with
     * the builder, not cloned.
     */
    private LiveRoomDataState(LiveRoomDataState.Builder builder) {
        super(builder);

        currentAnchorUid = builder.currentAnchorUid;
        currentOwUid = builder.currentOwUid;
        currentTemplateId = builder.currentTemplateId;
        currentBasicChannelInfo = builder.currentBasicChannelInfo;
        currentVoiceRoomOwnerUid = builder.currentVoiceRoomOwnerUid;
        currentSocialOwnerUid = builder.currentSocialOwnerUid;
        noFaceEnable = builder.noFaceEnable;
        voiceChangerEnable = builder.voiceChangerEnable;
        currentRunningPluginId = builder.currentRunningPluginId;
        cameraFocusEnable = builder.cameraFocusEnable;
        underCoverStart = builder.underCoverStart;
    }

    /**
     * Builds a fresh list of eleven reducers on every call, one for each field, in the order they
     * are handed to the store.
     */
    public static List<Reducer<LiveRoomDataState, ? extends StateAction>> createReducers() {
        List<Reducer<LiveRoomDataState, ? extends StateAction>> reducers = new ArrayList<>();
        reducers.add(new LiveRoomDataState_CurrentAnchorUidReduce());
        reducers.add(new LiveRoomDataState_CurrentOwUidReduce());
        reducers.add(new LiveRoomDataState_CurrentTemplateIdReduce());
        reducers.add(new LiveRoomDataState_CurrentBasicChannelInfoReduce());
        reducers.add(new LiveRoomDataState_CurrentVoiceRoomOwnerUidReduce());
        reducers.add(new LiveRoomDataState_CurrentSocialOwnerUidReduce());
        reducers.add(new LiveRoomDataState_NoFaceEnableReduce());
        reducers.add(new LiveRoomDataState_VoiceChangerEnableReduce());
        reducers.add(new LiveRoomDataState_CurrentRunningPluginIdReduce());
        reducers.add(new LiveRoomDataState_CameraFocusEnableReduce());
        reducers.add(new LiveRoomDataState_UnderCoverStartReduce());
        return reducers;
    }

    /**
     * 0 when no anchor is known, for example right after leaving a channel.
     */
    public long getCurrentAnchorUid() {
        return currentAnchorUid;
    }

    /**
     * Logs at debug level and still returns null, so callers must check for null before the first
     * channel event.
     */
    public BasicChannelInfo getCurrentBasicChannelInfo() {
        if (currentBasicChannelInfo == null) {
            Log.d(TAG, "getCurrentBasicChannelInfo will return null.");
        }
        return currentBasicChannelInfo;
    }

    /**
     * Stays at the last non-zero owner while in a channel, because the processor never dispatches
     * a zero owner on join or update.
     */
    public long getCurrentOwUid() {
        return currentOwUid;
    }

    public long getCurrentSocialOwnerUid() {
        return currentSocialOwnerUid;
    }

    public long getCurrentVoiceRoomOwnerUid() {
        return currentVoiceRoomOwnerUid;
    }

    /**
     * Plain read; the store starts this true.
     */
    public boolean isNoFaceEnable() {
        return noFaceEnable;
    }

    public boolean isVoiceChangerEnable() {
        return voiceChangerEnable;
    }

    /**
     * Logs at debug level and still returns null; nothing shown here ever sets a default template
     * id.
     */
    public String getCurrentTemplateId() {
        if (currentTemplateId == null) {
            Log.d(TAG, "getCurrentTemplateId will return null.");
        }
        return currentTemplateId;
    }

    /**
     * Logs at debug level and still returns null until a running plugin id has been set.
     */
    public String getCurrentRunningPluginId() {
        if (currentRunningPluginId == null) {
            Log.d(TAG, "getCurrentRunningPluginId will return null.");
        }
        return currentRunningPluginId;
    }

    /**
     * false unless set, since the initial state does not set it.
     */
    public boolean isUnderCoverStart() {
        return underCoverStart;
    }

    public boolean isCameraFocusEnable() {
        return cameraFocusEnable;
    }

    /**
     * Mutable builder with public fields that mirror the state; each setter returns this for
     * chaining, and build() turns the current values into a new snapshot.
     */
    public static final class Builder extends State.Builder<LiveRoomDataState> {

        public long currentAnchorUid;
        public long currentOwUid;
        public String currentTemplateId;
        public BasicChannelInfo currentBasicChannelInfo;
        public long currentVoiceRoomOwnerUid;
        public long currentSocialOwnerUid;
        public boolean noFaceEnable;
        public boolean voiceChangerEnable;
        public String currentRunningPluginId;
        public boolean cameraFocusEnable;
        public boolean underCoverStart;

        /**
         * Starts from language defaults: longs 0, Strings and channel info null, booleans false.
         */
        public Builder() {
            this(null);
        }

        /**
         * A null other gives the same result as the no-argument constructor. Otherwise every field
         * is copied from other. The BasicChannelInfo reference is shared rather than cloned, so a
         * change to its public fields through one snapshot shows in the other.
         */
        public Builder(LiveRoomDataState other) {
            if (other == null) {
                return;
            }
            currentAnchorUid = anchorUidOf(other);
            currentOwUid = owUidOf(other);
            currentTemplateId = templateIdOf(other);
            currentBasicChannelInfo = basicChannelInfoOf(other);
            currentVoiceRoomOwnerUid = voiceRoomOwnerUidOf(other);
            currentSocialOwnerUid = socialOwnerUidOf(other);
            noFaceEnable = noFaceEnableOf(other);
            voiceChangerEnable = voiceChangerEnableOf(other);
            currentRunningPluginId = runningPluginIdOf(other);
            cameraFocusEnable = cameraFocusEnableOf(other);
            underCoverStart = underCoverStartOf(other);
        }

        /**
         * Each helper is a direct read of one field of other, used only by the copying constructor
         * above.
         */
        private static long anchorUidOf(LiveRoomDataState other) {
            return other.currentAnchorUid;
        }

        private static long owUidOf(LiveRoomDataState other) {
            return other.currentOwUid;
        }

        private static String templateIdOf(LiveRoomDataState other) {
            return other.currentTemplateId;
        }

        /**
         * Returns the same reference held by other; no clone is made here.
         */
        private static BasicChannelInfo basicChannelInfoOf(LiveRoomDataState other) {
            return other.currentBasicChannelInfo;
        }

        private static long voiceRoomOwnerUidOf(LiveRoomDataState other) {
            return other.currentVoiceRoomOwnerUid;
        }

        private static long socialOwnerUidOf(LiveRoomDataState other) {
            return other.currentSocialOwnerUid;
        }

        private static boolean noFaceEnableOf(LiveRoomDataState other) {
            return other.noFaceEnable;
        }

        private static boolean voiceChangerEnableOf(LiveRoomDataState other) {
            return other.voiceChangerEnable;
        }

        private static String runningPluginIdOf(LiveRoomDataState other) {
            return other.currentRunningPluginId;
        }

        private static boolean cameraFocusEnableOf(LiveRoomDataState other) {
            return other.cameraFocusEnable;
        }

        private static boolean underCoverStartOf(LiveRoomDataState other) {
            return other.underCoverStart;
        }

        /**
         * Setting 0 here is how the anchor uid is cleared.
         */
        public LiveRoomDataState.Builder setCurrentAnchorUid(long currentAnchorUid) {
            this.currentAnchorUid = currentAnchorUid;
            return this;
        }

        public LiveRoomDataState.Builder setCurrentOwUid(long currentOwUid) {
            this.currentOwUid = currentOwUid;
            return this;
        }

        /**
         * Stores the given reference as is; null is accepted and later makes the getter log.
         */
        public LiveRoomDataState.Builder setCurrentBasicChannelInfo(BasicChannelInfo currentBasicChannelInfo) {
            this.currentBasicChannelInfo = currentBasicChannelInfo;
            return this;
        }

        public LiveRoomDataState.Builder setCurrentSocialOwnerUid(long currentSocialOwnerUid) {
            this.currentSocialOwnerUid = currentSocialOwnerUid;
            return this;
        }

        public LiveRoomDataState.Builder setNoFaceEnable(boolean noFaceEnable) {
            this.noFaceEnable = noFaceEnable;
            return this;
        }

        public LiveRoomDataState.Builder setVoiceChangerEnable(boolean voiceChangerEnable) {
            this.voiceChangerEnable = voiceChangerEnable;
            return this;
        }

        /**
         * Accepts null, which the getter later reports at debug level.
         */
        public LiveRoomDataState.Builder setCurrentTemplateId(String currentTemplateId) {
            this.currentTemplateId = currentTemplateId;
            return this;
        }

        public LiveRoomDataState.Builder setCurrentVoiceRoomOwnerUid(long currentVoiceRoomOwnerUid) {
            this.currentVoiceRoomOwnerUid = currentVoiceRoomOwnerUid;
            return this;
        }

        /**
         * Accepts null, which the getter later reports at debug level.
         */
        public LiveRoomDataState.Builder setCurrentRunningPluginId(String currentRunningPluginId) {
            this.currentRunningPluginId = currentRunningPluginId;
            return this;
        }

        public LiveRoomDataState.Builder setCameraFocusEnable(boolean cameraFocusEnable) {
            this.cameraFocusEnable = cameraFocusEnable;
            return this;
        }

        public LiveRoomDataState.Builder setUnderCoverStart(boolean underCoverStart) {
            this.underCoverStart = underCoverStart;
            return this;
        }

        @Override
        public LiveRoomDataState build() {
            // Each call creates a new snapshot. The builder stays usable, and later setter calls
            // do not change snapshots already built, apart from the shared BasicChannelInfo
            // object.
            return new LiveRoomDataState(this);
        }

    }
}
