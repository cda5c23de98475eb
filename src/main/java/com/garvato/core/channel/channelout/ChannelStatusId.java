/*
 * Holds a pair of unsigned 32-bit channel ids and writes them to, or reads them from, the wire in
 * a fixed order. The setters take a long and convert it through Uint32.toUInt, and the getters
 * return it as a long again.
 */
package com.garvato.core.channel.channelout;

import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

public class ChannelStatusId implements Marshallable {
    public Uint32 topAsid = new Uint32(0);
    public Uint32 topSid = new Uint32(0);

    public void setTopSid(long topSid) {
        this.topSid = Uint32.toUInt(topSid);
    }

    public void setTopAsid(long topAsid) {
        this.topAsid = Uint32.toUInt(topAsid);
    }

    public long getTopSid() {
        return topSid.longValue();
    }

    public long getTopAsid() {
        return topAsid.longValue();
    }

    @Override
    public void marshall(Pack pack) {
        // topAsid is written first and topSid second, and unmarshall pops them in the same order,
        // so change both methods together.
        pack.pushUint32(this.topAsid);
        pack.pushUint32(this.topSid);
    }

    @Override
    public void unmarshall(Unpack unpack) {
        this.topAsid = unpack.popUint32();
        this.topSid = unpack.popUint32();
    }
}
