// Stand-in for the crash report SDK's report database (outside code): keeps reports in memory by name.
package com.yy.sdk.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportDB<T extends ReportInfo> {
    private static final Map<String, List<ReportInfo>> DBS = new HashMap<>();
    private final List<ReportInfo> rows;

    public ReportDB(Context context, String name) {
        synchronized (DBS) {
            List<ReportInfo> list = DBS.get(name);
            if (list == null) {
                list = new ArrayList<>();
                DBS.put(name, list);
            }
            rows = list;
        }
    }

    public void add(T info) {
        synchronized (DBS) {
            rows.add(info);
        }
    }

    @SuppressWarnings("unchecked")
    public List<T> getAll() {
        synchronized (DBS) {
            return new ArrayList<>((List<T>) (List<?>) rows);
        }
    }

    public void remove(String crashId) {
        synchronized (DBS) {
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (crashId.equals(rows.get(i).crashId)) {
                    rows.remove(i);
                }
            }
        }
    }
}
