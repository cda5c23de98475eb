/*
 * Keeps the mock rule list in one private ArrayList that is created once.
 */
package com.garvato.core.mock

import com.yy.android.sniper.api.darts.DartsTransfer

class MockCoreImpl : DartsTransfer(), IMockCore {
    override var mockList: List<MockBean>
        get() = mockBeans
        set(value) {
            // The setter copies the given elements into the existing list.
            mockBeans.clear()
            mockBeans.addAll(value)
        }

    private val mockBeans: ArrayList<MockBean> = ArrayList()
}
