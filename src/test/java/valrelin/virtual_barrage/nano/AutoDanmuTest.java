/*
 * Round-trips AutoDanmu's PVirtualBarrageManageReq through the IEntProtocol byte form. toString
 * writes the request into a ByteString, and unString reads it back into a fresh request. One test
 * checks the nested barrage infos and items along with the message's major and minor types. The
 * other checks that bytes cut short still yield seq.
 */
package valrelin.virtual_barrage.nano;

import static org.junit.Assert.assertEquals;

import com.garvato.core.ent.protos.IEntProtocol;
import com.yy.mobile.yyprotocol.core.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AutoDanmuTest {

    /** The add request as AssistantCoreImpl.add builds it, carried as an IEntProtocol. */
    @Test
    public void manageRequestTravelsThroughTheEntProtocolBytes() {
        AutoDanmu.VirtualBarrageItem item = new AutoDanmu.VirtualBarrageItem();
        item.text = "hello";
        item.color = 3;
        AutoDanmu.VirtualBarrageInfo barrages = new AutoDanmu.VirtualBarrageInfo();
        barrages.count = 2;
        barrages.items = new AutoDanmu.VirtualBarrageItem[]{item};
        AutoDanmu.PVirtualBarrageManageReq req = new AutoDanmu.PVirtualBarrageManageReq();
        req.seq = 1001L;
        // A second, empty VirtualBarrageInfo checks that an element with default fields still
        // counts in the array length after decoding.
        req.barrages = new AutoDanmu.VirtualBarrageInfo[]{barrages, new AutoDanmu.VirtualBarrageInfo()};

        // Typed as IEntProtocol so that toString and the type getters are called through that
        // interface.
        IEntProtocol sent = req;
        ByteString bs = new ByteString();
        sent.toString(bs);
        AutoDanmu.PVirtualBarrageManageReq got = new AutoDanmu.PVirtualBarrageManageReq();
        got.unString(bs);

        // The major and minor types are read from the sent request through the interface, not from
        // the decoded copy.
        assertEquals(1037, sent.getMaxType().intValue());
        assertEquals(3, sent.getMinType().intValue());
        assertEquals(1001L, got.seq);
        assertEquals(2, got.barrages.length);
        assertEquals(2, got.barrages[0].count);
        assertEquals("hello", got.barrages[0].items[0].text);
        assertEquals(3, got.barrages[0].items[0].color);
    }

    @Test
    public void truncatedBytesKeepTheFieldsReadBeforeTheCut() {
        AutoDanmu.PVirtualBarrageManageReq req = new AutoDanmu.PVirtualBarrageManageReq();
        req.seq = 7L;
        req.barrages = new AutoDanmu.VirtualBarrageInfo[]{new AutoDanmu.VirtualBarrageInfo()};
        req.barrages[0].count = 5;
        ByteString bs = new ByteString();
        req.toString(bs);

        AutoDanmu.PVirtualBarrageManageReq got = new AutoDanmu.PVirtualBarrageManageReq();
        // Dropping the last byte must leave seq intact: unString must not throw, and the request
        // must keep the 7 it read.
        got.unString(new ByteString(Arrays.copyOf(bs.getBytes(), bs.getBytes().length - 1)));

        assertEquals(7L, got.seq);
    }
}
