/*
 * A plain mutable holder for one ranking entry's public fields, with a toString that prints every
 * field for logging.
 */
package com.garvato.core.channel.renqirank;

public class ChannelYY1931RenQiInfo {
    public long uid;
    public String name;
    public long value;
    /**
     * Boxed rather than int, so a missing team can be null, which toString prints as null.
     */
    public Integer teamId;
    public String mmInfoUrl;
    public String mmAvatarUrl;
    public long yyNum;
    public int rank;

    @Override
    public String toString() {
        return "ChannelYY1931RenQiInfo{" +
                "  uid=" + uid +
                ", name='" + name +
                ", value=" + value +
                ", teamId=" + teamId +
                ", mmInfoUrl=" + mmInfoUrl +
                ", mmAvatarUrl=" + mmAvatarUrl +
                ", yyNum=" + yyNum +
                ", rank=" + rank +
                '}';
    }
}
