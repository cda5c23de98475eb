/*
 * Declares the feedback entry points: one sends text and screenshots, the other also takes a log
 * time.
 */
package com.garvato.core.bugreport;

import com.garvato.core.IBaseCore;

import java.util.ArrayList;

public interface IBugReport extends IBaseCore {

    //反馈接口
    void sendFeedback(String bugDetail, ArrayList<String> screenshots);
    void sendFeedback(String bugDetail, String logSource, ArrayList<String> screenshots);

}
