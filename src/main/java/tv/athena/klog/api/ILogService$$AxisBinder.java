/*
 * Each buildAxisPoint call returns a new LogService, and the class argument is ignored.
 */
package tv.athena.klog.api;

import tv.athena.core.axis.AxisProvider;
import tv.athena.klog.hide.impl.LogService;

/**
 * Axis 绑定：由 AxisCenter 按 "ILogService$$AxisBinder" 的类名找到并创建日志服务
 */
public class ILogService$$AxisBinder implements AxisProvider<ILogService> {
    @Override
    public ILogService buildAxisPoint(Class<ILogService> clazz) {
        return new LogService();
    }
}
