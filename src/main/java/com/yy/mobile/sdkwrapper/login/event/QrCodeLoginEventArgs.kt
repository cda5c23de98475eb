/*
 * Describes a QR-code login outcome; by default it reports failure, with errCode -1, empty text
 * fields and QrCodeType.NONE.
 */
package com.yy.mobile.sdkwrapper.login.event

import com.yy.mobile.bizmodel.login.QrCodeType

class QrCodeLoginEventArgs(
    var isSuccess: Boolean = false,
    var errCode: Int = -1,
    var description: String = "",
    var type: QrCodeType = QrCodeType.NONE,
    var authAppId: String = "",
    var authAppInfo: String = ""
)
