/*
 * Holds options for merging gift messages into chat, each set by a parse method from a raw config
 * value: a time, a list of positive gift ids, a list of price strings and two flags. The list
 * parsers append to the existing lists, so calling one twice accumulates entries. Malformed JSON
 * is logged rather than thrown.
 */
package com.garvato.core.gift.giftstreammerge;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChatMergeOptionConfig {
    public final static String TAG = "ChatMergeOptionConfig";
    public int time = 0;
    public List<Integer> giftIdList = new ArrayList<>();
    public List<String> giftPriceList = new ArrayList<>();

    public boolean isMergeFreeGift = false;

    public boolean isMergePaidGift = false;

    public void parseGiftIdList(String jsonstring) {
        try {
            // The JSONArray constructor throws on malformed text before any entry is added, so the
            // list stays as it was.
            JSONArray jsonArray = new JSONArray(jsonstring);
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                // optInt yields 0 for entries that are not numbers, so those and negative ids are
                // dropped by the check below: [12, 0, "x", -3, 7] gives [12, 7].
                int giftId = jsonArray.optInt(i);
                if (giftId > 0) {
                    giftIdList.add(giftId);
                }
            }
        } catch (JSONException e) {
            MLog.error(TAG, "parseGiftIdList error:" + e);
        }

    }

    public void parseGiftPriceList(String jsonstring) {
        try {
            JSONArray jsonArray = new JSONArray(jsonstring);
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                // Unlike the id list, nothing is filtered: optString turns numbers into text, so
                // [100, "200"] gives the strings 100 and 200.
                String giftprice = jsonArray.optString(i);
                giftPriceList.add(giftprice);
            }
        } catch (JSONException e) {
            MLog.error(TAG, "parseGiftPriceList error:" + e);
        }

    }

    public void parseMergeFreeGift(String string) {
        // Only the exact text 1 sets the flag; true, 01 or " 1" leave it false.
        isMergeFreeGift = string.equals("1");
    }

    public void parseMergePaidGift(String string) {
        isMergePaidGift = string.equals("1");
    }

    public void parseTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "ChatMergeOptionConfig{" +
                "isMergePaidGift=" + isMergePaidGift +
                "isMergeFreeGift=" + isMergeFreeGift +
                "time=" + time +
                ", giftIdList=" + giftIdList +
                ", giftPriceList=" + giftPriceList +
                '}';
    }
}
