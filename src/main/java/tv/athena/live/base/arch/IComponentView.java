package tv.athena.live.base.arch;

import androidx.collection.ArrayMap;

/**
 * View side of a component: receives its ViewModel and view resource ids keyed by name.
 */
public interface IComponentView<VM extends IComponentViewModel> {
    /**
     *
     * @param viewModel 组件关联的 ViewModel
     */
    void bindViewModel(VM viewModel);

    /**
     *
     * @param viewResIds 组件关联View的资源id 列表
     */
    void bindViewResIds(ArrayMap<String, Integer> viewResIds);

}
