/*
 * Appends a comma and a space to a path; for example "/a" becomes "/a, ".
 */
package com.yy.mobile.bizmodel.facedetection

val UnzipPathTransform: (String) -> String = {
    it + ", "
}
