package com.yy.mobile.bizmodel.login;

/**
 * One further verify step the sign-in server asks for: its strategy, the titles and text shown to
 * the user, and the data (of dataType) the step works with.
 */
public class NextVerify {
    public int strategy;
    public String selectTitle;
    public String promptTitle;
    public String promptContent;
    public String data;
    public int dataType;
    /** The SMS step's prompt, gateway number and code to send (up-SMS verification); empty when not an SMS step. */
    public String smsPrompt = "";
    public String smsGateway = "";
    public String smsCode = "";
}
