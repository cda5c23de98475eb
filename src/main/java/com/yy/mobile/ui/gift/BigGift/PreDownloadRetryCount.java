package com.yy.mobile.ui.gift.BigGift;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

import java.util.Map;

/**
 * Config-center entry "PreDownloadRetryCount" under bss code "mobyy-business": how many times a
 * big-gift effect pre-download is retried (BigGiftDownloadData.count), 0 by default. The value
 * comes as the text of key "count"; a missing or unparsable value keeps 0.
 */
public class PreDownloadRetryCount extends BaseConfig<BigGiftDownloadData> {

    @Override
    public String getName() {
        return "PreDownloadRetryCount";
    }

    @Override
    public BigGiftDownloadData defaultValue() {
        return new BigGiftDownloadData();
    }

    @Override
    public String getBssCode() {
        return "mobyy-business";
    }

    @Override
    public DataParser<BigGiftDownloadData> dataParser() {
        return new DataParser<BigGiftDownloadData>() {
            @Override
            public BigGiftDownloadData parse(Map<String, String> data) {
                BigGiftDownloadData result = new BigGiftDownloadData();
                String count = data.get("count");
                if (count != null) {
                    try {
                        result.setCount(Integer.parseInt(count.trim()));
                    } catch (NumberFormatException ignored) {
                        // keeps the default
                    }
                }
                return result;
            }
        };
    }
}
