/*
 * Class constructed from an Int result and a String-to-String extend map.
 */
package com.garvato.core.bdbigcustomer

class BigConsumerForbiddenReportInfo (result: Int,extend: Map<String, String>)
