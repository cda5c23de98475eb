/*
 * Holds one user's distance and time entry inside LbsTimeResp, which unmarshals it by class
 * through UnmarshalContainer. The wire order is two strings followed by two unsigned 32-bit
 * values, and marshall and unmarshall must keep that order.
 */
package com.garvato.core.foundation;

import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

public class LbsTime implements Marshallable {

    public String distanceDesc;

    public String timeDesc;

    public Long distance;

    public Long time;

    @Override
    public void marshall(Pack out) {
        out.push(this.distanceDesc);
        out.push(this.timeDesc);
        out.push(new Uint32(this.distance));
        out.push(new Uint32(this.time));
    }

    @Override
    public String toString() {
        return String.format("Judge [distanceDesc=%s, timeDesc=%s, distance=%s, " +
                "time=%s]", distanceDesc, timeDesc, distance, time);
    }

    @Override
    public void unmarshall(Unpack out) {

        // Fields are read in exactly the order marshall writes them; reordering either side
        // corrupts every later field.
        this.distanceDesc = out.popString();
        this.timeDesc = out.popString();
        this.distance = out.popUint().longValue();
        this.time = out.popUint().longValue();
    }
}
