/*
 * Wraps one GoodsExplainData under the JSON key "explainGoods", so Gson can read an envelope whose
 * single object is the goods item; toString prints the nested item.
 */
package com.yy.mobile.sdkwrapper.shopping.bean;

import com.google.gson.annotations.SerializedName;

public class GoodsExplainWrapper {

    /**
     * Stays null when the JSON has no "explainGoods" key.
     */
    @SerializedName("explainGoods")
    public GoodsExplainData explainGoods;

    public GoodsExplainWrapper() {
    }

    @Override
    public String toString() {
        return "GoodsExplainWrapper1{"
                + "explainGoods=" + explainGoods +
                '}';
    }

    public GoodsExplainWrapper(GoodsExplainData explainGoods) {
        this.explainGoods = explainGoods;
    }
}
