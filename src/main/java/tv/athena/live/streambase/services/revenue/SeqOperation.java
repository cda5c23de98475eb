/*
 * Base for operations that are sent as a raw payload and matched to their reply by an opId string.
 * The Pack/Unpack hooks are empty, and both counts are 0.
 */
package tv.athena.live.streambase.services.revenue;

import tv.athena.live.streambase.services.IChannel;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;

public abstract class SeqOperation extends Operation {

    @Override
    public int getMaxCount() {
        return 0;
    }

    @Override
    public int getMinCount() {
        return 0;
    }

    @Override
    public PackType packType() {
        return Operation.PackType.Origin;
    }

    @Override
    public long packRequest(Pack pack) {
        return 0;
    }

    @Override
    public void processResponse(int offset, Unpack unpack) {
    }

    @Override
    public IChannel getChannel() {
        // Returns a new channel on each call, with both sids set to "0". LpfRevenueService passes
        // it to LineProtocolTest.recordSend.
        return new IChannel() {
            @Override
            public String getTopSid() {
                return "0";
            }

            @Override
            public String getSubSid() {
                return "0";
            }
        };
    }

    public abstract byte[] getPayload();

    /**
     * Used as the key for matching replies in removeSeqByOpId. An empty value never matches, and
     * pending operations with the same value resolve to only one of them.
     */
    public abstract String getOpId();
}
