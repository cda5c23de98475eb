/*
 * Describes forwarding one user's mic to another channel. At construction it copies the target
 * channel's top and sub id strings and keeps a filter type that defaults to Nil. Equality compares
 * uid and both id strings, but not micNo or filterType.
 */
package tv.athena.live.streamanagerchor.bean;

import java.io.Serializable;

import tv.athena.live.streambase.model.Channel;

public class TransferInfo implements Serializable {
    /**
     * Delegates with FilterType.Nil. A null uid Long throws NullPointerException when it is
     * unboxed into the long field.
     */
    public TransferInfo(Long uid, Channel toChannel, int micNo) {
        this(uid, toChannel, micNo, FilterType.Nil);
    }

    public enum FilterType {
        Nil,
        Video,
        Audio,
    }

    public final long uid;
    public final int micNo;
    public final String toCidStr;
    public final String toSidStr;
    public FilterType filterType;

    public TransferInfo(Long uid, Channel toChannel, int micNo, FilterType filterType) {
        this.uid = uid;
        // toChannel must be non-null. Only its two strings are kept, not the Channel itself.
        this.toCidStr = toChannel.topStr;
        this.toSidStr = toChannel.subStr;
        this.micNo = micNo;
        this.filterType = filterType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TransferInfo.class != o.getClass()) {
            return false;
        }
        TransferInfo info = (TransferInfo) o;
        if (uid != info.uid) {
            return false;
        }
        if (!toCidStr.equals(info.toCidStr)) {
            return false;
        }
        return toSidStr == null ? info.toSidStr == null : toSidStr.equals(info.toSidStr);
    }

    @Override
    public int hashCode() {
        // Leaves uid out, which still agrees with equals because equal objects share both strings.
        // toCidStr must be non-null or both this method and equals throw.
        return toCidStr.hashCode() + (toSidStr == null ? 0 : toSidStr.hashCode());
    }

    @Override
    public String toString() {
        return "TransferInfo{" +
                ", cid=" + toCidStr +
                ", sid=" + toSidStr +
                ", micNo=" + micNo +
                ", filterType=" + filterType +
                '}';
    }
}
