/*
 * Mutable event payload holding one entTemplate flag, set at construction and replaceable through
 * its setter.
 */
package com.yy.mobile.yyapi.event;

public class ChangEntTemplate{
    public boolean entTemplate;
    public ChangEntTemplate(boolean entTemplate){
        this.entTemplate = entTemplate;
    }
    public boolean getEntTemplate(){
        return entTemplate;
    }
    public void setEntTemplate(boolean entTemplate){
        this.entTemplate = entTemplate;
    }
}
