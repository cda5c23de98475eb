/*
 * Tracks a user on the mic: speaking state, wall-clock start and stop times, and a role rank fixed
 * when the object is built from channel admin info and the logged-in uid. Static helpers pick or
 * order speakers. The list-based selectors sort the caller's list in place, while the idle
 * selectors sort a filtered copy. Every comparator puts the latest timestamp first, and the
 * role-aware ones put a higher roleLevel first. rolePriority decides whether the selectors use the
 * role-aware comparators, but sortSpeakers always does. Equality and hashing use only userId.
 */
package com.duowan.mobile.basemedia.watchlive.general;

import com.duowan.mobile.basemedia.api.channel.ChannelRoleApi;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.AdminInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MicSpeaker {

    /**
     * Global switch read on every selector call; setting it changes the ordering for all later
     * selections.
     */
    public static boolean rolePriority = false;

    /** Debug switch for free-mic mode: shorter speaker checks and timeouts. */
    public static boolean testMode = false;

    public long userId;

    /**
     * Set from System.currentTimeMillis by stopSpeaking; 0 until the first call.
     */
    public long stopSpeakTime;

    /**
     * Set from System.currentTimeMillis by startSpeaking; 0 until the first call.
     */
    public long startSpeakTime;

    /**
     * Rank used by the role comparators: 0 when there is no admin info, 1 for role up to 200, 2
     * for sub admin, 3 for owner, and 4 for the logged-in user; a higher rank sorts first.
     */
    public int roleLevel;

    public boolean speaking;

    public String nickname;

    public String displayName;

    public boolean owner;

    public boolean subAdmin;

    public MicSpeaker(long userId, String nickname, String displayName) {

        this.userId = userId;
        this.nickname = nickname;
        this.displayName = displayName;
        this.stopSpeakTime = 0L;
        this.startSpeakTime = 0L;
        this.speaking = false;
        this.owner = false;
        this.subAdmin = false;

        // Roles are read once, here; a later role change is not reflected unless a new object is
        // built.
        AdminInfo info = ChannelRoleApi.Factory.get().getChannelAdminRoles(this.userId);

        // role 255 is the channel owner, above 200 a sub admin; the logged-in user ranks highest
        if (info != null){
            if (info.role == 255){
                this.roleLevel = 3;
                this.owner = true;
            } else if (info.role > 200){
                this.roleLevel = 2;
                this.subAdmin = true;
            } else {
                this.roleLevel = 1;
            }
        }

        // Runs after the role mapping, so the logged-in user gets level 4 even when they are the
        // owner, while the owner and subAdmin flags keep their values.
        if (LoginUtil.getCurrentUid() == this.userId){
            this.roleLevel = 4;
        }
    }

    public MicSpeaker startSpeaking() {
        if (!speaking) {
            speaking = true;
        }
        // Refreshed on every call, even when already speaking, so a repeated call moves this
        // speaker to the front under start-time ordering.
        startSpeakTime = System.currentTimeMillis();
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject("devuser", "%d start speak and start speakTime is %d ",
                    new Object[]{userId, startSpeakTime});
        }
        return this;
    }

    public MicSpeaker stopSpeaking() {
        if (speaking) {
            speaking = false;
        }
        // Also refreshed on every call, affecting the stop-time ordering used by
        // selectLowestIdleSpeaker.
        stopSpeakTime = System.currentTimeMillis();
        return this;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public long getStopSpeakTime() {
        return stopSpeakTime;
    }

    public long getStartSpeakTime() {
        return startSpeakTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }


    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class comparison means an instance of a subclass never equals a MicSpeaker.
        if (obj == null || MicSpeaker.class != obj.getClass()) {
            return false;
        }
        MicSpeaker other = (MicSpeaker) obj;
        return userId == other.userId;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(userId).hashCode();
    }

    @Override
    public String toString() {
        // Fields are joined without separators, so the text suits logging rather than parsing.
        return String.valueOf(userId)
                + nickname + displayName
                + String.valueOf(stopSpeakTime)
                + String.valueOf(startSpeakTime)
                + String.valueOf(speaking);
    }

    /**
     * Sorts the caller's list in place when it has more than one entry and returns the head, the
     * most recent starter. A single entry is returned unsorted, and null or empty input gives
     * null.
     */
    public static MicSpeaker selectTopSpeaker(List<MicSpeaker> people) {
        if (people != null && people.size() == 1) {
            return people.get(0);
        }
        if (people != null && people.size() > 1) {
            Collections.sort(people, rolePriority ? roleStartTimeComparator : startTimeComparator);
            return people.get(0);
        }
        return null;
    }

    /**
     * Filters to a new list first, so the caller's order is untouched; returns the idle speaker
     * with the latest start, or null when none is idle.
     */
    public static MicSpeaker selectTopIdleSpeaker(List<MicSpeaker> people) {
        List<MicSpeaker> idleSpeakers = filterIdleSpeakers(people);
        if (idleSpeakers != null && idleSpeakers.size() == 1) {
            return idleSpeakers.get(0);
        }
        if (idleSpeakers != null && idleSpeakers.size() > 1) {
            Collections.sort(idleSpeakers, rolePriority ? roleStartTimeComparator : startTimeComparator);
            return idleSpeakers.get(0);
        }
        return null;
    }

    /**
     * Sorts idle speakers by stop time, newest first, and takes the last one. For example, stop
     * times 100, 300 and 200 sort to 300, 200, 100, and the speaker stopped at 100 is returned.
     * With rolePriority, the lowest role wins first.
     */
    public static MicSpeaker selectLowestIdleSpeaker(List<MicSpeaker> people) {
        List<MicSpeaker> idleSpeakers = filterIdleSpeakers(people);
        if (idleSpeakers != null && idleSpeakers.size() == 1) {
            return idleSpeakers.get(0);
        }
        if (idleSpeakers != null && idleSpeakers.size() > 1) {
            Collections.sort(idleSpeakers, rolePriority ? roleStopTimeComparator : stopTimeComparator);
            return idleSpeakers.get(idleSpeakers.size() - 1);
        }
        return null;
    }


    /**
     * Same in-place sort as selectTopSpeaker but returns the tail: the oldest starter, or the
     * lowest role when rolePriority is set.
     */
    public static MicSpeaker selectLowestSpeaker(List<MicSpeaker> people) {
        if (people != null && people.size() == 1) {
            return people.get(0);
        }
        if (people != null && people.size() > 1) {
            Collections.sort(people, rolePriority ? roleStartTimeComparator : startTimeComparator);
            return people.get(people.size() - 1);
        }
        return null;
    }

    /**
     * Ignores rolePriority and always orders by role, then by latest start.
     */
    public static void sortSpeakers(List<MicSpeaker> people) {
        if (people != null && people.size() > 1 ) {
            Collections.sort(people, roleStartTimeComparator);
        }

    }

    /**
     * Returns null for null or empty input, but an empty list when every speaker is speaking; the
     * selectors above turn both cases into null.
     */
    public static List<MicSpeaker> filterIdleSpeakers(List<MicSpeaker> people) {
        List<MicSpeaker> idleSpeakers = null;
        if (people != null && people.size() > 0) {
            idleSpeakers = new ArrayList<MicSpeaker>();
            for (MicSpeaker speaker : people) {
                if (!speaker.isSpeaking()) {
                    idleSpeakers.add(speaker);
                }
            }
        }
        return idleSpeakers;
    }

    // keeps all speaking users first, then fills the remaining slots with idle users in sorted order
    public static List<MicSpeaker> selectTopSpeakers(int topCount, List<MicSpeaker> speakers) {
        // Reorders the caller's list, and when it is no longer than topCount, that same list
        // instance is returned.
        Collections.sort(speakers, rolePriority ? roleStartTimeComparator : startTimeComparator);
        if (speakers.size() <= topCount) {
            return speakers;
        } else {
            int firstIdleINx = 0;
            List<MicSpeaker> result = new ArrayList<>();
            for (MicSpeaker speaker : speakers) {
                if (speaker.speaking) {
                    result.add(speaker);
                }
            }

            if (result.size() >= topCount) {
                // A subList view backed by result, not a separate copy.
                return result.subList(0, topCount);
            }
            // For example, with topCount 3 and sorted [S1 speaking, I1, S2 speaking, I2, I3], two
            // are speaking, so one idle slot is left. The second pass yields [S1, I1, S2] and
            // keeps the sorted order.
            firstIdleINx = topCount - result.size();
            result.clear();
            for (MicSpeaker speaker : speakers) {
                if (speaker.speaking) {
                    result.add(speaker);
                } else {
                    if (firstIdleINx > 0) {
                        result.add(speaker);
                        firstIdleINx--;
                    }
                }
            }
            return result;
        }
    }

    /**
     * Copies the map's values in its iteration order; the Integer keys are dropped.
     */
    public static List<MicSpeaker> toSpeakerList(Map<Integer, MicSpeaker> speakerMap) {
        return new ArrayList<>(speakerMap.values());
    }

    /**
     * Subtracting o1 from o2 gives descending order, so the latest stop time comes first.
     */
    public static Comparator<MicSpeaker> stopTimeComparator = new Comparator<MicSpeaker>() {
        @Override
        public int compare(MicSpeaker o1, MicSpeaker o2) {
            return Long.signum(o2.getStopSpeakTime() - o1.getStopSpeakTime());
        }
    };

    /**
     * Descending by start time, so the most recent starter comes first.
     */
    public static Comparator<MicSpeaker> startTimeComparator = new Comparator<MicSpeaker>() {
        @Override
        public int compare(MicSpeaker o1, MicSpeaker o2) {
            return Long.signum(o2.getStartSpeakTime()- o1.getStartSpeakTime());
        }
    };

    /**
     * Higher roleLevel first; equal roles fall back to the latest stop time first.
     */
    public static Comparator<MicSpeaker> roleStopTimeComparator = new Comparator<MicSpeaker>() {
        @Override
        public int compare(MicSpeaker o1, MicSpeaker o2) {
            if (o2.roleLevel != o1.roleLevel){
                return Long.signum(o2.roleLevel - o1.roleLevel);
            } else {
                return Long.signum(o2.getStopSpeakTime() - o1.getStopSpeakTime());
            }
        }
    };

    /**
     * Higher roleLevel first; equal roles fall back to the latest start time first.
     */
    public static Comparator<MicSpeaker> roleStartTimeComparator = new Comparator<MicSpeaker>() {
        @Override
        public int compare(MicSpeaker o1, MicSpeaker o2) {
            if (o2.roleLevel != o1.roleLevel){
                return Long.signum(o2.roleLevel - o1.roleLevel);
            } else {
                return Long.signum(o2.getStartSpeakTime()- o1.getStartSpeakTime());
            }
        }
    };

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isOwner() {
        return owner;
    }

    /**
     * Changes only the flag; roleLevel, which drives ordering, keeps the value set at
     * construction.
     */
    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isSubAdmin() {
        return subAdmin;
    }
}
