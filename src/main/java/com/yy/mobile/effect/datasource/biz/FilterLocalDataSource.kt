/*
 * Serves filter models from local storage: data builds a fresh one-element list, there is no
 * fallback list, and unpacking runs on a background thread.
 */
package com.yy.mobile.effect.datasource.biz

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.effect.datasource.framework.core.VideoEffectLocalStorageDataSource
import com.yy.mobile.util.FileUtil
import io.reactivex.schedulers.Schedulers

/**
 * @FileName: FilterLocalDataSource
 *
 */
class FilterLocalDataSource : VideoEffectLocalStorageDataSource<List<FilterDataModel>, List<FilterDataModel>>() {

    override val data: List<FilterDataModel>
        get() {
            // Each read returns a new list holding a single model whose file is still null.
            val list = ArrayList<FilterDataModel>()
            list.add(FilterDataModel())
            return list
        }

    override val fallbackData: List<FilterDataModel>?
        get() {
            return null
        }

    override fun unzipEffectPkg() {
        // Returns at once; the unzip runs later on an IO thread, and nothing reports when it ends.
        Schedulers.io().scheduleDirect {
// 解压
            FileUtil.unzipAssets(BasicConfig.getInstance().appContext, "", "")
        }
    }
}
