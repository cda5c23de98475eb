/*
 * Package-level log tag, compiled into a class named UnionIReturnToTabDiversityKt.
 */
@file:JvmName("UnionIReturnToTabDiversityKt")

package com.yy.mobile.entlive.returntotab

const val TAG = "UnionIReturnToTabDiversity"
