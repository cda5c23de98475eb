/*
 * Pairs a show flag with tips text. Both constructor arguments overwrite the field defaults, null
 * included.
 */
package com.garvato.event.mobilelive;

public class Interaction_Common_Tips_Show_EventArgs {

    public boolean show = false;
    public String tips = "";


    public Interaction_Common_Tips_Show_EventArgs(boolean show, String tips) {
        this.show = show;
        this.tips = tips;
    }
}
