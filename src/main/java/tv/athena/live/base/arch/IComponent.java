package tv.athena.live.base.arch;

import androidx.collection.ArrayMap;

/**
 * Component: 组件接口
 */
public interface IComponent<T extends IComponentApi> extends ILifecycle {
    /**
     * ComponentManager registers this object under the component's API class after init.
     */
    T getApi();

    /**
     * 初始化
     *
     * @param componentContext 组件上下文
     * @param viewResIds 组件关联View的资源id 列表
     */
    void init(IComponentContext componentContext, ArrayMap<String, Integer> viewResIds);

    /**
     * Called only for components whose init and getApi succeeded.
     */
    void start();

    /**
     * 优先级,数字越大,优先级越高.组件初始化时会根据此优先级排序
     */
    int getPriority();
}
