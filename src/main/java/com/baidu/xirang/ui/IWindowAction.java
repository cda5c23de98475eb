package com.baidu.xirang.ui;

/**
 * Show and hide contract for a floating window; only dismiss takes a delay.
 */
public interface IWindowAction {

    /**
     * show
     */
    public void show();

    /**
     * dismiss
     */
    public void dismiss(long delay);

    /**
     * is show
     *
     * @return is
     */
    public boolean isShow();
}
