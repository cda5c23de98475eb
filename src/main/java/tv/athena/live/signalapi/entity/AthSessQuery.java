/*
 * Decodes mic info query replies through packets registered per class in the shared static
 * implMap; registerImpl must run first, otherwise SessMicInfo.unmarshall finds no SessMicInfo
 * entry and leaves the object unchanged.
 */
package tv.athena.live.signalapi.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AthSessQuery {
    public static final int SESS_QUERY_MIC_INFO  = 1;
    public static final int SESS_QUERY_MUTI_MIC_INFO = 2;

    public static Map<Class<? extends AthProtoPacket>, AthProtoPacket> implMap = new HashMap<>();

    static public void registerImpl (Class<? extends AthProtoPacket> clazz, AthProtoPacket impl) {
        implMap.put(clazz, impl);
    }

    public static class SessMicInfo extends AthProtoPacket {
        public List<Long> uids = new ArrayList<Long>();
        public int time = 0; // 排麦最小单位时间

        public void apply(SessMicInfo other) {
            if(null != other) {
                super.apply(other);
                uids = other.uids;
                time = other.time;
            }
        }

        @Override
        public void unmarshall(byte[] bs) {
            AthProtoPacket impl = implMap.get(SessMicInfo.class);
            if(impl instanceof SessMicInfo) {
                // Decodes into the one shared registered instance, then apply copies its uids
                // reference and time, so this object and that instance share one list.
                impl.unmarshall(bs);
                apply((SessMicInfo)impl);
            }
        }
    }
}
