/*
 * Identifies a player by its multi-source flag, mic number and mix flag. liveInfo is carried and
 * printed but takes no part in equality or hashing.
 */
package tv.athena.live.component.player.playerkey;

import tv.athena.live.streamaudience.model.LiveInfo;

public class DoubleSourcePlayerKey implements IPlayerKey {
    public boolean isMultiSource;
    public int micNo;
    public boolean mixEnabled;
    public LiveInfo liveInfo;


    /**
     * The isMix argument is stored as mixEnabled, which isMix returns.
     */
    public DoubleSourcePlayerKey(LiveInfo liveInfo, boolean isMultiSource, int micNo, boolean isMix) {
        this.liveInfo = liveInfo;
        this.isMultiSource = isMultiSource;
        this.micNo = micNo;
        this.mixEnabled = isMix;
    }

    @Override
    public boolean isMix() {
        return mixEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance is never equal to this key.
        if (o == null || DoubleSourcePlayerKey.class != o.getClass()) {
            return false;
        }
        DoubleSourcePlayerKey doubleKey = (DoubleSourcePlayerKey) o;
        if (isMultiSource != doubleKey.isMultiSource) {
            return false;
        }
        if (micNo != doubleKey.micNo) {
            return false;
        }
        return mixEnabled == doubleKey.mixEnabled;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares. Example: isMultiSource true, micNo
        // 2 and mixEnabled false give 1, then 31*1+2=33, then 31*33+0=1023.
        int result = (isMultiSource ? 1 : 0);
        result = 31 * result + micNo;
        result = 31 * result + (mixEnabled ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DoubleSourcePlayerKey{" +
                "mLiveInfo=" + liveInfo +
                ", isMultiSource=" + isMultiSource +
                ", micNo=" + micNo +
                ", isMix=" + mixEnabled +
                '}';
    }
}
