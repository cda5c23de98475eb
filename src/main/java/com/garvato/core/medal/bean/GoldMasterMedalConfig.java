package com.garvato.core.medal.bean;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

import java.io.Serializable;

/**
 * <p> 金牌大师 </p>
 *
 * <pre>
 *     报文如下：
 *     <medalConfig pos="beforeNick" id="goldMaster"  type="goldMaster">
 *          <res:medal url="" width="" height=""/>
 *          <goldMaster medalName="" color=""/>
 *     </medalConfig>
 * </pre>
 */
@DontProguardClass
public class GoldMasterMedalConfig extends BaseMedalConfig implements Serializable {

    /**
     * Filled from the goldMaster child element. canUse is inherited and does not check this field,
     * so it may be null.
     */
    @SerializedName("goldMaster")
    public GoldMaster goldMaster;

    public GoldMaster getGoldMaster() {
        return goldMaster;
    }

    public void setGoldMaster(GoldMaster goldMaster) {
        this.goldMaster = goldMaster;
    }

    @Override
    public String toString() {
        return "GoldMasterMedalConfig{" +
            "goldMaster=" + goldMaster +
            '}';
    }
}
