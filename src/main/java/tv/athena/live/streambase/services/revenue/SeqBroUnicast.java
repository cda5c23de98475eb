/*
 * Base for listeners keyed by appId. LpfRevenueService passes them broadcast and unicast bodies,
 * positioned after a 20-byte header, along with the uri, and calls onServiceReady when the service
 * becomes ready.
 */
package tv.athena.live.streambase.services.revenue;

import tv.athena.live.streambase.services.base.Broadcast;
import tv.athena.live.streambase.services.core.Unpack;

public abstract class SeqBroUnicast implements Broadcast {
    public int appId;

    public SeqBroUnicast(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    @Override
    public int getMaxCount() {
        return 0;
    }

    @Override
    public int getMinCount() {
        return 0;
    }

    /**
     * Left empty because the service only calls the two-argument form with the uri.
     */
    @Override
    public void onBroadcast(Unpack unpack) {

    }

    /**
     * No-op by default. Subclasses override it to react when LpfRevenueService.onServiceReady
     * runs.
     */
    public void onServiceReady() {

    }

    public abstract void onBroadcast(Unpack unpack, long uri);

    public abstract void onUnicast(Unpack unpack, long uri);

    @Override
    public abstract int serviceType();
}
