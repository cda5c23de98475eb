/*
 * Immutable record of an int type, an int count, two long ids and a seed string, all fixed by the
 * constructor and exposed both as public final fields and through getters.
 */
package com.duowan.mobile.entlive.events;

public final class IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs {
    public final int mType;
    public final int mNum;
    public final long from;
    public final long to;
    public final String randomSeed;

    /**
     * Arguments are stored as given with no checks, so a null seed stays null and a zero or
     * negative count is kept.
     */
    public IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs(int type, int num, long from,
                                                               long to, String randomSeed) {
        this.mType = type;
        this.mNum = num;
        this.from = from;
        this.to = to;
        this.randomSeed = randomSeed;
    }

    public long getFrom() {
        return from;
    }

    public int getNum() {
        return mNum;
    }

    public String getRandomSeed() {
        return randomSeed;
    }

    public long getTo() {
        return to;
    }

    public int getType() {
        return mType;
    }

    /**
     * Prints every field; a null seed shows as the text null inside the quotes, because string
     * concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "IGiftClientExternal_onReceivedPaidGiftRsp_EventArgs{" +
                "mType=" + mType +
                ", mNum=" + mNum +
                ", from=" + from +
                ", to=" + to +
                ", ofRandomSeed='" + randomSeed + '\'' +
                '}';
    }
}
