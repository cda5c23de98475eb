/*
 * A LiveInfo placeholder with liveId, liveType and liveSubType of -1, no streams and mix set to
 * true. Both string forms print only the class tag and the hash code.
 */
package tv.athena.live.streamaudience.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 空的直播信息
 */
public class EmptyLiveInfo extends LiveInfo {

    public EmptyLiveInfo() {
        // The list is created with capacity 0 because the default placeholder holds no streams.
        this(-1, -1, -1, new ArrayList<StreamInfo>(0), true);
    }

    @Override
    public String toString() {
        return "EmptyLiveInfo@" + hashCode();
    }

    @Override
    public String toStringAll() {
        return toString();
    }

    public EmptyLiveInfo(long liveId, int liveType, int liveSubType, List<StreamInfo> streamList, boolean mix) {
        super(liveId, liveType, liveSubType, streamList, mix);
    }
}
