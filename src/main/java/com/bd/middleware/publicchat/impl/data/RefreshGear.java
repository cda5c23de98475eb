/*
 * Gson-mapped record of one refresh tier holding limit, refreshCount and a long interval; toString
 * renders all three, e.g. RefreshGear{limit=5, refreshCount=2, interval=3000}.
 */
package com.bd.middleware.publicchat.impl.data;

import com.google.gson.annotations.SerializedName;

public class RefreshGear {

    @SerializedName("limit")
    public int limit;

    @SerializedName("refreshCount")
    public int refreshCount;

    @SerializedName("interval")
    public long interval;

    @Override
    public String toString() {
        return "RefreshGear{" +
                "limit=" + limit +
                ", refreshCount=" + refreshCount +
                ", interval=" + interval +
                '}';
    }
}
