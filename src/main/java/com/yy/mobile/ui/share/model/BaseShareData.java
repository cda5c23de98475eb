/*
 * Share card values that Gson parses from JSON, with each field mapped by its SerializedName key.
 * BaseShareModule shows the QR image from qrCodeUrl when it is non-empty and falls back to
 * qrCodeResId otherwise.
 */
package com.yy.mobile.ui.share.model;

import com.google.gson.annotations.SerializedName;

public class BaseShareData {

    @SerializedName("coverUrl")
    public String coverUrl;

    @SerializedName("nick")
    public String nick;

    @SerializedName("QRCodeUrl")
    public String qrCodeUrl;

    @SerializedName("QRCodeResId")
    public int qrCodeResId;

    @SerializedName("defeatRate")
    public float defeatRate;

    @SerializedName("ranking")
    public int ranking;

    @SerializedName("score")
    public int score;
}
