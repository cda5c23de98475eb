/*
 * Holds one public int field, result, and carries the DontProguardClass marker.
 */
package com.yy.mobile.ui.sharpgirls.entity;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class LoginResult {
    public int result;
}
