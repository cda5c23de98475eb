/*
 * Wire record for one photo's view-count increment, packed for the protocol layer as two unsigned
 * 32-bit ids followed by a signed int. marshall and unmarshall use the same field order, so
 * reordering either side alone shifts every later field read from the stream.
 */
package com.garvato.core.gallery;

import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.io.Serializable;

public class PhotoWatchCount implements Marshallable, Serializable {
    /**
     * All three fields default to zero, so a record can be marshalled even if no setter was
     * called.
     */
    public Uint32 anchorId = new Uint32(0);
    public Uint32 photoId = new Uint32(0);
    public Integer increase = new Integer(0);

    public Uint32 getAnchorId() {
        return anchorId;
    }

    public Integer getIncrease() {
        return increase;
    }

    public Uint32 getPhotoId() {
        return photoId;
    }

    @Override
    public void marshall(Pack pack) {
        pack.pushUint32(this.anchorId);
        pack.pushUint32(this.photoId);
        pack.pushInt(this.increase);
    }

    public void setAnchorId(Uint32 anchorId) {
        this.anchorId = anchorId;
    }

    public void setIncrease(Integer increase) {
        this.increase = increase;
    }

    public void setPhotoId(Uint32 photoId) {
        this.photoId = photoId;
    }

    @Override
    public void unmarshall(Unpack unpack) {
        this.anchorId = unpack.popUint32();
        this.photoId = unpack.popUint32();
        this.increase = unpack.popInt();
    }

}
