package com.garvato.core.proxy;

/**
 * Command-string bridge in which the meaning and types of the positional params depend on cmd. A
 * caller passing the wrong type for a command gets its failure handling, not a compile error.
 */
public interface ILivePluginProxy {
    /**
     * 执行Query操作的接口
     *
     * @param cmd   请求命令
     * @param param 参数数组
     * @return 执行的结果
     */
    public String queryByCmd(String cmd, Object... param);

    /**
     * 执行相关的操作
     *
     * @param cmd   请求的cmd
     * @param param 参数数组
     * @return 执行的结果
     */
    public boolean operateByCmd(String cmd, Object... param);
}
