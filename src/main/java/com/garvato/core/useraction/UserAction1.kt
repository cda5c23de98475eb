/*
 * Reported action with a single string field, serialized by UserAction.toJsonStr.
 */
package com.garvato.core.useraction

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class UserAction1(val key1: String) : UserAction()
