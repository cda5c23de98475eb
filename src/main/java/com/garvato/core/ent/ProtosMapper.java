/*
 * Static front for one ProtosMapperV2 instance, picked by MobileServers.serviceApp when this class
 * loads. Every method forwards to that instance. Callers register protocol classes, either plainly
 * or under an explicit min/max type pair, and bind or unbind cores per service app id. A protocol
 * class is then looked up by its type pair.
 */
package com.garvato.core.ent;

import com.garvato.core.AbstractBaseCore;
import com.garvato.core.MobileServers;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.v2.ProtosMapperV2;

public class ProtosMapper {
    /**
     * Resolved once during class initialization, so a later change to MobileServers.serviceApp
     * does not switch the mapper.
     */
    public final static ProtosMapperV2 mapper = ProtosMapperV2.getInstance(MobileServers.serviceApp);

    public static void registerProtocols(Class<? extends IEntProtocol>... protocols) {
        mapper.addProtocols(protocols);
    }

    public static void removeProtocols(Class<? extends IEntProtocol>... protocols) {
        mapper.removeProtocols(protocols);
    }

    public static void registerProtocol(Class<? extends IEntProtocol> protocol, int minType, int maxType) {
        mapper.addProtocol(protocol, minType, maxType);
    }

    public static void unbindCore(long serviceAppId, AbstractBaseCore core) {
        mapper.unregisterCore(serviceAppId, core);
    }

    public static void bindCore(long serviceAppId, AbstractBaseCore core) {
        mapper.registerCore(serviceAppId, core);
    }

    public static Class<? extends IEntProtocol> getProtocol(int minType, int maxType) {
        return mapper.getProtocolClass(minType, maxType);
    }
}
