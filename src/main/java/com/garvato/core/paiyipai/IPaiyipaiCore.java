package com.garvato.core.paiyipai;

/**
 * 拍一拍
 */
public interface IPaiyipaiCore{

    /**
     * 查询拍一拍内容
     *
     */
    void queryPatMsg();

}
