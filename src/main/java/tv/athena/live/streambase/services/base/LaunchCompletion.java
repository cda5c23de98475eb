package tv.athena.live.streambase.services.base;

import tv.athena.live.streambase.services.core.Unpack;

/**
 * 服务请求操作结果处理。
 */
public abstract class LaunchCompletion {

    /**
     * 请求已登记。<br>
     *
     * @param opId 操作标示。
     */
    public void onLaunchStart(int opId) {

    }

    /**
     * 服务请求结果处理。<br>
     *
     * @param opId   操作标示。
     * @param code   结果码。
     * @param unpack 数据结果。
     */
    public void onLaunchSuccess(int opId, int code, Unpack unpack) {

    }

    /**
     * 服务请求数据结果处理。<br>
     *
     * @param service 服务标识。
     * @param data    数据。
     */
    public void onSuccess(String service, byte[] data) {

    }

    /**
     * 请求过程出错处理。<br>
     *
     * @param cause       错误原因，参考 {@link LaunchFailure}
     * @param description 错误描述。
     */
    public void onLaunchFailed(LaunchFailure cause, String description) {

    }
}
