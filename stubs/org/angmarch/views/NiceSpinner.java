// Stand-in for the NiceSpinner library (not served by a registry): a text view showing the selected entry.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {
    private final List<String> entries = new ArrayList<>();
    private AdapterView.OnItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** attachDataSource(entries) */
    public void a(List<String> data) {
        entries.clear();
        entries.addAll(data);
        d(0);
    }

    /** setSelectedIndex(index): shows the entry without telling the listener */
    public void d(int index) {
        if (index >= 0 && index < entries.size()) {
            setText(entries.get(index));
        }
    }

    /** addOnItemSelectedListener(listener) */
    public void a(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
