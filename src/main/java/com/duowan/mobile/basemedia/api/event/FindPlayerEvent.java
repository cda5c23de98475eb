package com.duowan.mobile.basemedia.api.event;

/**
 * Asks the room to find a player (by id) once the channel it was posted for is joined: the sid
 * pair it came from, the pair being joined, and who posted it ("1" the room, "2" the bottom bar).
 */
public final class FindPlayerEvent {

    public final String findPlayer;
    public final long topSid;
    public final long subSid;
    public final long joiningTopSid;
    public final long joiningSubSid;
    public final String source;

    public FindPlayerEvent(String findPlayer, long topSid, long subSid, long joiningTopSid, long joiningSubSid, String source) {
        this.findPlayer = findPlayer;
        this.topSid = topSid;
        this.subSid = subSid;
        this.joiningTopSid = joiningTopSid;
        this.joiningSubSid = joiningSubSid;
        this.source = source;
    }
}
