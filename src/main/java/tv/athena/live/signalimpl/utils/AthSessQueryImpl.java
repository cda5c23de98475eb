/*
 * Registers SessMicInfoImpl with AthSessQuery. Its unmarshall parses the raw bytes into a
 * SessQuery.SessMicInfo, then passes that object and this instance to ProtoReqConverter.convert.
 */
package tv.athena.live.signalimpl.utils;

import tv.athena.live.signalapi.entity.AthSessQuery;

public class AthSessQueryImpl {

    public static void register() {
        AthSessQuery.registerImpl(AthSessQuery.SessMicInfo.class, new SessMicInfoImpl());
    }

    public static class SessMicInfoImpl extends AthSessQuery.SessMicInfo {

        @Override
        public void unmarshall(byte[] data) {

            com.bratevik.outlet.SessQuery.SessMicInfo sessRsp = new  com.bratevik.outlet.SessQuery.SessMicInfo();

            sessRsp.unmarshall(  data);
            ProtoReqConverter.convert( sessRsp,this);
        }
    }
}
