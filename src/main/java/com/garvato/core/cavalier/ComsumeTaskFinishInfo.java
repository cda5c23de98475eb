package com.garvato.core.cavalier;

/**
 * The consume-task finish push (JSON); webData keeps the raw text for the task web page.
 */
public class ComsumeTaskFinishInfo {
    public String webData;

    @Override
    public String toString() {
        return "ComsumeTaskFinishInfo{webData='" + webData + "'}";
    }
}
