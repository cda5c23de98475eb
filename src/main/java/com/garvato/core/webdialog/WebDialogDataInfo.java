/*
 * Holds one web dialog. Tag, level and priority are fixed at creation, while state, url and data
 * are overwritten as server messages arrive.
 */
package com.garvato.core.webdialog;

public class WebDialogDataInfo {
    public static int PRIORITY_LOW = 1;
    public static int PRIORITY_HIGH = 2;
    /**
     * Final, so the dialog always stays in the queue it was first placed in.
     */
    public final int uiLevel;
    public final int priority;
    public final String tagName;  //标签名称
    /**
     * CommonWebDialogCoreImp also stores 2 here after a data refresh.
     */
    public int state; //0:创建 1:关闭
    public String url; //web地址
    /**
     * The constructor replaces this default with its data argument.
     */
    public String data = ""; //回传数据

    public WebDialogDataInfo(String tagName, String url, int priority, int uiLevel, int state, String data) {
        this.tagName = tagName;
        this.url = url;
        this.priority = priority;
        this.uiLevel = uiLevel;
        this.state = state;
        this.data = data;
    }

    @Override
    public String toString() {
        return "WebDialogDataInfo{" +
                "tagName='" + tagName + '\'' +
                ", url='" + url + '\'' +
                ", priority=" + priority +
                ", uiLevel=" + uiLevel +
                ", state=" + state +
                ", data='" + data + '\'' +
                '}';
    }
}
