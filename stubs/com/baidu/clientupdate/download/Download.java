// Stand-in for the client-update SDK (outside code).
package com.baidu.clientupdate.download;

public class Download {
    public String mSavedPath;
    public String mFileName;
}
