/*
 * Constant keys for module diff supplements; testKey is for tests only, not production code.
 */
package com.yy.mobile.liveapi.revenue

class ModuleDiffSupplementKey {

    companion object {
        /**
         * 测试key，禁止不要正式代码使用
         */
        const val testKey = "TEST_KEY"

        /**
         * 更新 组件化模板示例diff文件
         */
        const val unionBaseTemplateDiffKey = "UnionBaseTemplateDiff"
    }
}
