// Stand-in for the vlayout library (not served by a registry): rows side by side in one line.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class ColumnLayoutHelper extends LayoutHelper {
}
