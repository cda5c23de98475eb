/*
 * Process-wide holder of a boolean value plus a separate has-been-set flag. Callers reach it only
 * through getInstance, which returns the single instance that the nested Holder class creates when
 * it is first used.
 */
package com.garvato.core.maskedkingbiz;

import com.yy.mobile.util.log.MLog;

/**
 *  蒙面国王入口类
 */
public class MaskedKingApi {

    public static final String MASKED_KING_TAG = "MaskedKingApi";

    public boolean maskedKing;
    /**
     * Independent of maskedKing: setMaskedKing never updates it, so a caller that records a value
     * must also call setMaskedKingSet(true) itself.
     */
    public boolean maskedKingSet = false;


    public void setMaskedKing(boolean maskedKing) {
        MLog.info(MASKED_KING_TAG, "setMaskedKing called with: maskedKing = " + maskedKing);
        this.maskedKing = maskedKing;
    }

    public boolean getMaskedKing() {
        return maskedKing;
    }

    public boolean isMaskedKingSet() {
        return maskedKingSet;
    }

    public void setMaskedKingSet(boolean set) {
        maskedKingSet = set;
    }


    public static MaskedKingApi getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {
        public static final MaskedKingApi instance = new MaskedKingApi();

        public static MaskedKingApi getInstance() {
            return instance;
        }
    }

    private MaskedKingApi() {
    }

}
