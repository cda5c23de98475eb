/*
 * A mutable holder for three values of independent types.
 */
package com.yy.mobile.ui.pk.utils

data class DataObject3<F1, F2, F3>(var field1: F1, var field2: F2, var field3: F3)
