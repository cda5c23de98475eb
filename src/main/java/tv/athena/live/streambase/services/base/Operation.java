package tv.athena.live.streambase.services.base;

import tv.athena.live.streambase.services.IChannel;
import tv.athena.live.streambase.services.core.Mob;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;

/**
 * 业务请求。<br>
 */
public abstract class Operation implements Job {

    /**
     * The traceId of this operation.
     */
    public String traceId; //用于Log追踪

    /**
     * 数据传输类型。
     *
     * @return 服务类型，其定义可见{@link PackType}
     */
    public abstract PackType packType();

    /**
     * 写入数据包。<br>
     *
     * @param pack 数据包。
     */
    public abstract long packRequest(Pack pack);

    /**
     * 服务请求结果处理。<br>
     *
     * @param code   请求结果码。
     * @param unpack 请求结果。
     */
    public abstract void processResponse(int code, Unpack unpack);

    /**
     * 服务运行通道。<br>
     *
     * @return 服务通道。
     */

    public abstract IChannel getChannel();

    /**
     * 判断此请求是否可被取消。<br>
     *
     * @return 返回 true 代表可被取消。 <br>
     */
    public boolean isCancelable() {
        // Default: the request cannot be cancelled.
        return false;
    }

    /**
     * 判断此请求 是否处理结果。<br>
     *
     * @return 返回 true 代表不处理。<br>
     */
    public boolean isFireAndForget() {
        // Default: the result is handled.
        return false;
    }

    /**
     * 生成traceId.
     *
     * @return the value of traceId.
     */
    public String generateTraceId() {
        // Overwrites traceId. For example, max 3100 and min 1 give "<Mob id>-3100-1". getTraceId
        // returns null until this runs.
        traceId = String.format("%s-%d-%d", Mob.generateTraceId(), getMaxCount(), getMinCount());
        return traceId;
    }

    /**
     * Get traceId value.
     *
     * @return the value of traceId.
     */
    public String getTraceId() {
        return traceId;
    }

    /**
     * 请求、响应数据包类型。
     */
    public enum PackType {
        Normal,
        Jsonp,
        Origin
    }
}
