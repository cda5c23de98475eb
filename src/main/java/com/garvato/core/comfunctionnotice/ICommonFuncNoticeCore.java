/*
 * Contract for a core that shows a notice by type, hides it and exposes its event arguments.
 */
package com.garvato.core.comfunctionnotice;

import com.garvato.core.IBaseCore;

public interface ICommonFuncNoticeCore extends IBaseCore {

    public CommonFuncNoticeEventArgs getEventArgs();


    /**
     * 显示通知
     */
    void showNotice(int type);


    /**
     * 隐藏通知.
     */
    void clearNotice();

}
