/*
 * Holds one effect's two ids, its effect file path and resource directory, plus a canceled flag;
 * all fields are public and mutable.
 */
package com.garvato.core.sticker;

public class GSEffect {

    public int gsEffectId;

    public int effectId;

    public String effectPath;

    public String resDir;

    public boolean canceled;

    /**
     * Stores the filePath argument in effectPath and resets canceled to false; gsEffectId is not
     * set here and stays 0 until assigned.
     */
    public GSEffect(int effectId, String filePath, String resDir) {
        this.effectId = effectId;
        this.effectPath = filePath;
        this.resDir = resDir;
        this.canceled = false;
    }

    @Override
    public String toString() {
        return "GSEffect{" +
                "gsEffectId=" + gsEffectId +
                ", effectId=" + effectId +
                ", mEffectPath='" + effectPath + '\'' +
                ", mResDir='" + resDir + '\'' +
                ", canceled=" + canceled +
                '}';
    }
}
