/*
 * Holds an optional selected city and sex, both initially null.
 */
package com.yy.mobile.plugin.main.events

import com.yy.mobile.ui.cityselect.bean.City
import com.garvato.core.social.Sex

class ISocialSelectCityOrSexEventArgs {
    var city: City? = null
    var sex: Sex? = null
}
