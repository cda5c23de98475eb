/*
 * Holds two Gson-serialized string flags, face and bgSegmentation, each starting as the text
 * "false" until set.
 */
package com.garvato.core.gift;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class AIEntity {
    @SerializedName("face")
    public String face;

    @SerializedName("bgSegmentation")
    public String bgSegmentation;

    public AIEntity() {
        this.face = "false";
        this.bgSegmentation = "false";
    }
}
