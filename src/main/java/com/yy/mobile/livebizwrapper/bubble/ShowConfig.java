/*
 * Holds a bubble's display priority, set through the constructor.
 */
package com.yy.mobile.livebizwrapper.bubble;

public class ShowConfig {
    public int priority = 0;//显示优先级

    public ShowConfig(int priority){
         this.priority = priority;
    }
}
