package com.garvato.core.multifightpk;

/**
 * One guest of the multi-fight PK contribution rank: who, the score given and the noble and
 * mystic marks shown beside the name.
 */
public class GuestContRankInfo {
    public final long uid;
    public final String name;
    public final String logo;
    public final long score;
    public final int nobleType;
    public final int nobleType2;
    public final int mysticType;

    public GuestContRankInfo(long uid, String name, String logo, long score, int nobleType, int nobleType2, int mysticType) {
        this.uid = uid;
        this.name = name;
        this.logo = logo;
        this.score = score;
        this.nobleType = nobleType;
        this.nobleType2 = nobleType2;
        this.mysticType = mysticType;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public long getScore() {
        return score;
    }

    public int getMystictype() {
        return mysticType;
    }
}
