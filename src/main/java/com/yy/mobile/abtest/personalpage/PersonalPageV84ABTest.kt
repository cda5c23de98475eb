/*
 * Experiment base for the personal page; each variant says whether the new page is used.
 */
package com.yy.mobile.abtest.personalpage

import com.duowan.mobile.main.kinds.Kind

abstract class PersonalPageV84ABTest : Kind {
    abstract fun isNewPersonalPage(): Boolean
}
