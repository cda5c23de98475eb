// Stand-in for the crash report SDK's report record (outside code): an id, its data and attached files.
package com.yy.sdk.crashreport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportInfo {
    public String crashId;
    public String nyyData;
    public String history;
    public List<String> fileList = new ArrayList<>();

    public void clearFiles(List<String> filePath) {
        for (String path : filePath) {
            if (path != null) {
                new File(path).delete();
            }
        }
    }
}
