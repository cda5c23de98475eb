package com.garvato.core.gift;

import com.garvato.core.messagequeue.BroadCastEntity;

/**
 * A magic crystal ball combo waiting in the bottom broadcast queue: combo level, gift, combo count,
 * gifts per combo, the sender's noble level ("" for none) and the sender's name.
 */
public class MagicCrystalBallEntity extends BroadCastEntity {
    public final int level;
    public final int giftId;
    public final String comboCnt;
    public final String numPerCombo;
    public final String noble;
    public final String fromName;

    public MagicCrystalBallEntity(int level, int giftId, String comboCnt, String numPerCombo, String noble,
                                  String fromName) {
        this.level = level;
        this.giftId = giftId;
        this.comboCnt = comboCnt;
        this.numPerCombo = numPerCombo;
        this.noble = noble;
        this.fromName = fromName;
    }

    @Override
    public String toString() {
        return "MagicCrystalBallEntity{level=" + level + ", giftId=" + giftId + ", comboCnt=" + comboCnt
                + ", numPerCombo=" + numPerCombo + ", noble=" + noble + ", fromName=" + fromName + "}";
    }
}
