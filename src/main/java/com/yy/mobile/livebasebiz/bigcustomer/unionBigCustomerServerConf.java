/*
 * Config center entry named unionBigCustomerServerConf, matching the key its parser reads, under
 * business code base-union. It parses with unionBigCustomerServerConf$Parser and defaults to a
 * freshly constructed BdBigCustomerServerConfig.
 */
package com.yy.mobile.livebasebiz.bigcustomer;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class unionBigCustomerServerConf extends BaseConfig<BdBigCustomerServerConfig> {
    @Override
    public DataParser<BdBigCustomerServerConfig> dataParser() {
        return new unionBigCustomerServerConf$Parser();
    }

    @Override
    public BdBigCustomerServerConfig defaultValue() {
        return new BdBigCustomerServerConfig();
    }

    @Override
    public String getBssCode() {
        return "base-union";
    }

    @Override
    public String getName() {
        return "unionBigCustomerServerConf";
    }

}
