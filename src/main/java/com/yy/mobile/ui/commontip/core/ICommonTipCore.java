/*
 * Gives read access to the tip that the tip core currently holds.
 */
package com.yy.mobile.ui.commontip.core;

import com.garvato.core.IBaseCore;

public interface ICommonTipCore extends IBaseCore {
    CommonTipInfo getCurrentTip();
}
